/*
 * Reads and writes rows of the usedbook table for a second-hand market, and runs the sale of a
 * listed item from seller to buyer. Every method is static and opens its own connection from
 * DbUtil: queries use the read connection and inserts, updates and deletes use the other one. Each
 * method closes its JDBC objects in finally, logs any exception and returns a default value
 * instead of throwing. transProcess first claims a row with updateUsedBook, then checks the buyer
 * and the media. Each failure after the claim either puts the row back on sale with resetUsedBook
 * or removes it with delUsedBook.
 */
package com.sellano.impl;

import com.cc.backend.domain.Message;
import com.sellano.cc.CCMessageImpl;
import com.sellano.util.DbUtil;
import com.sellano.valueobject.MediaInfo;
import com.sellano.valueobject.Member;
import com.sellano.valueobject.UsedBook;
import com.sellano.valueobject.UsedBookSet;
import com.sellano.valueobject.UsedBookSetList;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 二手物品ORM实现类
 * Sts='A'表示出售中，Sts='R'表示交易中
 */
public class UsedBookImpl {

	/**
	 * Shared logger. Every catch block below writes only the exception text here and then falls
	 * through to the method's default return value.
	 */
	private static Log log=LogFactory.getLog(UsedBookImpl.class);
	
	/**
	 * With a private constructor and only static members, the class is used without instances.
	 */
	private UsedBookImpl(){
		super();
	}
	
