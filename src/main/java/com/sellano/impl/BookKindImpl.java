package com.sellano.impl;

import com.sellano.util.DbUtil;
import com.sellano.valueobject.BookKind;
import com.sellano.valueobject.BookKindSet;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Book kinds of comxiaoshuo.bookkind. A big kind has ParentId '' and a three-digit code whose first
 * digit is the media type (1 e-book, 2 mp3, 3 doc, 4 tabloid); its small kinds carry its code in
 * ParentId. Sets come back in code order, empty when nothing matches or on error.
 */
public class BookKindImpl {

	private static Log log = LogFactory.getLog(BookKindImpl.class);

	private BookKindImpl() {
	}

	/**
	 * Big kinds whose code begins with the digits of prefix: 10 gives the e-book kinds 101..109.
	 */
	public static BookKindSet getBigKindSet(int prefix) {
		return getBigKindSet(String.valueOf(prefix));
	}

	/**
	 * Big kinds whose code begins with bookType, e.g. "1" for every e-book big kind.
	 */
	public static BookKindSet getBigKindSet(String bookType) {
		return getKindSet("select Id,Title from comxiaoshuo.bookkind where ParentId = '' and Id like ? order by Id",
				bookType + "%");
	}

	/**
	 * The small kinds under the big kind kindId.
	 */
	public static BookKindSet getSmallKindSet(String kindId) {
		return getKindSet("select Id,Title from comxiaoshuo.bookkind where ParentId = ? order by Id", kindId);
	}

	private static BookKindSet getKindSet(String sql, String param) {
		BookKindSet set = new BookKindSet();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return set;
			}
			ps = conn.prepareStatement(sql);
			ps.setString(1, param);
			rs = ps.executeQuery();
			while (rs.next()) {
				set.add(new BookKind(rs.getString("Id"), rs.getString("Title")));
			}
		} catch (Exception e) {
			log.error("getKindSet(" + param + ") error:" + e.getMessage());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				log.error("error close rs/ps getKindSet" + e.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				log.error("error close conn getKindSet" + e.getMessage());
			}
		}
		return set;
	}
}
