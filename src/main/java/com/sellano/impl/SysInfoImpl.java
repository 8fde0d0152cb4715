/*
 * Reads one value of comxiaoshuo.sysinfo by its id over a read connection, falling back to a
 * caller-given default; failures are logged and yield that default.
 */
package com.sellano.impl;

import com.sellano.util.DbUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * Title: 系统参数
 * </p>
 * 
 * <p>
 * Description: 按编号读取系统参数表sysinfo中的值。编号1是当前的圣殿表名(新会员的SanctumTable)。
 * </p>
 */
public class SysInfoImpl {
	private static Log log = LogFactory.getLog(SysInfoImpl.class);

	private SysInfoImpl() {

	}

	/**
	 * 取编号id的参数值, 没有则为null
	 */
	public static String getValue(int id) {
		// With a null default, a missing row and a failed read look the same to the caller.
		return getValue(id, null);
	}

	/**
	 * 取编号id的参数值, 没有(或读取出错)则为defaultValue
	 */
	public static String getValue(int id, String defaultValue) {
		// Starting from the default means no connection, no row, a NULL Value or an SQL error all
		// return it.
		String ret = defaultValue;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return ret;
			}
			ps = conn.prepareStatement("select Value from comxiaoshuo.sysinfo where Id = ?");
			ps.setInt(1, id);
			rs = ps.executeQuery();
			// A row whose Value is NULL keeps the default instead of returning null.
			if (rs.next() && rs.getString("Value") != null) {
				ret = rs.getString("Value");
			}
		} catch (Exception e) {
			log.error("getValue(" + id + ") error:" + e.getMessage());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				log.error("error close rs/ps getValue" + e.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				log.error("error close conn getValue" + e.getMessage());
			}
		}
		return ret;
	}
}
