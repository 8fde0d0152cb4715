/*
 * Reads and writes book comments in three tables: bookcomment for comments, bookcommentprefect for
 * selected comments copied from them, and bookcommentprefect_a for links from a selected comment
 * to books. Each method opens its own connection from DbUtil, using the read connection for
 * queries and the other connection for inserts, updates and deletes. It then runs one or two
 * prepared statements, maps the rows into value objects and closes the result sets, statements and
 * connection in finally. The paged readers first run a count with the same filter, then clamp the
 * page to at least 1 and compute a zero-based row offset. They pass the total, the offset and the
 * page's items to a list wrapper. Errors are logged, not thrown: paged readers then return null,
 * set readers return whatever rows they had read, writers return quietly and addItem returns
 * false.
 */
package com.sellano.impl;

import com.sellano.util.DbUtil;
import com.sellano.valueobject.BookComment;
import com.sellano.valueobject.BookCommentPrefect;
import com.sellano.valueobject.BookCommentPrefectSet;
import com.sellano.valueobject.BookCommentPrefectSetList;
import com.sellano.valueobject.BookCommentSet;
import com.sellano.valueobject.BookCommentSetList;
import com.sellano.valueobject.BookInfo;
import com.sellano.valueobject.BookInfoSet;
import com.sellano.valueobject.BookInfoSetList;
import com.sellano.valueobject.CommentAboutBook;
import com.sellano.valueobject.CommentAboutBookSet;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Every method is static and no state is kept between calls apart from the logger, so callers can
 * use any method on its own without setup.
 */
public class BookCommentImpl {

	/**
	 * Every catch block in the class writes to this logger and then carries on, so a failure shows
	 * up only here and in a null, partial or false result.
	 */
	private static Log log = LogFactory.getLog(BookCommentImpl.class);

	/**
	 * The private constructor keeps the class from being instantiated.
	 */
	private BookCommentImpl() {
	}
	
	/**
	 * Repeats one fixed span element cnt times and joins them into a single string. For example,
	 * cnt 3 gives three copies of the span back to back. For cnt 0 or any negative value the guard
	 * skips the loop, so the result is the empty string and never null.
	 */
	public static String getHtmlStrByClassicCmt(int cnt){
		String res = "";
		if (cnt>0) {
			for (int i=0;i<cnt;i++) {
				res = res + "<span class='linkmauve'>\u2606</span>";
			}
		}
		
		return res;
	}

