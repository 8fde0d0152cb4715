/*
 * Stand-in for the outside backend library com.cc.backend (not to be had): the plain JDBC all
 * services share. Host, user and password come from com.sellano.core.Globals; the database name
 * from com.cc.backend.db in sellano_com.properties (default ccbackend). SQL failures become
 * ServiceException.
 */
package com.cc.backend.service;

import com.cc.backend.exception.ServiceException;
import com.sellano.core.Globals;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

abstract class JdbcService {
	private static final String CONFIG_FILE = "sellano_com.properties";
	private static String database = null;

	interface RowMapper<T> {
		T map(ResultSet rs) throws SQLException;
	}

	private static synchronized String getDatabase() {
		if (database == null) {
			Properties p = new Properties();
			try (InputStream in = new FileInputStream(CONFIG_FILE)) {
				p.load(in);
			} catch (IOException e) {
				// no settings file: the default name below
			}
			database = p.getProperty("com.cc.backend.db", "ccbackend");
		}
		return database;
	}

	protected Connection connect() throws SQLException {
		Globals g = Globals.getInstance();
		try {
			Class.forName("com.mysql.jdbc.Driver");
		} catch (ClassNotFoundException e) {
			throw new SQLException("no MySQL driver", e);
		}
		return DriverManager.getConnection("jdbc:mysql://" + g.getDbHost() + "/" + getDatabase()
				+ "?useUnicode=true&characterEncoding=UTF-8", g.getDbUser(), g.getDbPassword());
	}

	private static void bind(PreparedStatement ps, Object[] params) throws SQLException {
		for (int i = 0; i < params.length; i++) {
			Object v = params[i];
			if (v instanceof java.util.Date && !(v instanceof Timestamp)) {
				v = new Timestamp(((java.util.Date) v).getTime());
			}
			ps.setObject(i + 1, v);
		}
	}

	private static ServiceException fail(String sql, SQLException e) {
		return new ServiceException(e.getMessage() + " [" + sql + "]", e);
	}

	/** Rows changed. */
	protected int update(String sql, Object... params) {
		try (Connection c = connect(); PreparedStatement ps = c.prepareStatement(sql)) {
			bind(ps, params);
			return ps.executeUpdate();
		} catch (SQLException e) {
			throw fail(sql, e);
		}
	}

	/** The generated key of the new row, or the rows changed when there is none. */
	protected int insert(String sql, Object... params) {
		try (Connection c = connect();
				PreparedStatement ps = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
			bind(ps, params);
			int rows = ps.executeUpdate();
			try (ResultSet rs = ps.getGeneratedKeys()) {
				return rs.next() ? rs.getInt(1) : rows;
			}
		} catch (SQLException e) {
			throw fail(sql, e);
		}
	}

	protected <T> List<T> query(String sql, RowMapper<T> mapper, Object... params) {
		List<T> list = new ArrayList<T>();
		try (Connection c = connect(); PreparedStatement ps = c.prepareStatement(sql)) {
			bind(ps, params);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					list.add(mapper.map(rs));
				}
			}
		} catch (SQLException e) {
			throw fail(sql, e);
		}
		return list;
	}

	/** The first row, or null. */
	protected <T> T queryOne(String sql, RowMapper<T> mapper, Object... params) {
		List<T> list = query(sql, mapper, params);
		return list.isEmpty() ? null : list.get(0);
	}

	/** The first column of the first row, 0 when there is no row or it is NULL. */
	protected int queryInt(String sql, Object... params) {
		Integer v = queryOne(sql, rs -> rs.getInt(1), params);
		return v == null ? 0 : v;
	}

	protected String queryString(String sql, Object... params) {
		return queryOne(sql, rs -> rs.getString(1), params);
	}

	/** Row offset of a 1-based page number (pages below 1 count as page 1). */
	protected static int pageOffset(int page, int size) {
		return (Math.max(page, 1) - 1) * size;
	}
}
