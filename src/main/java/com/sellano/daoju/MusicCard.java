/*
 * Keeps a user's custom background music, tied to an active music card. A card counts as active
 * when a dj_cardbox row for the user has cardId MUSICCARD, status 1, and an endTime that equals
 * useTime or is still in the future. getBackgroundCode first calls isUsedMusicCard and only then
 * joins dj_musiccard to read the music. use inserts a dj_musiccard row for a card box entry and
 * edit rewrites the music of matching rows; both report through setMessage and a boolean. Each
 * method opens its own DbUtil connection, a read connection for lookups and the other kind for
 * writes, and closes it in finally.
 */
package com.sellano.daoju;

import com.sellano.util.DbUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 音乐卡：自定义背景音乐
 */
public class MusicCard extends AbstractCard{
	private static Log log = LogFactory.getLog(MusicCard.class);
	/**
	 * Card type id compared with dj_cardbox.cardId in both queries and matched against no other
	 * table.
	 */
	public static int MUSICCARD = 2;
	
	/** 大于0 表示已使用音乐卡, 否则表示未使用 **/
	public static int isUsedMusicCard(long userId) {
		// Stays 0 when the query throws, because the exception is only logged, so callers see a
		// failure as "not used".
		int isUsed = 0;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = DbUtil.getInstance().getNewSellanoConnectionRead();
			// A row counts if endTime equals useTime or is later than the database's now(); userId
			// is compared as a quoted literal against forWhom.
			String sql = "select count(*) as num from dj_cardbox where forWhom='" + userId + "' " +
					"and status=1 and (endTime=useTime or endTime>now()) " +
					"and cardId=" + MUSICCARD;
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			if (rs!=null && rs.next()) {
				isUsed = rs.getInt(1);
			}
		} catch(Exception e) {
			log.error("isUsedMusicCard error:"+ e.toString());
		} finally {
			try { if (rs!=null) {rs.close();} if (ps!=null) {ps.close();} } catch(Exception e) {log.error("error close rs/ps isUsedMusicCard"+ e.getMessage()); }
			// The connection is closed in its own try, so an error while closing rs or ps still
			// lets this close run.
			try { if (conn!=null) {conn.close();} } catch(Exception e) {log.error("error close conn isUsedMusicCard"+ e.getMessage()); }			
		}
		return isUsed;
	}
	
	public static String getBackgroundCode(long userId) {
		String music = "";
		//check isUsed
		int isUsed = MusicCard.isUsedMusicCard(userId);
		if (isUsed >= 1) {
			Connection conn = null;
			PreparedStatement ps = null;
			ResultSet rs = null;
			try {
				conn = DbUtil.getInstance().getNewSellanoConnectionRead();
				// Only the first row is read, so the descending useTime order decides the winner:
				// with active cards used at 10:00 and 12:00, the 12:00 card's music is returned.
				String sql = "select music from dj_musiccard a, dj_cardbox b " +
					"where a.userId=b.forWhom and a.userId=" + userId + " " +
					"and b.status=1 " +
					"and (b.endTime=b.useTime or b.endTime>now()) " +
					"and b.cardId=" + MUSICCARD + " " +
					"order by b.useTime desc";
				ps = conn.prepareStatement(sql);
				rs = ps.executeQuery();
				if (rs!=null && rs.next()) {
					// getString yields null for a SQL NULL column, so the result can be null
					// rather than "".
					music = rs.getString(1);
				}
			} catch(Exception e) {
				log.error("getBackgroundCode error:"+ e.toString());
			} finally {
				try { if (rs!=null) {rs.close();} if (ps!=null) {ps.close();} } catch(Exception e) {log.error("error close rs/ps getBackgroundCode"+ e.getMessage()); }
				try { if (conn!=null) {conn.close();} } catch(Exception e) {log.error("error close conn getBackgroundCode"+ e.getMessage()); }			
			}
		}
		return music;
	}
	
	@Override
	public boolean use(Map params){
		// Keys are checked in this order and the first missing one sets its message and returns
		// false; a key that is present but holds null makes the Integer unboxing below throw
		// outside the try.
		if(!params.containsKey("userId")){
			setMessage("用户不存在！");
			return false;
		}
		if(!params.containsKey("cardBoxId")){
			setMessage("工具箱中不存在这个卡片！");
			return false;
		}
		if(!params.containsKey("cardId")){
			setMessage("没有这个卡片！");
			return false;
		}
		if(!params.containsKey("music")){
			setMessage("没有这个音乐！");
			return false;
		}
		String music = (String)params.get("music");
		int userId = (Integer)params.get("userId");
		int cardBoxId = (Integer)params.get("cardBoxId");
		int cardId = (Integer)params.get("cardId");
		
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try{
			conn = DbUtil.getInstance().getNewSellanoConnection();
			// Only music is bound as a parameter; the three ids are ints written into the SQL
			// text, and addTime comes from the database clock.
			ps = conn.prepareStatement("insert into dj_musiccard (music, userId, cardBoxId, cardId, addTime) values (?, "
					+ userId + ", " + cardBoxId + ", " + cardId + ", now())");
			ps.setString(1, music);
			ps.executeUpdate();
			setMessage("音乐卡使用成功！");	
			// Returning from inside try still runs the finally block, so the connection is closed
			// on success too.
			return true;
		}catch(Exception e){
			setMessage("音乐卡使用失败！");
			log.error("use error:"+ e.toString());
		}finally{
			try { if (rs!=null) {rs.close();} if (ps!=null) {ps.close();} } catch(Exception e) {log.error("error close rs/ps use"+ e.getMessage()); }
			try { if (conn!=null) {conn.close();} } catch(Exception e) {log.error("error close conn use"+ e.getMessage()); }
		}
		// Reached only when the insert threw; by then the catch has set the failure message.
		return false;
	}
	
	@Override
	public boolean edit(Map params){
		if(!params.containsKey("userId")){
			setMessage("用户不存在！");
			return false;
		}
		if(!params.containsKey("cardBoxId")){
			setMessage("工具箱中不存在这个卡片！");
			return false;
		}
		if(!params.containsKey("cardId")){
			setMessage("没有这个卡片！");
			return false;
		}
		if(!params.containsKey("music")){
			setMessage("没有这个音乐！");
			return false;
		}
		
		String music = (String)params.get("music");
		int userId = (Integer)params.get("userId");
		int cardBoxId = (Integer)params.get("cardBoxId");
		int cardId = (Integer)params.get("cardId");
		
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try{
			conn = DbUtil.getInstance().getNewSellanoConnection();
			// Every row matching all three ids is rewritten; the affected-row count is not
			// checked, so zero matches still returns true.
			ps = conn.prepareStatement("update dj_musiccard set music=? " +
					"where userId=" + userId + " and cardBoxId=" + cardBoxId + " " +
					"and cardId=" + cardId);
			ps.setString(1, music);
			ps.executeUpdate();
			setMessage("音乐卡编辑成功！");	
			return true;
		}catch(Exception e){
			setMessage("音乐卡编辑失败！");
			log.error("edit error:"+ e.toString());
		}finally{
			try { if (rs!=null) {rs.close();} if (ps!=null) {ps.close();} } catch(Exception e) {log.error("error close rs/ps edit"+ e.getMessage()); }
			try { if (conn!=null) {conn.close();} } catch(Exception e) {log.error("error close conn edit"+ e.getMessage()); }
		}
		return false;
	}

}
