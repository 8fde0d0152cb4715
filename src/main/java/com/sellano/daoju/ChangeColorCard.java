/*
 * Stores and reads a user's chosen color, tied to card id 5 in dj_cardbox, following the same
 * pattern as the background card. isUsedChangeColorCard counts the user's active cards of that id.
 * getBackgroundCode reads the newest color from dj_changecolorcard only when that count is
 * positive. use inserts a color row, and edit overwrites color on the matching rows. Results come
 * back as a boolean plus setMessage text. Each method opens and closes its own connection and logs
 * database errors instead of throwing them.
 */
package com.sellano.daoju;

import com.sellano.util.DbUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ChangeColorCard extends AbstractCard {
	private static Log log = LogFactory.getLog(ChangeColorCard.class);
	
	/**
	 * Both queries compare this value with dj_cardbox.cardId. As a non-final public static,
	 * reassigning it redirects both lookups.
	 */
	public static int CHANGECOLORCARD = 5;
	
	/**
	 * A card is active when status is 1 and endTime equals useTime or is later than now(). The
	 * count is 0 when no row matches and also when any exception occurs, which is only logged.
	 */
	public static int isUsedChangeColorCard(long userId) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int num = 0;
		try {
			conn = DbUtil.getInstance().getNewSellanoConnectionRead();
			String sql = "select count(*) as num from dj_cardbox where forWhom='" + userId 
						+ "' and status=1 and (endTime=useTime or endTime>now()) "
						+ "and cardId=" + CHANGECOLORCARD ;
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			if (rs !=null && rs.next()) {
				num = rs.getInt(1);
			}
		} catch (Exception e) {
			log.error("getBackgroundCode error:" + e.toString());
		} finally {
			// Statement and result set close in one try and the connection in another, so the
			// connection is still closed if closing the statement throws.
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
		return num;
	}

	/**
	 * Returns the color string, or "" when no card is active, no joined row exists or the query
	 * fails. The query has no limit, but only the first row is read and rows are ordered by
	 * addTime desc, so with two colors added at different times the later one is returned.
	 */
	public static String getBackgroundCode(long userId) {
		String color = "";
		int num = isUsedChangeColorCard(userId);
		if (num < 1)
			return color;
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			conn = DbUtil.getInstance().getNewSellanoConnectionRead();
			String sql = "select color from dj_changecolorcard a, dj_cardbox b "
				+ "where a.userId=b.forWhom and a.userId=" + userId + " "
				+ "and b.status=1 and (b.endTime=b.useTime or b.endTime>now()) "
				+ "and b.cardId=" + CHANGECOLORCARD + " order by a.addTime desc";
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			if (rs !=null && rs.next()) {
				color = rs.getString(1);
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
		return color;
	}
	@Override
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
		if (!mp.containsKey("color")) {
			this.setMessage("颜色的值不正确！");
			return false;
		}
		String color = (String)mp.get("color");
		int userId = (Integer)mp.get("userId");
		int cardBoxId = (Integer)mp.get("cardBoxId");
		int cardId = (Integer)mp.get("cardId");
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean result = false;
		try {
			conn = DbUtil.getInstance().getNewSellanoConnection();
			String sql = "insert into dj_changecolorcard (color, userId, cardBoxId, cardId, addTime) values "
						+ "(?, " + userId +", " + cardBoxId + ", " + cardId + ", now())";
			// Only color is bound as a parameter, the ids are concatenated as int values, and
			// addTime is set by the database.
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, color);
			pstmt.executeUpdate();
			this.setMessage("变色卡使用成功！");
			result = true;
		} catch (Exception e) {
			this.setMessage("变色卡使用失败！");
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

	@Override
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
		if (!mp.containsKey("color")) {
			this.setMessage("颜色的值不正确！");
			return false;
		}
		String color = (String)mp.get("color");
		int userId = (Integer)mp.get("userId");
		int cardBoxId = (Integer)mp.get("cardBoxId");
		int cardId = (Integer)mp.get("cardId");
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean result = false;
		try {
			conn = DbUtil.getInstance().getNewSellanoConnection();
			String sql = "update dj_changecolorcard set color=?" 
						+ " where userId=" + userId +" and cardBoxId=" + cardBoxId 
						+ " and cardId=" + cardId;
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, color);
			pstmt.executeUpdate();
			this.setMessage("变色卡使用成功！");
			result = true;
		} catch (Exception e) {
			this.setMessage("变色卡使用失败！");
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
