/*
 * Records and looks up a user's chosen background picture, tied to card id 3 in dj_cardbox.
 * isUsedBackgroundCard counts the user's active cards of that id, and getBackgroundCode queries
 * dj_backgroundcard for the newest picUrl only when that count is at least one. use inserts a
 * picUrl row for a card box, and edit rewrites picUrl on the matching rows. Both report the
 * outcome through setMessage and a boolean. Each method opens its own connection and closes it in
 * finally, and database errors are logged rather than thrown.
 */
package com.sellano.daoju;

import com.sellano.util.DbUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BackgroundCard extends AbstractCard {
private static Log log = LogFactory.getLog(BackgroundCard.class);
	
	/**
	 * Both lookups match this value against dj_cardbox.cardId. It is a mutable public static, so
	 * reassigning it changes which cards count as active.
	 */
	public static int BACKGROUNDCARD = 3;
	
	/**
	 * A card is active when status is 1 and endTime either equals useTime or lies after the
	 * database's now(). Any exception is logged and leaves the result at 0.
	 */
	public static int isUsedBackgroundCard(long userId) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int num = 0;
		try {
			conn = DbUtil.getInstance().getNewSellanoConnectionRead();
			String sql = "select count(*) as num from dj_cardbox where forWhom='" + userId 
						+ "' and status=1 and (endTime=useTime or endTime>now()) "
						+ "and cardId=" + BACKGROUNDCARD ;
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			if (rs !=null && rs.next()) {
				num = rs.getInt(1);
			}
		} catch (Exception e) {
			log.error("isUsedBackgroundCard error:" + e.toString());
		} finally {
			// The result set and statement close in one try and the connection in a separate one,
			// so a failure while closing the statement still lets the connection close.
			try { 
				if (rs != null) 
					rs.close(); 
				if (pstmt != null) 
					pstmt.close(); 
			} catch (Exception ex) {
				log.error("error close rs/ps isUsedBackgroundCard" + ex.getMessage());
			} 
			
			try { 
				if (conn != null) 
					conn.close(); 
			} catch (Exception ex) {
				log.error("error close conn isUsedBackgroundCard" + ex.getMessage());
			} 
			
		}
		return num;
	}

	/**
	 * Returns "" when the user has no active card, when the join finds no row, or on an error.
	 * When the user has several pictures, ordering by addTime desc with limit 1 picks the most
	 * recent one.
	 */
	public static String getBackgroundCode(long userId) {
		String picUrl = "";
		int num = isUsedBackgroundCard(userId);
		if (num < 1)
			return picUrl;
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			conn = DbUtil.getInstance().getNewSellanoConnectionRead();
			String sql = "select picUrl from dj_backgroundcard a, dj_cardbox b "
				+ "where a.userId=b.forWhom and a.userId=" + userId + " "
				+ "and b.status=1 and (b.endTime=b.useTime or b.endTime>now()) "
				+ "and b.cardId=" + BACKGROUNDCARD + " order by a.addTime desc limit 1" ;
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			if (rs !=null && rs.next()) {
				picUrl = rs.getString(1);
			}
		} catch (Exception e) {
			log.error("getBackgroundCode error:" + e.toString());
		} finally {
			try { 
				if (rs != null) 
					rs.close(); 
				if (pstmt != null) 
					pstmt.close(); 
			} catch (Exception ex) {
				log.error("error close rs/ps getBackgroundCode" + ex.getMessage());
			} 
			
			try { 
				if (conn != null) 
					conn.close(); 
			} catch (Exception ex) {
				log.error("error close conn getBackgroundCode" + ex.getMessage());
			} 
			
		}
		return picUrl;
	}

	/**
	 * Keys are checked in the order userId, cardBoxId, cardId, picUrl, and the first missing one
	 * sets its message. A value that is present but null or not an Integer fails in the casts,
	 * which sit outside the try, so it is thrown out of use instead of returning false.
	 */
	public boolean use(Map mp) {
		if (!mp.containsKey("userId")) {
			this.setMessage("用户不存在！");
			return false;
		}
		if (!mp.containsKey("cardBoxId")) {
			this.setMessage("工具箱中不存在这个卡片！");
			return false;
		}
		if (!mp.containsKey("cardId")) {
			this.setMessage("没有这个卡片！");
			return false;
		}
		if (!mp.containsKey("picUrl")) {
			this.setMessage("背景图片不存在！");
			return false;
		}
		String picUrl = (String)mp.get("picUrl");
		int userId = (Integer)mp.get("userId");
		int cardBoxId = (Integer)mp.get("cardBoxId");
		int cardId = (Integer)mp.get("cardId");
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean result = false;
		try {
			conn = DbUtil.getInstance().getNewSellanoConnection();
			String sql = "insert into dj_backgroundcard (picUrl, userId, cardBoxId, cardId, addTime) values "
						+ "(?, " + userId +", " + cardBoxId + ", " + cardId + ", now())";
			// Only picUrl is bound as a parameter; the ids are int values written into the
			// statement text, and addTime comes from the database's now().
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, picUrl);
			pstmt.executeUpdate();
			this.setMessage("背景卡使用成功！");
			result = true;
		} catch (Exception e) {
			this.setMessage("背景卡使用失败！");
			log.error("use error:" + e.toString());
		} finally {
			try { 
				if (rs != null) 
					rs.close(); 
				if (pstmt != null) 
					pstmt.close(); 
			} catch (Exception ex) {
				log.error("error close rs/ps use" + ex.getMessage());
			} 
			
			try { 
				if (conn != null) 
					conn.close(); 
			} catch (Exception ex) {
				log.error("error close conn use" + ex.getMessage());
			} 
			
		}
		return result;
	}

	/**
	 * Runs the same key checks and casts as use. It returns true whenever the update runs without
	 * error, because the count of changed rows is never read, so matching no row still gives true.
	 */
	public boolean edit(Map mp) {
		if (!mp.containsKey("userId")) {
			this.setMessage("用户不存在！");
			return false;
		}
		if (!mp.containsKey("cardBoxId")) {
			this.setMessage("工具箱中不存在这个卡片！");
			return false;
		}
		if (!mp.containsKey("cardId")) {
			this.setMessage("没有这个卡片！");
			return false;
		}
		if (!mp.containsKey("picUrl")) {
			this.setMessage("背景图片不存在！");
			return false;
		}
		String picUrl = (String)mp.get("picUrl");
		int userId = (Integer)mp.get("userId");
		int cardBoxId = (Integer)mp.get("cardBoxId");
		int cardId = (Integer)mp.get("cardId");
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean result = false;
		try {
			conn = DbUtil.getInstance().getNewSellanoConnection();
			String sql = "update dj_backgroundcard set picUrl=?" 
						+ " where userId=" + userId +" and cardBoxId=" + cardBoxId 
						+ " and cardId=" + cardId;
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, picUrl);
			pstmt.executeUpdate();
			this.setMessage("背景卡编辑成功！");
			result = true;
		} catch (Exception e) {
			this.setMessage("背景卡编辑失败！");
			log.error("edit error:" + e.toString());
		} finally {
			try { 
				if (rs != null) 
					rs.close(); 
				if (pstmt != null) 
					pstmt.close(); 
			} catch (Exception ex) {
				log.error("error close rs/ps edit" + ex.getMessage());
			} 
			
			try { 
				if (conn != null) 
					conn.close(); 
			} catch (Exception ex) {
				log.error("error close conn edit" + ex.getMessage());
			} 
			
		}
		return result;
	}

}