	/**
	 * Returns one page of the comments on one book, with higher ClassicCmt first and then the
	 * newest CommentTime. bookId is bound as a LIKE pattern, so a value without % or _ selects
	 * just that book, while those characters inside it widen the match.
	 */
	public static BookCommentSetList getBookCommentSetList(String bookId, int curPage, int pageSize) {
		Connection conn = null;
		PreparedStatement ps = null;
		PreparedStatement psCount = null;
		ResultSet rs = null;
		ResultSet rsCount = null;
		int curPageA = 0;
		int pageSizeA = 0;
		int totalRecord = 0;

		BookCommentSetList listRet = null;
		BookCommentSet simpleBookSet = new BookCommentSet();

		try {
			// If no read connection is available, the method returns null before any query runs,
			// which is the same result a caller gets after an exception.
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return null;
			}

			pageSizeA = pageSize;

			// The count uses the same WHERE clause as the page query, so totalRecord is the number
			// of rows the pages walk through.
			psCount = conn.prepareStatement("select count(Id) from bookcomment where BookId like ?");
			psCount.setString(1, bookId);
			rsCount = psCount.executeQuery();
			// If the count query yields no row, totalRecord stays 0.
			if (rsCount != null && rsCount.next()) {
				totalRecord = rsCount.getInt(1);
			}
			// Pages are numbered from 1. A page of 0 or below is treated as page 1, and this
			// clamped value is the page number handed to the wrapper.
			if (curPage < 1)
				curPage = 1;
			// Gives the zero-based offset of the first row on the page. For example, curPage 3
			// with pageSize 10 gives 20, so the query returns rows 21 to 30 in sort order.
			int startPage = (curPage - 1) * pageSizeA;

			// The offset and page size are ints joined into a LIMIT offset,count clause, and only
			// bookId is bound as a parameter.
			ps = conn.prepareStatement(
					"select Id,BookId,MemberId,MemberName,Email, FromIp,CommentTime,Content,ClassicCmt,Title  from bookcomment where BookId like ? order by ClassicCmt desc,CommentTime desc  limit " + startPage
							+ "," + pageSizeA);
			ps.setString(1, bookId);
			rs = ps.executeQuery();
			// Each row becomes one BookComment, and the set keeps the order of the SQL ORDER BY
			// clause.
			while (rs != null && rs.next()) {
				BookComment simpleBook = new BookComment(rs.getLong("Id"), rs.getString("BookId"), rs.getLong("MemberId"), rs.getString("MemberName"),
						rs.getString("Email"), rs.getString("FromIp"), rs.getTimestamp("CommentTime"), rs.getString("Content"), rs.getInt("ClassicCmt"),
						rs.getString("Title"));
				simpleBookSet.add(simpleBook);
			}
			// The wrapper receives the clamped page number, a fixed name, the items, the total
			// count, the offset and the page size, so it can work out page links without running
			// another query.
			listRet = new BookCommentSetList(curPage, "bookCommentSetList", simpleBookSet, totalRecord, startPage, pageSizeA);

		} catch (Exception e) {
			log.error("getBookCommentList() error:" + e.getMessage());
		} finally {
			// Each result set is closed before its own statement. All four closes share one try,
			// so a failure in one of them skips the closes after it in this block.
			try {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
				if (rsCount != null) {
					rsCount.close();
				}
				if (psCount != null) {
					psCount.close();
				}
			} catch (Exception e) {
				log.error("error close rs/ps getBookCommentList" + e.getMessage());
			}
			// Closing the connection has its own try, so it still runs when closing a result set
			// or statement threw.
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				log.error("error close conn getBookCommentList" + e.getMessage());
			}
		}

		// The result is null if the connection was missing or any step threw. Otherwise it is a
		// wrapper whose set may be empty, for example when the page lies past the last row.
		return listRet;
	}

	/**
	 * Returns one page of selected comments whose Title contains title anywhere, with the newest
	 * StsDate first and then the newest CommentTime. The paging steps are the same as in the
	 * per-book comment list.
	 */
	public static BookCommentPrefectSetList getBookCommentPrefectSetList(String title,int curPage, int pageSize) {
		Connection conn = null;
		PreparedStatement ps = null;
		PreparedStatement psCount = null;
		ResultSet rs = null;
		ResultSet rsCount = null;
		int curPageA = 0;
		int pageSizeA = 0;
		int totalRecord = 0;

		BookCommentPrefectSetList listRet = null;
		BookCommentPrefectSet simpleBookSet = new BookCommentPrefectSet();

		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return null;
			}

			pageSizeA = pageSize;

			psCount = conn.prepareStatement("select count(Id) from bookcommentprefect where Title like ?");
			// Wrapping the value in % on both sides makes this a substring match, so "war" also
			// matches "Postwar notes". A null title becomes the literal text "%null%" through Java
			// string concatenation.
			psCount.setString(1, "%" + title + "%");
			rsCount = psCount.executeQuery();
			if (rsCount != null && rsCount.next()) {
				totalRecord = rsCount.getInt(1);
			}
			if (curPage < 1)
				curPage = 1;
			int startPage = (curPage - 1) * pageSizeA;

			// The filter here is the same as in the count query, so the total and the pages agree.
			ps = conn
					.prepareStatement("select Id,BookCommentId,BookId,MemberId,MemberName,Email, "
							+ "FromIp,CommentTime,Title,Content,StsDate,ClassicCmt  from bookcommentprefect where Title like ? order by StsDate desc," +
							"CommentTime desc  limit "
							+ startPage + "," + pageSizeA);
			ps.setString(1, "%" + title + "%");
			rs = ps.executeQuery();
			while (rs != null && rs.next()) {
				// StsDate is converted to text by concatenation, so a NULL column value reaches
				// the object as the string "null".
				BookCommentPrefect simpleBook = new BookCommentPrefect(rs.getInt("Id"), rs
						.getLong("BookCommentId"), rs.getString("BookId"), rs.getLong("MemberId"), rs
						.getString("MemberName"), rs.getString("Email"), rs.getString("FromIp"), rs
						.getTimestamp("CommentTime"), rs.getString("Title"), rs.getString("Content"),
						rs.getTimestamp("StsDate") + "", rs.getInt("ClassicCmt"));
				simpleBookSet.add(simpleBook);
			}
			// The wrapper is built only after every row has been read. An exception part way
			// through the rows therefore returns null rather than a partial page.
			listRet = new BookCommentPrefectSetList(curPage, "bookCommentSetPrefectList", simpleBookSet,
					totalRecord, startPage, pageSizeA);

		} catch (Exception e) {
			log.error("getBookCommentPrefectList() error:" + e.getMessage());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
				if (rsCount != null) {
					rsCount.close();
				}
				if (psCount != null) {
					psCount.close();
				}
			} catch (Exception e) {
				log.error("error close rs/ps getBookCommentPrefectList" + e.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				log.error("error close conn getBookCommentPrefectList" + e.getMessage());
			}
		}

		return listRet;
	}

	/**
	 * This overload takes a long member id and pages the books that member commented on, not the
	 * comments themselves. Each book appears once and is filled in through BookInfoImpl.
	 */
	public static BookInfoSetList getBookCommentSetList(long memberId, int curPage, int pageSize) {
		Connection conn = null;
		PreparedStatement ps = null;
		PreparedStatement psCount = null;
		ResultSet rs = null;
		ResultSet rsCount = null;
		int curPageA = 0;
		int pageSizeA = 0;
		int totalRecord = 0;

		BookInfoSetList listRet = null;
		BookInfoSet simpleBookSet = new BookInfoSet();

		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return null;
			}

			pageSizeA = pageSize;

			// Counting distinct BookId gives the number of books, which matches the grouped page
			// query. A plain count(Id) would count comments and give too many pages.
			psCount = conn.prepareStatement("select count(distinct(BookId)) from bookcomment where MemberId = ?");
			psCount.setLong(1, memberId);
			rsCount = psCount.executeQuery();
			if (rsCount != null && rsCount.next()) {
				totalRecord = rsCount.getInt(1);
			}
			if (curPage < 1)
				curPage = 1;
			int startPage = (curPage - 1) * pageSizeA;

			// GROUP BY keeps each book once, even when the member commented on it several times.
			ps = conn.prepareStatement("select BookId from bookcomment where MemberId = ? group by BookId order by max(CommentTime) desc,max(ClassicCmt) desc " +
					" limit " + startPage + "," + pageSizeA);
			// The member id is the only bound parameter, and the offset and page size are already
			// in the SQL text.
			ps.setLong(1, memberId);
			rs = ps.executeQuery();
			while (rs != null && rs.next()) {
				// Each BookId triggers one BookInfoImpl.getBookInfo call, which runs while this
				// connection and result set are still open. A page of N books therefore costs N
				// extra lookups.
				simpleBookSet.add(BookInfoImpl.getBookInfo(rs.getString(1)));
			}
			// The items are BookInfo objects in the order of each book's latest comment time. The
			// clamped page, total, offset and size are passed along as in the other lists.
			listRet = new BookInfoSetList(curPage, "bookSetList", simpleBookSet, totalRecord, startPage, pageSizeA);

		} catch (Exception e) {
			log.error("getBookSetList() error:" + e.getMessage());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
				if (rsCount != null) {
					rsCount.close();
				}
				if (psCount != null) {
					psCount.close();
				}
			} catch (Exception e) {
				log.error("error close rs/ps getBookSetList" + e.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				log.error("error close conn getBookSetList" + e.getMessage());
			}
		}

		return listRet;
	}

	/**
	 * Returns one page of every comment written by one member, with the same ordering as the
	 * per-book list. Here the total counts comments, not books.
	 */
	public static BookCommentSetList getUserBookCommentSetList(long memberId, int curPage, int pageSize) {
		Connection conn = null;
		PreparedStatement ps = null;
		PreparedStatement psCount = null;
		ResultSet rs = null;
		ResultSet rsCount = null;
		int curPageA = 0;
		int pageSizeA = 0;
		int totalRecord = 0;

		BookCommentSetList listRet = null;
		BookCommentSet simpleBookSet = new BookCommentSet();

		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return null;
			}

			pageSizeA = pageSize;

			// The member id is matched exactly with =, not with LIKE as in the per-book query.
			psCount = conn.prepareStatement("select count(Id) from bookcomment where MemberId = ?");
			psCount.setLong(1, memberId);
			rsCount = psCount.executeQuery();
			if (rsCount != null && rsCount.next()) {
				totalRecord = rsCount.getInt(1);
			}
			if (curPage < 1)
				curPage = 1;
			int startPage = (curPage - 1) * pageSizeA;

			// The WHERE clause matches the count query, so totalRecord and the pages cover the
			// same rows.
			ps = conn.prepareStatement("select Id,BookId,MemberId,MemberName,Email, FromIp,CommentTime,Content,ClassicCmt,Title  " +
					"from bookcomment where MemberId = ? order by ClassicCmt desc,CommentTime desc  limit " + startPage
					+ "," + pageSizeA);
			ps.setLong(1, memberId);
			rs = ps.executeQuery();
			while (rs != null && rs.next()) {
				BookComment simpleBook = new BookComment(rs.getLong("Id"), rs.getString("BookId"), rs
						.getLong("MemberId"), rs.getString("MemberName"), rs.getString("Email"), rs
						.getString("FromIp"), rs.getTimestamp("CommentTime"), rs.getString("Content"), rs
						.getInt("ClassicCmt"), rs.getString("Title"));
				simpleBookSet.add(simpleBook);
			}
			listRet = new BookCommentSetList(curPage, "bookCommentSetList", simpleBookSet, totalRecord, startPage, pageSizeA);

		} catch (Exception e) {
			log.error("getBookCommentList() error:" + e.getMessage());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
				if (rsCount != null) {
					rsCount.close();
				}
				if (psCount != null) {
					psCount.close();
				}
			} catch (Exception e) {
				log.error("error close rs/ps getBookCommentList" + e.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				log.error("error close conn getBookCommentList" + e.getMessage());
			}
		}

		return listRet;
	}

	/**
	 * Returns one page of all comments with no filter, newest Id first. Here ClassicCmt plays no
	 * part in the order.
	 */
	public static BookCommentSetList getAllBookCommentSetList(int curPage, int pageSize) {
		Connection conn = null;
		PreparedStatement ps = null;
		PreparedStatement psCount = null;
		ResultSet rs = null;
		ResultSet rsCount = null;
		int curPageA = 0;
		int pageSizeA = 0;
		int totalRecord = 0;

		BookCommentSetList listRet = null;
		BookCommentSet simpleBookSet = new BookCommentSet();

		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return null;
			}

			pageSizeA = pageSize;

			// This unfiltered count gives the size of the whole table, which is what the
			// unfiltered page query walks through.
			psCount = conn.prepareStatement("select count(Id) from bookcomment");
			rsCount = psCount.executeQuery();
			if (rsCount != null && rsCount.next()) {
				totalRecord = rsCount.getInt(1);
			}
			if (curPage < 1)
				curPage = 1;
			int startPage = (curPage - 1) * pageSizeA;

			// Ordering by Id desc lists the most recently inserted rows first, because addItem
			// lets the database assign Id.
			ps = conn.prepareStatement("select Id,BookId,MemberId,MemberName,Email, FromIp,CommentTime,Content,ClassicCmt,Title  from bookcomment " +
					"order by Id desc  limit " + startPage	+ "," + pageSizeA);
			rs = ps.executeQuery();
			while (rs != null && rs.next()) {
				BookComment simpleBook = new BookComment(rs.getLong("Id"), rs.getString("BookId"), rs
						.getLong("MemberId"), rs.getString("MemberName"), rs.getString("Email"), rs
						.getString("FromIp"), rs.getTimestamp("CommentTime"), rs.getString("Content"), rs
						.getInt("ClassicCmt"), rs.getString("Title"));
				simpleBookSet.add(simpleBook);
			}
			listRet = new BookCommentSetList(curPage, "bookCommentSetList", simpleBookSet, totalRecord, startPage, pageSizeA);

		} catch (Exception e) {
			log.error("getAllBookCommentList() error:" + e.getMessage());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
				if (rsCount != null) {
					rsCount.close();
				}
				if (psCount != null) {
					psCount.close();
				}
			} catch (Exception e) {
				log.error("error close rs/ps getAllBookCommentList" + e.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				log.error("error close conn getAllBookCommentList" + e.getMessage());
			}
		}

		return listRet;
	}
	
	/**
	 * Same as the unfiltered list, but keeps only comments whose Content is longer than Len. For
	 * example, Len 100 keeps contents longer than 100 and drops the rest.
	 */
	public static BookCommentSetList getAllBookCommentSetList(int Len,int curPage, int pageSize) {
		Connection conn = null;
		PreparedStatement ps = null;
		PreparedStatement psCount = null;
		ResultSet rs = null;
		ResultSet rsCount = null;
		String sql = "";
		int curPageA = 0;
		int pageSizeA = 0;
		int totalRecord = 0;
		
		BookCommentSetList listRet = null;
		BookCommentSet simpleBookSet = new BookCommentSet();
		
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return null;
			}
			
			pageSizeA = pageSize;
			
			// The length condition is added to the SQL text, and the list query below uses the
			// same condition, so the count matches the pages.
			psCount = conn.prepareStatement("select count(Id) from bookcomment where LENGTH(Content)>" + Len);
			rsCount = psCount.executeQuery();
			if (rsCount != null && rsCount.next()) {
				totalRecord = rsCount.getInt(1);
			}
			if (curPage < 1)
				curPage = 1;
			int startPage = (curPage - 1) * pageSizeA;
			
			// The whole statement is built as text from Len, the offset and the page size, so
			// there are no parameters to bind before executing it.
			sql = "select Id,BookId,MemberId,MemberName,Email, FromIp,CommentTime,Content,ClassicCmt,Title " +
					" from bookcomment " +
					" where LENGTH(Content)>" + Len + 
					" order by Id desc " +
					" limit " + startPage	+ "," + pageSizeA;
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			while (rs != null && rs.next()) {
				BookComment simpleBook = new BookComment(rs.getLong("Id"), rs.getString("BookId"), rs
						.getLong("MemberId"), rs.getString("MemberName"), rs.getString("Email"), rs
						.getString("FromIp"), rs.getTimestamp("CommentTime"), rs.getString("Content"), rs
						.getInt("ClassicCmt"), rs.getString("Title"));
				simpleBookSet.add(simpleBook);
			}
			listRet = new BookCommentSetList(curPage, "bookCommentSetList", simpleBookSet, totalRecord, startPage, pageSizeA);
			
		} catch (Exception e) {
			log.error("getAllBookCommentList() error:" + e.getMessage());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
				if (rsCount != null) {
					rsCount.close();
				}
				if (psCount != null) {
					psCount.close();
				}
			} catch (Exception e) {
				log.error("error close rs/ps getAllBookCommentList" + e.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				log.error("error close conn getAllBookCommentList" + e.getMessage());
			}
		}
		
		return listRet;
	}

	/**
	 * Deletes one comment by its Id using the write connection. An Id that matches no row is not
	 * an error. Selected copies in bookcommentprefect are not touched by this method.
	 */
	public static void removeItem(long delId) {
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return ;
			}
			// At most one row is removed because the delete is keyed on Id, and nothing reports
			// how many rows changed.
			ps = conn.prepareStatement("delete from bookcomment where Id = ?");
			ps.setLong(1, delId);
			ps.executeUpdate();
		} catch (Exception e) {
			log.error("removeItem(" + delId + ") error:" + e.getMessage());
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				log.error("error close rs/ps removeItem" + e.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				log.error("error close conn removeItem" + e.getMessage());
			}

		}

		return ;
	}

	/**
	 * Deletes a selected comment and then every book link that points to it.
	 */
	public static void removePrefectItem(int delId) {
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return ;
			}
			// The selected comment row is deleted before its links.
			ps = conn.prepareStatement("delete from bookcommentprefect where Id = ?");
			ps.setInt(1, delId);
			ps.executeUpdate();
			
			// This call runs only if the delete above did not throw, so a failed delete leaves the
			// links in place. It opens its own connection, so the two deletes are not one unit,
			// and a failure here leaves the selected comment already gone.
			BookCommentImpl.removePrefectAboutBook(delId);
		} catch (Exception e) {
			log.error("removePrefectItem(" + delId + ") error:" + e.getMessage());
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				log.error("error close rs/ps removePrefectItem" + e.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				log.error("error close conn removePrefectItem" + e.getMessage());
			}

		}

		return ;
	}
	
	/**
	 * Deletes a single link row by that row's own Id, while removePrefectAboutBook deletes every
	 * link of one selected comment by BCP_Id.
	 */
	public static void removeCommentBook(int delId) {
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return ;
			}
			ps = conn.prepareStatement("delete from bookcommentprefect_a where Id = ?");
			ps.setInt(1, delId);
			ps.executeUpdate();
		} catch (Exception e) {
			log.error("removeCommentBook(" + delId + ") error:" + e.getMessage());
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				log.error("error close rs/ps removeCommentBook" + e.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				log.error("error close conn removeCommentBook" + e.getMessage());
			}
			
		}
		
		return ;
	}
	
	/**
	 * Private because it is used only by removePrefectItem, after that method has deleted the
	 * selected comment with the same id. It matches on BCP_Id, so all books linked to that comment
	 * are removed.
	 */
	private static void removePrefectAboutBook(int delId) {
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return ;
			}
			ps = conn.prepareStatement("delete from bookcommentprefect_a where BCP_Id = ?");
			ps.setInt(1, delId);
			ps.executeUpdate();
		} catch (Exception e) {
			log.error("removePrefectAboutBook(" + delId + ") error:" + e.getMessage());
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				log.error("error close rs/ps removePrefectAboutBook" + e.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				log.error("error close conn removePrefectAboutBook" + e.getMessage());
			}
			
		}
		
		return ;
	}
	
	/**
	 * Sets ClassicCmt on one comment. Because ClassicCmt is the first sort key of the per-book and
	 * per-member lists, a larger v moves the comment up in those lists.
	 */
	public static void updateClassicCmt(long id,int v) {
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return ;
			}
			// The value is bound first and the Id second, in the order of the placeholders.
			ps = conn.prepareStatement("update bookcomment set ClassicCmt=? where Id = ?");
			ps.setInt(1, v);
			ps.setLong(2, id);
			ps.executeUpdate();
		} catch (Exception e) {
			log.error("updateClassicCmt(" + id + "," + v + ") error:" + e.getMessage());
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				log.error("error close rs/ps updateClassicCmt" + e.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				log.error("error close conn updateClassicCmt" + e.getMessage());
			}
			
		}
		
		return ;
	}
	
	/**
	 * Inserts a new comment and returns true only when executeUpdate returned without an
	 * exception. Id is left to the database and CommentTime comes from the server's NOW(), so any
	 * Id or time in the object is ignored. ClassicCmt is not in the column list, so the row gets
	 * that column's default.
	 */
	public static boolean addItem(BookComment bookComment) {
		Connection conn = null;
		PreparedStatement ps = null;
		boolean isOk = false;
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return isOk;
			}
			ps = conn.prepareStatement("INSERT INTO bookcomment (Id, BookId, MemberId, MemberName, Email, FromIp, CommentTime, Content,Title) " +
					"VALUES (NULL, ? , ? , ? , ?, ?, NOW(), ?,?)");
			// The parameter indexes follow the placeholder order: BookId, MemberId, MemberName,
			// Email, FromIp, Content and then Title.
			ps.setString(1, bookComment.getBookId());
			ps.setLong(2, bookComment.getMemberId());
			ps.setString(3, bookComment.getMemberName());
			ps.setString(4, bookComment.getEmail());
			ps.setString(5, bookComment.getFromIp());
			ps.setString(6, bookComment.getContent());
			ps.setString(7, bookComment.getTitle());
			
			ps.executeUpdate();
			// isOk is set only after executeUpdate, so a failed insert or a missing connection
			// returns false.
			isOk = true;
		} catch (Exception e) {
			log.error("addItem(bookComment) error:" + e.getMessage());
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				log.error("error close rs/ps addItem" + e.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				log.error("error close conn addItem" + e.getMessage());
			}
			
		}
		
		return isOk;
	}

	/**
	 * Loads one comment by Id, or returns null when no row matches, no connection is available or
	 * the query throws.
	 */
	public static BookComment getBookComment(long id) {

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		BookComment book = null;

		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return null;
			}

			ps = conn
					.prepareStatement("select Id,BookId,MemberId,MemberName,Email, FromIp,CommentTime,Content,ClassicCmt,Title  from bookcomment where id=? ");
			ps.setLong(1, id);
			rs = ps.executeQuery();
			// The loop overwrites book on each row, so if several rows matched, the last one is
			// returned.
			while (rs != null && rs.next()) {
				book = new BookComment(rs.getLong("Id"), rs.getString("BookId"), rs.getLong("MemberId"), rs.getString("MemberName"),
						rs.getString("Email"), rs.getString("FromIp"), rs.getTimestamp("CommentTime"), rs.getString("Content"), rs.getInt("ClassicCmt"),
						rs.getString("Title"));
			}

		} catch (Exception e) {
			log.error("getBookComment(" + id + ") error:" + e.getMessage());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				log.error("error close rs/ps getBookComment" + e.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				log.error("error close conn getBookComment" + e.getMessage());
			}
		}

		return book;
	}
	
	/**
	 * Loads one selected comment by Id, with the same null cases as getBookComment. StsDate
	 * reaches the object as text, so a NULL column value arrives as the string "null".
	 */
	public static BookCommentPrefect getBookCommentPrefect(int id) {

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		BookCommentPrefect book = null;

		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return null;
			}

			ps = conn
					.prepareStatement("select Id,BookCommentId,BookId,MemberId,MemberName,Email, "
							+ "FromIp,CommentTime,Title,Content,StsDate,ClassicCmt  from bookcommentprefect where id=? ");
			ps.setInt(1, id);
			rs = ps.executeQuery();
			while (rs != null && rs.next()) {
				book = new BookCommentPrefect(rs.getInt("Id"), rs
						.getLong("BookCommentId"), rs.getString("BookId"), rs.getLong("MemberId"), rs
						.getString("MemberName"), rs.getString("Email"), rs.getString("FromIp"), rs
						.getTimestamp("CommentTime"), rs.getString("Title"), rs.getString("Content"),
						rs.getTimestamp("StsDate") + "", rs.getInt("ClassicCmt"));
			}

		} catch (Exception e) {
			log.error("getBookCommentPrefect(" + id + ") error:" + e.getMessage());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				log.error("error close rs/ps getBookCommentPrefect" + e.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				log.error("error close conn getBookCommentPrefect" + e.getMessage());
			}
		}

		return book;
	}
	
	/**
	 * Returns up to count selected comments with the newest StsDate first. The count value goes
	 * straight into the LIMIT clause. An empty table gives an empty set, and null comes back only
	 * when no connection was available.
	 */
	public static BookCommentPrefectSet getBookCommentPrefectSet(int count) {

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		BookCommentPrefect book = null;
		BookCommentPrefectSet bookSet = new BookCommentPrefectSet();

		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return null;
			}

			ps = conn
					.prepareStatement("select Id,BookCommentId,BookId,MemberId,MemberName,Email, "
							+ "FromIp,CommentTime,Title,Content,StsDate,ClassicCmt  from bookcommentprefect " +
							"order by StsDate desc " +
							"limit 0," + count);
			rs = ps.executeQuery();
			while (rs != null && rs.next()) {
				book = new BookCommentPrefect(rs.getInt("Id"), rs
						.getLong("BookCommentId"), rs.getString("BookId"), rs.getLong("MemberId"), rs
						.getString("MemberName"), rs.getString("Email"), rs.getString("FromIp"), rs
						.getTimestamp("CommentTime"), rs.getString("Title"), rs.getString("Content"),
						rs.getTimestamp("StsDate") + "", rs.getInt("ClassicCmt"));
				// Rows are added in StsDate order, so an error part way through returns the rows
				// read so far.
				bookSet.add(book);
			}

		} catch (Exception e) {
			log.error("getBookCommentPrefectSet(" + count + ") error:" + e.getMessage());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				log.error("error close rs/ps getBookCommentPrefectSet" + e.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				log.error("error close conn getBookCommentPrefectSet" + e.getMessage());
			}
		}
		
		return bookSet;
	}
	
	/**
	 * 取得于一篇精评有关的图书
	 * @param bcp 精评ID
	 * @return CommentAboutBookSet
	 */
	public static CommentAboutBookSet getCommentAboutBookSet(int bcp) {
		
		// Returns an empty set when the comment has no links and null only when no connection is
		// available. The linked rows come back in whatever order the database returns them, since
		// there is no ORDER BY.
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		CommentAboutBook aboutBook = null;
		CommentAboutBookSet aboutBookSet = new CommentAboutBookSet();
		
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return null;
			}
			
			ps = conn
					.prepareStatement("select Id,BCP_Id,MemberId,BookId,BookTitle from bookcommentprefect_a where BCP_Id=? ");
			ps.setInt(1, bcp);
			rs = ps.executeQuery();
			// Each link row becomes one CommentAboutBook with its own Id, the selected comment's
			// Id, the member, the book Id and the stored book title.
			while (rs != null && rs.next()) {
				aboutBook = new CommentAboutBook(rs.getInt("Id"), rs.getInt("BCP_Id"), rs.getInt("MemberId"), 
						rs.getString("BookId"), rs.getString("BookTitle"));
				aboutBookSet.add(aboutBook);
			}
			
		} catch (Exception e) {
			log.error("getCommentAboutBook(" + bcp + ") error:" + e.getMessage());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				log.error("error close rs/ps getCommentAboutBook" + e.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				log.error("error close conn getCommentAboutBook" + e.getMessage());
			}
		}
		
		return aboutBookSet;
	}
	
	/**
	 * Copies a comment into bookcommentprefect. The database assigns the new Id and StsDate is set
	 * to the server's NOW(), which is the sort key for the selected-comment lists. Success is not
	 * reported, and the new Id is not set back on the object.
	 */
	public static void addPrefectItem(BookCommentPrefect bookComment) {
		Connection conn = null;
		PreparedStatement ps = null;

		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return ;
			}
			ps = conn.prepareStatement("INSERT INTO bookcommentprefect (Id, BookId, MemberId, MemberName, Email, FromIp, CommentTime, Content,Title,BookCommentId,StsDate) " +
					"VALUES (NULL, ? , ? , ? , ?, ?, ?, ?,?,?,NOW())");
			ps.setString(1, bookComment.getBookId());
			ps.setLong(2, bookComment.getMemberId());
			ps.setString(3, bookComment.getMemberName());
			ps.setString(4, bookComment.getEmail());
			ps.setString(5, bookComment.getFromIp());
			// The comment time is sent as its string form, so a null time is stored as the text
			// "null".
			ps.setString(6, bookComment.getCommentTime()+"");
			ps.setString(7, bookComment.getContent());
			ps.setString(8, bookComment.getTitle());
			// BookCommentId records which row in bookcomment this selected comment came from.
			ps.setLong(9, bookComment.getBookCommentId());
			
			ps.executeUpdate();
		} catch (Exception e) {
			log.error("addIPrefecttem(bookCommentPrefect) error:" + e.getMessage());
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				log.error("error close rs/ps addIPrefecttem" + e.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				log.error("error close conn addIPrefecttem" + e.getMessage());
			}
			
		}
		
		return ;
	}
	
	/**
	 * Links a book to a selected comment by storing the comment's Id as BCP_Id along with the
	 * book's Id and title. bookCmtPrefect must carry the Id read back from the database, for
	 * example through getBookCommentPrefect, because addPrefectItem does not set it.
	 */
	public static void addBookIntoComment(BookCommentPrefect bookCmtPrefect,BookInfo book) {
		Connection conn = null;
		PreparedStatement ps = null;
		
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return ;
			}
			// The book title is stored as a copy in the link row, and getCommentAboutBookSet reads
			// it back from there.
			ps = conn.prepareStatement("INSERT INTO bookcommentprefect_a (Id, BCP_Id, MemberId, BookId,BookTitle) VALUES (NULL, ? , ? , ? , ?)");
			// The member written to the link row is the selected comment's member, not anyone
			// connected to the book.
			ps.setInt(1, bookCmtPrefect.getId());
			ps.setLong(2, bookCmtPrefect.getMemberId());
			ps.setString(3, book.getId());
			ps.setString(4, book.getTitle());
			
			ps.executeUpdate();
		} catch (Exception e) {
			log.error("addBookIntoComment() error:" + e.getMessage());
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				log.error("error close rs/ps addBookIntoComment" + e.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				log.error("error close conn addBookIntoComment" + e.getMessage());
			}
			
		}
		
		return ;
	}

}
