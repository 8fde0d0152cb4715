/*
 * Places a pig-head picture in another user's study (shufang) and notifies that user.
 * isUsedPigCard counts active dj_cardbox rows with cardId PIGCARD whose forWhom is the given user,
 * using the same status and endTime test as the music card. getBackgroundCode runs that count
 * first, then joins dj_pigcard on shufang to return the picture shown in that user's study. use
 * records the card with the sender as userId and the target as shufang, then sends the target a
 * message through CCMessageImpl that includes the sender's name from MemberImplNew.
 */
package com.sellano.daoju;

import com.sellano.cc.CCMessageImpl;
import com.sellano.impl.MemberImplNew;
import com.sellano.util.DbUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 猪头卡：在对方书房显示猪头图片，并通知对方
 */
public class PigCard extends AbstractCard{
	private static Log log = LogFactory.getLog(PigCard.class);
	/**
	 * Card type id compared with dj_cardbox.cardId in both lookups.
	 */
	public static int PIGCARD = 4;
	
	/** 大于0 表示已使用, 否则表示未使用 **/
	public static int isUsedPigCard(long userId) {
		// Stays 0 when the query throws, since the error is only logged.
		int isUsed = 0;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = DbUtil.getInstance().getNewSellanoConnectionRead();
			String sql = "select count(*) as num from dj_cardbox where forWhom='" + userId + "' " +
					"and status=1 and (endTime=useTime or endTime>now()) " +
					"and cardId=" + PIGCARD;
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			if (rs!=null && rs.next()) {
				isUsed = rs.getInt(1);
			}
		} catch(Exception e) {
			log.error("isUsedPigCard error:"+ e.toString());
		} finally {
			try { if (rs!=null) {rs.close();} if (ps!=null) {ps.close();} } catch(Exception e) {log.error("error close rs/ps isUsedPigCard"+ e.getMessage()); }
			try { if (conn!=null) {conn.close();} } catch(Exception e) {log.error("error close conn isUsedPigCard"+ e.getMessage()); }			
		}
		return isUsed;
	}
	
	public static String getBackgroundCode(long userId) {
		String pigPic = "";
		// check isUsed
		int isUsed = PigCard.isUsedPigCard(userId);
		if (isUsed >= 1) {
			Connection conn = null;
			PreparedStatement ps = null;
			ResultSet rs = null;
			try {
				conn = DbUtil.getInstance().getNewSellanoConnectionRead();
				// The join is keyed on shufang, the study owner, not on the sender. With no ORDER
				// BY, if several rows match, the picture returned depends on the order the
				// database yields rows.
				String sql = "select pigPic from dj_pigcard a, dj_cardbox b " +
					"where a.shufang=b.forWhom and a.shufang=" + userId + " " +
					"and b.status=1 " +
					"and (b.endTime=b.useTime or b.endTime>now()) " +
					"and b.cardId=" + PIGCARD;
				ps = conn.prepareStatement(sql);
				rs = ps.executeQuery();
				if (rs!=null && rs.next()) {
					pigPic = rs.getString(1);
				}
			} catch(Exception e) {
				log.error("getBackgroundCode error:"+ e.toString());
			} finally {
				try { if (rs!=null) {rs.close();} if (ps!=null) {ps.close();} } catch(Exception e) {log.error("error close rs/ps getBackgroundCode"+ e.getMessage()); }
				try { if (conn!=null) {conn.close();} } catch(Exception e) {log.error("error close conn getBackgroundCode"+ e.getMessage()); }			
			}	
		}
		return pigPic;
	}
	
	@Override
	public boolean use(Map params){
		if(!params.containsKey("userId")) {
			setMessage("用户不存在！");
			return false;
		}
		if(!params.containsKey("cardBoxId")) {
			setMessage("工具箱中不存在这个卡片！");
			return false;
		}
		if(!params.containsKey("cardId")) {
			setMessage("没有这个卡片！");
			return false;
		}
		if(!params.containsKey("pigPic")) {
			setMessage("没有这个猪头！");
			return false;
		}
		// A missing shufang gives the same message as a missing pigPic.
		if(!params.containsKey("shufang")) {
			setMessage("没有这个猪头！");
			return false;
		}
		
		String pigPic = (String)params.get("pigPic");
		int userId = (Integer)params.get("userId");
		int cardBoxId = (Integer)params.get("cardBoxId");
		int cardId = (Integer)params.get("cardId");
		// shufang is the recipient whose study shows the picture; userId is the sender and is
		// stored as the row's userId.
		int shufang = (Integer)params.get("shufang");
		
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = DbUtil.getInstance().getNewSellanoConnection();
			ps = conn.prepareStatement("insert into dj_pigcard (pigPic, userId, cardBoxId, cardId, shufang, addTime) values (?, "
					+ userId + ", " + cardBoxId + ", " + cardId + ", " + shufang + ", "  
					+ "now())");
			ps.setString(1, pigPic);
			ps.executeUpdate();
			setMessage("猪头卡使用成功！");	
			
			// Runs after the insert; if getName or send throws, the catch replaces the success
			// message and the method returns false even though executeUpdate has already run.
			String userName = MemberImplNew.getName(userId);
			// The sender is passed as userId and the recipient as shufang, and the sender's name
			// is spliced into the message body.
			CCMessageImpl.send(userId, shufang, 1, "您被使用了猪头卡", "网友" + userName + "对您使用了一张猪头卡，24小时后会失效。逗您一笑，希望您在小说网里过得愉快！");
			return true;
		} catch(Exception e) {
			setMessage("猪头卡使用失败！");
			log.error("use error:"+ e.toString());
		} finally {
			try { if (rs!=null) {rs.close();} if (ps!=null) {ps.close();} } catch(Exception e) {log.error("error close rs/ps use"+ e.getMessage()); }
			try { if (conn!=null) {conn.close();} } catch(Exception e) {log.error("error close conn use"+ e.getMessage()); }
		}
		return false;
		
	}
	
	@Override
	public boolean edit(Map params){
		
		return false;
	}

}
