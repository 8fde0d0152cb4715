/*
 * Writes one logon record per call by inserting a row into comxiaoshuo.forbid, taking a connection
 * from DbUtil. The only method, logon, reports success as a boolean rather than throwing, and
 * closes its statement and connection before returning in every case.
 */
package com.sellano.temp;

import com.sellano.util.DbUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Records each logon (member and IP) in comxiaoshuo.forbid, one Forbid per row.
 */
public class ForbidImpl {

	private static Log log = LogFactory.getLog(ForbidImpl.class);

	/**
	 * 记录一次登录
	 */
	public static boolean logon(long memberId, String ip) {
		// Stays false unless executeUpdate returns without an exception, so any failure path
		// reports false.
		boolean flag = false;
		Connection con = null;
		PreparedStatement ps = null;
		try {
			con = DbUtil.getInstance().getSellanoConnection();
			// A null connection returns false straight away, with nothing logged.
			if (con == null) return flag;
			// LogonTime comes from the database's now(), so the stored time follows the database
			// server's clock, not this JVM's.
			ps = con.prepareStatement("insert into comxiaoshuo.forbid (MemberId,IP,LogonTime) values(?,?,now())");
			ps.setLong(1, memberId);
			ps.setString(2, ip);
			ps.executeUpdate();
			flag = true;
		} catch (Exception e) {
			// Only the message is logged; the stack trace and the exception are dropped, and the
			// caller sees just false.
			log.error("logon error:" + e.getMessage());
		} finally {
			try {
				if (ps != null) ps.close();
			} catch (Exception e) {
				log.error("error close ps logon" + e.getMessage());
			}
			// Closed in its own try so that a failure closing the statement still lets the
			// connection be closed.
			try {
				if (con != null) con.close();
			} catch (Exception e) {
				log.error("error close conn logon" + e.getMessage());
			}
		}
		return flag;
	}
}
