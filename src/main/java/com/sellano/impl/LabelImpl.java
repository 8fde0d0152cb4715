/*
 * Keeps each member's labels as one string, with ';' after every label, in the BookId column of a
 * row with BookType 1020 in the table MemberImpl.getSanctumTable picks for that member. addLabel
 * and delLabel read it with getLabels, edit it in memory and write it back through addItem or
 * setLabels. Each database method opens and closes its own connection and reports failure by
 * logging and returning false or null.
 */
package com.sellano.impl;

import com.sellano.util.DbUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 操作表sanctum中的LABEL用户书签
 */
public class LabelImpl {

	private static Log log = LogFactory.getLog(LabelImpl.class);

	// 添加标签
	public static boolean addLabel(long mid, String label) {
		boolean flag = false;
		if (label.trim().equals(""))
			return flag;
		try {
			// 取得用户当前的所有标签
			String labels = getLabels(mid);
			// An empty result inserts a row holding the label, then falls through to setLabels,
			// which rewrites that row as "label;". A null result makes trim() throw, so false is
			// returned after logging.
			if (labels.trim().equals(""))
				// 如果此用户之前没有标签，就在表中插入以此用户为ID的行
				flag = addItem(mid, label);
			// Prefixing ';' lets the first label match like the rest: for labels "a;b;" and label
			// "b", ";a;b;" contains ";b;". A duplicate is never stored again, and false is
			// returned.
			if ((";" + labels).indexOf(";" + label + ";") >= 0)
				return flag;
			// New labels go to the front: adding "c" to "a;b;" stores "c;a;b;".
			flag = setLabels(mid, label + ";" + labels);
		} catch (Exception e) {
			log.error("addLabel error:" + e.getMessage());
		}

		return flag;
	}

