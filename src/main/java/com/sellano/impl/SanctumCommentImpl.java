/*
 * Reads and writes rows of the sanctumcomment table through static JDBC methods, each of which
 * opens its own connection from DbUtil, runs one or more statements and closes everything in a
 * finally block. Reads use the read connection and writes use getSellanoConnection. Paged reads
 * count the matching rows first, then fetch one page newest-first and wrap it with the count in a
 * SanctumCommentSetList. The broadcast addItem reads the distinct SanctumTable names from member,
 * finds the members who have a given BookId in those tables, and calls the single-row addItem for
 * each. Failures are logged and become null, false, zero or a partial result rather than
 * exceptions.
 */
package com.sellano.impl;

import com.sellano.util.DbUtil;
import com.sellano.valueobject.Member;
import com.sellano.valueobject.SanctumComment;
import com.sellano.valueobject.SanctumCommentSet;
import com.sellano.valueobject.SanctumCommentSetList;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SanctumCommentImpl {
	/**
	 * Shared logger. Every method reports caught exceptions here with only the exception message,
	 * so callers learn of a failure only through the value returned.
	 */
	private static Log log = LogFactory.getLog(SanctumCommentImpl.class);
	
	/**
	 * Private so the class is used only through its static methods.
	 */
	private SanctumCommentImpl(){
		
	}
	/**
	 * 获取个人SanctumComment Object
	 * @param ownerId
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	public static SanctumCommentSetList getSanctumCommentSetList(
			long ownerId, int pageIndex, int pageSize ){
		// Fetches one page of the comments whose OwnerId matches, newest first. Returns null when
		// no read connection is available or when any step throws, because the list is built only
		// after both queries succeed. An empty page still yields a non-null list.
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement ps  = null;
		ResultSet dataCount = null;
		PreparedStatement psDataCount  = null;
		SanctumCommentSet sanctumCommentSet = new SanctumCommentSet();
		SanctumCommentSetList sanctumCommentSetList = null;
		int totalCount = 0;
		int totalPage = 0;
		int start = 0;
        int size = 0;
		try {
			// Without a read connection the method returns null before running any query; the
			// finally block still runs but has nothing to close.
			connection = DbUtil.getInstance().getSellanoConnectionRead();
			if (connection == null) {
				return null;
			}
			size = pageSize;
			psDataCount = connection.prepareStatement("select count(Id) from sanctumcomment where OwnerId = ?");
			psDataCount.setLong(1, ownerId);
			dataCount = psDataCount.executeQuery();
			// The total covers all of the owner's rows, not just this page, so the list can report
			// it alongside start and size. With no matching rows the count is 0.
			if(dataCount != null && dataCount.next()) totalCount = dataCount.getInt(1);
			// Page numbers start at 1. An index of 0 or below is treated as the first page, and
			// the clamped value is the one the list records.
			if(pageIndex<1){
				pageIndex = 1;
			}
			// Zero-based row offset for LIMIT. Page 3 with pageSize 20 gives start 40, so "limit
			// 40,20" returns the 41st to 60th newest rows. start and size are numbers joined into
			// the SQL text, while OwnerId stays a bound parameter.
			start = (pageIndex-1)*size;
			StringBuilder builder = new StringBuilder();
			builder.append("select Id,OwnerId,MemberId,MemberName,Email,FromIp,CommentTime, Content,State from sanctumcomment where OwnerId = ? "
						+ "order by CommentTime desc  limit "+start+","+size);
			ps = connection.prepareStatement(builder.toString());
			ps.setLong(1, ownerId);
			rs = ps.executeQuery();
			// Each row becomes one SanctumComment, added in the order the query returns them,
			// which is newest CommentTime first.
			while (rs != null && rs.next()) {
				sanctumCommentSet.add(new SanctumComment(rs.getLong("Id"),rs.getLong("OwnerId"),
						  rs.getLong("MemberId"),rs.getString("MemberName"),rs.getString("Email"),rs.getString("FromIp"),
						  rs.getTimestamp("CommentTime"),rs.getString("Content"),rs.getString("State")));
			}
			// The list records the clamped page index, the total count, start and size next to the
			// page's rows.
			sanctumCommentSetList = new SanctumCommentSetList(pageIndex, "SanctumCommentSetList",sanctumCommentSet, totalCount, start, size);
		} catch (Exception e) {
			log.error("getSanctumCommentList() error:" + e.getMessage());
		} finally {
			// Statements and result sets are closed in one try and the connection in a separate
			// one, so an error while closing a statement still lets the connection be closed.
			try {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
				if (psDataCount != null) {
					psDataCount.close();
				}
				if (dataCount != null) {
					dataCount.close();
				}
			} catch (Exception e) {
				log.error("error close rs/ps getSanctumCommentList"
						+ e.getMessage());
			}
			try {
				if (connection != null) {
					connection.close();
				}
			} catch (Exception e) {
				log.error("error close conn getSanctumCommentList"
						+ e.getMessage());
			}
		}
		return sanctumCommentSetList;
	}
	/**
	 * Uses the same paging as the owner version, but the filter is the caller's text placed right
	 * after the table name in both the count query and the page query. That text has to carry its
	 * own "where" keyword or be empty. It must not include ordering or limits, because those are
	 * appended after it. For example, " where State='A'" counts and pages only those rows.
	 */
	public static SanctumCommentSetList getSanctumCommentSetList(String where, int pageIndex, int pageSize ){
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement ps  = null;
		ResultSet dataCount = null;
		PreparedStatement psDataCount  = null;
		SanctumCommentSet sanctumCommentSet = new SanctumCommentSet();
		SanctumCommentSetList sanctumCommentSetList = null;
		int totalCount = 0;
		int totalPage = 0;
		int start = 0;
        int size = 0;
		try {
			connection = DbUtil.getInstance().getSellanoConnectionRead();
			if (connection == null) {
				return null;
			}
			size = pageSize;
			psDataCount = connection.prepareStatement("select count(Id) from sanctumcomment "+where);
			dataCount = psDataCount.executeQuery();
			if(dataCount != null && dataCount.next()) totalCount = dataCount.getInt(1);
			if(pageIndex<1){
				pageIndex = 1;
			}
			// Same offset rule as the owner version: page 1 starts at row 0, and page 2 with size
			// 10 starts at row 10.
			start = (pageIndex-1)*size;
			StringBuilder builder = new StringBuilder();
			builder.append("select Id,OwnerId,MemberId,MemberName,Email,FromIp,CommentTime, Content,State from sanctumcomment ")
			.append(where)
			.append(" order by CommentTime desc ")
			.append(" limit ")
			.append(start)
			.append(",")
			.append(size);
			ps = connection.prepareStatement(builder.toString());
			rs = ps.executeQuery();
			while (rs != null && rs.next()) {
				sanctumCommentSet.add(new SanctumComment(rs.getLong("Id"),rs.getLong("OwnerId"),
						  rs.getLong("MemberId"),rs.getString("MemberName"),rs.getString("Email"),rs.getString("FromIp"),
						  rs.getTimestamp("CommentTime"),rs.getString("Content"),rs.getString("State")));
			}
			sanctumCommentSetList = new SanctumCommentSetList(pageIndex, "SanctumCommentSetList",sanctumCommentSet, totalCount, start, size);
		} catch (Exception e) {
			log.error("getSanctumCommentList() error:" + e.getMessage());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
				if (psDataCount != null) {
					psDataCount.close();
				}
				if (dataCount != null) {
					dataCount.close();
				}
			} catch (Exception e) {
				log.error("error close rs/ps getSanctumCommentList"
						+ e.getMessage());
			}
			try {
				if (connection != null) {
					connection.close();
				}
			} catch (Exception e) {
				log.error("error close conn getSanctumCommentList"
						+ e.getMessage());
			}
		}
		return sanctumCommentSetList;
	}
	/**
	 * 获取所有的Comment
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	public static SanctumCommentSetList getAllSanctumCommentSetList(int pageIndex, int pageSize){
		// Pages over every comment of every owner, newest first, with the total taken from an
		// unfiltered count. Like the other paged reads, it returns null when the connection is
		// missing or any step fails.
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement ps  = null;
		ResultSet dataCount = null;
		PreparedStatement psDataCount  = null;
		SanctumCommentSet sanctumCommentSet = new SanctumCommentSet();
		SanctumCommentSetList sanctumCommentSetList = null;
		int totalCount = 0;
		int totalPage = 0;
		int start = 0;
        int size = 0;
		try {
			connection = DbUtil.getInstance().getSellanoConnectionRead();
			if (connection == null) {
				return null;
			}
			size = pageSize;
			psDataCount = connection.prepareStatement("select count(Id) from sanctumcomment");
			dataCount = psDataCount.executeQuery();
			if(dataCount != null && dataCount.next()){
				totalCount = dataCount.getInt(1);
			}
			if(pageIndex<1){
				pageIndex = 1;
			}
			start = (pageIndex-1)*size;
			StringBuilder builder = new StringBuilder();
			builder.append("select Id,OwnerId,MemberId,MemberName,Email,FromIp,CommentTime, Content,State from sanctumcomment "
						+ "order by CommentTime desc  limit "+start+","+size);
			ps = connection.prepareStatement(builder.toString());
			rs = ps.executeQuery();
			while (rs != null && rs.next()) {
				sanctumCommentSet.add(new SanctumComment(rs.getLong("Id"),rs.getLong("OwnerId"),
						  rs.getLong("MemberId"),rs.getString("MemberName"),rs.getString("Email"),rs.getString("FromIp"),
						  rs.getTimestamp("CommentTime"),rs.getString("Content"),rs.getString("State")));
			}
			sanctumCommentSetList = new SanctumCommentSetList(pageIndex, "sanctumCommentSetList",sanctumCommentSet, totalCount, start, size);
		} catch (Exception e) {
			log.error("getAllSanctumCommentList() error:" + e.getMessage());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
				if (psDataCount != null) {
					psDataCount.close();
				}
				if (dataCount != null) {
					dataCount.close();
				}
			} catch (Exception e) {
				log.error("error close rs/ps getAllSanctumCommentList"
						+ e.getMessage());
			}
			try {
				if (connection != null) {
					connection.close();
				}
			} catch (Exception e) {
				log.error("error close conn getAllSanctumCommentList"
						+ e.getMessage());
			}
		}
		return sanctumCommentSetList;
	}
	/**
	 * 删除某个Comment
	 * @param ownerId
	 * @param id
	 */
	public static void removeItem(long ownerId, long id){
		// Deletes one comment only when both its Id and OwnerId match, so an id belonging to
		// another owner deletes nothing. No result is reported, and a missing connection or an
		// error is only logged.
		Connection connection = null;
		PreparedStatement ps  = null;
		try {
			// Writes use getSellanoConnection rather than the read connection that the query
			// methods use.
			connection = DbUtil.getInstance().getSellanoConnection();
			if (connection == null) {
				return;
			}
			ps = connection.prepareStatement("delete from sanctumcomment where Id = ? and OwnerId = ?");
			ps.setLong(1, id);
			ps.setLong(2, ownerId);
			ps.executeUpdate();
		} catch (Exception e) {
			log.error("removeItem("+ownerId+","+id+") error:" + e.getMessage());
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				log.error("error close rs/ps removeItem"
						+ e.getMessage());
			}
			try {
				if (connection != null) {
					connection.close();
				}
			} catch (Exception e) {
				log.error("error close conn removeItem"
						+ e.getMessage());
			}
		}
	}
	/**
	 * 设置Item状态
	 * @param ownerId
	 * @param id
	 */
	public static void setState(long ownerId, long id){
		// Sets State to 'R' on one comment, again matched on both Id and OwnerId. Rows set to 'R'
		// are no longer counted by getNewCount or returned by getNewItems, which select only State
		// 'A'.
		Connection connection = null;
		PreparedStatement ps  = null;
		try {
			connection = DbUtil.getInstance().getSellanoConnection();
			if (connection == null) {
				return;
			}
			ps = connection.prepareStatement("update sanctumcomment set State = 'R' where Id = ? and OwnerId = ?");
			ps.setLong(1, id);
			ps.setLong(2, ownerId);
			ps.executeUpdate();
		} catch (Exception e) {
			log.error("setState("+ownerId+","+id+") error:" + e.getMessage());
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				log.error("error close rs/ps setState"
						+ e.getMessage());
			}
			try {
				if (connection != null) {
					connection.close();
				}
			} catch (Exception e) {
				log.error("error close conn setState"
						+ e.getMessage());
			}
		}
	}
	/**
	 * 设置某人所有评论的状态
	 * @param ownerId
	 */
	public static void setState(long ownerId){
		// Sets State to 'R' on all of an owner's comments at once. The owner id is a long joined
		// into the statement text, so only a number can reach the SQL here.
		Connection connection = null;
		PreparedStatement ps  = null;
		try {
			connection = DbUtil.getInstance().getSellanoConnection();
			if (connection == null) {
				return;
			}
			ps = connection.prepareStatement("update sanctumcomment set State = 'R' where OwnerId = "+ownerId);
			ps.executeUpdate();
		} catch (Exception e) {
			log.error("setState("+ownerId+") error:" + e.getMessage());
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				log.error("error close rs/ps setState"
						+ e.getMessage());
			}
			try {
				if (connection != null) {
					connection.close();
				}
			} catch (Exception e) {
				log.error("error close conn setState"
						+ e.getMessage());
			}
		}
	}
	/**
	 * 添加
	 * @param item
	 */
	public static boolean addItem(SanctumComment item){
		// Inserts one comment and returns true only if executeUpdate completed without an
		// exception. It returns false when no connection is available or the insert throws.
		Connection connection = null;
		PreparedStatement ps  = null;
		boolean result =false;
		try {
			connection = DbUtil.getInstance().getSellanoConnection();
			if (connection == null) {
				return result;
			}
			// Id is given as NULL and CommentTime as NOW(), so the database supplies both. The
			// item's own id, time and state are not written, and State is left to the table's
			// definition.
			ps = connection.prepareStatement("INSERT INTO sanctumcomment (Id, OwnerId, MemberId, MemberName, Email, FromIp, CommentTime, Content) VALUES (NULL, ? , ? , ? , ?, ?, NOW(), ?)");
			ps.setLong(1, item.getOwnerId());
			ps.setLong(2, item.getMemberId());
			ps.setString(3, item.getMemberName());
			ps.setString(4, item.getEmail());
			ps.setString(5, item.getFromIp());
			ps.setString(6, item.getContent());
			ps.executeUpdate();
			result = true;
		} catch (Exception e) {
			log.error("addItem(sanctumComment) error:" + e.getMessage());
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				log.error("error close rs/ps addItem"
						+ e.getMessage());
			}
			try {
				if (connection != null) {
					connection.close();
				}
			} catch (Exception e) {
				log.error("error close conn addItem"
						+ e.getMessage());
			}
		}
        return result;
	}
	/**
	 * 发送消息
	 * @param id
	 */
	public static boolean addItem(String id,String context,String ip){
		// Sends the same message to every member who has the given BookId in any sanctum table. It
		// holds a read connection for the lookups, while each insert goes through
		// addItem(SanctumComment), which opens and closes its own write connection. It returns
		// false when no recipient is found. Once any insert fails, the result stays false even if
		// later inserts succeed: with three recipients where the second insert fails, the result
		// is false.
		Connection connection = null;
		PreparedStatement ps  = null;
		ResultSet rs =null;
		Member m = null;
		String tableName = "",sql ="";
		int row = 0;
		boolean result = false;
		boolean failed = false;
		try {
			connection = DbUtil.getInstance().getSellanoConnectionRead();
			if (connection == null) {
				return result;
			}
			//循环从sanctum表中取得收到过此书信的memberid
			String[] sln = getSanctumTable();
			for(int i=0;i<sln.length;i++)
			{
				if(sln[i]!=null && sln[i].length()>0)
				{
					// Table names come from member.SanctumTable and are joined into the query,
					// since JDBC parameters bind only values, not identifiers. BookId is bound as
					// a string.
					ps = connection.prepareStatement("select distinct(MemberId) as SSS from "+sln[i]+" where BookId=?");
					ps.setString(1, id);
					rs = ps.executeQuery();
					while(rs.next())
					{
						row = rs.getInt("SSS");
						// A member id that getMember cannot resolve is skipped and does not count
						// as a failure.
						m = MemberImpl.getMember(row);
						if(m!=null)
						{
							// Each recipient gets its own row, built from the member id, a fixed
							// sender name, the member's email and this call's ip and text.
							if(!addItem(new SanctumComment(row,0,"系统发送",m.getEmail(),ip,context))) failed = true;
							result = !failed;
						}
					}
					// Closing and nulling the result set and statement for each table lets the
					// next table reuse the variables and keeps the finally block from closing them
					// a second time.
					if(rs!=null)
					{
						rs.close();
						rs=null;
					}
					ps.close();
					ps=null;
				}
			}
		} catch (Exception e) {
			log.error("addItem(id,context,ip) error:" + e.getMessage());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				log.error("error close rs/ps addItem"
						+ e.getMessage());
			}
			try {
				if (connection != null) {
					connection.close();
				}
			} catch (Exception e) {
				log.error("error close conn addItem"
						+ e.getMessage());
			}
		}
		return result;
	}
	/**
	 * 获取SanctumTable
	 * @return
	 */
	public static String[] getSanctumTable()
	{
		// Lists the distinct SanctumTable values of member through group by, filling the array
		// from index 0. Slots past the last row stay null, and callers such as the broadcast
		// addItem skip them. Returns null when no read connection is available.
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement ps  = null;
		String[] result = new String[10];
		String hasTable = "";
		int i=0;
		try {
			connection = DbUtil.getInstance().getSellanoConnectionRead();
			if (connection == null) {
				return null;
			}
			ps = connection.prepareStatement("select SanctumTable from member group by SanctumTable");
			rs = ps.executeQuery();
			while(rs.next())
			{
				result[i] = rs.getString("SanctumTable");
				i++;
			}
			if(rs!=null) rs.close();
		} catch (Exception e) {
			log.error("getSanctumTable error:" + e.getMessage());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				log.error("error close rs/ps getSanctumTable"
						+ e.getMessage());
			}
			try {
				if (connection != null) {
					connection.close();
				}
			} catch (Exception e) {
				log.error("error close conn getSanctumTable"
						+ e.getMessage());
			}
		}
		return result;
	}
	/**
	 * 获取SanctumCommentSet对象
	 * @param where 获取SanctumComment的条件
	 * @return
	 */
	public static SanctumCommentSet getSanctumCommentSet(String where){
		// Returns every comment matching the caller's filter, unpaged and in whatever order the
		// filter gives. The text follows the table name directly, so it must begin with "where"
		// (and may add "order by") or be empty. Null is returned only when there is no connection;
		// on an error, the rows read so far are returned.
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement ps  = null;
		SanctumCommentSet sanctumCommentSet = new SanctumCommentSet();
		String sql = "";
		try {
			connection = DbUtil.getInstance().getSellanoConnectionRead();
			if (connection == null) {
				return null;
			}
			ps = connection.prepareStatement("select Id,OwnerId,MemberId,MemberName,Email,FromIp,CommentTime, Content,State from sanctumcomment "+where);
			rs = ps.executeQuery();
			while (rs != null && rs.next()) {
				sanctumCommentSet.add(new SanctumComment(rs.getLong("Id"),rs.getLong("OwnerId"),
						  rs.getLong("MemberId"),rs.getString("MemberName"),rs.getString("Email"),rs.getString("FromIp"),
						  rs.getTimestamp("CommentTime"),rs.getString("Content"),rs.getString("State")));
			}
			if(rs!=null) rs.close();
		} catch (Exception e) {
			log.error("getSanctumCommentSet() error:" + e.getMessage());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				log.error("error close rs/ps getSanctumCommentSet"
						+ e.getMessage());
			}
			try {
				if (connection != null) {
					connection.close();
				}
			} catch (Exception e) {
				log.error("error close conn getSanctumCommentSet"
						+ e.getMessage());
			}
		}
		return sanctumCommentSet;
	}
	/**
	 * 通过id，获取SanctumComment对象
	 * @param id
	 * @return
	 */
	public static SanctumComment getSanctumComment(int id){
		// Looks up one comment by Id. Returns null when there is no connection, no matching row or
		// an error. The loop keeps the last row it reads.
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement ps  = null;
		SanctumComment sc = null;
		String sql = "";
		try {
			connection = DbUtil.getInstance().getSellanoConnectionRead();
			if (connection == null) {
				return sc;
			}
			ps = connection.prepareStatement("select Id,OwnerId,MemberId,MemberName,Email,FromIp,CommentTime, Content,State from sanctumcomment where Id=?");
			ps.setInt(1, id);
			rs = ps.executeQuery();
			while (rs != null && rs.next()) {
				sc = new SanctumComment(rs.getLong("Id"),rs.getLong("OwnerId"),
						  rs.getLong("MemberId"),rs.getString("MemberName"),rs.getString("Email"),rs.getString("FromIp"),
						  rs.getTimestamp("CommentTime"),rs.getString("Content"),rs.getString("State"));
			}
			if(rs!=null) rs.close();
		} catch (Exception e) {
			log.error("getSanctumComment() error:" + e.getMessage());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				log.error("error close rs/ps getSanctumComment"
						+ e.getMessage());
			}
			try {
				if (connection != null) {
					connection.close();
				}
			} catch (Exception e) {
				log.error("error close conn getSanctumComment"
						+ e.getMessage());
			}
		}
		return sc;
	}
	/**
	 * 获取用户新信息的数量
	 * @param ownerId
	 * @return
	 */
	public static int getNewCount(int ownerId){
		// Counts the owner's comments whose State is 'A'. It returns 0 when there is no
		// connection, no match or an error, so a 0 alone does not show which of these happened.
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement ps  = null;
		String sql = "";
		int row =0;
		try {
			connection = DbUtil.getInstance().getSellanoConnectionRead();
			if (connection == null) {
				return row;
			}
			// Unlike the other queries, this one names the table with the comxiaoshuo schema
			// prefix, so it reads that table whatever schema the connection defaults to.
			ps = connection.prepareStatement("select count(Id) from comxiaoshuo.sanctumcomment where State='A' and OwnerId=?");
			ps.setInt(1, ownerId);
			rs = ps.executeQuery();
			if(rs!=null && rs.next())
			{
				row = rs.getInt(1);
			}
			if(rs!=null) rs.close();			
		} catch (Exception e) {
			log.error("getNewCount error:" + e.getMessage());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				log.error("error close rs/ps getNewCount"
						+ e.getMessage());
			}
			try {
				if (connection != null) {
					connection.close();
				}
			} catch (Exception e) {
				log.error("error close conn getNewCount"
						+ e.getMessage());
			}
		}
		return row;
	}
	/**
	 * 获取最新的全部的comment，以set形式返回
	 * @param ownerId
	 * @return
	 */
	public static SanctumCommentSet getNewItems(int ownerId){
		// Returns the owner's comments with State 'A', which are the rows getNewCount counts.
		// There is no order by, so the row order is up to the database. Returns null without a
		// connection, and otherwise an empty, full or partial set.
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement ps  = null;
		SanctumCommentSet sanctumCommentSet = new SanctumCommentSet();
		String sql = "";
		String where = "";
		try {
			connection = DbUtil.getInstance().getSellanoConnectionRead();
			if (connection == null) {
				return null;
			}
			where = " where State='A' and OwnerId="+ownerId;
			ps = connection.prepareStatement("select Id,OwnerId,MemberId,MemberName,Email,FromIp,CommentTime, Content,State from sanctumcomment "+where);
			rs = ps.executeQuery();
			while (rs != null && rs.next()) {
				sanctumCommentSet.add(new SanctumComment(rs.getLong("Id"),rs.getLong("OwnerId"),
						  rs.getLong("MemberId"),rs.getString("MemberName"),rs.getString("Email"),rs.getString("FromIp"),
						  rs.getTimestamp("CommentTime"),rs.getString("Content"),rs.getString("State")));
			}
		} catch (Exception e) {
			log.error("getNewItems() error:" + e.getMessage());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				log.error("error close rs/ps getNewItems"
						+ e.getMessage());
			}
			try {
				if (connection != null) {
					connection.close();
				}
			} catch (Exception e) {
				log.error("error close conn getNewItems"
						+ e.getMessage());
			}
		}
		return sanctumCommentSet;
	}
}
