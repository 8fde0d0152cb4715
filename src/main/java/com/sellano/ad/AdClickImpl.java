package com.sellano.ad;

import com.sellano.util.DbUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Click records (footprints) of members on ad slots, one row of advertise.adclick per member and
 * slot, in the shape of AdHolder(member, aid, clicks).
 */
public class AdClickImpl {
	private static Log log = LogFactory.getLog(AdClickImpl.class);

	/**
	 * Adds clicks to the member's record for the slot aid, creating it on the first visit. Called
	 * on every login, so errors are only logged, never thrown.
	 */
	public static void foot(long memberId, int aid, int clicks) {
		Connection conn = null;
		PreparedStatement stmt = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return;
			}
			stmt = conn.prepareStatement("insert into advertise.adclick (MemberId,Aid,Clicks,LastTime) values(?,?,?,now())"
					+ " on duplicate key update Clicks=Clicks+values(Clicks),LastTime=now()");
			stmt.setLong(1, memberId);
			stmt.setInt(2, aid);
			stmt.setInt(3, clicks);
			stmt.executeUpdate();
		} catch (Exception e) {
			log.error("foot error:" + e.getMessage());
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps foot" + e2.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e1) {
				log.error("error close conn foot" + e1.getMessage());
			}
		}
	}
}
