/*
 * Stores and reads rows of the cooperate.reply table as BookBarReply objects. Replies belong to a
 * parent through ParentId. Every method is static and catches all exceptions, so failures show
 * only in the log and in the return value. getReplyByPage first counts a parent's replies, then
 * fetches one sorted page and wraps it, together with that count, in a BookBarReplySetList.
 */
package com.sellano.impl;

import com.sellano.util.DbUtil;
import com.sellano.valueobject.BookBarReply;
import com.sellano.valueobject.BookBarReplySet;
import com.sellano.valueobject.BookBarReplySetList;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Each method opens its own connection and closes it in finally. Writes use getSellanoConnection
 * and reads use getSellanoConnectionRead.
 */
public class BookBarReplyImpl {	
	/**
	 * The logger uses OnlineReadImpl's category, so messages from this class appear under that
	 * name.
	 */
	private static Log log = LogFactory.getLog(OnlineReadImpl.class); 
	/**
	 * 添加回复
	 * @param reply
	 * @return boolean 是否添加成功
	 */
	public static boolean newReply(BookBarReply reply){
		String sql="";
		Connection conn = null;
		PreparedStatement ps = null;
		try{
			conn=DbUtil.getInstance().getSellanoConnection();
			if(conn==null){
				return false;
			}else{	
				// CreateDate comes from the database's NOW(), so any create date already set on
				// reply is not written.
				sql = "INSERT INTO cooperate.reply (ParentId,WriterId,Title,Content,CreateDate) "
					+ " VALUES (?,?,?,?,NOW())";
				ps =conn.prepareStatement(sql);
				ps.setInt(1, reply.getParentId());
				ps.setLong(2, reply.getWriterId());
				ps.setString(3, reply.getTitle());
				ps.setString(4,reply.getContent());
				 
				int rint = ps.executeUpdate(); 
				return  rint > 0;
			}
		}catch(Exception e){		
			log.error("newReply error:"+e.getMessage());
		}finally{
			try{
				if (ps != null) {
					ps.close();
				}
			}catch (Exception ex) {			
				log.error("error close rs/ps newReply"+ex.getMessage());
			}

			try{
				if (conn != null) {
					conn.close();
				}
			}catch (Exception ex) {			
				log.error("error close conn newReply"+ex.getMessage());
			}
		}
	    // Reached only after an exception, because both branches above return first. finally still
	    // closes the resources before any return.
	    return false;
	}
	/**
	 * 根据parentId查询回复信息
	 * @param parentId
	 */
	public static List<BookBarReply> getReplyListByChapterId(int parentId){
		String sql = "";
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<BookBarReply> list = null;
		try{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn==null){
				return null;
			} else {
				sql="SELECT Id,ParentId,WriterId,Title,Content,CreateDate FROM cooperate.reply "
					+ "WHERE ParentId=? ";
				ps=conn.prepareStatement(sql);
				ps.setInt(1, parentId);
				rs=ps.executeQuery();
				if(rs!=null){
					list=new ArrayList<BookBarReply>();
					while(rs.next()){
						BookBarReply reply=new BookBarReply();
						reply.setId(rs.getInt("Id"));
						reply.setWriterId(rs.getLong("WriterId"));
						reply.setParentId(rs.getInt("ParentId"));
						reply.setTitle(rs.getString("Title"));
						reply.setContent(rs.getString("Content"));
						// getDate gives a java.sql.Date, so the time of day is not kept in the
						// reply.
						reply.setCreateDate(rs.getDate("CreateDate"));
						list.add(reply);
					}
					return list;
				}
			}
		} catch(Exception e){
			log.error("getReplyListByChapterId error:"+e.getMessage());
		} finally {
			try{
				if (ps != null) {
					ps.close();
				}
				if (rs != null) {
					rs.close();
				}
			} catch (Exception ex) {			
				log.error("error close rs/ps getReplyListByChapterId"+ex.getMessage());
			}

			try{
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ex) {
				log.error("error close conn getReplyListByChapterId"+ex.getMessage());
			}
		}
		return list;
	}
	/**
	 * 分页查询 某章的回复信息列表
	 * @param ParentId
	 * @param pageNumber
	 * @param pageSize
	 * @param sortType
	 * @param sortNum
	 * @return
	 */
	public static BookBarReplySetList getReplyByPage(int ParentId,int pageNumber,
			int pageSize,int sortType, int sortNum){
		String sqlAll="";
		String sqlCount="";
		String sortTypeStr="";
		String sortNumStr = "";
		String sqlSort = "";
		
		int totalCount = 0;
		int startPos=0;
		BookBarReply reply = null;
		BookBarReplySet  replySet = new BookBarReplySet();
		BookBarReplySetList replySetList = null;
		Connection conn = null;
		PreparedStatement psAll = null;
		PreparedStatement psCount =null;
		ResultSet rsAll = null;
		ResultSet rsCount = null;
		 
		try{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn!=null){
				int curSize = pageSize;
				// Counts all of the parent's replies, not just one page; the wrapper uses this as
				// the total for paging.
				sqlCount ="SELECT  count(Id) FROM cooperate.reply WHERE ParentId= " +ParentId;  
				psCount = conn.prepareStatement(sqlCount);						
				rsCount = psCount.executeQuery();
				if(rsCount!=null && rsCount.next()){
					totalCount=rsCount.getInt(1);
				}
				// Pages below 1 are raised to 1. There is no upper bound, so a page past the end
				// yields an empty set with the full total.
				if(pageNumber<1){
					pageNumber=1;
				}
				// pageNumber 3 with pageSize 10 gives startPos 20, so "limit 20,10" returns rows
				// 21 through 30.
				startPos =(pageNumber-1)*pageSize;
				 // sortNum only picks the direction: 1 sorts ascending, and any other value sorts
				 // descending.
				 if (sortNum == 1) {
					 sortTypeStr = " asc ";
				 } else {
					 sortTypeStr = " desc ";
				 }

				 // sortType picks the column: 1 is Id, 2 is Title and 3 is State. Every other
				 // value sorts by CreateDate. The ORDER BY text is built only from these fixed
				 // strings.
				 switch (sortType) {			
					case 1:sortNumStr = " order by Id"; sqlSort = sortNumStr+sortTypeStr; break;
					case 2:sortNumStr = " order by Title"; sqlSort = sortNumStr+sortTypeStr; break;
					case 3:sortNumStr = " order by State"; sqlSort = sortNumStr+sortTypeStr; break;
					default:sortNumStr = " order by CreateDate"; sqlSort = sortNumStr+sortTypeStr; break;
				 }
				sqlAll="SELECT Id,ParentId,WriterId,Title,Content,CreateDate FROM cooperate.reply WHERE ParentId= ? "+sqlSort +" limit "+startPos+","+pageSize;
				psAll=conn.prepareStatement(sqlAll);
				psAll.setInt(1, ParentId);
				rsAll = psAll.executeQuery();
				while( (rsAll!=null) && rsAll.next()){
					reply=new BookBarReply();
					// JDBC column labels are case-insensitive, so "id" reads the Id column.
					reply.setId(rsAll.getInt("id"));
					reply.setWriterId(rsAll.getLong("WriterId"));
					reply.setParentId(rsAll.getInt("ParentId"));
					reply.setTitle(rsAll.getString("Title"));
					reply.setContent(rsAll.getString("Content"));
					reply.setCreateDate(rsAll.getDate("CreateDate"));
					replySet.add(reply);
				}
				// curSize is the requested pageSize, not the number of rows actually fetched.
				// pageNumber is the value after clamping.
				replySetList=new BookBarReplySetList(pageNumber, "BookBarReplySetList", replySet, totalCount, startPos, curSize);
				return replySetList;

			}
		} catch(Exception e){	
			log.error("getReplyByPage error:"+e.getMessage());
		} finally {
			try{
				if (psAll != null) {
					psAll.close();
				}
				if (rsAll != null) {
					rsAll.close();
				}
				if (psCount != null) {
					psCount.close();
				}
				if (rsCount != null) {
					rsCount.close();
				}
			} catch (Exception ex) {			
				log.error("error close rs/ps getReplyByPage"+ex.getMessage());
			}

			try{
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ex) {
				log.error("error close conn getReplyByPage"+ex.getMessage());
			}
		}
		return replySetList;
		
	}
	/**
	 * 根据父ID删除所有回复
	 * @param id
	 * @return
	 */
	public static boolean deleteChapterById(int id){
		String sql = "";
		Connection conn = null;
		PreparedStatement ps = null;
		int rs=0;
		try{
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn==null){
				return false;
			} else {
				sql = "DELETE FROM cooperate.reply WHERE parentid=?";
				ps = conn.prepareStatement(sql);
				ps.setInt(1, id);
				rs=ps.executeUpdate();
				return rs>0;
			}
		} catch(Exception e) {
			log.error("deleteChapterById error:"+e.getMessage());
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (Exception ex) {
				log.error("error close rs/ps deleteChapterById"+ex.getMessage());
			}
			try{
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ex) {
				log.error("error close conn deleteChapterById"+ex.getMessage());
			}
		}
		// Reached only after an exception, while rs is still 0, so the result is false.
		return rs>0;
	}
	/**
	 * 删除回复根据ID
	 * @param id
	 * @return
	 */
	public static boolean deleteReplyById(int id){
		String sql = "";
		Connection conn = null;
		PreparedStatement ps = null;
		int rs=0;
		try{
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn==null){
				return false;
			} else {
				sql = "DELETE FROM cooperate.reply WHERE id=?";
				ps = conn.prepareStatement(sql);
				ps.setInt(1, id);
				rs=ps.executeUpdate();
				return rs>0;
			}
		} catch(Exception e) {
			log.error("deleteReplyById error:"+e.getMessage());
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (Exception ex) {
				log.error("error close rs/ps deleteReplyById"+ex.getMessage());
			}
			try{
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ex) {
				log.error("error close conn deleteReplyById"+ex.getMessage());
			}
		}
		return rs>0;		
	}

}
