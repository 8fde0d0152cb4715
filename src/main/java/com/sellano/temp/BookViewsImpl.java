package com.sellano.temp;

import com.sellano.util.DbUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Extra views of a book kept in comxiaoshuo.bookviews, which BookServletProcessor adds to the
 * book's DownAmount when it shows how often the book was taken.
 */
public class BookViewsImpl {

	private static Log log = LogFactory.getLog(BookViewsImpl.class);

	/**
	 * The views recorded for the book (its full id, e.g. "001..."), 0 when none or on error.
	 */
	public static int getViews(String bookId) {
		int views = 0;
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			con = DbUtil.getInstance().getSellanoConnectionRead();
			if (con == null) return views;
			ps = con.prepareStatement("select Views from comxiaoshuo.bookviews where BookId = ?");
			ps.setString(1, bookId);
			rs = ps.executeQuery();
			if (rs.next()) {
				views = rs.getInt(1);
			}
		} catch (Exception e) {
			log.error("getViews error:" + e.getMessage());
		} finally {
			try {
				if (rs != null) rs.close();
				if (ps != null) ps.close();
			} catch (Exception e) {
				log.error("error close rs/ps getViews" + e.getMessage());
			}
			try {
				if (con != null) con.close();
			} catch (Exception e) {
				log.error("error close conn getViews" + e.getMessage());
			}
		}
		return views;
	}
}
