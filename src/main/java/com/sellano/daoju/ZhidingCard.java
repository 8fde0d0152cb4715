/*
 * Handles the pin card, whose card id is ZHIDINGCARD. It counts a user's still-active pin cards
 * for one article, lists the article ids pinned by active cards with the newest first, and records
 * a card use as a row in dj_zhidingcard. A card counts as active when its dj_cardbox status is 1
 * and either endTime equals useTime or endTime is later than now. Each method opens its own
 * connection and closes it, with the result set and statement, in finally. Errors are logged and
 * turned into a neutral return value, not thrown.
 */
package com.sellano.daoju;

import com.sellano.util.DbUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * Title:ZhidingCard
 * </p>
 * <p>
 * Description:置顶卡
 * </p>
 * 
 */
public class ZhidingCard extends AbstractCard {
	private static Log log = LogFactory.getLog(ZhidingCard.class);
	/**
	 * The queries below put this value into their SQL to pick out pin-card rows. Because the field
	 * is not final, any change to it alters what they match.
	 */
	public static int ZHIDINGCARD = 8;
	/**
	 * 置顶卡不支持编辑，始终返回false。
	 */
	@Override
	public boolean edit(Map map) {
		return false;
	}
	
	/**
	 * 统计用户对该文章仍然有效的置顶卡数量
	 * @param userId 用户id
	 * @param artId 文章id
	 * @return 有效置顶卡数量，出错时为0
	 */
	public static int isUsedZhidingCard(long userId,int artId){
		int num=0;
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			conn = DbUtil.getInstance().getNewSellanoConnectionRead();
			stmt = conn.prepareStatement("select count(*) as num from dj_cardbox where forWhom='"+userId+"' " + 
					"and status=1 and (endTime=useTime or endTime>now()) " + 
					"and cardId="+ZHIDINGCARD+" and artId="+artId);
			rs = stmt.executeQuery();
			// count(*) returns exactly one row. num keeps 0 if the query fails.
			if(rs!=null&&rs.next()) num=rs.getInt(1);
		} catch (Exception e) {
			log.error("isUsedZhidingCard error:"+e.toString());
		} finally {
			try{if(rs!=null)rs.close();rs=null;if(stmt!=null)stmt.close();stmt=null;}catch(Exception e){log.error("error close rs/ps isUsedZhidingCard"+e.getMessage());}
			try{if(conn!=null)conn.close();conn=null;}catch(Exception e){log.error("error close conn isUsedZhidingCard"+e.getMessage());}
		}
		return num;
	}
	
	/**
	 * 获得所有置顶卡的文章id
	 * @return 文章id数组，没有记录或出错时为null
	 */
	public static int[] getArtidArray(){
	 	Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List arr=null;
	 	int[] artidArr=null;
		try {
			conn = DbUtil.getInstance().getNewSellanoConnectionRead();
			// Although this is a left join, the where clause tests b columns, so only zhidingcard
			// rows with an active, matching cardbox row are returned.
			stmt = conn.prepareStatement("select artId from dj_zhidingcard a left join dj_cardbox b on b.id=a.cardBoxId and b.forWhom=a.userId and b.cardId=a.cardId where b.status=1 and (b.endTime=b.useTime or b.endTime>now()) and b.cardId="+ZHIDINGCARD+" order by a.addTime desc");
			rs = stmt.executeQuery();
			if(rs!=null){
				arr=new ArrayList();
			}
			while(rs!=null&&rs.next()){
				arr.add(new Integer(rs.getInt(1)));
	 		}
			// An empty result leaves artidArr null rather than giving a zero-length array, so
			// callers must check for null.
			if(arr!=null&&arr.size()>0){
	 			artidArr=new int[arr.size()];
	 		}else{arr=null;}
			for(int i=0;arr!=null&&i<arr.size();i++){
	 			artidArr[i]=((Integer)arr.get(i)).intValue();
	 		}
	 		arr=null; 		
		} catch (Exception e) {
			log.error("getArtidArray error:"+e.toString());
		} finally {
			try{if(rs!=null)rs.close();rs=null;if(stmt!=null)stmt.close();stmt=null;}catch(Exception e){log.error("error close rs/ps getArtidArray"+e.getMessage());}
			try{if(conn!=null)conn.close();conn=null;}catch(Exception e){log.error("error close conn getArtidArray"+e.getMessage());}
		}
	 	
	 	return artidArr;
	}
	
	@Override
	public boolean use(Map map) {
		if(!map.containsKey("userId")){
			setMessage("用户不存在！");
			return false;
		}
		if(!map.containsKey("cardBoxId")){
			setMessage("工具箱中不存在这个卡片！");
			return false;
		}
		if(!map.containsKey("cardId")){
			setMessage("没有这个卡片！");
			return false;
		}
		if(!map.containsKey("artId")){
			setMessage("没有这个文章！");
			return false;
		}
		// Each required value must be an Integer, because it is cast directly.
		int artId=((Integer)map.get("artId")).intValue();
		int userid=((Integer)map.get("userId")).intValue();
		int cardBoxId=((Integer)map.get("cardBoxId")).intValue();
		int cardId=((Integer)map.get("cardId")).intValue();
		
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			conn = DbUtil.getInstance().getNewSellanoConnection();
			// cardBoxId, userId and cardId are stored so that getArtidArray can join this row back
			// to its cardbox record.
			stmt = conn.prepareStatement("insert into dj_zhidingcard (artId, userId, cardBoxId, cardId, addTime) values ("+artId+", "+userid+", "+cardBoxId+", "+cardId+", now())");
			stmt.executeUpdate();
			setMessage("置顶卡使用成功！");
			return true;
		} catch (Exception e) {
			setMessage("置顶卡使用失败！");
			log.error("use error:"+e.toString());
		} finally {
			try{if(rs!=null)rs.close();rs=null;if(stmt!=null)stmt.close();stmt=null;}catch(Exception e){log.error("error close rs/ps use"+e.getMessage());}
			try{if(conn!=null)conn.close();conn=null;}catch(Exception e){log.error("error close conn use"+e.getMessage());}
		}
		
		// Reached only when the insert throws. The success path returns inside try, after finally
		// has closed the resources.
		return false;
	}
	
}
