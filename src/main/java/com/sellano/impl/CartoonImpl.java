/*
 * Static data-access methods read and change rows of the cartoon.album table and read photo ids
 * from cartoon.photo. Each method takes its own connection from the DbUtil singleton: the read
 * connection for queries and the plain one for delete and update. It then runs prepared statements
 * and copies each album row into an Album, collected in an AlbumSet or wrapped in an AlbumSetList
 * for paging. Failures are only logged and become null or false results. Resources are closed in
 * finally blocks, and no state is shared between calls except the logger.
 */
package com.sellano.impl;

import com.sellano.util.DbUtil;
import com.sellano.valueobject.Album;
import com.sellano.valueobject.AlbumSet;
import com.sellano.valueobject.AlbumSetList;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CartoonImpl
{
	/**
	 * Shared by every method; failures are logged with the exception message only, not the stack
	 * trace.
	 */
	private static Log log = LogFactory.getLog(CartoonImpl.class);
	
	/**
	 * Builds the column name that modifyAlbum splices into its SQL, because a column name cannot
	 * be a bound parameter.
	 */
	private static String quoteIdentifier(Connection conn, String name) throws SQLException
	{
		String q = conn.getMetaData().getIdentifierQuoteString();
		// JDBC reports a single space when the driver has no identifier quoting, so the trim makes
		// that case count as none, the same as null.
		if (q == null || q.trim().length() == 0)
		{
			// The name must start with a letter or underscore, followed by letters, digits or
			// underscores: "Price" passes, while "1x" or "a b" throw and modifyAlbum returns
			// false.
			if (name == null || !name.matches("[A-Za-z_][A-Za-z0-9_]*"))
			{
				throw new SQLException("invalid column name: " + name);
			}
			return name;
		}
		// Trimming keeps any padding reported around the quote string out of the SQL text.
		q = q.trim();
		// Any quote inside the name is doubled, so with a backquote "Title" becomes `Title` and
		// a`b becomes `a``b`, and the name stays one identifier.
		return q + name.replace(q, q + q) + q;
	}
	
	/**
	 * 获取某一个cartoon的信息
	 * @param albumId albumId
	 */
	public static Album getAlbum(String albumId)
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = "";
		Album album = null;
		try
		{
			// A null connection returns null from inside the try, so the finally still runs but
			// finds nothing to close.
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null)
			{
				return null;
			}

			
			// Only the first matching row is read (if, not while); null is returned when no row
			// matches, on error, or with no connection.
			sql = "select Id,MemberId,Title,CoverId,DownTime,Price,Keyword,Exponent,CreateTime,Description from cartoon.album where Id = ?";
			ps = conn.prepareStatement(sql);
			ps.setString(1, albumId);
			rs = ps.executeQuery();
			if (rs != null && rs.next())
			{
				album = new Album();
				album.setId(rs.getString("Id"));
				album.setMemberId(rs.getString("MemberId"));
				album.setTitle(rs.getString("Title"));
				album.setCoverId(rs.getString("CoverId"));
				// For SQL NULL, JDBC's getInt yields 0 while getString and getTimestamp yield
				// null.
				album.setDownTime(rs.getInt("DownTime"));
				album.setPrice(rs.getInt("Price"));
				album.setKey(rs.getString("Keyword"));
				album.setExponent(rs.getInt("Exponent"));
				album.setCreateTime(rs.getTimestamp("CreateTime"));
				album.setContent(rs.getString("Description"));

			}
		}
		catch (Exception e)
		{
			log.error("getAlbum error:" + e.getMessage());

		}
		finally
		{
			// The connection is closed in its own try, so it is still closed when closing the
			// result set or statement throws.
			try
			{
				if (rs != null)
					rs.close();
				if (ps != null)
					ps.close();
			}
			catch (Exception e)
			{
				log.error("error close rs/ps getAlbum" + e.getMessage());
			}
			try
			{
				if (conn != null)
				{
					conn.close();
					conn = null;
				}
			}
			catch (Exception e)
			{
				log.error("error close conn getAlbum" + e.getMessage());
			}
		}

		return album;
	}
	
	/**
	 * Deletes by id on the write connection and reports true as soon as executeUpdate returns,
	 * even when no row matched; false means no connection or an exception.
	 */
	public static boolean delAlbum(String albumId)
	{
		Connection conn = null;
		PreparedStatement ps = null;
		String sql = "";
		boolean succ = false;
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null)
			{
				return false;
			}

			
			sql = "delete from cartoon.album where id = ?";
			ps = conn.prepareStatement(sql);
			ps.setString(1, albumId);
			// The update count is not read, so the result does not say how many rows went away.
			ps.executeUpdate();
			succ = true;
			
		}
		catch (Exception e)
		{
			log.error("delAlbum error:" + e.getMessage());

		}
		finally
		{
			try
			{
				if (ps != null)
					ps.close();
			}
			catch (Exception e)
			{
				log.error("error close rs/ps delAlbum" + e.getMessage());
			}
			try
			{
				if (conn != null)
				{
					conn.close();
					conn = null;
				}
			}
			catch (Exception e)
			{
				log.error("error close conn delAlbum" + e.getMessage());
			}
		}

		return succ;
	}

	/**
	 * Returns every album of the member with no paging; no rows gives an empty AlbumSet, while no
	 * connection or an error gives null.
	 */
	public static AlbumSet getAllAlbumSet(String memberId)
	{

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = "";
		Album album = null;
		AlbumSet albumSet = new AlbumSet();
		try
		{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null)
			{
				return null;
			}

			sql = "select Id,MemberId,Title,CoverId,DownTime,Price,Keyword,Exponent,CreateTime,Description from cartoon.album where MemberId = ?";
			ps = conn.prepareStatement(sql);
			ps.setString(1, memberId);
			rs = ps.executeQuery();
			// Rows are added in the order the database returns them, since the query has no ORDER
			// BY.
			while (rs != null && rs.next())
			{
				album = new Album();
				album.setId(rs.getString("Id"));
				album.setMemberId(rs.getString("MemberId"));
				album.setTitle(rs.getString("Title"));
				album.setCoverId(rs.getString("CoverId"));
				album.setDownTime(rs.getInt("DownTime"));
				album.setPrice(rs.getInt("Price"));
				album.setKey(rs.getString("Keyword"));
				album.setExponent(rs.getInt("Exponent"));
				album.setCreateTime(rs.getTimestamp("CreateTime"));
				album.setContent(rs.getString("Description"));
				albumSet.add(album);

			}
		}
		catch (Exception e)
		{
			log.error("getAllAlbumSet error:" + e.getMessage());
			// Discards any albums already added, so callers get null rather than a partial set on
			// failure.
			albumSet = null;

		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
				if (ps != null)
					ps.close();
			}
			catch (Exception e)
			{
				log.error("error close rs/ps getAllAlbumSet" + e.getMessage());
			}
			try
			{
				if (conn != null)
				{
					conn.close();
					conn = null;
				}
			}
			catch (Exception e)
			{
				log.error("error close conn getAllAlbumSet" + e.getMessage());
			}
		}
		return albumSet;
	
	}
	
	
	/**
	 * Returns one page of the member's albums, with page counting from 1; no connection or an
	 * error gives null.
	 */
	public static AlbumSet getAlbumSet(String memberId, int page, int perNum)
	{


		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = "";
		Album album = null;
		AlbumSet albumSet = new AlbumSet();
		try
		{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null)
			{
				return null;
			}

			// Only memberId is bound; the LIMIT offset and count are spliced in as numbers in
			// MySQL-style "offset,count" form. For page 3 and perNum 10 this is " limit 20,10",
			// which gives rows 21 to 30.
			sql = "select Id,MemberId,Title,CoverId,DownTime,Price,Keyword,Exponent,CreateTime,Description from cartoon.album " +
					" where MemberId = ? " +
					" limit " + (page - 1) * perNum+","+perNum;
			
			ps = conn.prepareStatement(sql);
			ps.setString(1, memberId);
			rs = ps.executeQuery();
			while (rs != null && rs.next())
			{
				album = new Album();
				album.setId(rs.getString("Id"));
				album.setMemberId(rs.getString("MemberId"));
				album.setTitle(rs.getString("Title"));
				album.setCoverId(rs.getString("CoverId"));
				album.setDownTime(rs.getInt("DownTime"));
				album.setPrice(rs.getInt("Price"));
				album.setKey(rs.getString("Keyword"));
				album.setExponent(rs.getInt("Exponent"));
				album.setCreateTime(rs.getTimestamp("CreateTime"));
				album.setContent(rs.getString("Description"));
				albumSet.add(album);

			}
		}
		catch (Exception e)
		{
			log.error("getAlbumSet error:" + e.getMessage());
			albumSet = null;

		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
				if (ps != null)
					ps.close();
			}
			catch (Exception e)
			{
				log.error("error close rs/ps getAlbumSet" + e.getMessage());
			}
			try
			{
				if (conn != null)
				{
					conn.close();
					conn = null;
				}
			}
			catch (Exception e)
			{
				log.error("error close conn getAlbumSet" + e.getMessage());
			}
		}
		return albumSet;
	
	}
	
	/**
	 * 获取专辑列表，带分页功能
	 */
	public static AlbumSetList getAlbumSetList(String memberId, int page, int perNum)
	{


		Connection conn = null;
		PreparedStatement ps = null;
		PreparedStatement ps2 = null;
		ResultSet rs = null;
		ResultSet rs2 = null;
		String sql = "";
		String count = "";
		Album album = null;
		// Although this local variable shares the class name, Java still resolves new
		// AlbumSetList(...) below to the type.
		AlbumSetList AlbumSetList = null;
		AlbumSet albumSet = new AlbumSet();
		int total = 0;
		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null)
			{
				return null;
			}

			// The count spans all of the member's albums, not just the page, so 25 albums with
			// perNum 10 give total 25 while page 3 holds 5.
			count = "select count(Id) from cartoon.album where MemberId = ?";	
			ps2 = conn.prepareStatement(count);
			ps2.setString(1, memberId);
			rs2 = ps2.executeQuery();
			// total stays 0 when the count query yields no row.
			if(rs2 != null && rs2.next())
			{
				total = rs2.getInt(1);
			}
			
			sql = "select Id,MemberId,Title,CoverId,DownTime,Price,Keyword,Exponent,CreateTime,Description from cartoon.album " +
					" where MemberId = ? " +
					" limit " + (page - 1) * perNum+","+perNum;
			
			ps = conn.prepareStatement(sql);
			ps.setString(1, memberId);
			rs = ps.executeQuery();
			while (rs != null && rs.next())
			{
				album = new Album();
				album.setId(rs.getString("Id"));
				album.setMemberId(rs.getString("MemberId"));
				album.setTitle(rs.getString("Title"));
				album.setCoverId(rs.getString("CoverId"));
				album.setDownTime(rs.getInt("DownTime"));
				album.setPrice(rs.getInt("Price"));
				album.setKey(rs.getString("Keyword"));
				album.setExponent(rs.getInt("Exponent"));
				album.setCreateTime(rs.getTimestamp("CreateTime"));
				album.setContent(rs.getString("Description"));
				albumSet.add(album);

			}
			
			// Built only after both queries succeed; any exception leaves the result null.
			AlbumSetList = new AlbumSetList(page, "albumSetList", albumSet, total, page, perNum);
		}
		catch (Exception e)
		{
			log.error("getAlbumSetList error:" + e.getMessage());

		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
				if (ps != null)
					ps.close();
				// Both statement and result-set pairs are closed, page query first, then count
				// query.
				if (rs2 != null)
					rs2.close();
				if (ps2 != null)
					ps2.close();
			}
			catch (Exception e)
			{
				log.error("error close rs/ps getAlbumSetList" + e.getMessage());
			}
			try
			{
				if (conn != null)
				{
					conn.close();
					conn = null;
				}
			}
			catch (Exception e)
			{
				log.error("error close conn getAlbumSetList" + e.getMessage());
			}
		}
		return AlbumSetList;
	
	}
	/**
	 * 获取专辑列表，带分页功能，可以自定义排序条件和排序方式
	 * @param condition 原样拼接到 SQL 中的 where 子句
	 */
	public static AlbumSetList getAlbumSetList(String condition, int page, int perNum, int orderType, int sortDirection)
	{


		Connection conn = null;
		PreparedStatement ps = null;
		PreparedStatement ps2 = null;
		ResultSet rs = null;
		ResultSet rs2 = null;
		String sql = "";
		String count = "";
		Album album = null;
		AlbumSetList AlbumSetList = null;
		AlbumSet albumSet = new AlbumSet();
		int total = 0;
		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null)
			{
				return null;
			}
			// condition follows the table name verbatim, so it must be empty or begin with where.
			// The same text feeds both the count and the page query, so total and the rows match.
			count = "select count(Id) from cartoon.album " + condition;	
			ps2 = conn.prepareStatement(count);
			rs2 = ps2.executeQuery();
			if(rs2 != null && rs2.next())
			{
				total = rs2.getInt(1);
			}
			
			
			String sortSql = "";
			String orderCondition = "";
			// Only 1 means ascending; 0 or any other value sorts descending.
			if(sortDirection == 1)
			{
				sortSql = " asc ";
			}
			else
			{
				sortSql = " desc ";
			}
			
			// Types 1 to 5 choose Title, DownTime, CreateTime, Price or Id; any other value falls
			// back to CreateTime, the same as 3.
			switch(orderType)
			{
				// 按照名称排序
				case 1:
					orderCondition = " order by Title "+sortSql;
					break;
					// 按照 DownTime 排序
				case 2:
					orderCondition = " order by DownTime "+sortSql;
					break;
					// 按照创建时间排序
				case 3:
					orderCondition = " order by CreateTime "+sortSql;
					break;
				case 4:
					orderCondition = " order by Price "+sortSql;
					break;
				case 5:
					orderCondition = " order by Id "+sortSql;
					break;
				default:
					orderCondition = " order by CreateTime "+sortSql;
					break;
			}
			
			// Parts join as condition, ORDER BY, then LIMIT. Condition " where Price > 0", type 4,
			// direction 1, page 2 and perNum 5 give "... where Price > 0 order by Price asc limit
			// 5,5".
			sql = "select Id,MemberId,Title,CoverId,DownTime,Price,Keyword,Exponent,CreateTime,Description from cartoon.album " +
					condition+orderCondition+" limit " + (page - 1) * perNum+","+perNum;
			
			ps = conn.prepareStatement(sql);
			// No parameter is bound; the whole query is in the SQL text.
			rs = ps.executeQuery();
			while (rs != null && rs.next())
			{
				album = new Album();
				album.setId(rs.getString("Id"));
				album.setMemberId(rs.getString("MemberId"));
				album.setTitle(rs.getString("Title"));
				album.setCoverId(rs.getString("CoverId"));
				album.setDownTime(rs.getInt("DownTime"));
				album.setPrice(rs.getInt("Price"));
				album.setKey(rs.getString("Keyword"));
				album.setExponent(rs.getInt("Exponent"));
				album.setCreateTime(rs.getTimestamp("CreateTime"));
				album.setContent(rs.getString("Description"));
				albumSet.add(album);

			}
			
			AlbumSetList = new AlbumSetList(page, "albumSetList", albumSet, total, page, perNum);
		}
		catch (Exception e)
		{
			log.error("getAlbumSetList error:" + e.getMessage());

		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
				if (ps != null)
					ps.close();
				if (rs2 != null)
					rs2.close();
				if (ps2 != null)
					ps2.close();
			}
			catch (Exception e)
			{
				log.error("error close rs/ps getAlbumSetList" + e.getMessage());
			}
			try
			{
				if (conn != null)
				{
					conn.close();
					conn = null;
				}
			}
			catch (Exception e)
			{
				log.error("error close conn getAlbumSetList" + e.getMessage());
			}
		}
		return AlbumSetList;
	
	}
	
	/**
	 * Sets one column of one album to a string value on the write connection. True means
	 * executeUpdate returned, even if no row had that id; a bad column name or any SQL error gives
	 * false.
	 */
	public static boolean modifyAlbum(String albumId,String columnName,String value)
	{
		Connection conn = null;
		PreparedStatement ps = null;
		String sql = "";
		boolean succ = false;
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null)
			{
				return false;
			}
			
			// 列名无法作为参数绑定，以标识符引号包裹后拼接
			sql = "update cartoon.album set "+quoteIdentifier(conn, columnName)+"=? where Id = ?";
			// With a backquote quote string and column Price, the statement reads "update
			// cartoon.album set `Price`=? where Id = ?".
			ps = conn.prepareStatement(sql);
			ps.setString(1, value);
			ps.setString(2, albumId);
			ps.executeUpdate();
			succ = true;
		}
		catch (Exception e)
		{
			log.error("modifyAlbum error:" + e.getMessage());
		}
		finally
		{
			try
			{
				if (ps != null)
					ps.close();
			}
			catch (Exception e)
			{
				log.error("error close rs/ps modifyAlbum" + e.getMessage());
			}
			try
			{
				if (conn != null)
				{
					conn.close();
					conn = null;
				}
			}
			catch (Exception e)
			{
				log.error("error close conn modifyAlbum" + e.getMessage());
			}
		}
		return succ;
	}
	
	/*
	 * 获取某一个专辑下所有图片的Id，没有图片时返回null
	 * @param albumId albumId
	*/
	public static String[] getPhotos(String albumId)
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = "";
		String ids[] = null;
		int total = 0;
		int index =0;
		try
		{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null)
			{
				return null;
			}

			// A count query first sizes the array, then a second query fills it with ids.
			sql = "select count(Id) from cartoon.photo where AlbumId = ?";
			ps = conn.prepareStatement(sql);
			ps.setString(1, albumId);
			rs = ps.executeQuery();
			if (rs != null && rs.next())
			{
			    total = rs.getInt(1);			   
			}
			// Returning here still runs the finally, which closes the count result set, statement
			// and connection.
			if(total<=0)return null;
			ids = new String[total];
			// The count query's pair is closed before ps and rs are reassigned, so the finally
			// only needs to close the second pair.
			if (rs != null)
				rs.close();
			if (ps != null)
				ps.close();
			sql = "select Id from cartoon.photo where AlbumId = ?";
			ps = conn.prepareStatement(sql);
			ps.setString(1, albumId);
			rs = ps.executeQuery();
			while (rs != null && rs.next())
			{
				// Grows the array by one slot per extra row if more rows arrive than were counted:
				// a count of 3 with 4 rows copies to length 4. With fewer rows, the unused slots
				// stay null.
				if (index >= ids.length)
					ids = Arrays.copyOf(ids, index + 1);
				ids[index] = rs.getString(1);
				index++;
			}
		}
		catch (Exception e)
		{
			log.error("getPhotos error:" + e.getMessage());
			// Drops any ids already read, so an error always yields null.
			ids = null;

		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
				if (ps != null)
					ps.close();
			}
			catch (Exception e)
			{
				log.error("error close rs/ps getPhotos" + e.getMessage());
			}
			try
			{
				if (conn != null)
				{
					conn.close();
					conn = null;
				}
			}
			catch (Exception e)
			{
				log.error("error close conn getPhotos" + e.getMessage());
			}
		}

		return ids;
	}
}
