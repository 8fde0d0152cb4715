/*
 * Stores and queries tag records, each linking a resource id to a tag string with a type, a use
 * count and a provider id. Writes add a row, delete the rows that match a resource and tag, or
 * raise their count. Reads fetch one row by resource and tag, all rows for a resource or for a
 * tag, or one page of either with a total count. Every method is static and shares only the
 * logger, so no state carries between calls and they may be called in any order. Failures show
 * only in the return value: false for writes, and null or a partly filled set for reads.
 */
package com.sellano.impl;

import com.sellano.util.DbUtil;
import com.sellano.valueobject.UserTags;
import com.sellano.valueobject.UserTagsSet;
import com.sellano.valueobject.UserTagsSetList;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Static data access for newxiaoshuo.t_usertags. Each call opens its own connection and closes it
 * before returning. Writes go through getSellanoConnection and reads through
 * getSellanoConnectionRead. Errors are logged, never thrown.
 */
public class UserTagsImpl {
	private static Log log = LogFactory.getLog(UserTagsImpl.class);

	/**
	 * Inserts one row built from the five fields of tag and returns true once executeUpdate
	 * returns. A null tag throws inside the try, so it is logged and false is returned. No
	 * duplicate check is made here, so whether a second row with the same resource and tag is
	 * accepted depends on the table.
	 */
	public static boolean addItem(UserTags tag){
		boolean result = false;
		Connection conn = null;
		PreparedStatement ps = null;
		String SQL = "";
		try{
			conn = DbUtil.getInstance().getSellanoConnection();
			// Returning here still runs the finally block, which finds ps and conn null and closes
			// nothing.
			if(conn == null) return false;
			SQL = "insert into newxiaoshuo.t_usertags (ResourceId,Type,Tag,Times,ProviderId) values (?,?,?,?,?)";
			ps = conn.prepareStatement(SQL);
			ps.setString(1,tag.getResourceid());
			ps.setInt(2,tag.getType());
			ps.setString(3,tag.getTag());
			ps.setInt(4,tag.getTimes());
			ps.setLong(5,tag.getProviderid());
			ps.executeUpdate();
			result = true;
		}catch(Exception e){
			log.error("addItem error:" + e.getMessage());
		}finally{
			// ps is closed before conn, each in its own try, so a failure while closing the
			// statement still lets the connection close.
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				log.error("error close rs/ps addItem" + e.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				log.error("error close conn addItem" + e.getMessage());
			}
		}
		return result;
	}
	