	// 删除用户的标签记录
	public static boolean delItem(long mid) {
		Connection conn = null;
		PreparedStatement ps = null;
		String sql = null;
		boolean flag = false;
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return flag;
			}
			sql = "delete from " + MemberImpl.getSanctumTable(mid)
					+ " WHERE MemberId = " + mid + " AND BookType = "
					+ 1020;
			ps = conn.prepareStatement(sql);
			ps.executeUpdate();
			// True even when no row matched.
			flag = true;
		} catch (Exception e) {
			log.error("delItem error:" + e.toString());
		} finally {
			try {
				if (ps != null)
					ps.close();
			} catch (Exception ex1) {
				log.error("error close rs/ps delItem" + ex1.getMessage());
			}
			try {
				if (conn != null)
					conn.close();
			} catch (Exception ex2) {
				log.error("error close conn delItem" + ex2.getMessage());
			}
		}

		return flag;
	}

	// 取得用户的所有标签
	public static String getLabels(long mid) {
		Connection conn = null;
		PreparedStatement ps = null;
		String sql = null;
		ResultSet rs = null;
		String labels = "";
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return null;
			}
			sql = "select BookId  from " + MemberImpl.getSanctumTable(mid)
					+ " where MemberId = " + mid + " and BookType = "
					+ 1020;
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			// Only the first matching row is read. The result is "" when there is no row and null
			// when there is no connection or the query fails; a NULL column also gives null.
			if (rs != null && rs.next()) {
				labels = rs.getString("BookId");
			}
		} catch (Exception e) {
			log.error("getLabels error:" + e.getMessage());
			labels = null;
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (ps != null)
					ps.close();
			} catch (Exception ex1) {
				log.error("error close rs/ps getLabels" + ex1.getMessage());
			}
			try {
				if (conn != null)
					conn.close();
			} catch (Exception ex2) {
				log.error("error close conn getLabels" + ex2.getMessage());
			}
		}

		return labels;
	}

	// 获取用户标签数组
	public static String[] _getLabels(long mid) {
		Connection conn = null;
		PreparedStatement ps = null;
		String sql = null;
		ResultSet rs = null;
		String labels = "";
		String[] la = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return null;
			}
			sql = "select BookId  from " + MemberImpl.getSanctumTable(mid)
					+ " where MemberId = " + mid + " and BookType = "
					+ 1020;
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			if (rs != null && rs.next()) {
				labels = rs.getString("BookId");
				// String.split drops trailing empty strings, so "b;a;" becomes {"b","a"}. The
				// result is also null when there is no row.
				la = labels.split(";");
			}
		} catch (Exception e) {
			log.error("_getLabels error:" + e.getMessage());
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (ps != null)
					ps.close();
			} catch (Exception ex1) {
				log.error("error close rs/ps _getLabels" + ex1.getMessage());
			}
			try {
				if (conn != null)
					conn.close();
			} catch (Exception ex2) {
				log.error("error close conn _getLabels" + ex2.getMessage());
			}
		}
		return la;
	}

	// 新增加用户标签
	public static boolean addItem(long mid, String value) {
		Connection conn = null;
		PreparedStatement ps = null;
		String sql = "";
		boolean flag = false;
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return flag;
			}
			sql = "insert into "
					+ MemberImpl.getSanctumTable(mid)
					+ " (MemberId, BookId, BookType, DownTime) values (?,?,?,now())";
			ps = conn.prepareStatement(sql);
			ps.setLong(1, mid);
			ps.setString(2, value);
			ps.setInt(3, 1020);
			ps.executeUpdate();
			flag = true;
		} catch (Exception e) {
			log.error("addItem error:" + e.toString());
		} finally {
			try {
				if (ps != null)
					ps.close();
			} catch (Exception ex1) {
				log.error("error close rs/ps addItem" + ex1.getMessage());
			}
			try {
				if (conn != null)
					conn.close();
			} catch (Exception ex2) {
				log.error("error close conn addItem" + ex2.getMessage());
			}
		}

		return flag;
	}

	// 设置用户标签
	public static boolean setLabels(long mid, String labels) {
		Connection conn = null;
		PreparedStatement ps = null;
		String sql = null;
		boolean flag = false;
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return flag;
			}
			sql = "UPDATE " + MemberImpl.getSanctumTable(mid)
					+ "  SET BookId = ? WHERE MemberId = ?"
					+ " and BookType = " + 1020;
			ps = conn.prepareStatement(sql);
			ps.setString(1, labels);
			// The member id is bound as a string. True is returned even when no row matched.
			ps.setString(2, String.valueOf(mid));
			ps.executeUpdate();
			flag = true;
		} catch (Exception e) {
			log.error("setLabels error:" + e.toString());
		} finally {
			try {
				if (ps != null)
					ps.close();
			} catch (Exception ex1) {
				log.error("error close rs/ps setLabels" + ex1.getMessage());
			}
			try {
				if (conn != null)
					conn.close();
			} catch (Exception ex2) {
				log.error("error close conn setLabels" + ex2.getMessage());
			}
		}
		return flag;
	}

	// 删除用户标签
	public static boolean delLabel(long mid, String label) {
		boolean flag = false;
		String labels = "";
		if (label == null || label == "" || label.trim().equals(""))
			return flag;
		String userLabels = getLabels(mid);
		if (userLabels == null || userLabels == ""
				|| userLabels.trim().equals(""))
			return flag;
		// This is only a substring pre-check: label "a" passes for "ba;", and the exact comparison
		// below then returns false.
		if (userLabels.indexOf(label + ";") < 0) {
			return flag;
		}
		String[] aray = userLabels.split(";");
		boolean findObj = false;
		// Every exact match is dropped, duplicates included, and the rest keep their order:
		// removing "a" from "b;a;c;" stores "b;c;".
		for (int i = 0; i < aray.length; i++) {
			if (aray[i].equals(label)) {
				findObj = true;
				continue;
			}
			labels += aray[i] + ";";
		}
		if (!findObj)
			return flag;

		return setLabels(mid, labels);
	}
}
