/*
 * Static data access for rows of advertise.advertisement, plus per-member view and click counters
 * kept in the table that MemberImpl.getSanctumTable names. Each method opens its own connection
 * from DbUtil, runs one or two statements, and closes everything in finally. Reads use
 * getSellanoConnectionRead and writes use getSellanoConnection. Failures are logged and returned
 * as false, null, 0 or a partly filled set rather than thrown. The getNextAd and getAgentAd
 * pickers walk active ads in Id order and skip ads based on the SanctumImpl records of type 1041
 * and 1040 that click and view write, so what a member is offered depends on what view and click
 * have recorded. view also lowers the ad and advertiser balances and sets State 0 when the balance
 * it read is zero or less, and every picker requires state = 1.
 */
package com.sellano.ad;

import com.sellano.impl.MemberImpl;
import com.sellano.impl.SanctumImpl;
import com.sellano.util.DbUtil;
import com.sellano.valueobject.SanctumRecs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdImpl {

	/**
	 * Shared logger; every catch block writes the exception message here instead of rethrowing, so
	 * callers only see the default return value.
	 */
	private static Log log = LogFactory.getLog(AdImpl.class);

	/**
	 * Whitelist of the column names modifyAd may update, in the exact spelling used in SQL; the
	 * same twelve columns appear in this order in the insert and select lists below.
	 */
	private static final String[] AD_COLUMNS = { "Id", "Title", "AgentId",
			"AdPos", "PicLink", "PicUrl", "StartTime", "RatedEyes",
			"SingleEyes", "Balance", "Description", "State" };

	/**
	 * Maps a caller-supplied field name to its canonical entry in AD_COLUMNS by a trimmed,
	 * case-insensitive match, so " balance " yields "Balance"; null input or a name not in the
	 * list yields null, which modifyAd treats as a rejected update.
	 */
	private static String columnName(String fieldName) {
		if (fieldName == null) {
			return null;
		}
		String name = fieldName.trim();
		for (String column : AD_COLUMNS) {
			if (column.equalsIgnoreCase(name)) {
				return column;
			}
		}
		return null;
	}

	/**
	 * Returns the largest Id in the table, or 0 when no connection is available, the query fails,
	 * or the table is empty, since MAX over no rows is SQL NULL and getLong reads NULL as 0.
	 */
	public static long getMaxId() {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "";
		long maxId = 0;
		try {
			// A null read connection returns the default 0 without running any query.
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return maxId;
			}
			sql = "select MAX(Id) from advertise.advertisement";
			stmt = conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			if (rs != null && rs.next()) {
				maxId = rs.getLong(1);
			}
		} catch (Exception e) {
			log.error("getMaxId error:" + e.getMessage());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps getMaxId" + e2.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e1) {
				log.error("error close conn getMaxId" + e1.getMessage());
			}
		}
		return maxId;
	}

	/**
	 * The next Id is the current maximum plus one: an empty table gives 0 + 1 = 1, and a highest
	 * Id of 41 gives 42; the value is not reserved in the database, and addItem is the caller
	 * shown here.
	 */
	public static long getNewId() {
		long maxId = getMaxId();
		return (maxId + 1);
	}

	/**
	 * Synchronized on AdImpl.class, so within this JVM only one addItem runs at a time from
	 * computing newId through the insert. Returns true once executeUpdate completes, false if
	 * there is no write connection or any step throws.
	 */
	public static synchronized boolean addItem(Advertisement ad) {
		boolean ret = false;
		Connection conn = null;
		PreparedStatement stmt = null;
		String sql = "";

		try {
			// newId is computed before the write connection is opened, because getNewId opens and
			// closes its own read connection.
			long newId = getNewId();
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return ret;
			}
			sql = "insert into advertise.advertisement (";
			sql += "Id";
			sql += ",Title";
			sql += ",AgentId";
			sql += ",AdPos";
			sql += ",PicLink";
			sql += ",PicUrl";
			sql += ",StartTime";
			sql += ",RatedEyes";
			sql += ",SingleEyes";
			sql += ",Balance";
			sql += ",Description";
			sql += ",State ";
			sql += ") values(";
			// StartTime is filled by the database's now(), so there are eleven placeholders for
			// twelve columns and the indices below skip StartTime: index 7 is RatedEyes.
			sql += "?,?,?,?,?,?,now(),?,?,?,?,?)";
			stmt = conn.prepareStatement(sql);
			stmt.setLong(1, newId);
			stmt.setString(2, ad.getTitle());
			stmt.setLong(3, ad.getAgentid());
			stmt.setInt(4, ad.getAdpos());
			stmt.setString(5, ad.getPiclink());
			stmt.setString(6, ad.getPicurl());
			stmt.setInt(7, ad.getRatedeyes());
			stmt.setInt(8, ad.getSingleeyes());
			stmt.setInt(9, ad.getBalance());
			stmt.setString(10, ad.getDes());
			stmt.setInt(11, ad.getState());
			stmt.executeUpdate();
			ret = true;

		} catch (Exception e) {
			log.error("addItem error:" + e.getMessage());
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps addItem" + e2.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e1) {
				log.error("error close conn addItem" + e1.getMessage());
			}
		}
		return ret;
	}

	/**
	 * Loads one ad by Id with all twelve columns; returns null when the row is missing, no read
	 * connection is available, or the query fails. view and click rely on this lookup before
	 * writing anything.
	 */
	public static Advertisement getAd(long id) {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "";
		Advertisement ret = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return ret;
			}
			sql = "select ";
			sql += "Id";
			sql += ",Title";
			sql += ",AgentId";
			sql += ",AdPos";
			sql += ",PicLink";
			sql += ",PicUrl";
			sql += ",StartTime";
			sql += ",RatedEyes";
			sql += ",SingleEyes";
			sql += ",Balance";
			sql += ",Description";
			sql += ",State ";
			sql += " from ";
			sql += "advertise.advertisement";
			sql += " where Id = ";
			sql += id;
			stmt = conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			// Only the first row is read; Id is compared by equality, so a single row is expected.
			if (rs != null && rs.next()) {
				ret = new Advertisement(rs.getLong("Id"), rs
						.getString("Title"), rs.getLong("AgentId"), rs
						.getInt("AdPos"), rs.getString("PicLink"), rs
						.getString("PicUrl"), rs.getTimestamp("StartTime"), rs
						.getInt("RatedEyes"), rs.getInt("SingleEyes"), rs
						.getInt("Balance"), rs.getString("Description"), rs
						.getInt("State"));
			}
		} catch (Exception e) {
			log.error("getAd error:" + e.getMessage());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps getAd" + e2.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e1) {
				log.error("error close conn getAd" + e1.getMessage());
			}
		}
		return ret;
	}

	/**
	 * Deletes the row with the given Id and returns true whenever the statement executes,
	 * including when no row matched, because the update count is not checked.
	 */
	public static boolean delAd(int id) {
		boolean ret = false;
		Connection conn = null;
		PreparedStatement stmt = null;
		String sql = "";

		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return ret;
			}
			sql = "delete from ";
			sql += "advertise.advertisement";
			sql += " where Id = ";
			sql += id;
			stmt = conn.prepareStatement(sql);
			stmt.executeUpdate();
			ret = true;
		} catch (Exception e) {
			log.error("delAd error:" + e.getMessage());
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps delAd" + e2.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e1) {
				log.error("error close conn delAd" + e1.getMessage());
			}
		}
		return ret;
	}

	/**
	 * Writes one column of one ad. fieldName must name an AD_COLUMNS entry (any case, surrounding
	 * spaces allowed), otherwise nothing runs and false is returned. Example: modifyAd("7",
	 * "balance", "50") runs set Balance=? where Id = ? with the strings "50" and "7", which the
	 * database converts to the column types.
	 */
	public static boolean modifyAd(String id, String fieldName,
			String fieldValue) {
		boolean ret = false;
		Connection conn = null;
		PreparedStatement stmt = null;
		String sql = "";

		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return ret;
			}
			// A column name cannot be a JDBC bind parameter, so the SQL takes the whitelist result
			// rather than fieldName itself.
			String column = columnName(fieldName);
			if (column == null) {
				log.error("modifyAd error: unknown field " + fieldName);
				return ret;
			}
			sql = "update advertise.advertisement set ";
			sql += column;
			sql += "=?";
			sql += " where Id = ?";
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, fieldValue);
			stmt.setString(2, id);
			stmt.executeUpdate();
			ret = true;
		} catch (Exception e) {
			log.error("modifyAd error:" + e.getMessage());
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps modifyAd" + e2.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e1) {
				log.error("error close conn modifyAd" + e1.getMessage());
			}
		}
		return ret;
	}

	/**
	 * Sets State for one ad; view writes 0 here once the balance is used up, and the pickers only
	 * consider rows with state = 1. Returns true once the statement runs, whether or not a row
	 * matched.
	 */
	public static boolean setState(long id, int state) {
		boolean ret = false;
		Connection conn = null;
		PreparedStatement stmt = null;
		String sql = "";

		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return ret;
			}
			sql = "update advertise.advertisement set ";
			sql += "State=";
			sql += state;
			sql += " where Id = ";
			sql += id;
			stmt = conn.prepareStatement(sql);
			stmt.executeUpdate();
			ret = true;
		} catch (Exception e) {
			log.error("setState error:" + e.getMessage());
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps setState" + e2.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e1) {
				log.error("error close conn setState" + e1.getMessage());
			}
		}
		return ret;
	}

	/**
	 * Returns one page of ads filtered by condition. condition is appended after the table name as
	 * is, so it must be empty or a complete clause such as "where AdPos = 2" with no limit of its
	 * own. Returns null with no read connection, but an empty or partly filled set if the query
	 * fails.
	 */
	public static AdvertisementSet getAdSet(String condition, int pageNo,
			int pageSize) {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "";
		AdvertisementSet result = new AdvertisementSet();
		Advertisement current = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return null;
			}
			sql = "select ";
			sql += "Id";
			sql += ",Title";
			sql += ",AgentId";
			sql += ",AdPos";
			sql += ",PicLink";
			sql += ",PicUrl";
			sql += ",StartTime";
			sql += ",RatedEyes";
			sql += ",SingleEyes";
			sql += ",Balance";
			sql += ",Description";
			sql += ",State ";
			sql += " from ";
			sql += "advertise.advertisement";
			sql += " " + condition;
			sql += " limit ";
			// Page numbers start at 1: pageNo 1 with pageSize 20 gives limit 0,20, and pageNo 3
			// gives limit 40,20.
			sql += ((pageNo - 1) * pageSize) + "," + pageSize;
			stmt = conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			while (rs != null && rs.next()) {
				// This uses the shorter Advertisement constructor, which takes no Title or
				// Description, so ads in this set are built without those two values although the
				// query selects them.
				current = new Advertisement(rs.getLong("Id"), rs
						.getLong("AgentId"), rs.getInt("AdPos"), rs
						.getString("PicLink"), rs.getString("PicUrl"), rs
						.getTimestamp("StartTime"), rs.getInt("RatedEyes"), rs
						.getInt("SingleEyes"), rs.getInt("Balance"), rs
						.getInt("State"));
				result.add(current);
			}
		} catch (Exception e) {
			log.error("getAdSet error:" + e.getMessage());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps getAdSet" + e2.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e1) {
				log.error("error close conn getAdSet" + e1.getMessage());
			}
		}
		return result;
	}

	/**
	 * Returns every row matching condition with all twelve columns, with no paging. condition
	 * follows the same rule as in getAdSet. Returns null with no connection and a partly filled
	 * set if the query fails.
	 */
	public static AdvertisementSet getAds(String condition) {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "";
		AdvertisementSet result = new AdvertisementSet();
		Advertisement current = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return null;
			}
			sql = "select ";
			sql += "Id";
			sql += ",Title";
			sql += ",AgentId";
			sql += ",AdPos";
			sql += ",PicLink";
			sql += ",PicUrl";
			sql += ",StartTime";
			sql += ",RatedEyes";
			sql += ",SingleEyes";
			sql += ",Balance";
			sql += ",Description";
			sql += ",State ";
			sql += " from ";
			sql += "advertise.advertisement";
			sql += " " + condition;
			stmt = conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			while (rs != null && rs.next()) {
				current = new Advertisement(rs.getLong("Id"), rs
						.getString("Title"), rs.getLong("AgentId"), rs
						.getInt("AdPos"), rs.getString("PicLink"), rs
						.getString("PicUrl"), rs.getTimestamp("StartTime"), rs
						.getInt("RatedEyes"), rs.getInt("SingleEyes"), rs
						.getInt("Balance"), rs.getString("Description"), rs
						.getInt("State"));
				result.add(current);
			}
		} catch (Exception e) {
			log.error("getAds error:" + e.getMessage());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps getAds" + e2.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e1) {
				log.error("error close conn getAds" + e1.getMessage());
			}
		}
		return result;
	}

	/**
	 * Returns ads at one position, optionally excluding the agents listed in the string that
	 * AdvertisorImpl.getCompation returns for advertorType. With no such string the filter is only
	 * AdPos = position.
	 */
	public static AdvertisementSet getAds(int advertorType, int position) {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "";
		AdvertisementSet result = new AdvertisementSet();
		Advertisement current = null;
		String condition = "";
		String compationParam = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return null;
			}
			String compation = AdvertisorImpl.getCompation(advertorType);
			if (compation == null || compation.equals("")) {
				condition = " where AdPos = " + position;
			} else {
				compation = compation.trim();
				compationParam = compation;
				// locate(AgentId, list) returns the position of the AgentId text inside the
				// trimmed list, or 0 if it is absent. With list "12,34", AgentId 34 gives 4 and is
				// dropped, and AgentId 56 gives 0 and is kept.
				condition = " where locate(AgentId,?)<=0 and AdPos = "
						+ position;
			}
			sql = "select ";
			sql += "Id";
			sql += ",Title";
			sql += ",AgentId";
			sql += ",AdPos";
			sql += ",PicLink";
			sql += ",PicUrl";
			sql += ",StartTime";
			sql += ",RatedEyes";
			sql += ",SingleEyes";
			sql += ",Balance";
			sql += ",Description";
			sql += ",State ";
			sql += " from ";
			sql += "advertise.advertisement";
			sql += " " + condition;
			stmt = conn.prepareStatement(sql);
			// The placeholder exists only in the exclusion branch, so it is bound only when
			// compationParam was set; binding it otherwise would fail because the statement has no
			// parameter 1.
			if (compationParam != null) {
				stmt.setString(1, compationParam);
			}
			rs = stmt.executeQuery();
			while (rs != null && rs.next()) {
				current = new Advertisement(rs.getLong("Id"), rs
						.getString("Title"), rs.getLong("AgentId"), rs
						.getInt("AdPos"), rs.getString("PicLink"), rs
						.getString("PicUrl"), rs.getTimestamp("StartTime"), rs
						.getInt("RatedEyes"), rs.getInt("SingleEyes"), rs
						.getInt("Balance"), rs.getString("Description"), rs
						.getInt("State"));
				result.add(current);
			}
		} catch (Exception e) {
			log.error("getAds error:" + e.getMessage());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps getAds" + e2.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e1) {
				log.error("error close conn getAds" + e1.getMessage());
			}
		}
		return result;
	}

	/**
	 * Returns a paged, sorted listing plus the total match count. orderBy picks the sort column (1
	 * Id, 2 AgentId, 3 StartTime, 4 Balance, 5 State, anything else Id), and orderIndex 1 means
	 * ascending while any other value means descending. Returns null if there is no connection or
	 * either query fails, because result is built only after both succeed.
	 */
	public static AdvertisementSetList getAdSetList(String condition,
			int pageNo, int pageSize, int orderBy, int orderIndex) {
		Connection conn = null;
		PreparedStatement stmt = null;
		PreparedStatement stmtCnt = null;
		ResultSet rs = null;
		ResultSet rsCnt = null;
		String sql = "";
		int cnt = 0;
		AdvertisementSetList result = null;
		AdvertisementSet list = new AdvertisementSet();
		Advertisement current = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return result;
			}
			// The count uses the same condition without paging, so 53 matches with pageSize 20
			// still give cnt 53 while the page holds at most 20 rows.
			sql = "select count(Id) from advertise.advertisement";
			sql += " " + condition;
			stmtCnt = conn.prepareStatement(sql);
			rsCnt = stmtCnt.executeQuery();
			if (rsCnt != null && rsCnt.next()) {
				cnt = rsCnt.getInt(1);
			}
			sql = "select ";
			sql += "Id";
			sql += ",Title";
			sql += ",AgentId";
			sql += ",AdPos";
			sql += ",PicLink";
			sql += ",PicUrl";
			sql += ",StartTime";
			sql += ",RatedEyes";
			sql += ",SingleEyes";
			sql += ",Balance";
			sql += ",Description";
			sql += ",State ";
			sql += " from ";
			sql += "advertise.advertisement";
			sql += " " + condition;
			String orderStr = "";
			String orderStr1 = "";
			if (orderIndex == 1) {
				orderStr1 = " asc ";
			} else {
				orderStr1 = " desc "; // default
			}
			switch (orderBy) {
			case 1:
				orderStr = " order by Id " + orderStr1;
				break;
			case 2:
				orderStr = " order by AgentId " + orderStr1;
				break;
			case 3:
				orderStr = " order by StartTime " + orderStr1;
				break;
			case 4:
				orderStr = " order by Balance " + orderStr1;
				break;
			case 5:
				orderStr = " order by State " + orderStr1;
				break;
			default:
				orderStr = " order by Id " + orderStr1; // default
				break;
			}
			sql += orderStr;
			// Example: orderBy 4, orderIndex 2, pageNo 2 and pageSize 10 append order by Balance
			// desc limit 10,10.
			sql += " limit " + ((pageNo - 1) * pageSize) + "," + pageSize;
			stmt = conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			while (rs != null && rs.next()) {
				current = new Advertisement(rs.getLong("Id"), rs
						.getString("Title"), rs.getLong("AgentId"), rs
						.getInt("AdPos"), rs.getString("PicLink"), rs
						.getString("PicUrl"), rs.getTimestamp("StartTime"), rs
						.getInt("RatedEyes"), rs.getInt("SingleEyes"), rs
						.getInt("Balance"), rs.getString("Description"), rs
						.getInt("State"));
				list.add(current);
			}
			result = new AdvertisementSetList(pageNo, "getAdSetList", list, cnt,
					pageNo, pageSize);
		} catch (Exception e) {
			log.error("getAdSetList error:" + e.getMessage());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (stmt != null) {
					stmt.close();
				}
				if (rsCnt != null) {
					rsCnt.close();
				}
				if (stmtCnt != null) {
					stmtCnt.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps getAdSetList" + e2.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e1) {
				log.error("error close conn getAdSetList" + e1.getMessage());
			}
		}
		return result;
	}

	/**
	 * Picks the first active ad (state = 1) in ascending Id order that this member should still
	 * see. An ad is skipped if the member has a type-1041 record for it, which click creates.
	 * Otherwise it is chosen when the member has no type-1040 record or that record's ViewTimes is
	 * below the ad's SingleEyes. Returns null when every active ad is skipped or on any failure.
	 */
	public static Advertisement getNextAd(long userId) {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "";
		Advertisement ret = null;

		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return ret;
			}
			sql = "select ";
			sql += "Id";
			sql += ",Title";
			sql += ",AgentId";
			sql += ",AdPos";
			sql += ",PicLink";
			sql += ",PicUrl";
			sql += ",StartTime";
			sql += ",RatedEyes";
			sql += ",SingleEyes";
			sql += ",Balance";
			sql += ",Description";
			sql += ",State ";
			sql += " from ";
			sql += "advertise.advertisement";
			// state = 1 is the only status filter, so an ad that view has switched to State 0
			// never reaches the loop.
			sql += " where state = 1 ";
			sql += " order by ";
			sql += "Id";
			sql += " asc ";
			stmt = conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			while (rs != null && rs.next()) {
				// The ad Id becomes the string key that SanctumImpl is queried with, matching the
				// id+"" keys that view and click write.
				String bookId = rs.getInt("id")+"";
                if (SanctumImpl.isMediaExist(userId,bookId,1041))
                {
                	// added to our attention, ever clicked before
                	continue;
                }
				SanctumRecs sa = SanctumImpl.getResource(userId,bookId,1040);
				// Example: with SingleEyes 3, a ViewTimes of 2 returns this ad, while a ViewTimes
				// of 3 moves on to the next Id; a missing 1040 record counts as never viewed.
				if (sa==null || sa.getViewTimes()<rs.getInt("SingleEyes"))
				{
					ret = new Advertisement(rs.getLong("Id"), rs
							.getString("Title"), rs.getLong("AgentId"), rs
							.getInt("AdPos"), rs.getString("PicLink"), rs
							.getString("PicUrl"), rs.getTimestamp("StartTime"), rs
							.getInt("RatedEyes"), rs.getInt("SingleEyes"), rs
							.getInt("Balance"), rs.getString("Description"), rs
							.getInt("State"));
					// Stopping at the first qualifying row means lower Ids always take priority
					// over higher ones.
					break;					
				}
			}
		} catch (Exception e) {
			log.error("getNextAd error:" + e.getMessage());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps getNextAd" + e2.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e1) {
				log.error("error close conn getNextAd" + e1.getMessage());
			}
		}
		return ret;
	}

	/**
	 * Uses the same selection rules as getNextAd(userId), limited to rows whose AdPos equals pos.
	 */
	public static Advertisement getNextAd(long userId,int pos) {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "";
		Advertisement ret = null;

		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return ret;
			}
			sql = "select ";
			sql += "Id";
			sql += ",Title";
			sql += ",AgentId";
			sql += ",AdPos";
			sql += ",PicLink";
			sql += ",PicUrl";
			sql += ",StartTime";
			sql += ",RatedEyes";
			sql += ",SingleEyes";
			sql += ",Balance";
			sql += ",Description";
			sql += ",State ";
			sql += " from ";
			sql += "advertise.advertisement";
			sql += " where state = 1 ";
			sql += " and AdPos = "+pos+" ";
			sql += " order by ";
			sql += "Id";
			sql += " asc ";
			stmt = conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			while (rs != null && rs.next()) {
				String bookId = rs.getInt("id")+"";
                if (SanctumImpl.isMediaExist(userId,bookId,1041))
                {
                	// added to our attention, ever clicked before
                	continue;
                }
				SanctumRecs sa = SanctumImpl.getResource(userId,bookId,1040);
				if (sa==null || sa.getViewTimes()<rs.getInt("SingleEyes"))
				{
					ret = new Advertisement(rs.getLong("Id"), rs
							.getString("Title"), rs.getLong("AgentId"), rs
							.getInt("AdPos"), rs.getString("PicLink"), rs
							.getString("PicUrl"), rs.getTimestamp("StartTime"), rs
							.getInt("RatedEyes"), rs.getInt("SingleEyes"), rs
							.getInt("Balance"), rs.getString("Description"), rs
							.getInt("State"));
					break;					
				}
			}
		} catch (Exception e) {
			log.error("getNextAd error:" + e.getMessage());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps getNextAd" + e2.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e1) {
				log.error("error close conn getNextAd" + e1.getMessage());
			}
		}
		return ret;
	}
	
	/**
	 * Uses the same selection rules as getNextAd, limited to one advertiser's active ads (AgentId
	 * = agentId), and returns the lowest qualifying Id or null. Its failures are logged under the
	 * getNextAd label.
	 */
	public static Advertisement getAgentAd(long userId,long agentId) {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "";
		Advertisement ret = null;

		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return ret;
			}
			sql = "select ";
			sql += "Id";
			sql += ",Title";
			sql += ",AgentId";
			sql += ",AdPos";
			sql += ",PicLink";
			sql += ",PicUrl";
			sql += ",StartTime";
			sql += ",RatedEyes";
			sql += ",SingleEyes";
			sql += ",Balance";
			sql += ",Description";
			sql += ",State ";
			sql += " from ";
			sql += "advertise.advertisement";
			sql += " where state = 1 ";
			sql += " and AgentId = "+agentId+" ";
			sql += " order by ";
			sql += "Id";
			sql += " asc ";
			stmt = conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			while (rs != null && rs.next()) {
				String bookId = rs.getInt("id")+"";
                if (SanctumImpl.isMediaExist(userId,bookId,1041))
                {
                	// added to our attention, ever clicked before
                	continue;
                }
				SanctumRecs sa = SanctumImpl.getResource(userId,bookId,1040);
				if (sa==null || sa.getViewTimes()<rs.getInt("SingleEyes"))
				{
					ret = new Advertisement(rs.getLong("Id"), rs
							.getString("Title"), rs.getLong("AgentId"), rs
							.getInt("AdPos"), rs.getString("PicLink"), rs
							.getString("PicUrl"), rs.getTimestamp("StartTime"), rs
							.getInt("RatedEyes"), rs.getInt("SingleEyes"), rs
							.getInt("Balance"), rs.getString("Description"), rs
							.getInt("State"));
					break;					
				}
			}
		} catch (Exception e) {
			log.error("getNextAd error:" + e.getMessage());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps getNextAd" + e2.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e1) {
				log.error("error close conn getNextAd" + e1.getMessage());
			}
		}
		return ret;
	}
	
	/**
	 * Combines the position filter with the exclusion list from
	 * AdvertisorImpl.getCompation(agentId): it takes active ads at pos whose AgentId text does not
	 * occur in that list, then applies the same per-member 1041 and 1040 checks as the other
	 * pickers.
	 */
	public static Advertisement getNextAd(long userId,long agentId, int pos) {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "";
		Advertisement ret = null;

		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return ret;
			}
			sql = "select ";
			sql += "Id";
			sql += ",Title";
			sql += ",AgentId";
			sql += ",AdPos";
			sql += ",PicLink";
			sql += ",PicUrl";
			sql += ",StartTime";
			sql += ",RatedEyes";
			sql += ",SingleEyes";
			sql += ",Balance";
			sql += ",Description";
			sql += ",State ";
			sql += " from ";
			sql += "advertise.advertisement";
			sql += " where state = 1";
			String compation = AdvertisorImpl.getCompation(agentId);
			String compationParam = null;
			if (compation != null && !compation.equals("")) {
				compation = compation.trim();
				compationParam = compation;
				// This clause is appended only when the list is non-empty, which keeps the
				// placeholder count in step with the conditional setString below.
				sql += " and locate(AgentId,?)<=0 ";
			}					
			sql += " and AdPos = "+pos+" ";
			sql += " order by ";
			sql += "Id";
			sql += " asc ";
			stmt = conn.prepareStatement(sql);
			if (compationParam != null) {
				stmt.setString(1, compationParam);
			}
			rs = stmt.executeQuery();
			while (rs != null && rs.next()) {
				String bookId = rs.getInt("id")+"";
                if (SanctumImpl.isMediaExist(userId,bookId,1041))
                {
                	// added to our attention, ever clicked before
                	continue;
                }
				SanctumRecs sa = SanctumImpl.getResource(userId,bookId,1040);
				if (sa==null || sa.getViewTimes()<rs.getInt("SingleEyes"))
				{
					ret = new Advertisement(rs.getLong("Id"), rs
							.getString("Title"), rs.getLong("AgentId"), rs
							.getInt("AdPos"), rs.getString("PicLink"), rs
							.getString("PicUrl"), rs.getTimestamp("StartTime"), rs
							.getInt("RatedEyes"), rs.getInt("SingleEyes"), rs
							.getInt("Balance"), rs.getString("Description"), rs
							.getInt("State"));
					break;					
				}
			}
		} catch (Exception e) {
			log.error("getNextAd error:" + e.getMessage());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps getNextAd" + e2.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e1) {
				log.error("error close conn getNextAd" + e1.getMessage());
			}
		}
		return ret;
	}
	

	
	/**
	 * Adds 1 to ViewTimes of the member's record for productId and mediaType in the table that
	 * MemberImpl.getSanctumTable(memberId) names. No row is created when none exists, and true is
	 * still returned because only an exception counts as failure; view and click call
	 * SanctumImpl.addBookToShelf when the record is absent.
	 */
	public static boolean incViewTimes(long memberId, String productId, int mediaType) {
		boolean ret = false;
		Connection conn = null;
		PreparedStatement stmt = null;
		String sql = "";

		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return ret;
			}
			sql = "update " +  MemberImpl.getSanctumTable(memberId) + " set ViewTimes=ViewTimes+1 ";
			sql += " where MemberId = "+memberId;
			sql += " and BookId = ?";
			sql += " and BookType = ";
			sql += mediaType;
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, productId);
			stmt.executeUpdate();
			ret = true;
		} catch (Exception e) {
			log.error("incViewTimes error:" + e.getMessage());
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps incViewTimes" + e2.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e1) {
				log.error("error close conn incViewTimes" + e1.getMessage());
			}
		}
		return ret;
	}
	

	/**
	 * Works like the incViewTimes above but adds viewTimes instead of 1, so ViewTimes 5 with
	 * viewTimes 3 becomes 8, and a negative argument lowers the count.
	 */
	public static boolean incViewTimes(long memberId, String productId, int mediaType,int viewTimes) {
		boolean ret = false;
		Connection conn = null;
		PreparedStatement stmt = null;
		String sql = "";

		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return ret;
			}
			sql = "update "+ MemberImpl.getSanctumTable(memberId) + " set ViewTimes=ViewTimes+"+viewTimes;
			sql += " where MemberId = "+memberId;
			sql += " and BookId = ?";
			sql += " and BookType = ";
			sql += mediaType;
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, productId);
			stmt.executeUpdate();
			ret = true;
		} catch (Exception e) {
			log.error("incViewTimes error:" + e.getMessage());
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps incViewTimes" + e2.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e1) {
				log.error("error close conn incViewTimes" + e1.getMessage());
			}
		}
		return ret;
	}
	
	/**
	 * Overwrites ViewTimes with an absolute value for one member, product and media type; click
	 * passes 0 here for the 1040 record. Like the increments, it reports true even when no row
	 * matched.
	 */
	public static boolean setViewTimes(long memberId, String productId, int mediaType,int viewTimes) {
		boolean ret = false;
		Connection conn = null;
		PreparedStatement stmt = null;
		String sql = "";

		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return ret;
			}
			sql = "update " +  MemberImpl.getSanctumTable(memberId) + " set ViewTimes="+viewTimes;
			sql += " where BookId = ?";
			sql += " and BookType = ";
			sql += mediaType;
			sql += " and MemberId = ?";
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, productId);
			stmt.setLong(2, memberId);
			stmt.executeUpdate();
			ret = true;
		} catch (Exception e) {
			log.error("setViewTimes error:" + e.getMessage());
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps setViewTimes" + e2.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e1) {
				log.error("error close conn setViewTimes" + e1.getMessage());
			}
		}
		return ret;
	}
	
	
	/**
	 * Returns the stored Balance of one ad, or 0 when the ad is missing, there is no connection,
	 * or the query fails, so a 0 alone does not tell these cases apart.
	 */
	public static int getBalance(long id){
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "";
		int cnt = 0;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return cnt;
			}
			sql = "select Balance from advertise.advertisement";
			sql += " where Id = ";
			sql += id;
			stmt = conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			if (rs != null && rs.next()) {
				cnt = rs.getInt(1);
			}
		} catch (Exception e) {
			log.error("getBalance error:" + e.getMessage());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps getBalance" + e2.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e1) {
				log.error("error close conn getBalance" + e1.getMessage());
			}
		}
		return cnt;
	}
	
	/**
	 * Subtracts one from Balance in a single update, so the database computes the new value from
	 * the current row. The statement has no lower bound: a Balance of 0 becomes -1. true means the
	 * statement ran, not that a row changed.
	 */
	public static boolean decBalance(long id){
		boolean ret = false;
		Connection conn = null;
		PreparedStatement stmt = null;
		String sql = "";

		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return ret;
			}
			sql = "update advertise.advertisement set Balance=Balance-1";
			sql += " where Id = ";
			sql += id;
			stmt = conn.prepareStatement(sql);
			stmt.executeUpdate();
			ret = true;
		} catch (Exception e) {
			log.error("decBalance error:" + e.getMessage());
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps decBalance" + e2.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e1) {
				log.error("error close conn decBalance" + e1.getMessage());
			}
		}
		return ret;
	}
	
	/**
	 * Records one display of ad id to memberId. Nothing happens for an unknown ad or a memberId of
	 * 0 or less. Otherwise the ad Balance and the advertiser balance each drop by one, and the
	 * member's type-1040 record for the ad is created on first display or incremented after that.
	 * That record is the count getNextAd compares with SingleEyes.
	 */
	public static void view(long memberId,long id)
	{
		Advertisement ad = AdImpl.getAd(id);
		if (ad==null || memberId<=0)
		{
			return;
		} else {
			AdImpl.decBalance(id);
			AdvertisorImpl.decBalance(ad.getAgentid(),1);
			// The first display creates the record through addBookToShelf instead of incrementing,
			// because incViewTimes only updates an existing row.
			if (!SanctumImpl.isMediaExist(memberId,id+"",1040))
			{
				SanctumImpl.addBookToShelf(memberId,id+"",1040);
			} else {
				AdImpl.incViewTimes(memberId,id+"",1040);
			}
			// ad was loaded before decBalance ran, so this tests the earlier balance: a stored
			// Balance of 0 is decremented to -1 above, and the ad is then switched to State 0,
			// which removes it from every picker.
			if (ad.getBalance()<=0)
			{
				AdImpl.setState(id,0);
			}			
		}
	}
	
	/**
	 * Runs the same steps as view(memberId, id) for the given ad and member.
	 */
	public static void view(long memberId,long id,int pos)
	{
		Advertisement ad = AdImpl.getAd(id);
		if (ad==null || memberId<=0)
		{
			return;
		} else {
			AdImpl.decBalance(id);
			AdvertisorImpl.decBalance(ad.getAgentid(),1);
			if (!SanctumImpl.isMediaExist(memberId,id+"",1040))
			{
				SanctumImpl.addBookToShelf(memberId,id+"",1040);
			} else {
				AdImpl.incViewTimes(memberId,id+"",1040);
			}
			if (ad.getBalance()<=0)
			{
				AdImpl.setState(id,0);
			}			
		}
	}
	
	
	/**
	 * Records a click by memberId on ad id. The first click creates the member's type-1041 record,
	 * resets the type-1040 count for the ad to 0, then adds 1 to the 1041 record's ViewTimes;
	 * later clicks only add 1. Once the 1041 record exists, every picker skips this ad for this
	 * member.
	 */
	public static void click(long memberId,long id){
        Advertisement nextAd = AdImpl.getAd(id);
        if (nextAd==null || memberId<=0)
        {
            return;
        } else {            
            if (!SanctumImpl.isMediaExist(memberId,nextAd.getId()+"",1041))
            {
                SanctumImpl.addBookToShelf(memberId,nextAd.getId()+"",1041);
                // Order matters: the 1041 record must exist before incViewTimes runs, because that
                // method only updates existing rows.
                AdImpl.setViewTimes(memberId,nextAd.getId()+"",1040,0);
                AdImpl.incViewTimes(memberId,nextAd.getId()+"",1041);
            } else {
                AdImpl.incViewTimes(memberId,nextAd.getId()+"",1041);
            }
        }
    }
	
	/**
	 * Runs the same steps as click(memberId, id) for the given ad and member.
	 */
	public static void click(long memberId,long id,int pos){
        Advertisement nextAd = AdImpl.getAd(id);
        if (nextAd==null || memberId<=0)
        {
            return;
        } else {            
            if (!SanctumImpl.isMediaExist(memberId,nextAd.getId()+"",1041))
            {
                SanctumImpl.addBookToShelf(memberId,nextAd.getId()+"",1041);
                AdImpl.setViewTimes(memberId,nextAd.getId()+"",1040,0);
                AdImpl.incViewTimes(memberId,nextAd.getId()+"",1041);
            } else {
                AdImpl.incViewTimes(memberId,nextAd.getId()+"",1041);
            }
        }
    }
	
}
