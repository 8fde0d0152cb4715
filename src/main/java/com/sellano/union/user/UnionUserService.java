/*
 * Reads per-domain site settings and records at most one IP log row per IP, website and day, using
 * JDBC connections from DbUtil. saveIp first asks getTodayCountByIp for today's count on a read
 * connection, then inserts on a separate write connection only when that count is zero or below.
 * Every method logs its exceptions instead of throwing them, and closes the result set and
 * statement before the connection.
 */
package com.sellano.union.user;

import com.sellano.util.DateUtil;
import com.sellano.util.DbUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UnionUserService {
	private static Log log = LogFactory.getLog(UnionUserService.class);
	
	/**
	 * Returns null when no row matches the domain or the query fails. Otherwise it returns a map
	 * with the keys header, footer, keyword, title and description, taken from the first matching
	 * row only.
	 */
	public static Map<String, String> getWebsiteConfigMap(String domain){
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String header="";
		String footer="";
		String keyword="";
		String title="";
		String description="";
		Map<String, String> map = null;
		try {
			conn = DbUtil.getInstance().getNewSellanoConnectionRead();
			// website_name is aliased to title, so it is read and stored under the key title.
			String sql = "select header, footer, keyword, website_name as title, description from union_user where domain_name=?";
			ps = conn.prepareStatement(sql);
			ps.setString(1, domain);
			rs = ps.executeQuery();
			if (rs != null && rs.next()) {
				header=rs.getString("header");
				footer=rs.getString("footer");
				keyword=rs.getString("keyword");
				title=rs.getString("title");
				description=rs.getString("description");
				map=new HashMap<String, String>();
				map.put("header", header);
				map.put("footer", footer);
				map.put("keyword", keyword);
				map.put("title", title);
				map.put("description", description);
			}
		} catch (Exception e) {
			log.error("getWebsiteConfigMap error:" + e.toString());
		}finally {
			try {
				if (rs != null)
					rs.close();
				if (ps != null)
					ps.close();
			} catch(Exception e) {
				log.error("error close rs/ps getWebsiteConfigMap" + e.getMessage());
			}
			// Closing the connection sits in its own try, so a failure while closing rs or ps does
			// not stop the connection from closing.
			try {
				if (conn != null) conn.close();
			} catch(Exception e) {
				log.error("error close conn getWebsiteConfigMap" + e.getMessage());
			}
		}
		return map;
	}
	
	public static void saveIp(String ip, String website){
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		// A failed count lookup is logged and returns 0, so saveIp still attempts the insert in
		// that case.
		int count = getTodayCountByIp(ip,website);
		if(count<=0){
			try {
				conn = DbUtil.getInstance().getNewSellanoConnection();
				// log_time and log_date both come from the database's now(), while the daily check
				// compares log_date with a string built on the application side.
				String sql = "insert into day_iplog (ip, website, log_time, log_date) values (?, ?, now(), now())";
				ps = conn.prepareStatement(sql);
				ps.setString(1, ip);
				ps.setString(2, website);
				ps.executeUpdate();
			} catch (Exception e) {
				log.error("saveIp error:" + e.toString());
			}finally {
				try {
					if (rs != null)
						rs.close();
					if (ps != null)
						ps.close();
				} catch (Exception e) {
					log.error("error close rs/ps saveIp" + e.getMessage());
				}
				try {
					if (conn != null)
						conn.close();
				} catch (Exception e) {
					log.error("error close conn saveIp" + e.getMessage());
				}
			}
		}
	}
	
	private static int getTodayCountByIp(String ip, String website){
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		int count = 0;
		// Today's date comes from the application clock, but inserted rows are dated by the
		// database. The two clocks must agree on the date for the once-per-day check in saveIp to
		// match rows.
		String today = DateUtil.getDateFormat(new Date());
		try {
			conn = DbUtil.getInstance().getNewSellanoConnectionRead();
			String sql = "select count(*) as count from day_iplog where ip=? and website=? and log_date=?";
			ps = conn.prepareStatement(sql);
			ps.setString(1, ip);
			ps.setString(2, website);
			ps.setString(3, today);
			rs = ps.executeQuery();
			// count(*) without grouping returns a single row, so count stays 0 only on a query
			// failure or when no rows match.
			if (rs != null && rs.next()) {
				count = rs.getInt("count");
			}
		} catch (Exception e) {
			log.error("getTodayCountByIp error:" + e.toString());
		}finally {
			try {
				if (rs != null)
					rs.close();
				if (ps != null)
					ps.close();
			} catch(Exception e) {
				log.error("error close rs/ps getTodayCountByIp" + e.getMessage());
			}
			try {
				if (conn != null) conn.close();
			} catch(Exception e) {
				log.error("error close conn getTodayCountByIp" + e.getMessage());
			}
		}
		return count;
	}
}