	/**
	 * Deletes every row matching both resourceId and tag. The update count is ignored, so the
	 * result is true whenever the statement ran, even if it matched no rows.
	 */
	public static boolean delItem(String resourceId, String tag){
		boolean result = false;
		Connection conn = null;
		PreparedStatement ps = null;
		String SQL = "";
		try{
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn == null) return false;
			SQL = "delete from newxiaoshuo.t_usertags where ResourceId = ? and Tag = ?";
			ps = conn.prepareStatement(SQL);
			ps.setString(1,resourceId);
			ps.setString(2,tag);
			ps.executeUpdate();
			result = true;
		}catch(Exception e){
			log.error("delItem error:" + e.getMessage());
		}finally{
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				log.error("error close rs/ps delItem" + e.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				log.error("error close conn delItem" + e.getMessage());
			}
		}
		return result;
	}
	
	/**
	 * Adds one to Times in every row matching resourceId and tag in a single statement, so the
	 * increment is done by the database rather than by reading and writing back the count. As with
	 * delItem, true does not mean that a row existed; getItem returning null is how to tell the
	 * pair is absent.
	 */
	public static boolean incTimes(String resourceId, String tag){
		boolean result = false;
		Connection conn = null;
		PreparedStatement ps = null;
		String SQL = "";
		try{
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn == null) return false;
			SQL = "update newxiaoshuo.t_usertags set Times=Times+1 where ResourceId = ? and Tag = ?";
			ps = conn.prepareStatement(SQL);
			ps.setString(1,resourceId);
			ps.setString(2,tag);
			ps.executeUpdate();
			result = true;
		}catch(Exception e){
			log.error("incTimes error:" + e.getMessage());
		}finally{
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				log.error("error close rs/ps incTimes" + e.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				log.error("error close conn incTimes" + e.getMessage());
			}
		}
		return result;
	}
	
	/**
	 * Reads the row for resourceId and tag over the read connection, and maps only the first row
	 * if several match. Null means no row, no connection or a logged error, and the caller cannot
	 * tell these three cases apart.
	 */
	public static UserTags getItem(String resourceId,String tag){
		UserTags userTag = null;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String SQL = "";
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn == null) return null;
			SQL = "select ResourceId,Type,Tag,Times,ProviderId from newxiaoshuo.t_usertags where ResourceId = ? and Tag = ?";
			ps = conn.prepareStatement(SQL);
            ps.setString(1,resourceId);
            ps.setString(2,tag);
			rs = ps.executeQuery();
			if(rs != null && rs.next()){
				userTag = new UserTags(rs.getString("ResourceId"),rs.getInt("Type"),rs.getString("Tag"),
						rs.getInt("Times"),rs.getLong("ProviderId"));
			}
		} catch (Exception e) {
			log.error("getItem error:" + e.getMessage());
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				log.error("error close rs/ps getItem" + e.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				log.error("error close conn getItem" + e.getMessage());
			}
		}
		return userTag;
	}
	
	/**
	 * Collects every row for resourceId in the order the database returns them. Returns null only
	 * when no connection is available; after an error it returns the rows added before the error,
	 * which may be an empty set.
	 */
	public static UserTagsSet getItems(String resourceId){
		UserTagsSet userTagSet = new UserTagsSet();
		UserTags userTag = null;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String SQL = "";
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn == null) return null;
			SQL = "select ResourceId,Type,Tag,Times,ProviderId from newxiaoshuo.t_usertags where ResourceId = ? ";
			ps = conn.prepareStatement(SQL);
			ps.setString(1,resourceId);
			rs = ps.executeQuery();
			while(rs != null && rs.next()){
				userTag = new UserTags(rs.getString("ResourceId"),rs.getInt("Type"),rs.getString("Tag"),
						rs.getInt("Times"),rs.getLong("ProviderId"));
				userTagSet.add(userTag);
			}
		} catch (Exception e) {
			log.error("getItems error:" + e.getMessage());
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				log.error("error close rs/ps getItems" + e.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				log.error("error close conn getItems" + e.getMessage());
			}
		}
		return userTagSet;
	}
	
	/**
	 * Works like getItems but filters on Tag, so it lists every resource that carries the given
	 * tag.
	 */
	public static UserTagsSet getResources(String tag){
		UserTagsSet userTagSet = new UserTagsSet();
		UserTags userTag = null;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String SQL = "";
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn == null) return null;
			SQL = "select ResourceId,Type,Tag,Times,ProviderId from newxiaoshuo.t_usertags where Tag = ? ";
			ps = conn.prepareStatement(SQL);
			ps.setString(1,tag);
			rs = ps.executeQuery();
			while(rs != null && rs.next()){
				userTag = new UserTags(rs.getString("ResourceId"),rs.getInt("Type"),rs.getString("Tag"),
						rs.getInt("Times"),rs.getLong("ProviderId"));
				userTagSet.add(userTag);
			}
		} catch (Exception e) {
			log.error("getResources error:" + e.getMessage());
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				log.error("error close rs/ps getItems" + e.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				log.error("error close conn getItems" + e.getMessage());
			}
		}
		return userTagSet;
	}
	
	/**
	 * Runs two queries on one connection: a count of the resource's rows for the total, then one
	 * page of those rows. Returns null if there is no connection or either query fails, and
	 * otherwise a UserTagsSetList built from the page, the total and the paging inputs.
	 */
	public static UserTagsSetList getItemsList(String resourceId,int currentPage,int displayRows){
		UserTagsSetList userTagSetList = null;
		UserTagsSet userTagSet = new UserTagsSet();
		UserTags userTag = null;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		ResultSet rs1 = null;
		String SQL = "";
		int totalRows = 0;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn == null) return null;
			SQL = "select count(Tag) from newxiaoshuo.t_usertags where ResourceId = ? ";
			ps = conn.prepareStatement(SQL);
			ps.setString(1,resourceId);
			rs = ps.executeQuery();
			if(rs != null && rs.next()){
				totalRows = rs.getInt(1);
			}
			
			// Pages start at 1. Zero or negative values are raised to 1 before the offset is
			// computed, and the adjusted value is the one passed on to the result.
			if(currentPage < 1) currentPage = 1;
			// The offset is (currentPage-1)*displayRows, so currentPage 3 with displayRows 10
			// gives limit 20,10, which selects the 21st to 30th rows. The numbers are concatenated
			// into the SQL text, while resourceId stays a bound parameter.
			SQL = "select ResourceId,Type,Tag,Times,ProviderId from newxiaoshuo.t_usertags where ResourceId = ?  " + 
					"limit " + (currentPage-1) * displayRows + "," + displayRows;
			// The count statement is closed here before ps is reassigned, because the finally
			// block closes only what ps holds at the end.
			ps.close();
			ps = conn.prepareStatement(SQL);
			ps.setString(1,resourceId);
			rs1 = ps.executeQuery();
			while(rs1 != null && rs1.next()){
				userTag = new UserTags(rs1.getString("ResourceId"),rs1.getInt("Type"),rs1.getString("Tag"),
						rs1.getInt("Times"),rs1.getLong("ProviderId"));
				userTagSet.add(userTag);
			}
			userTagSetList = new UserTagsSetList(currentPage,"getItemsList",userTagSet, totalRows, currentPage,displayRows);
		} catch (Exception e) {
			log.error("getItemsList error:" + e.getMessage());
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				log.error("error close rs/ps getItemsList" + e.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				log.error("error close conn getItemsList" + e.getMessage());
			}
		}
		return userTagSetList;
	}
	
	/**
	 * Pages through the rows for one tag the same way getItemsList pages through one resource: the
	 * count comes first, then the page, using the same limit arithmetic.
	 */
	public static UserTagsSetList getResourcesList(String tag,int currentPage,int displayRows){
		UserTagsSetList userTagSetList = null;
		UserTagsSet userTagSet = new UserTagsSet();
		UserTags userTag = null;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		ResultSet rs1 = null;
		String SQL = "";
		int totalRows = 0;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn == null) return null;
			SQL = "select count(ResourceId) from newxiaoshuo.t_usertags where Tag = ? ";
			ps = conn.prepareStatement(SQL);
			ps.setString(1,tag);
			rs = ps.executeQuery();
			if(rs != null && rs.next()){
				totalRows = rs.getInt(1);
			}
			
			// Uses the same clamp as getItemsList, so currentPage 0 becomes 1 and gives offset 0.
			if(currentPage < 1) currentPage = 1;
			SQL = "select ResourceId,Type,Tag,Times,ProviderId from newxiaoshuo.t_usertags where Tag = ?  " + 
					"limit " + (currentPage-1) * displayRows + "," + displayRows;
			ps.close();
			ps = conn.prepareStatement(SQL);
			ps.setString(1,tag);
			rs1 = ps.executeQuery();
			while(rs1 != null && rs1.next()){
				userTag = new UserTags(rs1.getString("ResourceId"),rs1.getInt("Type"),rs1.getString("Tag"),
						rs1.getInt("Times"),rs1.getLong("ProviderId"));
				userTagSet.add(userTag);
			}
			userTagSetList = new UserTagsSetList(currentPage,"getItemsList",userTagSet, totalRows, currentPage,displayRows);
		} catch (Exception e) {
			log.error("getResourcesList error:" + e.getMessage());
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				log.error("error close rs/ps getResourcesList" + e.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				log.error("error close conn getResourcesList" + e.getMessage());
			}
		}
		return userTagSetList;
	}
}
