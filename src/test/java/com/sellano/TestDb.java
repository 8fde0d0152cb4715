package com.sellano;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import com.sellano.core.Globals;

/**
 * Test helper: plain JDBC on the project's MariaDB (settings of sellano_com.properties), to seed
 * rows before a job runs and read back what it wrote.
 */
public final class TestDb {

	private TestDb() {
	}

	public static Connection connect(String db) throws SQLException {
		Globals g = Globals.getInstance();
		return DriverManager.getConnection("jdbc:mysql://" + g.getDbHost() + "/" + db
				+ "?useUnicode=true&characterEncoding=UTF-8", g.getDbUser(), g.getDbPassword());
	}

	/** Runs each statement in order on the database db. */
	public static void exec(String db, String... sqls) throws SQLException {
		try (Connection c = connect(db); Statement s = c.createStatement()) {
			for (String sql : sqls) {
				s.execute(sql);
			}
		}
	}

	/** First column of the first row, or null when there is no row. */
	public static String value(String db, String sql) throws SQLException {
		try (Connection c = connect(db); Statement s = c.createStatement(); ResultSet rs = s.executeQuery(sql)) {
			return rs.next() ? rs.getString(1) : null;
		}
	}
}