	/**
	 * This escapes the five HTML-special characters, so "a<b" becomes "a&lt;b". A null input
	 * becomes the text "null" through String.valueOf.
	 */
	private static String escapeHtml(String s){
		String v=String.valueOf(s);
		// Starting capacity is the input length, and the builder grows whenever an entity replaces
		// a single character.
		StringBuilder sb=new StringBuilder(v.length());
		for(int k=0;k<v.length();k++){
			char c=v.charAt(k);
			switch(c){
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * URL-encodes a value for a query parameter in the seller's notification link, so a space
	 * becomes "+" and "&" becomes "%26". A null input is encoded as the text "null". UTF-8 support
	 * is required on every Java platform, so the empty-string fallback is not reached in practice.
	 */
	private static String encodeParam(String s){
		try{
			return URLEncoder.encode(String.valueOf(s), "UTF-8");
		}catch(UnsupportedEncodingException e){
			return "";
		}
	}
	
	/**
	 * 获取物品信息
	 * @param id
	 * @return
	 */
	public static UsedBook getUsedBook(String id) {
		// Stays null when no row matches, when no connection is available or when the query
		// throws, so callers cannot tell these cases apart.
		UsedBook book=null;
		
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql="";
	    
		try{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) return null;
			ps = conn.prepareStatement("select * from usedbook where Id = ?");
			
			ps.setString(1, id);
			rs = ps.executeQuery();
			// Only the first returned row is read, even if several match.
			if (null != rs && rs.next()) {
				book=new UsedBook();
				book.setId(rs.getInt("Id"));
				book.setMemberId(rs.getLong("MemberId"));
				book.setMemberEmail(rs.getString("MemberEmail"));
				book.setMediaId(rs.getString("MediaId"));
				book.setMediaTitle(rs.getString("MediaTitle"));
				book.setContent(rs.getString("Content"));
				book.setType(rs.getString("Type"));
				book.setPrice(rs.getInt("Price"));
				book.setTax(rs.getInt("Tax"));
				book.setBuyMemberId(rs.getLong("BuyMemberId"));
				// getDate returns null for a NULL column, and concatenating that with "" yields
				// the text "null". Otherwise the java.sql.Date string form yyyy-mm-dd is stored.
				book.setSellDate(rs.getDate("SellDate")+"");
				book.setStsDate(rs.getDate("StsDate")+"");
				book.setSts(rs.getString("Sts"));
			}
		}catch(Exception e){
			log.error("getUsedBook() error:"+e.toString());
		} finally {				
			try {
				// Under JDBC, closing a Statement also closes its ResultSet, so the later rs.close
				// acts on an already closed object.
				if (ps != null) {
					ps.close();
				}
				if (rs != null) {
					rs.close();
				}
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ex) {
			}
		}
		
		return book;
	}
	
	/**
	 * 获取用户正在出售（Sts='A'）的二手物品集合
	 * @param mid
	 * @return
	 */
	public static UsedBookSet getUsedBookSet(String mid){
		// The set is created before connecting, but a missing connection still returns null. A
		// failure partway through the rows returns the rows read up to that point.
		UsedBookSet set=null;
		
		set=new UsedBookSet();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql="";
	    
		try{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) return null;
			ps = conn.prepareStatement("select * from usedbook where MemberId = ? and Sts='A'");
			
			ps.setString(1, mid);
			rs = ps.executeQuery();
			while (null != rs && rs.next()) {
				UsedBook book=new UsedBook();
				book.setId(rs.getInt("Id"));
				book.setMemberId(rs.getLong("MemberId"));
				book.setMemberEmail(rs.getString("MemberEmail"));
				book.setMediaId(rs.getString("MediaId"));
				book.setMediaTitle(rs.getString("MediaTitle"));
				book.setContent(rs.getString("Content"));
				book.setType(rs.getString("Type"));
				book.setPrice(rs.getInt("Price"));
				book.setTax(rs.getInt("Tax"));
				book.setBuyMemberId(rs.getLong("BuyMemberId"));
				book.setSellDate(rs.getDate("SellDate")+"");
				book.setStsDate(rs.getDate("StsDate")+"");
				book.setSts(rs.getString("Sts"));
				set.add(book);
			}
		}catch(Exception e){
			log.error("getUsedBook() error:"+e.toString());
		} finally {				
			try {
				if (ps != null) {
					ps.close();
				}
				if (rs != null) {
					rs.close();
				}
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ex) {
			}
		}
		
		return set;
	}
	
	/**
	 * 判断数据库中是否已经存在该物品信息
	 * @param book
	 * @return
	 */
	public static boolean isExit(UsedBook book){
		// Stays false on a missing connection or on a query error, so false does not prove that no
		// listing exists.
		boolean rs=false;
		
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet res = null;
		String sql="";
		
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) return false;
			
			// A duplicate means the same seller already has the same MediaId on sale. Type plays
			// no part in the match.
			ps = conn.prepareStatement("select * from usedbook where MemberId = ? and MediaId=? and Sts='A'");
			
			ps.setLong(1, book.getMemberId());
			ps.setString(2, book.getMediaId());
			res = ps.executeQuery();
			
			if (null != res && res.next()) {
				rs=true;
			}
		}catch(Exception e){
			log.error("isExit() error:"+e.toString());
		} finally {				
			try {
				if (ps != null) {
					ps.close();
				}
				if (res != null) {
					res.close();
				}
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ex) {
			}
		}
		
