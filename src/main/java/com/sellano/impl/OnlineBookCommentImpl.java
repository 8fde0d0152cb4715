/*
 * Stores, reads, pages and deletes chapter comments in the issue.usercmt table through plain JDBC.
 * Each static method gets its own connection from the DbUtil singleton, runs its statements, maps
 * each row to an OnlineBookComment in the same column order, and closes everything in a finally
 * block. Different DbUtil getters are used: the remote connection for inserts, the remote read
 * connection for the two simple lookups, and the other pair for paging and deletion. No method
 * throws; failures are logged and show up only as a null, false or partial result.
 */
package com.sellano.impl;

import com.sellano.util.DbUtil;
import com.sellano.valueobject.OnlineBookComment;
import com.sellano.valueobject.OnlineBookCommentSet;
import com.sellano.valueobject.OnlineBookCommentSetList;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OnlineBookCommentImpl {

	private static Log log = LogFactory.getLog(BookInfoImpl.class);

	public OnlineBookCommentImpl() {
	}

	/**
	 * Inserts one comment; no Id column is written, and CommentTime comes from the database's
	 * now() instead of from bookCmt. A null connection returns silently, and any exception is only
	 * logged, so the caller cannot tell whether the row was stored.
	 */
	public static void addOnlineBookCmt(OnlineBookComment bookCmt) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		try {
			conn = DbUtil.getInstance().getRemoteConnection();
			if (conn == null)
				return;

			pstmt = conn
					.prepareStatement("insert into issue.usercmt "
							+ "( UserId,UserName,BookId,ChapterId,CommentTime,Content)  values(?,?,?,?,now(),?)");

			// Parameter indexes follow the insert's column list: UserId, UserName, BookId,
			// ChapterId, then Content at 5 because CommentTime is not a placeholder.
			pstmt.setLong(1, bookCmt.getUserId());
			pstmt.setString(2, bookCmt.getUserName());
			pstmt.setLong(3, bookCmt.getBookId());
			pstmt.setInt(4, bookCmt.getChapterId());
			pstmt.setString(5, bookCmt.getContent());

			pstmt.executeUpdate();

		} catch (Exception ex) {
			log.error("addItem() error:" + ex.toString());
		} finally {
			// Statement and connection are closed in separate try blocks, so a failure closing the
			// statement still lets the connection close.
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception ex) {
				log.error("error close rs/ps addOnlineBookCmt" + ex.getMessage());
			}
			try {
				if (conn != null)
					conn.close();
			} catch (Exception ex) {
				log.error("error close conn addOnlineBookCmt" + ex.getMessage());
			}
		}
	}

	/**
	 * Returns null when no connection is available, when no row has this Id, or when the query
	 * throws.
	 */
	public static OnlineBookComment getOnlineBookCmtById(int id) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		OnlineBookComment bookCmt = null;
		try {
			conn = DbUtil.getInstance().getRemoteConnectionRead();
			if (conn == null)
				return null;
			pstmt = conn
					.prepareStatement("select Id,UserId,UserName,BookId,ChapterId,CommentTime,Content from issue.usercmt where Id = ?");
			pstmt.setInt(1, id);
			rs = pstmt.executeQuery();

			// Only the first row, if any, is mapped into the result.
			if (rs != null && rs.next()) {
				bookCmt = new OnlineBookComment(rs.getInt("Id"), rs
						.getLong("UserId"), rs.getString("UserName"), rs
						.getLong("BookId"), rs.getInt("ChapterId"), rs
						.getTimestamp("CommentTime"), rs.getString("Content"));
			}
		} catch (Exception ex) {
			log.error("getOnlineBookCmtById(\"" + id + "\") error:"
					+ ex.toString());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception ex) {
				log.error("error close rs/ps getOnlineBookCmtById" + ex.getMessage());
			}
			try {
				if (conn != null)
					conn.close();
			} catch (Exception ex) {
				log.error("error close conn getOnlineBookCmtById" + ex.getMessage());
			}
		}// end finally

		return bookCmt;
	}// end getOnlineBookCmtById

	/**
	 * Returns a chapter's comments newest first. A non-positive bookId or chapterID, or a missing
	 * connection, gives null without querying, while a query with no matches gives an empty list.
	 */
	public static List<OnlineBookComment> getOnlineBookCmtByChapID(long bookId,  int chapterID, int maxRecord){
		if(bookId <= 0 || chapterID <= 0)
			return null;
		List<OnlineBookComment> bookCommentList = null;
		OnlineBookComment bookComment = null;
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int count = 0 ;
		
		try {
			conn = DbUtil.getInstance().getRemoteConnectionRead();
			if (conn == null)
				return null;

			pstmt = conn
					.prepareStatement("select Id,UserId,UserName,BookId,ChapterId,CommentTime,Content  from issue.usercmt where bookId = ? and chapterId=? order by CommentTime desc");

			pstmt.setLong(1, bookId);
			pstmt.setInt(2, chapterID);
			rs = pstmt.executeQuery();

			// The list exists only once a result set is obtained, so an exception before this
			// leaves the method returning null, and one inside the loop returns the rows read so
			// far.
			if( rs!= null ){
				bookCommentList = new ArrayList<OnlineBookComment>();
			}
				
			while (rs != null && rs.next()) {
				count ++;
				bookComment = new OnlineBookComment(rs.getInt("Id"), rs
						.getLong("UserId"), rs.getString("UserName"), rs
						.getLong("BookId"), rs.getInt("ChapterId"), rs
						.getTimestamp("CommentTime"), rs.getString("Content"));
				bookCommentList.add(bookComment);
				
				// The cap is applied in Java while reading, not in SQL. Example: maxRecord 5 stops
				// right after the fifth row, and maxRecord 0 or below reads every row.
				if( maxRecord > 0 && count >= maxRecord)
					break;
			}
		}catch (Exception ex) {
			log.error("getOnlineBookCmtByChapID() error:" + ex.toString());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception ex) {
				log.error("error close rs/ps getOnlineBookCmtByChapID" + ex.getMessage());
			}
			try {
				if (conn != null)
					conn.close();
			} catch (Exception ex) {
				log.error("error close conn getOnlineBookCmtByChapID" + ex.getMessage());
			}
		}
		
		return bookCommentList;
	}
	
	/**
	 * 取得该章下的所有书评
	 * @param bookId
	 * @param chapterId
	 * @param pageNum
	 * @param pageSize
	 * @param orderType
	 * @param descAsc
	 * @return
	 */
	public static OnlineBookCommentSetList getOnlineBookCmtByPage(long bookId, int chapterId, int pageNum,
			int pageSize, int orderType, int descAsc) {
		// Builds one page of a chapter's comments plus the total match count. It returns null when
		// no connection is available or any step throws.
		OnlineBookComment bookCmt = null;
		OnlineBookCommentSet bookCmts = new OnlineBookCommentSet();
		OnlineBookCommentSetList cmtSetList = null;
		Connection conn = null;
		PreparedStatement pstmt = null;
		PreparedStatement pstmt1 = null;
		ResultSet rs = null;
		ResultSet rs1 = null;
		String sqlstr = "";
		String ordersql = "";
		String order = "";
		// myPageNum ends up holding the row offset, not the page number.
		int myPageNum = 0, myPageSize = 0, allRecCount = 0;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null)
				return null;
			myPageSize = pageSize;

			// The count query ignores paging, so allRecCount is the chapter's full total however
			// small the page is.
			sqlstr = "select count(Id) from issue.usercmt where bookId = " + bookId  + " and chapterId=" + chapterId + " ";

			pstmt1 = conn.prepareStatement(sqlstr);
			rs1 = pstmt1.executeQuery();
			if (rs1 != null && rs1.next())
				allRecCount = rs1.getInt(1);

			// Pages are 1-based. Any pageNum below 1 becomes 1, and this corrected value is what
			// goes into the result.
			if (pageNum < 1)
				pageNum = 1;

			// Example: pageNum 3 and pageSize 20 give offset 40, so the limit clause reads "limit
			// 40,20" and returns rows 41 to 60. A pageSize of 0 yields an empty page while
			// allRecCount still holds the total.
			myPageNum = (pageNum - 1) * myPageSize;

			// Only descAsc 1 sorts ascending; every other value sorts descending.
			order = descAsc == 1 ? " asc " : " desc ";
			// Any orderType other than 1, 2 or 3, including 0 or negatives, falls through to the
			// CommentTime order.
			switch (orderType) {
			case 1: // id
				ordersql = " order by Id" + order;
				break;
			case 2: // UserName
				ordersql = " order by UserName" + order;
				break;
			case 3: // BookId
				ordersql = " order by BookId" + order;
				break;

			default: // CommentTime
				ordersql = " order by CommentTime" + order;
				break;
			}

			// Only bookId and chapterId are bound as parameters; the order clause and limit
			// numbers are built into the text from the values computed above.
			sqlstr = ("select Id,UserId,UserName,BookId,ChapterId,CommentTime,Content  from issue.usercmt where bookId = ? and chapterId=? "
					+ ordersql + " limit " + myPageNum + "," + myPageSize);
			
			pstmt = conn.prepareStatement(sqlstr);
			pstmt.setLong(1, bookId);
			pstmt.setInt(2, chapterId);
			rs = pstmt.executeQuery();

			while (rs != null && rs.next()) {
				bookCmt = new OnlineBookComment(rs.getInt("Id"), rs
						.getLong("UserId"), rs.getString("UserName"), rs
						.getLong("BookId"), rs.getInt("ChapterId"), rs
						.getTimestamp("CommentTime"), rs.getString("Content"));

				bookCmts.add(bookCmt);
			}// end while

			// The result carries the corrected page number, the count query's total, the row
			// offset and the page size.
			cmtSetList = new OnlineBookCommentSetList(pageNum,
					"OnlineBookCommentSetList", bookCmts, allRecCount,
					myPageNum, myPageSize);
		} catch (Exception ex) {
			log.error("getOnlineBookCmtByPage error:" + ex.getMessage());
		} finally {
			try {
				if (pstmt != null) {
					pstmt.close();
				}
				if (rs != null) {
					rs.close();
				}
				if (pstmt1 != null) {
					pstmt1.close();
				}
				if (rs1 != null) {
					rs1.close();
				}
			} catch (Exception e) {
				log.error("error close rs/ps getOnlineBookCmtByPage" + e.getMessage());
			}
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
				log.error("error close conn getOnlineBookCmtByPage" + e.getMessage());
			}
		}
		return cmtSetList;
	}
	
	/**
	 * Returns true only when the delete removed at least one row.
	 */
	public static boolean delOnlineBookCmt(int id) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		String sqlstr = "";
		boolean isDelete = false;
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null)
				return false;
			// The connection is already open here, so an id of 0 or below returns false while the
			// finally block still closes it.
			if (id <= 0) {
				return false;
			}
			sqlstr = "delete from issue.usercmt where id = " + id;
			
			pstmt = conn.prepareStatement(sqlstr);
			isDelete = pstmt.executeUpdate() > 0;
		} catch (Exception ex) {
			log.error("delOnlineBookCmt error:" + ex.getMessage());
		} finally {
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception e) {
				log.error("error close rs/ps delOnlineBookCmt"+ e.getMessage());
			}
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
				log.error("error close conn delOnlineBookCmt" + e.getMessage());
			}
		}
		return isDelete;
	}
}
