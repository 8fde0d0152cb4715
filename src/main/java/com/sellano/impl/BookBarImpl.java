package com.sellano.impl;

import com.sellano.util.DbUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Book bars of cooperate.bookbar: at most one bar per book, keyed by the book id without its
 * "001" media prefix. Its chapters, applications and replies are kept by BookBarChapterImpl,
 * BookBarApplyImpl and BookBarReplyImpl.
 */
public class BookBarImpl {

	private static Log log = LogFactory.getLog(OnlineReadImpl.class);

	private BookBarImpl() {
	}

	/**
	 * True while the book has no bar yet.
	 */
	public static boolean canCreateBar(String bookId) {
		return getBookBarIdByBookId(bookId) <= 0;
	}

	/**
	 * The id of the book's bar, 0 when it has none, when no connection is had or on error.
	 */
	public static int getBookBarIdByBookId(String bookId) {
		int barId = 0;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return barId;
			}
			ps = conn.prepareStatement("SELECT Id FROM cooperate.bookbar WHERE BookId=?");
			ps.setString(1, bookId);
			rs = ps.executeQuery();
			if (rs.next()) {
				barId = rs.getInt(1);
			}
		} catch (Exception e) {
			log.error("getBookBarIdByBookId(" + bookId + ") error:" + e.getMessage());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				log.error("error close rs/ps getBookBarIdByBookId" + e.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				log.error("error close conn getBookBarIdByBookId" + e.getMessage());
			}
		}
		return barId;
	}
}