		return rs;
	}
	
	/**
	 * Runs two queries that share the same WHERE text and its single placeholder: a count of all
	 * matches, then one sorted page of rows. Both bind the title at index 1.
	 */
	public static UsedBookSetList getUsedBookSetListByTitle(String mediaTitle,int page,int size,int type,int sort){
		UsedBookSetList usedbookset=null;
		UsedBookSet set=new UsedBookSet();
		ResultSet rs=null, rs2 = null;
		Connection conn = null;
		PreparedStatement ps = null, ps2 = null;
		String sql="", sql2 = "";
		int mod=0, i=0, count = 0;
		String order = "", orderType = "";
		
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) return null;
	
			sql = " where Sts='A' ";
			// A null or empty title drops the filter, so every listing on sale is counted and
			// paged. The title is wrapped in % for a substring match, and any % or _ inside it act
			// as LIKE wildcards.
			if(mediaTitle != null && mediaTitle.length() > 0)
				sql += " and MediaTitle like ? ";
			// The value from size is only a placeholder: start is recomputed below once page is
			// clamped.
			int start=size;
			sql2 = "select count(*) from usedbook "+sql;
			
			ps2 = conn.prepareStatement(sql2);
			if(mediaTitle != null && mediaTitle.length() > 0){
				ps2.setString(1, "%"+mediaTitle+"%");
			}			
			rs2 = ps2.executeQuery();
			if (rs2.next()){
				count = rs2.getInt(1);
			}
			// A page below 1 becomes 1. Then, for example, page 3 with size 10 gives start 20, so
			// "limit 20,10" returns matches 21 to 30.
			if(page < 1)
				page = 1;
			start = (page - 1)*size;
			
			// Only sort 1 sorts ascending; every other value sorts descending.
			if(sort==1)
				orderType = " asc ";
			else
				orderType = " desc ";
			// The sort column is StsDate for type 1, MediaTitle for 2, MemberId for 3 and Price
			// for 4. Any other type falls back to StsDate.
			switch(type){
			case 1:
				order = " order by StsDate"+orderType;
				break;
			case 2:
				order = " order by MediaTitle"+orderType;
				break;
			case 3:
				order = " order by MemberId"+orderType;
				break;
			case 4:
				order = " order by Price"+orderType;
				break;
			default:
				order = " order by StsDate"+orderType;
			}
		
			// start and size are ints placed directly in the SQL text, and only the title is
			// bound. MySQL's "limit offset,count" form takes the offset first.
			ps = conn.prepareStatement("select * from  usedbook "+sql+order+" limit "+start+","+size);
			if(mediaTitle != null && mediaTitle.length() > 0)	
				ps.setString(1, "%"+mediaTitle+"%");
			
			rs = ps.executeQuery();
			while (null != rs && rs.next()) {
				UsedBook book=new UsedBook();
				book.setId(rs.getInt("Id"));
				book.setMemberId(rs.getLong("MemberId"));
				book.setMemberEmail(rs.getString("MemberEmail"));
				book.setMediaId(rs.getString("MediaId"));
				book.setMediaTitle(rs.getString("MediaTitle"));
				book.setContent(rs.getString("Content"));
				book.setType(rs.getString("Type"));
				book.setPrice(rs.getInt("Price"));
				book.setTax(rs.getInt("Tax"));
				book.setBuyMemberId(rs.getLong("BuyMemberId"));
				book.setSellDate(rs.getDate("SellDate")+"");
				book.setStsDate(rs.getDate("StsDate")+"");
				book.setSts(rs.getString("Sts"));
				set.add(book);
			}		
			
			// This close happens early; finally closes everything again.
			if (rs != null) {
				rs.close();
			}
			// count is the total number of matches across all pages, not the size of this page.
			// The result stays null if anything before this line threw.
			usedbookset=new UsedBookSetList(page, "usedBookSetList", set, count, start, size);
		}catch(Exception e) {
			log.error("getUsedBookSetListByTitle() error:"+e.getMessage());
		}finally{
			try {
				if (ps != null) 
					ps.close();
				if (rs != null) 
					rs.close(); 
				if(ps2 != null && ps2 != null)
					ps2.close();
				if (rs2 != null && rs2 != null) 
					rs2.close();
				if (conn != null) 
					conn.close(); 
			}catch(Exception e){}
		}
		
		return usedbookset;
	}
	
	/**
	 * The same count-then-page flow as the title search, except the filter is exact equality on
	 * MemberId, bound as a string.
	 */
	public static UsedBookSetList getUsedBookSetListByMemberId(String memberId,int page,int size,int type,int sort){
		UsedBookSetList usedbookset=null;
		UsedBookSet set=new UsedBookSet();
		ResultSet rs=null, rs2 = null;
		Connection conn = null;
		PreparedStatement ps = null, ps2 = null;
		String sql="", sql2 = "";
		int mod=0, i=0, count = 0;
		String order = "", orderType = "";
		
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) return null;
		
			sql = " where Sts='A' ";
			// A null or empty memberId lists the listings on sale of every member.
			if(memberId != null && memberId.length() > 0)
				sql += " and MemberId=? ";
			int start=size;
			sql2 = "select count(*) from usedbook "+sql;
			
			ps2 = conn.prepareStatement(sql2);
			if(memberId != null && memberId.length() > 0)
				ps2.setString(1, memberId);				
			rs2 = ps2.executeQuery();
			if (rs2.next()){
				count = rs2.getInt(1);
			}
			if(page < 1)
				page = 1;
			start = (page - 1)*size;
			
			if(sort==1)
				orderType = " asc ";
			else
				orderType = " desc ";
			switch(type){
			case 1:
				order = " order by StsDate"+orderType;
				break;
			case 2:
				order = " order by MediaTitle"+orderType;
				break;
			case 3:
				order = " order by MemberId"+orderType;
				break;
			case 4:
				order = " order by Price"+orderType;
				break;
			default:
				order = " order by StsDate"+orderType;
			}
		
			ps = conn.prepareStatement("select * from  usedbook "+sql+order+" limit "+start+","+size);
			if(memberId != null && memberId.length() > 0)	
				ps.setString(1, memberId);
			
			rs = ps.executeQuery();
			while (null != rs && rs.next()) {
				UsedBook book=new UsedBook();
				book.setId(rs.getInt("Id"));
				book.setMemberId(rs.getLong("MemberId"));
				book.setMemberEmail(rs.getString("MemberEmail"));
				book.setMediaId(rs.getString("MediaId"));
				book.setMediaTitle(rs.getString("MediaTitle"));
				book.setContent(rs.getString("Content"));
				book.setType(rs.getString("Type"));
				book.setPrice(rs.getInt("Price"));
				book.setTax(rs.getInt("Tax"));
				book.setBuyMemberId(rs.getLong("BuyMemberId"));
				book.setSellDate(rs.getDate("SellDate")+"");
				book.setStsDate(rs.getDate("StsDate")+"");
				book.setSts(rs.getString("Sts"));
				set.add(book);
			}		
			
			if (rs != null) {
				rs.close();
			}
			usedbookset=new UsedBookSetList(page, "usedBookSetList", set, count, start, size);
		}catch(Exception e) {
			log.error("getUsedBookSetListByMemberId() error:"+e.getMessage());
		}finally{
			try {
				if (ps != null) 
					ps.close();
				if (rs != null) 
					rs.close(); 
				if(ps2 != null && ps2 != null)
					ps2.close();
				if (rs2 != null && rs2 != null) 
					rs2.close();
				if (conn != null) 
					conn.close(); 
			}catch(Exception e){}
		}
		
		return usedbookset;
	}
	
	/**
	 * 向usedbook表中添加物品
	 * @param book
	 * @return
	 */
	public static boolean addUsedBook(UsedBook book){
		boolean rs=false;
		
		Connection conn = null;
		PreparedStatement ps = null;
		String sql="";
		
		try {
			// Writes use getSellanoConnection, while the queries above use the Read variant.
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) return false;
			
			// Id is given as null for the database to fill in, both dates come from NOW(), and
			// status always starts at 'A'. BuyMemberId is not listed, so it takes the column's
			// default.
			ps = conn.prepareStatement("insert into usedbook " +
					"(Id,MemberId,MemberEmail,MediaId,MediaTitle," +
					"Type,Content,Price,Tax," +
					"SellDate,StsDate,Sts) " +
					"values " +
					"(null,?,?,?,?,?,?,?,?,NOW(),NOW(),'A')");
			
			ps.setLong(1, book.getMemberId());
			ps.setString(2, book.getMemberEmail());
			ps.setString(3, book.getMediaId());
			ps.setString(4, book.getMediaTitle());
			ps.setString(5, book.getType());
			ps.setString(6, book.getContent());
			ps.setInt(7, book.getPrice());
			ps.setInt(8, book.getTax());
			ps.executeUpdate();
			
			// True as soon as executeUpdate returns without an exception, whatever the row count.
			rs=true;
			
		}catch(Exception e){
			log.error("addUsedBook error:"+e.toString());
		} finally {				
			try {
				if (ps != null) {
					ps.close();
				}
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ex) {
			}
		}
		return rs;
	}
	
	/**
	 * 把出售中的物品置为交易中：记录买家，sts由'A'置为'R'
	 * @param book
	 * @return 更新的行数，0表示物品已不在出售状态
	 */
	public static int updateUsedBook(UsedBook book){
		int rs=0;
		
		Connection conn = null;
		PreparedStatement ps = null;
		String sql="";
		
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) return 0;
			ps = null;
			// The Sts='A' guard makes this a claim: if two buyers race for the same Id, only the
			// first update matches a row. The second gets 0, and transProcess treats that as
			// status 7.
			ps = conn.prepareStatement("update usedbook set BuyMemberId=?," +
					"StsDate=NOW(),Sts='R' where Id=? and Sts='A'");
			
			ps.setLong(1, book.getBuyMemberId());
			ps.setInt(2, book.getId());
			// Also stays 0 when there is no connection or the update throws.
			rs=ps.executeUpdate();
		}catch(Exception e){
			log.error("updateUsedBook() error:"+e.toString());
		} finally {				
			try {
				if (ps != null) {
					ps.close();
				}
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ex) {
			}
		}
		
		return rs;
	}
	
	/**
	 * 交易失败:清空买家，把sts由'R'置回'A'，否则无法被购买
	 * @param book
	 * @return
	 */
	public static int resetUsedBook(UsedBook book){
		int rs=0;
		
		Connection conn = null;
		PreparedStatement ps = null;
		String sql="";
		
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) return 0;
			ps = null;
			// Only a row still in 'R' goes back on sale. BuyMemberId returns to 0 and StsDate is
			// refreshed.
			ps = conn.prepareStatement("update usedbook set BuyMemberId=0," +
					"StsDate=NOW(),Sts='A' where Id=? and Sts='R'");
			
			ps.setInt(1, book.getId());
			rs=ps.executeUpdate();
		}catch(Exception e){
			log.error("resetUsedBook() error:"+e.toString());
		} finally {				
			try {
				if (ps != null) {
					ps.close();
				}
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ex) {
			}
		}
		
		return rs;
	}
	
	/**
	 * 从usedbook表中删除物品
	 * @param book
	 */
	public static boolean delUsedBook(UsedBook book){
		boolean rs=false;
		
		Connection conn = null;
		PreparedStatement ps = null;
		String sql="";
		
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) return false;
			ps = null;
			// Deletes by Id whatever the status, and reports true even when no row was removed.
			ps = conn.prepareStatement("delete from usedbook where Id=? " );
			
			ps.setInt(1, book.getId());
			ps.executeUpdate();
			
			rs=true;
		}catch(Exception e){
			log.error("delUsedBook() error:"+e.toString());
		} finally {				
			try {
				if (ps != null) {
					ps.close();
				}
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ex) {
			}
		}
		return rs;
	}
	
	/**
	 * 交易的具体流程
	 * @return
	 * Status=1表示转让成功
	 * Status=2表示该媒体已经在买家空间，交易被撤销
	 * Status=3表示该媒体已经不在卖家空间，物品被删除
	 * Status=4表示买家空间不足，交易被撤销
	 * Status=5表示该媒体信息不存在，交易被撤销
	 * Status=6表示买家点数不足，交易被撤销
	 * Status=7表示物品已不在出售状态
	 */
	public static int transProcess(UsedBook book){
		// Every branch below sets rs, so the initial 0 is never returned. The row is claimed first
		// so that the checks run while no other buyer can take it.
		int rs=0;
		
		/*update表示二手物品转至交易处于的状态
		* 成功返回1，失败返回0
		*/
		if(UsedBookImpl.updateUsedBook(book)==1){
			/*isMediaExist检查该媒体是否存在于买家空间
			* 存在该媒体则交易取消
			*/
			if(SanctumImplNew.isMediaExist(book.getBuyMemberId(), book.getMediaId(), book.getType())){
				// The buyer already holds this media. The claim is undone so the listing can be
				// bought by someone else.
				rs=2;
				UsedBookImpl.resetUsedBook(book);
			}else if(!SanctumImplNew.isMediaExist(book.getMemberId(), book.getMediaId(), book.getType())){
				/*卖家空间已经没有该媒体*/
				rs=3;
				// The seller no longer holds the media, so the listing is deleted instead of being
				// put back on sale.
				UsedBookImpl.delUsedBook(book);
			}else{
				/*Member表示买家的用户对象*/
				/*mediaInfo表示媒体的具体信息*/
				MediaInfo mediaInfo=null;
				Member member=MemberImplNew.getMember(book.getBuyMemberId());
				/*买家空间容量*/
				int totalSpace=member.getTotalSpace();
				/*买家已经占有的空间*/
				int usedSpace=MemberImpl.getUsedSpace(member.getId());
				// Buyer storage that is already full is rejected before the media lookup. The
				// exact check at 635 follows once the media's size is known.
				if(totalSpace<=usedSpace){ //空间大小不足
					rs=4;
					UsedBookImpl.resetUsedBook(book);
				}else{
					int points=0,realSpace=0;
					mediaInfo=MediaInfoImpl.getMediaInfo(book.getMediaId());
					if(mediaInfo==null){ //媒体已删除
						rs=5;
						UsedBookImpl.resetUsedBook(book);
					}else{
						realSpace=MediaInfoImpl.getRealSpace(mediaInfo);
						// For example, total 100, used 95 and realSpace 10 give 105, which exceeds
						// 100, so the result is status 4.
						if(totalSpace<usedSpace+realSpace){ //空间大小不足
							rs=4;
							UsedBookImpl.resetUsedBook(book);
						}else if(member.getPoints()<book.getPrice()){//点数不足
							rs=6;
							UsedBookImpl.resetUsedBook(book);
						}else{
							//成功交易
							/*为买家Member增加媒体*/
							SanctumImplNew.addMedia(member.getId(), book.getMediaId(), book.getType());
							/*移除卖家的媒体*/
							SanctumImplNew.removeMedia(book.getMemberId(), book.getMediaId(), book.getType());
							/*扣除买家点数*/
							MemberImplNew.consume(member.getId(), book.getPrice(), "购买二手资源", realSpace);
							
							/*卖家的钱推入*/
							MemberImplNew.incPoints(book.getMemberId(), book.getPrice()-book.getTax());
							
							/*
							* 给卖家发消息通知
							*/
							Message message=new Message();
							String title="二手资源成交通知";
							// Media id and type are URL-encoded and the title is HTML-escaped
							// before going into the markup. The buyer id is a number appended as
							// is.
							String content="您放到二手市场的"+"<a href=media.jsp?id="+encodeParam(book.getMediaId())+"&kind="+encodeParam(book.getType())+" target=_blank>"+
											"《"+escapeHtml(book.getMediaTitle())+"》"+"</a>"+"已经被"+
											"<a href='visit.jsp?fid="+book.getBuyMemberId()+"'>"+
											"其他会员"+"</a>"+
											"购买，"+
											"根据您的定价，已经成功支付给您"+(book.getPrice()-book.getTax())+"点。";
							message.setTitle(title);
							message.setContent(content);
							// Sender 0 marks the message as sent by the system. The seller's long
							// member id is narrowed to int with a cast.
							message.setSenderId(0);
							message.setReceiveId((int)book.getMemberId());
							message.setType(0);
							CCMessageImpl.add(message);
							
							
							rs=1;
						}
					}
				}
			}
		}else{
			// Reached whenever the claim updated no row: the item is no longer on sale, no
			// connection was available, or the update threw.
			rs=7;
		}
		
		return rs;
	}
	
}
