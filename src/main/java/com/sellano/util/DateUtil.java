/*
 * Date helpers for whole-month differences, field arithmetic, yyyy-MM-dd formatting and splitting,
 * plus two methods that ask the comxiaoshuo database through DbUtil for formatted date text. The
 * database methods borrow a connection from DbUtil.getSellanoConnection, read the single column
 * ddd, and close the result set, statement and connection in finally.
 */
package com.sellano.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtil {

	public DateUtil() {
	}

	/**
	 * Counts months by stepping c1 one month at a time until it reaches or passes c2, then
	 * subtracts one if the day of month differs; c1 is mutated. Example: the 15th to the 15th two
	 * months later gives 2, the 15th to the 10th two months later gives 1, the 15th back to the
	 * 10th two months earlier gives -2, and equal instants give 0.
	 */
	public static int getDiffMonth(Calendar c1, Calendar c2) {
		int len = 0;

		if (c1.getTime().getTime() < c2.getTime().getTime()) {
			while (c1.getTime().getTime() < c2.getTime().getTime()) {
				len++;
				c1.add(Calendar.MONTH, 1);
			}
			if (c1.get(Calendar.DAY_OF_MONTH) != c2.get(Calendar.DAY_OF_MONTH))
				len--;
		} else {
			while (c1.getTime().getTime() > c2.getTime().getTime()) {
				len++;
				c1.add(Calendar.MONTH, -1);
			}
			if (c1.get(Calendar.DAY_OF_MONTH) != c2.get(Calendar.DAY_OF_MONTH))
				len--;
			len *= -1;
		}
		return len;
	}

	/**
	 * Fresh calendars are used, so the caller's dates are left unchanged by the stepping.
	 */
	public static int getDiffMonth(Date d1, Date d2) {
		GregorianCalendar c1 = new GregorianCalendar();
		GregorianCalendar c2 = new GregorianCalendar();
		c1.setTime(d1);
		c2.setTime(d2);
		return getDiffMonth(c1, c2);
	}

	public static Date incDate(Date originalDate, int mnum) {
		GregorianCalendar c = new GregorianCalendar();
		c.setTime(originalDate);
		c.add(Calendar.MONTH, mnum);
		return c.getTime();
	}

	/**
	 * Only YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY and MINUTE are applied; any other field code
	 * returns the original instant unchanged.
	 */
	public static Date incDate(Date originalDate, int filed, int inum) {
		GregorianCalendar c = new GregorianCalendar();
		c.setTime(originalDate);
		if (filed == Calendar.YEAR)
			c.add(Calendar.YEAR, inum);
		if (filed == Calendar.MONTH)
			c.add(Calendar.MONTH, inum);
		if (filed == Calendar.DAY_OF_MONTH)
			c.add(Calendar.DAY_OF_MONTH, inum);
		if (filed == Calendar.HOUR_OF_DAY)
			c.add(Calendar.HOUR_OF_DAY, inum);
		if (filed == Calendar.MINUTE)
			c.add(Calendar.MINUTE, inum);
		return c.getTime();
	}

	public static String getDateFormat(Date curDate) {
		// A new formatter per call keeps SimpleDateFormat, which is not thread-safe, from being
		// shared.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		return sf.format(curDate);
	}

	public static void main(String[] args) {

	}

	/**
	 * The date's year-month-day text is placed inside the SQL. On an SQLException or an empty result the
	 * return is "".
	 */
	public static String getStrDate(Date lll) {
		String rrr = "";
		String output = "";
		Connection dbConnection = null;
		PreparedStatement dbPreparedStatement = null;
		ResultSet rs = null;
		try {
			dbConnection = DbUtil.getInstance().getSellanoConnection();
			// MySQL date_format reparses the literal and writes it as %Y-%m-%d, the same shape
			// getDateFormat produced.
			dbPreparedStatement = dbConnection
					.prepareStatement("select date_format('" + getDateFormat(lll)
							+ "','%Y-%m-%d') as ddd");
			rs = dbPreparedStatement.executeQuery();
			if (rs != null && rs.next()) {
				rrr = rs.getString("ddd");
			}
			rs.close();

		} catch (SQLException e) {

		}

		finally {
			try {
				if (rs != null)
					rs.close();
				if (dbPreparedStatement != null)
					dbPreparedStatement.close();
				dbPreparedStatement = null;
				if (dbConnection != null)
					dbConnection.close();
				dbConnection = null;
			} catch (Exception localException) {
			}
		}
		return rrr;
	}

	public static String getNow() {
		String rrr = "";
		String output = "";
		Connection dbConnection = null;
		PreparedStatement dbPreparedStatement = null;
		ResultSet rs = null;
		try {
			dbConnection = DbUtil.getInstance().getSellanoConnection();
			// now() uses the database server's clock and time zone, not the JVM's, and the text is
			// cut to minutes.
			dbPreparedStatement = dbConnection
					.prepareStatement("select date_format(now(),'%Y-%m-%d %H:%i') as ddd");
			rs = dbPreparedStatement.executeQuery();
			if (rs != null && rs.next())
				rrr = rs.getString("ddd");
		} catch (SQLException e) {
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (dbPreparedStatement != null)
					dbPreparedStatement.close();
				if (dbConnection != null)
					dbConnection.close();
			} catch (Exception localException) {
			}
		}

		return rrr;
	}

	public static String getYear(String ds) {
		String ret = "";
		// Requires a '-' after the first character and exactly three parts, so text like "a-b", or
		// text ending in '-' because split drops trailing empties, yields "".
		if (ds != null && ds.trim().length() != 0 && ds.indexOf("-") > 0) {
			String[] tds = ds.split("-");
			if (tds.length == 3) {
				ret = (tds != null && tds[0] != null) ? tds[0] : "";
			}
		}
		return ret;
	}

	public static String getMonth(String ds) {
		String ret = "";
		if (ds != null && ds.trim().length() != 0 && ds.indexOf("-") > 0) {
			String[] tds = ds.split("-");
			if (tds.length == 3) {
				ret = (tds != null && tds[1] != null) ? tds[1] : "";
			}
		}
		return ret;
	}

	public static String getDay(String ds) {
		String ret = "";
		if (ds != null && ds.trim().length() != 0 && ds.indexOf("-") > 0) {
			String[] tds = ds.split("-");
			if (tds.length == 3) {
				ret = (tds != null && tds[2] != null) ? tds[2] : "";
			}
		}
		return ret;
	}
}
