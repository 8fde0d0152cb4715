/*
 * Static helpers that read and write media records (title, author, kind, introduction, size,
 * price, download count, keyword, link, provider) in several database tables, which are chosen by
 * a numeric type, a kind code or an id prefix. Each database method takes a fresh connection from
 * the DbUtil singleton: reads use getRemoteConnectionRead and writes use getRemoteConnection. It
 * runs one or two prepared statements, then closes them in a finally block, so calls share no
 * state beyond the logger. The listing methods first count the matching rows, then fetch one page
 * with limit offset,rows, and wrap the page and the count in a MediaInfoSetList. Errors raised
 * inside the try blocks are logged and turned into null, false, 0, -1 or an empty string, so
 * callers have to check what comes back.
 */
package com.sellano.impl;

import com.sellano.util.DbUtil;
import com.sellano.valueobject.MediaInfo;
import com.sellano.valueobject.MediaInfoSet;
import com.sellano.valueobject.MediaInfoSetList;
import com.sellano.valueobject.Member;
import com.sellano.valueobject.SanctumRecs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MediaInfoImpl {
	
	/**
	 * Shared by every method; each catch logs at error level and swallows the exception, so the
	 * log is the only trace of a failure.
	 */
	private static Log log = LogFactory.getLog(MediaInfoImpl.class);
	/**
	 * Every member is static, so the class is never instantiated.
	 */
	private MediaInfoImpl() {
	}

	/**
	 * Maps a numeric type to a schema-qualified table, for example keytype 1 gives
	 * newxiaoshuo.t_mp3info. Any other value gives "". The type-based methods below test for that
	 * with equals("") and return their failure value without running SQL. In those methods the
	 * connection is already open at that point and is closed by their finally block.
	 */
	public static String getTblName(int keytype) {
		String tblName = "";
		if(keytype == 0) {
			tblName = "comxiaoshuo.bookinfo";
		} else if(keytype == 1) {
			tblName = "newxiaoshuo.t_mp3info";
		} else if(keytype == 2) {
			tblName = "newxiaoshuo.t_bookinfo";
		} else if(keytype == 3) {
			tblName = "album.album";
		} else if(keytype == 4) {
			tblName = "newxiaoshuo.t_tabloidinfo";
		}
		return tblName;
	}
	//查询指定类型表中的最大Id
	public static long getMaxId(int type) {
		// The result can be -1, 0 or the maximum. It stays -1 for an unknown type or when the
		// query throws. It is 0 when no connection is available, and also when the table is empty,
		// because max(Id) is then SQL NULL and getLong reads NULL as 0.
		long maxid = -1L;
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String tblname = "";
		try {
			conn =DbUtil.getInstance().getRemoteConnectionRead();
			if (conn==null) return 0;
			tblname = getTblName(type);
			if (tblname.equals("")) return maxid;
			// The table name has to be concatenated into the SQL, because JDBC placeholders can
			// bind only values, not identifiers.
			pstmt = conn.prepareStatement("select max(Id) from " + tblname);
			rs = pstmt.executeQuery();
			if ((rs != null)&&(rs.next())) {
				maxid = rs.getLong(1);
			}

		} catch (Exception e) {
			log.error("getMaxId error:" + e.getMessage());
		}finally{
			try {
				if(rs != null) rs.close();
				if(pstmt != null) pstmt.close();
			} catch (Exception e) {
				log.error("error close rs/ps getMaxId" + e.getMessage());
			}
			try {
				if(conn != null) conn.close();
			} catch (Exception e) {
				log.error("error close conn getMaxId" + e.getMessage());
			}
		}
		
		return maxid;
	}

	/**
	 * Inserts a row without an Id, so the Id comes from the database, and the database stamps
	 * UpdateTime with NOW(). The result is true once executeUpdate returns without an exception,
	 * whatever the insert count.
	 */
	public static boolean addItem(int type, String title, String author, String introduction,
			 String md5, String kind, int size, int price, String link,long providerId) {
		boolean result = false;
		String tblname="";
		Connection conn = null;
		PreparedStatement pstmt = null;
		try {
			conn = DbUtil.getInstance().getRemoteConnection();
			if (conn==null) return false;
			tblname = getTblName(type);
			if (tblname.equals("")) return result;
			pstmt = conn.prepareStatement("insert into " + tblname +
					" (Title,Author,Introduction,Md5," +
					" Kind,Size,Price,UpdateTime,Link,ProviderId) " +
					" values (?,?,?,?,?,?,?,NOW(),?,?)");
			// NOW() takes the UpdateTime slot without a placeholder, so the indexes after Price
			// shift down by one: Link is bound at 8 and ProviderId at 9.
			pstmt.setString(1, title);
			pstmt.setString(2, author);
			pstmt.setString(3, introduction);
			pstmt.setString(4, md5);
			pstmt.setString(5, kind);
			pstmt.setInt(6, size);
			pstmt.setInt(7, price);
			pstmt.setString(8, link);
			pstmt.setLong(9, providerId);
			pstmt.executeUpdate();
			result = true;
		} catch (Exception e) {
			log.error("additem() error:" + e.toString());
		}finally{
			try {
				if(pstmt != null) pstmt.close();
			} catch (Exception e) {
				log.error("error close rs/ps additem" + e.getMessage());
			}
			try {
				if(conn != null) conn.close();
			} catch (Exception e) {
				log.error("error close conn additem" + e.getMessage());
			}
		}
		return result; 
	}

	/**
	 * Same as the other addItem, except that the caller supplies the Id, which is widened from int
	 * to long when bound.
	 */
	public static boolean addItem(int type, int id, String title, String author,
			String introduction, String md5, String kind, int size, int price,
			String link,long providerId) {
		boolean result = false;
		String tblname="";
		Connection conn = null;
		PreparedStatement pstmt = null;
		try {
			conn = DbUtil.getInstance().getRemoteConnection();
			if (conn==null) return false;
			tblname = getTblName(type);
			if (tblname.equals("")) return result;
			pstmt = conn.prepareStatement("insert into " + tblname +
					" (Id,Title,Author,Introduction,Md5," +
					" Kind,Size,Price,UpdateTime,Link,ProviderId) " +
					" values (?,?,?,?,?,?,?,?,NOW(),?,?)");
			// Here Id is placeholder 1, so each later column sits one index higher than in the
			// other overload; Link is 9 and ProviderId is 10.
			pstmt.setLong(1, id);
			pstmt.setString(2, title);
			pstmt.setString(3, author);
			pstmt.setString(4, introduction);
			pstmt.setString(5, md5);
			pstmt.setString(6, kind);
			pstmt.setInt(7, size);
			pstmt.setInt(8, price);
			pstmt.setString(9, link);
			pstmt.setLong(10, providerId);
			pstmt.executeUpdate();
			result = true;
		} catch (Exception e) {
			log.error("additem() error:" + e.toString());
		}finally{
			try {
				if(pstmt != null) pstmt.close();
			} catch (Exception e) {
				log.error("error close rs/ps additem" + e.getMessage());
			}
			try {
				if(conn != null) conn.close();
			} catch (Exception e) {
				log.error("error close conn additem" + e.getMessage());
			}
		}
		return result; 
	}

	/**
	 * Returns the Id of the first row whose Md5 equals the argument. It returns 0 when no row
	 * matches, the type is unknown, no connection is available or the query fails, so 0 also
	 * stands for "not found".
	 */
	public static long getIdByMd5(int type, String md5) {
		long id=0;
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String tblname="";
		try {
			conn = DbUtil.getInstance().getRemoteConnectionRead();
			if (conn==null) return 0;
			tblname = getTblName(type);
			if (tblname.equals("")) return id;
			pstmt = conn.prepareStatement("select Id "+
					" from " + tblname + " where Md5 = ?");
			pstmt.setString(1, md5);
			rs = pstmt.executeQuery();
			if ((rs != null)&&(rs.next())) {
				// If several rows share the same Md5, only the first row the database returns is
				// used.
				id = rs.getLong("Id");
			}

		} catch (Exception e) {
			log.error("getIdByMd5 error:" + e.getMessage());
		}finally{
			try {
				if(rs != null) rs.close();
				if(pstmt != null) pstmt.close();
			} catch (Exception e) {
				log.error("error close rs/ps getIdByMd5" + e.getMessage());
			}
			try {
				if(conn != null) conn.close();
			} catch (Exception e) {
				log.error("error close conn getIdByMd5" + e.getMessage());
			}
		}
		return id;
	}

	/**
	 * Returns the Md5 of the row with this Id. It is null when no row matches, when the stored Md5
	 * is NULL, or on any failure before or during the query.
	 */
	public static String getMd5ById(int type, long id) {
		String result = null;
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String tblname="";
		try {
			conn = DbUtil.getInstance().getRemoteConnectionRead();
			if (conn==null) return result;
			tblname = getTblName(type);
			if (tblname.equals("")) return result;
			pstmt = conn.prepareStatement("select Md5 "+
					" from " + tblname + " where Id = '" + id +"'");
			rs = pstmt.executeQuery();
			if ((rs != null)&&(rs.next())) {
				result = rs.getString("Md5");
			}

		} catch (Exception e) {
			log.error("getMd5ById error:" + e.getMessage());
		}finally{
			try {
				if(rs != null) rs.close();
				if(pstmt != null) pstmt.close();
			} catch (Exception e) {
				log.error("error close rs/ps getIdByMd5" + e.getMessage());
			}
			try {
				if(conn != null) conn.close();
			} catch (Exception e) {
				log.error("error close conn getIdByMd5" + e.getMessage());
			}
		}
		return result;
	}

	/**
	 * Sets one column of one row. The column name in field is placed straight into the SQL text,
	 * while value and id are bound as strings, leaving the database to convert them to the column
	 * types. It returns true when the statement runs, even if no row has that Id.
	 */
	public static boolean modifyItem(int type, String id, String field, String value) {
		boolean result = false;
		String tblname="";
		Connection conn = null;
		PreparedStatement pstmt = null;
		try {
			conn = DbUtil.getInstance().getRemoteConnection();
			if (conn==null) return false;
			tblname = getTblName(type);
			if (tblname.equals("")) return result;
			pstmt = conn.prepareStatement("update " + tblname + " set " + field+"=? where Id = ?");
			pstmt.setString(1, value);
			pstmt.setString(2, id);
			pstmt.executeUpdate();
			result = true;
		} catch (Exception e) {
			log.error("modifyItem() error:" + e.toString());
		}finally{
			try {
				if(pstmt != null) pstmt.close();
			} catch (Exception e) {
				log.error("error close rs/ps modifyItem" + e.getMessage());
			}
			try {
				if(conn != null) conn.close();
			} catch (Exception e) {
				log.error("error close conn modifyItem" + e.getMessage());
			}
		}
		return result; 
	}

	/**
	 * Deletes by Id. As in modifyItem, the affected-row count is ignored, so true means only that
	 * the statement ran without an exception.
	 */
	public static boolean delItem(int type, String id) {
		boolean result = false;
		String tblname="";
		Connection conn = null;
		PreparedStatement pstmt = null;
		try {
			conn = DbUtil.getInstance().getRemoteConnection();
			if (conn==null) return false;
			tblname = getTblName(type);
			if (tblname.equals("")) return result;
			pstmt = conn.prepareStatement("delete from " + tblname + " where Id = ?");
			pstmt.setString(1, id);
			pstmt.executeUpdate();
			result = true;
		} catch (Exception e) {
			log.error("delItem() error:" + e.toString());
		}finally{
			try {
				if(pstmt != null) pstmt.close();
			} catch (Exception e) {
				log.error("error close rs/ps delItem" + e.getMessage());
			}
			try {
				if(conn != null) conn.close();
			} catch (Exception e) {
				log.error("error close conn delItem" + e.getMessage());
			}
		}
		return result; 
	}

	/**
	 * Lists one page of a provider's rows. sn filters ProviderId, pn is the 1-based page number,
	 * pagesize is the number of rows per page, code picks the sort column and ord picks the
	 * direction.
	 */
	public static MediaInfoSetList getItemsList(int type, int sn, int pn,
			int pagesize, int code, int ord) {
		MediaInfoSetList mediaInfoSetList = null;
		MediaInfoSet mediaInfoSet = null;
		ResultSet rs = null,rs1 = null;
		Connection conn = null;
		PreparedStatement pstmt = null,pstmt1 = null;
		String tblname="";
		String order = "";
		int totalCount = 0;
		String sql = "";
		try {
			conn = DbUtil.getInstance().getRemoteConnectionRead();
			if (conn==null) return null;
			tblname = getTblName(type);
			if (tblname.equals("")) return null;
			int pageSize = pagesize;
			// The count runs before the page query and uses the same ProviderId filter, so
			// totalCount covers every matching row, not just the page returned.
			pstmt1 = conn.prepareStatement("select count(Id) from " + tblname + 
			" where ProviderId = "+sn); 
			rs1 = pstmt1.executeQuery();
			if ((rs1 != null)&&(rs1.next())) {
				totalCount = rs1.getInt(1);
			}
			// A page number below 1 is treated as page 1. For example, pn 3 with pagesize 20 gives
			// offset 40, which becomes "limit 40,20" and returns rows 41 to 60.
			if (pn < 1) pn = 1;
			int offset = (pn - 1) * pageSize;
			String sortPrefix = " desc ";
			// Only ord 1 sorts ascending; any other value, including 0, sorts descending.
			if (ord == 1) sortPrefix = " asc ";
			// Codes 1 to 5 sort by Id, Title, Author, DownAmount and Price; any other code falls
			// back to UpdateTime.
			switch(code) {
				case 1:
					order = " order by Id" + sortPrefix;
					break;
				case 2:
					order = " order by Title" + sortPrefix;
					break;
				case 3:
					order = " order by Author" + sortPrefix;
					break;
				case 4:
					order = " order by DownAmount" + sortPrefix;
					break;
				case 5:
					order = " order by Price" + sortPrefix;
					break;
				default:
					order = " order by UpdateTime" + sortPrefix;
			}
			sql = "select Id,Title,Author,Keyword,Kind,Introduction,Size, " +
					"Price,UpdateTime,Rank,DownAmount,Link,ClassicValue, " +
					"ServerId,ProviderId from " + tblname +" where ProviderId ="+ sn + order +
					" limit " + offset + "," + pageSize;
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			// The set is created before the loop, so a page with no rows gives an empty set rather
			// than null.
			if (rs != null) {
				mediaInfoSet = new MediaInfoSet();
			}
			while ((rs != null)&&(rs.next())) {
				mediaInfoSet.add(new MediaInfo(rs.getString("Id"),
						rs.getString("Title"), rs.getString("Author"),
						rs.getString("Keyword"), rs.getString("Kind"),
						rs.getString("Introduction"), rs.getInt("Size"),
						rs.getInt("Price"), rs.getDate("UpdateTime"),
						rs.getInt("Rank"), rs.getInt("DownAmount"),
						rs.getString("Link"), rs.getInt("ClassicValue"),
						rs.getString("ServerId"),rs.getInt("ProviderId")));
			}
			// The result is built only after both queries succeed, so any exception above leaves
			// the method returning null.
			mediaInfoSetList = new MediaInfoSetList(pn, "mediaInfoSetList", mediaInfoSet, totalCount, offset, pageSize);

		} catch (Exception e) {
			log.error("getItemsList() error:" + e.getMessage());
		}finally{
			try {
				if(pstmt != null) pstmt.close();
				if(rs != null) rs.close();
				if(rs1 != null) rs1.close();
				if(pstmt1 != null) pstmt1.close();
			} catch (Exception e) {
				log.error("error close rs/ps getItemsList" + e.getMessage());
			}
			try {
				if(conn != null) conn.close();
			} catch (Exception e) {
				log.error("error close conn getItemsList" + e.getMessage());
			}
		}
		return mediaInfoSetList;
	}

	/**
	 * Looks up one record. The first character of kind picks the table: 1 for bookinfo, 2 for
	 * t_mp3info, 3 for t_bookinfo and 5 for t_tabloidinfo.
	 */
	public static MediaInfo getMediaInfo(String id, String kind) {
		MediaInfo result = null;
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String tblname="";
		try {
			// A null kind, or one whose first character is not 1, 2, 3 or 5, skips every branch
			// and returns null without opening a connection. An empty kind makes substring throw
			// inside the try, which is logged, and null is returned.
			if ((kind!=null)&&(kind.substring(0, 1).equals("1"))) {//电子书
				conn = DbUtil.getInstance().getRemoteConnectionRead();
				if (conn==null) return null;
				tblname = "bookinfo";
				// The Range column is quoted with backticks so that it is read as an identifier.
				// This branch reads Range but not ClassicValue or ServerId; the other branches do
				// the reverse.
				pstmt = conn.prepareStatement("select Id,Title,Author,Keyword,Kind,Introduction,Size," +
						"Price,UpdateTime,Rank,DownAmount,Link,ProviderId,`Range` from "
						+ tblname + " where Id like ?");
				// The id is bound unchanged with no wildcards added, so the like acts as an
				// equality test unless the id itself contains % or _.
				pstmt.setString(1, id);
				rs = pstmt.executeQuery();
				// Only the first matching row is turned into a MediaInfo; if no row matches, the
				// result stays null.
				if ((rs != null)&&(rs.next())) {
					result = new MediaInfo();
					result.setId(rs.getString("Id"));
					result.setTitle(rs.getString("Title"));
					result.setAuthor(rs.getString("Author"));
					result.setKeyword(rs.getString("Keyword"));
					result.setKind(rs.getString("Kind"));
					result.setIntroduction(rs.getString("Introduction"));
					result.setSize(rs.getInt("Size"));
					result.setPrice(rs.getInt("Price"));
					result.setUpdateTime(rs.getDate("UpdateTime"));
					result.setRank(rs.getInt("Rank"));
					result.setDownAmount(rs.getInt("DownAmount"));
					result.setLink(rs.getString("Link"));
					result.setProviderId(rs.getInt("ProviderId"));
					result.setRange(rs.getInt("Range"));
				}
			} else if ((kind!=null)&&(kind.substring(0, 1).equals("2"))) {//mp3
				conn = DbUtil.getInstance().getRemoteConnectionRead();
				if (conn==null) return null;
				tblname = "t_mp3info";
				pstmt = conn.prepareStatement("select Id,Title,Author,Keyword,Kind,Introduction,Size," +
						"Price,UpdateTime,Rank,DownAmount,Link,ClassicValue,ServerId,ProviderId from "
						+ "newxiaoshuo." + tblname + " where Id like ?");
				pstmt.setString(1, id);
				rs = pstmt.executeQuery();
				if ((rs != null)&&(rs.next())) {
					result = new MediaInfo();
					result.setId(rs.getString("Id"));
					result.setTitle(rs.getString("Title"));
					result.setAuthor(rs.getString("Author"));
					result.setKeyword(rs.getString("Keyword"));
					result.setKind(rs.getString("Kind"));
					result.setIntroduction(rs.getString("Introduction"));
					result.setSize(rs.getInt("Size"));
					result.setPrice(rs.getInt("Price"));
					result.setUpdateTime(rs.getDate("UpdateTime"));
					result.setRank(rs.getInt("Rank"));
					result.setDownAmount(rs.getInt("DownAmount"));
					result.setLink(rs.getString("Link"));
					result.setClassValue(rs.getInt("ClassicValue"));
					result.setServer_id(rs.getString("ServerId"));
					result.setProviderId(rs.getInt("ProviderId"));
				}
			} else if ((kind!=null)&&(kind.substring(0, 1).equals("3"))) {//文档
				conn = DbUtil.getInstance().getRemoteConnectionRead();
				if (conn==null) return null;
				tblname = "t_bookinfo";
				pstmt = conn.prepareStatement("select Id,Title,Author,Keyword,Kind,Introduction,Size," +
						"Price,UpdateTime,Rank,DownAmount,Link,ClassicValue,ServerId,ProviderId from "
    					+ "newxiaoshuo." + tblname + " where Id like ?");
				pstmt.setString(1, id);
				rs = pstmt.executeQuery();
				if ((rs != null)&&(rs.next())) {
					result = new MediaInfo();
					result.setId(rs.getString("Id"));
					result.setTitle(rs.getString("Title"));
					result.setAuthor(rs.getString("Author"));
					result.setKeyword(rs.getString("Keyword"));
					result.setKind(rs.getString("Kind"));
					result.setIntroduction(rs.getString("Introduction"));
					result.setSize(rs.getInt("Size"));
					result.setPrice(rs.getInt("Price"));
					result.setUpdateTime(rs.getDate("UpdateTime"));
					result.setRank(rs.getInt("Rank"));
					result.setDownAmount(rs.getInt("DownAmount"));
					result.setLink(rs.getString("Link"));
					result.setClassValue(rs.getInt("ClassicValue"));
					result.setServer_id(rs.getString("ServerId"));
					result.setProviderId(rs.getInt("ProviderId"));
				}
			} else if ((kind!=null)&&(kind.substring(0, 1).equals("5"))) { //小报
				conn = DbUtil.getInstance().getRemoteConnectionRead();
				if (conn==null) return null;
				tblname = "t_tabloidinfo";
				pstmt = conn.prepareStatement("select Id,Title,Author,Keyword,Kind,Introduction,Size," +
						"Price,UpdateTime,Rank,DownAmount,Link,ClassicValue,ServerId,ProviderId from "
    					+ "newxiaoshuo." + tblname + " where Id like ?");
				pstmt.setString(1, id);
				rs = pstmt.executeQuery();
				if ((rs != null)&&(rs.next())) {
					result = new MediaInfo();
					result.setId(rs.getString("Id"));
					result.setTitle(rs.getString("Title"));
					result.setAuthor(rs.getString("Author"));
					result.setKeyword(rs.getString("Keyword"));
					result.setKind(rs.getString("Kind"));
					result.setIntroduction(rs.getString("Introduction"));
					result.setSize(rs.getInt("Size"));
					result.setPrice(rs.getInt("Price"));
					result.setUpdateTime(rs.getDate("UpdateTime"));
					result.setRank(rs.getInt("Rank"));
					result.setDownAmount(rs.getInt("DownAmount"));
					result.setLink(rs.getString("Link"));
					result.setClassValue(rs.getInt("ClassicValue"));
					result.setServer_id(rs.getString("ServerId"));
					result.setProviderId(rs.getInt("ProviderId"));
				}
			} 
		} catch (Exception e) {
			log.error("getMediaInfo() error:" + e.toString());
		}finally{
			try {
				if(pstmt != null) pstmt.close();
				if(rs != null) rs.close();
			} catch (Exception e) {
				log.error("error close rs/ps getMediaInfo" + e.getMessage());
			}
			try {
				if(conn != null) conn.close();
			} catch (Exception e) {
				log.error("error close conn getMediaInfo" + e.getMessage());
			}
		}
		return result;
	}

	/**
	 * Derives a kind code from the first character of the id and delegates. For example, an id
	 * starting with 1 gives kind "200", which the other overload sends to t_mp3info. The mapping
	 * is 0 to 100, 1 to 200, 2 to 300 and 4 to 500.
	 */
	public static MediaInfo getMediaInfo(String id) {
		MediaInfo result = null;
		String kind = "";
		// A null or blank id returns null before any database work, which also keeps substring
		// from throwing on an empty string.
		if ((id == null)||(id.trim().equals(""))) return null;
		if (id.substring(0, 1).equals("0")) {//电子书
			kind = "100";
		}else if (id.substring(0, 1).equals("1")) {//mp3
			kind = "200";
		} else if (id.substring(0, 1).equals("2")) {//文档
			kind = "300";
		} else if (id.substring(0, 1).equals("4")) {//小报
			kind = "500";
		} else {
			return result;
		}
		result = getMediaInfo(id,kind);
		return result;
	}

	/**
	 * Returns at most count rows from a table with a caller-supplied filter. where is placed into
	 * the SQL text as written, so it must be empty or a complete clause starting with where, and
	 * it may carry its own order by.
	 */
	public static MediaInfoSet getMediaTopList(String table, String where, int count) {
		MediaInfoSet mediaInfoSet = null;
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql="";
		// 未带库名时按表名补全库名
		if ((table.indexOf("comxiaoshuo")<0)&&(table.indexOf("newxiaoshuo")<0)) {
			// Names that already contain either schema are kept as given. Otherwise a name
			// containing "t_" gets the newxiaoshuo prefix, for example t_mp3info becomes
			// newxiaoshuo.t_mp3info, and any other name gets comxiaoshuo, for example bookinfo
			// becomes comxiaoshuo.bookinfo. A null table throws here, outside the try, and the
			// exception reaches the caller.
			if (table.indexOf("t_")>=0) {
				table = "newxiaoshuo." + table;
			} else {
				table = "comxiaoshuo." + table;
			}
		}
		try {
			sql="select Id,Title,Author,Keyword,Kind,Introduction,Size," +
					"Price,UpdateTime,Rank,DownAmount,Link,ProviderId " +
					"from " + table + " " + where + " limit 0," + count;
			conn = DbUtil.getInstance().getRemoteConnectionRead();
			if (conn==null) return null;
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			if (rs != null) {
				mediaInfoSet = new MediaInfoSet();
			}
			while(rs.next()) {
				// ClassicValue and ServerId are not selected, so every MediaInfo gets the fixed
				// values 0 and "0" for them.
				mediaInfoSet.add(new MediaInfo(rs.getString("Id"),
						rs.getString("Title"), rs.getString("Author"),
						rs.getString("Keyword"), rs.getString("Kind"),
						rs.getString("Introduction"), rs.getInt("Size"),
						rs.getInt("Price"), rs.getDate("UpdateTime"),
						rs.getInt("Rank"),rs.getInt("DownAmount"),
						rs.getString("Link"), 0, "0",rs.getInt("ProviderId")));
			}
		} catch (Exception e) {
			log.error("getMediaTopList error:" + e.toString());
		}finally{
			try {
				if(pstmt != null) pstmt.close();
				if(rs != null) rs.close();
			} catch (Exception e) {
				log.error("error close rs/ps getMediaTopList" + e.getMessage());
			}
			try {
				if(conn != null) conn.close();
			} catch (Exception e) {
				log.error("error close conn getMediaTopList" + e.getMessage());
			}
		}
		return mediaInfoSet;
	}
	
    /**
     * Returns one page of rows whose Kind starts with the given kind code, sorted the same way as
     * getItemsList, but without a total count.
     */
    public static MediaInfoSet getMediaTopList(String kind, int curPage, int count,int sortKey, int sortType) {
		
		MediaInfoSet mediaInfoSet = null;
		Connection conn = null;
		PreparedStatement pstmt = null,pstmt1 = null;
		ResultSet rs = null,rs1 = null;
		
		String table = "";
		String where = "";
		String sql="";
		String order="";
		int totalcount = 0;
		int offset=0;//offset=(page-1)*pageSize;
		
		
		
		// The first character of kind picks the table; here 4 selects the tabloid table, while
		// getMediaInfo(String, String) uses 5 for it. If no branch matches, table stays "", the
		// SQL names no table, the database rejects it, and null is returned after logging. An
		// empty kind throws here, before the try, and the exception reaches the caller.
		if(kind.substring(0, 1).equals("1")) {
			table = "comxiaoshuo.bookinfo";
		}
		if(kind.substring(0, 1).equals("2")) {
			table = "newxiaoshuo.t_mp3info";
		}
		if(kind.substring(0, 1).equals("3")) {
			table = "newxiaoshuo.t_bookinfo";
		}
		if(kind.substring(0, 1).equals("4")) {
			table = "newxiaoshuo.t_tabloidinfo";
		}
		
		where = " where Kind like ? ";
		
        try {
			
			
			conn = DbUtil.getInstance().getRemoteConnectionRead();
			if (conn==null) return null;
			
			int pageSize = count;
			
			if (curPage < 1) curPage = 1;
			// For example, curPage 2 with count 10 gives offset 10 and "limit 10,10", which is
			// rows 11 to 20.
			offset = (curPage - 1) * pageSize;
			String sortPrefix = " desc ";
			if (sortType == 1) sortPrefix = " asc ";
			switch(sortKey) {
				case 1:
					order = " order by Id" + sortPrefix;
					break;
				case 2:
					order = " order by Title" + sortPrefix;
					break;
				case 3:
					order = " order by Author" + sortPrefix;
					break;
				case 4:
					order = " order by DownAmount" + sortPrefix;
					break;
				case 5:
					order = " order by Price" + sortPrefix;
					break;
				default:
					order = " order by UpdateTime" + sortPrefix;
			}
			
			sql="select Id,Title,Author,Keyword,Kind,Introduction,Size," +
					"Price,UpdateTime,Rank,DownAmount,Link,ProviderId " +
					"from " + table + where+order+ 
					" limit " + offset+","+pageSize;
			pstmt = conn.prepareStatement(sql);
			// The appended % makes this a prefix match, so kind "1" matches every Kind that begins
			// with 1, and kind "102" matches only codes that begin with 102.
			pstmt.setString(1, kind + "%");
			rs = pstmt.executeQuery();
			if (rs != null) {
				mediaInfoSet = new MediaInfoSet();
			}
			while(rs.next()) {
				mediaInfoSet.add(new MediaInfo(rs.getString("Id"),
						rs.getString("Title"), rs.getString("Author"),
						rs.getString("Keyword"), rs.getString("Kind"),
						rs.getString("Introduction"), rs.getInt("Size"),
						rs.getInt("Price"), rs.getDate("UpdateTime"),
						rs.getInt("Rank"),rs.getInt("DownAmount"),
						rs.getString("Link"), 0, "0",rs.getInt("ProviderId")));
			}
		} catch (Exception e) {
			log.error("getMediaTopList error:" + e.toString());
		}finally{
			try {
				if(pstmt != null) pstmt.close();
				if(rs != null) rs.close();
				if(rs1 != null) rs1.close();
				if(pstmt1 != null) pstmt1.close();
			} catch (Exception e) {
				log.error("error close rs/ps getMediaTopList" + e.getMessage());
			}
			try {
				if(conn != null) conn.close();
			} catch (Exception e) {
				log.error("error close conn getMediaTopList" + e.getMessage());
			}
		}
		return mediaInfoSet;
		
	}
   
	/**
	 * Returns the size divided by 102400, with integer division, and never less than 1. For
	 * example, size 250000 gives 2, while a size of 50000, 0 or a negative number gives 1.
	 */
	public static int getRealSpace(MediaInfo media) {
		int result = 0;
		if ((media.getSize())<1024*100) {
			result = 1;
		} else {
			result = (media.getSize())/(1024*100);
		}
		return result;
	}

	/**
	 * Pages through rows whose Kind starts with kind, in the table chosen by its first character
	 * (1 to 4, as in getMediaTopList). It returns the page together with the total number of
	 * matching rows.
	 */
	public static MediaInfoSetList getMediaSetListByKindEx(String kind,
			int curPage, int pageSize, int sortkey, int sorttype) {

		MediaInfoSetList mediaInfoSetlist = null;
		MediaInfoSet mediaInfoSet = null;
		ResultSet rs = null,rs1 = null;
		Connection conn = null;
		PreparedStatement pstmt = null,pstmt1 = null;
		int totalCount = 0;
		String order = "";
		String tblname = "";
		String where = "";
		if(kind.substring(0, 1).equals("1")) {
			tblname = "comxiaoshuo.bookinfo";
		}
		if(kind.substring(0, 1).equals("2")) {
			tblname = "newxiaoshuo.t_mp3info";
		}
		if(kind.substring(0, 1).equals("3")) {
			tblname = "newxiaoshuo.t_bookinfo";
		}
		if(kind.substring(0, 1).equals("4")) {
			tblname = "newxiaoshuo.t_tabloidinfo";
		}
		where = " where Kind like ? ";
		try {
			conn = DbUtil.getInstance().getRemoteConnectionRead();
			if (conn==null) return null;
			int rows = pageSize;
			 // The count uses the same where clause and the same bound prefix as the page query,
			 // so totalCount agrees with the pages. where starts with a space, which separates it
			 // from the table name.
			 pstmt1 = conn.prepareStatement("select count(Id) from " + tblname + where);
			pstmt1.setString(1, kind + "%");
			rs1 = pstmt1.executeQuery();
			if ((rs1 != null)&&(rs1.next())) {
				totalCount = rs1.getInt(1);
			}
			if (curPage < 1) curPage = 1;
						
			int offset = (curPage - 1) * rows;
			String sortPrefix = " desc ";
			if (sorttype == 1) sortPrefix = " asc ";
			switch(sortkey) {
				case 1:
					order = " order by Id" + sortPrefix;
					break;
				case 2:
					order = " order by Title" + sortPrefix;
					break;
				case 3:
					order = " order by Author" + sortPrefix;
					break;
				case 4:
					order = " order by DownAmount" + sortPrefix;
					break;
				case 5:
					order = " order by Price" + sortPrefix;
					break;
				default:
					order = " order by UpdateTime" + sortPrefix;
			}
			pstmt = conn.prepareStatement("select Id,Title,Author,Keyword,Kind,Introduction,Size, Price,UpdateTime,Rank,DownAmount,Link,ProviderId from " + 
					tblname + " " + where+ order + " limit " + offset + "," + rows);
			pstmt.setString(1, kind + "%");
			rs = pstmt.executeQuery();
			if (rs != null) {
				mediaInfoSet = new MediaInfoSet();
			}
			while ((rs != null)&&(rs.next())) {
				// ClassicValue is not selected and is filled with 0, and ServerId is filled with
				// the fixed string "bj01" for every row.
				mediaInfoSet.add(new MediaInfo(rs.getString("Id"),
						rs.getString("Title"), rs.getString("Author"),
						rs.getString("Keyword"), rs.getString("Kind"),
						rs.getString("Introduction"), rs.getInt("Size"),
						rs.getInt("Price"), rs.getDate("UpdateTime"),
						rs.getInt("Rank"), rs.getInt("DownAmount"),
						rs.getString("Link"), 0, "bj01",rs.getInt("ProviderId")));
			}
			mediaInfoSetlist = new MediaInfoSetList(curPage, "mediaInfoSetList",
					mediaInfoSet, totalCount, offset, rows);
			
		} catch (Exception e) {
			log.error("getMediaSetListByKindEx() error:" + e.getMessage());
		}finally{
			try {
				if(pstmt != null) pstmt.close();
				if(rs != null) rs.close();
				if(rs1 != null) rs1.close();
				if(pstmt1 != null) pstmt1.close();
			} catch (Exception e) {
				log.error("error close rs/ps getMediaSetListByKindEx" + e.getMessage());
			}
			try {
				if(conn != null) conn.close();
			} catch (Exception e) {
				log.error("error close conn getMediaSetListByKindEx" + e.getMessage());
			}
		}
		
		return mediaInfoSetlist;
		
	}

	/**
	 * The same as getMediaSetListByKindEx, plus an extra filter on the Range column for kinds that
	 * start with 1.
	 */
	public static MediaInfoSetList getMediaSetListByKind(String kind,
			int curPage, int pageSize, int sortkey, int sorttype,
			int minRange) {

		MediaInfoSetList mediaInfoSetlist = null;
		MediaInfoSet mediaInfoSet = null;
		ResultSet rs = null,rs1 = null;
		Connection conn = null;
		PreparedStatement pstmt = null,pstmt1 = null;
		int totalCount = 0;
		String order = "";
		String tblname = "";
		String where = "";
		if(kind.substring(0, 1).equals("1")) {
			tblname = "comxiaoshuo.bookinfo";
		}
		if(kind.substring(0, 1).equals("2")) {
			tblname = "newxiaoshuo.t_mp3info";
		}
		if(kind.substring(0, 1).equals("3")) {
			tblname = "newxiaoshuo.t_bookinfo";
		}
		if(kind.substring(0, 1).equals("4")) {
			tblname = "newxiaoshuo.t_tabloidinfo";
		}
		// For kinds starting with 1, minRange is added as a literal: minRange 3 gives " where Kind
		// like ? and `Range` >3". For other kinds minRange is ignored.
		if(kind.substring(0, 1).equals("1")) {
			where = " where Kind like ? and `Range` >" + minRange;
		}else{
			where = " where Kind like ? ";
		}
		try {
			conn = DbUtil.getInstance().getRemoteConnectionRead();
			if (conn==null) return null;
			int rows = pageSize;
			 // The count query shares the where clause, so the Range filter also applies to
			 // totalCount.
			 pstmt1 = conn.prepareStatement("select count(Id) from " + tblname + where);
			pstmt1.setString(1, kind + "%");
			rs1 = pstmt1.executeQuery();
			if ((rs1 != null)&&(rs1.next())) {
				totalCount = rs1.getInt(1);
			}
			if (curPage < 1) curPage = 1;
						
			int offset = (curPage - 1) * rows;
			String sortPrefix = " desc ";
			if (sorttype == 1) sortPrefix = " asc ";
			switch(sortkey) {
				case 1:
					order = " order by Id" + sortPrefix;
					break;
				case 2:
					order = " order by Title" + sortPrefix;
					break;
				case 3:
					order = " order by Author" + sortPrefix;
					break;
				case 4:
					order = " order by DownAmount" + sortPrefix;
					break;
				case 5:
					order = " order by Price" + sortPrefix;
					break;
				default:
					order = " order by UpdateTime" + sortPrefix;
			}
			pstmt = conn.prepareStatement("select Id,Title,Author,Keyword,Kind,Introduction,Size, Price,UpdateTime,Rank,DownAmount,Link,ProviderId from " + 
					tblname + " " + where+ order + " limit " + offset + "," + rows);
			pstmt.setString(1, kind + "%");
			rs = pstmt.executeQuery();
			if (rs != null) {
				mediaInfoSet = new MediaInfoSet();
			}
			while ((rs != null)&&(rs.next())) {
				mediaInfoSet.add(new MediaInfo(rs.getString("Id"),
						rs.getString("Title"), rs.getString("Author"),
						rs.getString("Keyword"), rs.getString("Kind"),
						rs.getString("Introduction"), rs.getInt("Size"),
						rs.getInt("Price"), rs.getDate("UpdateTime"),
						rs.getInt("Rank"), rs.getInt("DownAmount"),
						rs.getString("Link"), 0, "bj01",rs.getInt("ProviderId")));
			}
			mediaInfoSetlist = new MediaInfoSetList(curPage, "mediaInfoSetList",
					mediaInfoSet, totalCount, offset, rows);
			
		} catch (Exception e) {
			log.error("getMediaSetListByKindEx() error:" + e.getMessage());
		}finally{
			try {
				if(pstmt != null) pstmt.close();
				if(rs != null) rs.close();
				if(rs1 != null) rs1.close();
				if(pstmt1 != null) pstmt1.close();
			} catch (Exception e) {
				log.error("error close rs/ps getMediaSetListByKindEx" + e.getMessage());
			}
			try {
				if(conn != null) conn.close();
			} catch (Exception e) {
				log.error("error close conn getMediaSetListByKindEx" + e.getMessage());
			}
		}
		
		return mediaInfoSetlist;
		
	}

	/**
	 * Searches one column for a keyword within a kind prefix and returns a page plus the total
	 * match count. A table name without a schema is qualified the same way as in getMediaTopList.
	 */
	public static MediaInfoSetList getMediaSetListByQuery(String table,
			String kind, String keyword, int type, int curPage,
			int pageSize, int sortkey, int sorttype) {

		MediaInfoSetList mediaInfoSetlist = null;
		MediaInfoSet mediaInfoSet = null;
		Connection conn = null;
		PreparedStatement pstmt = null,pstmt1 = null;
		ResultSet rs = null,rs1 = null;
		int totalCount = 0;
		String order = "";
		String sql = "";
		// A name that already contains a schema is used unchanged.
		if ((table.indexOf("comxiaoshuo")>=0)||(table.indexOf("newxiaoshuo")>=0)){
			
		}else {	
			if (table.indexOf("t_")>=0) {
				table = "newxiaoshuo." + table;
			} else {
				table = "comxiaoshuo." + table;
			}
		}
		
		try {
			conn = DbUtil.getInstance().getRemoteConnectionRead();
			if (conn==null) return null;
			int rows = pageSize;
			String where = "";
			// Types 1 to 4 search Title, Author, Keyword and Introduction; any other type searches
			// Title.
			switch(type) {
				case 1:		//标题
					where = " where Title like ? ";
					break;
				case 2:		//作者
					where = " where Author like ? ";
					break;
				case 3:		//关键字
					where = " where Keyword like ? ";
					break;
				case 4:		//简介
					where = " where Introduction like ? ";
					break;
				default:
					where = " where Title like ? ";
			}
			where += " and Kind like ? ";
			// kind must have at least 3 characters after trimming, or substring throws inside the
			// try and null is returned. When its second and third characters are "00", as in
			// "100", kind becomes "" and the bound pattern is "%", which matches any non-null
			// Kind. A kind like "102" is kept, giving the pattern "102%".
			kind = kind.trim();
			if(kind.substring(1,3).equals("00")) {
				kind = "";
			}
			sql = "select count(Id) from " + table + " " + where;
			pstmt1 = conn.prepareStatement(sql);
			// The keyword is wrapped in % on both sides, so it matches anywhere in the column.
			// Placeholder 1 is the keyword and placeholder 2 is the kind, which is the order in
			// which where was assembled.
			pstmt1.setString(1, "%"+keyword+"%");
			pstmt1.setString(2, kind + "%");
			rs1 = pstmt1.executeQuery();
			if ((rs1 != null)&&(rs1.next())) {
				totalCount = rs1.getInt(1);
			}
			if (curPage < 1) curPage = 1;
			int offset = (curPage - 1) * rows;
			String sortPrefix = " desc ";
			if (sorttype == 1) sortPrefix = " asc ";
			switch(sortkey) {
				case 1:
					order = " order by Id" + sortPrefix;
					break;
				case 2:
					order = " order by Title" + sortPrefix;
					break;
				case 3:
					order = " order by Author" + sortPrefix;
					break;
				case 4:
					order = " order by DownAmount" + sortPrefix;
					break;
				case 5:
					order = " order by Price" + sortPrefix;
					break;
				default:
					order = " order by UpdateTime" + sortPrefix;
			}
				// Unlike the kind listings, this query reads ClassicValue and ServerId from the
				// table.
				sql = "select Id,Title,Author,Keyword,Kind,Introduction,Size, " +
					"Price,UpdateTime,Rank,DownAmount,Link,ClassicValue, " +
					"ServerId,ProviderId " + 
					" from " + table + " " + where + order + 
					" limit " + offset + "," + rows;
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, "%"+keyword+"%");
			pstmt.setString(2, kind + "%");
			rs = pstmt.executeQuery();
			if (rs != null) {
				mediaInfoSet = new MediaInfoSet();
			}
			while ((rs != null)&&(rs.next())) {
				mediaInfoSet.add(new MediaInfo(rs.getString("Id"),
						rs.getString("Title"), rs.getString("Author"),
						rs.getString("Keyword"), rs.getString("Kind"),
						rs.getString("Introduction"), rs.getInt("Size"),
						rs.getInt("Price"), rs.getDate("UpdateTime"),
						rs.getInt("Rank"), rs.getInt("DownAmount"),
						rs.getString("Link"), rs.getInt("ClassicValue"),
						rs.getString("ServerId"),rs.getInt("ProviderId")));
			}
			mediaInfoSetlist = new MediaInfoSetList(curPage, "mediaInfoSetList",
					mediaInfoSet, totalCount, offset, rows);
			
		} catch (Exception e) {
			log.error("getMediaSetListByQuery() error:" + e.getMessage());
		}finally{
			try {
				if(pstmt != null) pstmt.close();
				if(rs != null) rs.close();
				if(rs1 != null) rs1.close();
				if(pstmt1 != null) pstmt1.close();
			} catch (Exception e) {
				log.error("error close rs/ps getMediaSetListByQuery" + e.getMessage());
			}
			try {
				if(conn != null) conn.close();
			} catch (Exception e) {
				log.error("error close conn getMediaSetListByQuery" + e.getMessage());
			}
		}
		
		return mediaInfoSetlist;
		
	}

	/**
	 * Adds 1 to the download count of the row with this id, in the table chosen by getTableById.
	 * Because the increment is written as DownAmount+1 inside one UPDATE, the database does the
	 * read and the write together. Failures are only logged, and an id with no row changes
	 * nothing.
	 */
	public static void incDownAmount(String id, String kind){
		Connection conn = null;
		PreparedStatement pstmt = null;
		String table = getTableById(id);
		try {
			conn = DbUtil.getInstance().getRemoteConnection();
			if (conn==null) return;
			pstmt = conn.prepareStatement("UPDATE " + table + " SET DownAmount= DownAmount+1 WHERE Id=?");
			pstmt.setString(1, id);
			pstmt.executeUpdate();
		} catch (Exception e) {
			log.error("incDownAmount error:" + e.toString());
		}finally{
			try {
				if(pstmt != null) pstmt.close();
			} catch (Exception e) {
				log.error("error close rs/ps incDownAmount" + e.getMessage());
			}
			try {
				if(conn != null) conn.close();
			} catch (Exception e) {
				log.error("error close conn incDownAmount" + e.getMessage());
			}
		}
	}


	/**
	 * Sets Price for the row with this id, in the table chosen by getTableById. There is no return
	 * value, so a failure shows only in the log.
	 */
	public static void updateMediaPrice(String id, int price) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		String sql="";
		String table = getTableById(id);
		try {
			conn = DbUtil.getInstance().getRemoteConnection();
			if (conn==null) return;
			sql="update "+table+" set Price=? where Id=? ";
			pstmt = conn.prepareStatement(sql);
			pstmt.setInt(1, price);
			pstmt.setString(2, id);
			pstmt.executeUpdate();
		} catch (Exception e) {
			log.error("updateMediaPrice() error:" + e.toString());
		}finally{
			try {
				if(pstmt != null) pstmt.close();
			} catch (Exception e) {
				log.error("error close rs/ps updateMediaPrice" + e.getMessage());
			}
			try {
				if(conn != null) conn.close();
			} catch (Exception e) {
				log.error("error close conn updateMediaPrice" + e.getMessage());
			}
		}
		
	}
	/**
	 * Returns the Keyword of the row with this id. It is null only when no connection is
	 * available; it is "" when no row matches, when the stored value is NULL, or when the query
	 * fails.
	 */
	public static String getKeyword(String id) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String tblname="";
		String result = "";
		try {
			conn = DbUtil.getInstance().getRemoteConnectionRead();
			if (conn==null) return null;
			tblname = getTableById(id);
			pstmt = conn.prepareStatement("select Keyword " +
					" from " + tblname + " where Id = ?");
			pstmt.setString(1, id);
			rs = pstmt.executeQuery();
			if ((rs != null)&&(rs.next())) {
				result = rs.getString("Keyword");
				if (result ==null) result = "";
			}

		} catch (Exception e) {
			log.error("getKeyword error:" + e.getMessage());
		}finally{
			try {
				if(rs != null) rs.close();
				if(pstmt != null) pstmt.close();
			} catch (Exception e) {
				log.error("error close rs/ps getKeyword" + e.getMessage());
			}
			try {
				if(conn != null) conn.close();
			} catch (Exception e) {
				log.error("error close conn getKeyword" + e.getMessage());
			}
		}
		return result;

	}
	/**
	 * Overwrites the whole Keyword column with the argument. It returns true when the update runs
	 * without an exception, even if no row has that id.
	 */
	public static boolean setKeyword(String id, String keyword) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		String sql="";
		String table = getTableById(id);
		boolean result = false;
		try {
			conn = DbUtil.getInstance().getRemoteConnection();
			if (conn==null) return false;
			sql="update " + table + " set Keyword =? where Id=? ";
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, keyword);
			pstmt.setString(2, id);
			pstmt.executeUpdate();
			result = true;
		} catch (Exception e) {
			log.error("setKeyword() error:" + e.toString());
		}finally{
			try {
				if(pstmt != null) pstmt.close();
			} catch (Exception e) {
				log.error("error close rs/ps setKeyword" + e.getMessage());
			}
			try {
				if(conn != null) conn.close();
			} catch (Exception e) {
				log.error("error close conn setKeyword" + e.getMessage());
			}
		}	
		return result;
	}
	/**
	 * Prepends keyword plus ";" to the stored list unless that text already occurs in it. For
	 * example, old "a;b;" plus "c" gives "c;a;b;". Adding "b" changes nothing and returns false.
	 * Because the check is a plain substring search, adding "b" to "ab;" also counts as already
	 * present.
	 */
	public static boolean addKeyword(String id, String keyword) {
		String oldKeyword = "";
		boolean result = false;
		// A null keyword throws here, outside the try, and the exception reaches the caller.
		if (keyword.trim().equals("")) return false;
		try {
			oldKeyword = getKeyword(id);
			if (oldKeyword ==null) oldKeyword = "";
			// When the stored list is empty, both branches run: the first stores "c", then the
			// second check also finds no "c;" in the old value and stores "c;" over it, so the
			// final value is "c;".
			if (oldKeyword.trim().equals("")) {
				result = setKeyword(id, keyword);
			}
			if (oldKeyword.indexOf(keyword + ";")<0) {
				result = setKeyword(id,keyword + ";"+ oldKeyword);
			}
				

		} catch (Exception e) {
			log.error("addKeyword error:" + e.getMessage());
		}
		return result;
	}
	/**
	 * Chooses a table from the id. The names come back padded with spaces so they can be
	 * concatenated straight into SQL.
	 */
	public static String getTableById(String id) {
		String result = " newxiaoshuo.t_tabloidinfo ";
		if (id != null) {
			// A null id, or one of 3 characters or fewer, gets the default tabloid table.
			if (id.length()>3) {
				String head = id.substring(0,3);
				// The prefix checks come before the length test, so a 36-character id that starts
				// with 100 still maps to t_mp3info. Only 36-character ids with none of the listed
				// prefixes map to album.album.
				if (head.equals("001")) {
					//comxiaoshuo.bookinfo
					result = " comxiaoshuo.bookinfo ";
				} else
				if (head.equals("100")) { //newxiaoshuo.t_mp3info
					result = " newxiaoshuo.t_mp3info  ";
				} else if (head.equals("200")) { //newxiaoshuo.t_bookinfo
					result = " newxiaoshuo.t_bookinfo ";
				} else if (id.length()==36) {
					//album.album
					result = " album.album ";
				} else if (head.equals("400")) {
					result = " newxiaoshuo.t_tabloidinfo ";
				}
			}
		} 
		return result;
	}

	/**
	 * 该方法已失效谨慎使用
	 * @param snetrec
	 * @return
	 */
	public static MediaInfo getMediaInfo(SanctumRecs snetrec) {
		return null;
	}

	/**
	 * 该方法已失效谨慎使用
	 * @param snetrec
	 * @param member
	 * @return
	 */
	public static MediaInfo getMediaInfo(SanctumRecs snetrec,Member member) {
		return null;
	}

	/**
	 * Pages through the tabloid table with a caller-supplied filter and returns the page with a
	 * total count. The sort keys are the same as in getItemsList.
	 */
	public static MediaInfoSetList getTabloidSetList(String where,
			int curPage, int pageSize, int sortkey, int sorttype) {
		
		MediaInfoSetList mediaInfoSetlist = null;
		MediaInfoSet mediaInfoSet = null;
		ResultSet rs = null,rs1 = null;
		Connection conn = null;
		PreparedStatement pstmt = null,pstmt1 = null;
		int totalCount = 0;
		String order = "";
		String tblname = "";
		tblname = "newxiaoshuo.t_tabloidinfo";
		try {
			conn = DbUtil.getInstance().getRemoteConnectionRead();
			if (conn==null) return null;
			int rows = pageSize;
			 // where is appended directly after the table name, so it must be empty or begin with
			 // a space. The page query below adds its own space.
			 pstmt1 = conn.prepareStatement("select count(Id) from " + tblname + where);
			rs1 = pstmt1.executeQuery();
			if ((rs1 != null)&&(rs1.next())) {
				totalCount = rs1.getInt(1);
			}
			if (curPage < 1) curPage = 1;
						
			int offset = (curPage - 1) * rows;
			String sortPrefix = " desc ";
			if (sorttype == 1) sortPrefix = " asc ";
			switch(sortkey) {
				case 1:
					order = " order by Id" + sortPrefix;
					break;
				case 2:
					order = " order by Title" + sortPrefix;
					break;
				case 3:
					order = " order by Author" + sortPrefix;
					break;
				case 4:
					order = " order by DownAmount" + sortPrefix;
					break;
				case 5:
					order = " order by Price" + sortPrefix;
					break;
				default:
					order = " order by UpdateTime" + sortPrefix;
			}
			pstmt = conn.prepareStatement("select Id,Title,Author,Keyword,Kind,Introduction,Size, Price,UpdateTime,Rank,DownAmount,Link from " + 
					tblname + " " + where+ order + " limit " + offset + "," + rows);
			rs = pstmt.executeQuery();
			if (rs != null) {
				mediaInfoSet = new MediaInfoSet();
			}
			while ((rs != null)&&(rs.next())) {
				// ProviderId is not selected here, so every MediaInfo gets 0 for it, along with
				// ClassicValue 0 and ServerId "bj01".
				mediaInfoSet.add(new MediaInfo(rs.getString("Id"),
						rs.getString("Title"), rs.getString("Author"),
						rs.getString("Keyword"), rs.getString("Kind"),
						rs.getString("Introduction"), rs.getInt("Size"),
						rs.getInt("Price"), rs.getDate("UpdateTime"),
						rs.getInt("Rank"), rs.getInt("DownAmount"),
						rs.getString("Link"), 0, "bj01",0));
			}
			mediaInfoSetlist = new MediaInfoSetList(curPage, "mediaInfoSetList",
					mediaInfoSet, totalCount, offset, rows);
			
		} catch (Exception e) {
			log.error("getMediaSetListByKindEx() error:" + e.getMessage());
		}finally{
			try {
				if(pstmt != null) pstmt.close();
				if(rs != null) rs.close();
				if(rs1 != null) rs1.close();
				if(pstmt1 != null) pstmt1.close();
			} catch (Exception e) {
				log.error("error close rs/ps getMediaSetListByKindEx" + e.getMessage());
			}
			try {
				if(conn != null) conn.close();
			} catch (Exception e) {
				log.error("error close conn getMediaSetListByKindEx" + e.getMessage());
			}
		}
		
		return mediaInfoSetlist;
		
		
	}

	/**
	 * The same paging as getTabloidSetList, but on newxiaoshuo.t_mp3info, and ProviderId is read
	 * from each row.
	 */
	public static MediaInfoSetList getMp3SetList(String where,
			int curPage, int pageSize, int sortkey, int sorttype) {
		
		MediaInfoSetList mediaInfoSetlist = null;
		MediaInfoSet mediaInfoSet = null;
		ResultSet rs = null,rs1 = null;
		Connection conn = null;
		PreparedStatement pstmt = null,pstmt1 = null;
		int totalCount = 0;
		String order = "";
		String tblname = "";
		tblname = "newxiaoshuo.t_mp3info";
		try {
			conn = DbUtil.getInstance().getRemoteConnectionRead();
			if (conn==null) return null;
			int rows = pageSize;
			 // where must again be empty or begin with a space, because it follows the table name
			 // with no separator.
			 pstmt1 = conn.prepareStatement("select count(Id) from " + tblname + where);
			rs1 = pstmt1.executeQuery();
			if ((rs1 != null)&&(rs1.next())) {
				totalCount = rs1.getInt(1);
			}
			if (curPage < 1) curPage = 1;
						
			int offset = (curPage - 1) * rows;
			String sortPrefix = " desc ";
			if (sorttype == 1) sortPrefix = " asc ";
			switch(sortkey) {
				case 1:
					order = " order by Id" + sortPrefix;
					break;
				case 2:
					order = " order by Title" + sortPrefix;
					break;
				case 3:
					order = " order by Author" + sortPrefix;
					break;
				case 4:
					order = " order by DownAmount" + sortPrefix;
					break;
				case 5:
					order = " order by Price" + sortPrefix;
					break;
				default:
					order = " order by UpdateTime" + sortPrefix;
			}
			pstmt = conn.prepareStatement("select Id,Title,Author,Keyword,Kind,Introduction,Size, Price,UpdateTime,Rank,DownAmount,Link,ProviderId from " + 
					tblname + " " + where+ order + " limit " + offset + "," + rows);
			rs = pstmt.executeQuery();
			if (rs != null) {
				mediaInfoSet = new MediaInfoSet();
			}
			while ((rs != null)&&(rs.next())) {
				mediaInfoSet.add(new MediaInfo(rs.getString("Id"),
						rs.getString("Title"), rs.getString("Author"),
						rs.getString("Keyword"), rs.getString("Kind"),
						rs.getString("Introduction"), rs.getInt("Size"),
						rs.getInt("Price"), rs.getDate("UpdateTime"),
						rs.getInt("Rank"), rs.getInt("DownAmount"),
						rs.getString("Link"), 0, "bj01",rs.getInt("ProviderId")));
			}
			mediaInfoSetlist = new MediaInfoSetList(curPage, "mediaInfoSetList",
					mediaInfoSet, totalCount, offset, rows);
			
		} catch (Exception e) {
			log.error("getMp3SetList() error:" + e.getMessage());
		}finally{
			try {
				if(pstmt != null) pstmt.close();
				if(rs != null) rs.close();
				if(rs1 != null) rs1.close();
				if(pstmt1 != null) pstmt1.close();
			} catch (Exception e) {
				log.error("error close rs/ps getMp3SetList" + e.getMessage());
			}
			try {
				if(conn != null) conn.close();
			} catch (Exception e) {
				log.error("error close conn getMp3SetList" + e.getMessage());
			}
		}
		
		return mediaInfoSetlist;
		
	}

	/**
	 * The same paging as getMp3SetList, but on newxiaoshuo.t_bookinfo; where follows the same
	 * spacing rule in the count query.
	 */
	public static MediaInfoSetList getDocSetList(String where,
			int curPage, int pageSize, int sortkey, int sorttype) {
		
		MediaInfoSetList mediaInfoSetlist = null;
		MediaInfoSet mediaInfoSet = null;
		ResultSet rs = null,rs1 = null;
		Connection conn = null;
		PreparedStatement pstmt = null,pstmt1 = null;
		int totalCount = 0;
		String order = "";
		String tblname = "";
		tblname = "newxiaoshuo.t_bookinfo";
		try {
			conn = DbUtil.getInstance().getRemoteConnectionRead();
			if (conn==null) return null;
			int rows = pageSize;
			 pstmt1 = conn.prepareStatement("select count(Id) from " + tblname + where);
			rs1 = pstmt1.executeQuery();
			if ((rs1 != null)&&(rs1.next())) {
				totalCount = rs1.getInt(1);
			}
			if (curPage < 1) curPage = 1;
						
			int offset = (curPage - 1) * rows;
			String sortPrefix = " desc ";
			if (sorttype == 1) sortPrefix = " asc ";
			switch(sortkey) {
				case 1:
					order = " order by Id" + sortPrefix;
					break;
				case 2:
					order = " order by Title" + sortPrefix;
					break;
				case 3:
					order = " order by Author" + sortPrefix;
					break;
				case 4:
					order = " order by DownAmount" + sortPrefix;
					break;
				case 5:
					order = " order by Price" + sortPrefix;
					break;
				default:
					order = " order by UpdateTime" + sortPrefix;
			}
			pstmt = conn.prepareStatement("select Id,Title,Author,Keyword,Kind,Introduction,Size, Price,UpdateTime,Rank,DownAmount,Link,ProviderId from " + 
					tblname + " " + where+ order + " limit " + offset + "," + rows);
			rs = pstmt.executeQuery();
			if (rs != null) {
				mediaInfoSet = new MediaInfoSet();
			}
			while ((rs != null)&&(rs.next())) {
				mediaInfoSet.add(new MediaInfo(rs.getString("Id"),
						rs.getString("Title"), rs.getString("Author"),
						rs.getString("Keyword"), rs.getString("Kind"),
						rs.getString("Introduction"), rs.getInt("Size"),
						rs.getInt("Price"), rs.getDate("UpdateTime"),
						rs.getInt("Rank"), rs.getInt("DownAmount"),
						rs.getString("Link"), 0, "bj01",rs.getInt("ProviderId")));
			}
			// The result is built only after both queries succeed; a failure in either one leaves
			// the method returning null.
			mediaInfoSetlist = new MediaInfoSetList(curPage, "mediaInfoSetList",
					mediaInfoSet, totalCount, offset, rows);
			
		} catch (Exception e) {
			log.error("getDocSetList() error:" + e.getMessage());
		}finally{
			try {
				if(pstmt != null) pstmt.close();
				if(rs != null) rs.close();
				if(rs1 != null) rs1.close();
				if(pstmt1 != null) pstmt1.close();
			} catch (Exception e) {
				log.error("error close rs/ps getDocSetList" + e.getMessage());
			}
			try {
				if(conn != null) conn.close();
			} catch (Exception e) {
				log.error("error close conn getDocSetList" + e.getMessage());
			}
		}
		
		return mediaInfoSetlist;
		
	}
}
