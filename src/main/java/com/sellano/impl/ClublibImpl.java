/*
 * Reads and writes rows of the comxiaoshuo.clublib table through static methods, mapping each row
 * to a Clublib and collecting several rows into a ClublibSet or a paged ClublibSetList. Each call
 * takes its own connection from DbUtil, using the write connection for the insert and deletes and
 * the read connection for the selects. It runs its statements and closes the result set, statement
 * and connection in a finally block. No state is shared between calls apart from the logger, so
 * the methods can be called in any order. Every exception is logged and swallowed, so callers see
 * failure only as false, null or a short result.
 */
package com.sellano.impl;

import com.sellano.util.DbUtil;
import com.sellano.valueobject.Clublib;
import com.sellano.valueobject.ClublibSet;
import com.sellano.valueobject.ClublibSetList;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ClublibImpl
{

	/**
	 * Shared by all methods; only the exception message is logged, not the stack trace.
	 */
	private static Log log = LogFactory.getLog(ClublibImpl.class);
	
	/**
	 * Inserts one record from the given Clublib and returns true once the insert runs without
	 * throwing; returns false if no connection is available or any step throws.
	 */
	public static boolean addLibRec(Clublib clublib){
		Connection conn = null;
		PreparedStatement ps = null;
		String sql = "";
		boolean isSuccess=false;
		try{
			// Inserts and deletes use the write connection, while every select below uses
			// getSellanoConnectionRead.
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn == null){
				return isSuccess;
			}
			// The id column is not supplied here, the provide time is taken from the database
			// clock via now(), and sta is always written as 'A', so those fields of the passed
			// Clublib are ignored.
			sql="insert into comxiaoshuo.clublib (bookid,booktitle,providerid,providetime,type,price,sta,clubid) values (?,?,?,now(),?,?,'A',?)";
			ps = conn.prepareStatement(sql);
			ps.setString(1,clublib.getBookId());
			ps.setString(2,clublib.getBookTitle());
			ps.setLong(3,clublib.getProviderid());
			ps.setString(4,clublib.getType());
			ps.setInt(5,clublib.getPrice());
			ps.setInt(6,clublib.getClubId());
			ps.executeUpdate();
			// Reached only if executeUpdate did not throw; the affected row count is not checked.
			isSuccess=true;
		} catch (Exception e) {
			log.error("addLibRec error:"+e.getMessage());
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (Exception ex) {
				log.error("error close rs/ps addLibRec"+ex.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ex) {
				log.error("error close conn addLibRec"+ex.getMessage());
			}
		}
		return isSuccess;
	}
	
	/**
	 * Deletes every row matching both clubid and bookid; returns true even when no row matched,
	 * and false only when there is no connection or an exception occurs.
	 */
	public static boolean delLibRec(int clubid,String bookid){
		Connection conn = null;
		PreparedStatement ps = null;
		String sql = "";
		boolean isSuccess=false;
		try{
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn == null){
				return isSuccess;
			}
			sql="delete from comxiaoshuo.clublib where clubid = ? and bookid = ?";
			ps = conn.prepareStatement(sql);
			ps.setInt(1,clubid);
			ps.setString(2,bookid);
			ps.executeUpdate();
			isSuccess=true;
		} catch (Exception e) {
			log.error("delLibRec error:"+e.getMessage());
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (Exception ex) {
				log.error("error close rs/ps delLibRec"+ex.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ex) {
				log.error("error close conn delLibRec"+ex.getMessage());
			}
		}
		return isSuccess;
	}
	
	/**
	 * Deletes the row with the given id; as with the other overload, true means the statement ran,
	 * not that a row was removed.
	 */
	public static boolean delLibRec(int id){
		Connection conn = null;
		PreparedStatement ps = null;
		String sql = "";
		boolean isSuccess=false;
		try{
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn == null){
				return isSuccess;
			}
			// The int is concatenated straight into the SQL text, so the statement is prepared
			// with no parameters to bind.
			sql="delete from comxiaoshuo.clublib where id = "+id;
			ps = conn.prepareStatement(sql);
			ps.executeUpdate();
			isSuccess=true;
		} catch (Exception e) {
			log.error("delLibRec error:"+e.getMessage());
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (Exception ex) {
				log.error("error close rs/ps delLibRec"+ex.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ex) {
				log.error("error close conn delLibRec"+ex.getMessage());
			}
		}
		return isSuccess;
	}
	
	/**
	 * Returns one page of records across all clubs, newest id first, or null when no connection is
	 * available or the query fails before the set is created.
	 */
	public static ClublibSet getLibSet(int offset,int limit){
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = "";
		ClublibSet libset = null;
		try{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn == null){
				return libset;
			}
			// Uses the offset,count form of LIMIT, so offset=20 and limit=10 skip the 20 highest
			// ids and return the next 10 rows.
			sql = "select id,bookid,booktitle,providerid,providetime,type,price,sta,clubid from comxiaoshuo.clublib order by id desc limit "+offset+","+limit;
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			// The set is created only after the query returns, so an empty table gives an empty
			// set rather than null.
			if(rs != null){
				libset = new ClublibSet();
			}
			while (rs != null && rs.next()) {
				Clublib libb = new Clublib();
				libb.setId(rs.getInt("id"));
				libb.setBookId(rs.getString("bookid"));
				libb.setBookTitle(rs.getString("booktitle"));
				libb.setProviderid(rs.getLong("providerid"));
				libb.setProvidetime(rs.getTimestamp("providetime"));
				libb.setType(rs.getString("type"));
				libb.setPrice(rs.getInt("price"));
				libb.setSta(rs.getString("sta"));
				libb.setClubId(rs.getInt("clubid"));
				// If reading a row throws, the exception is caught below and the rows added so far
				// are still returned.
				libset.add(libb);
			}
		} catch (Exception e) {
			log.error("getLibSet error:"+e.getMessage());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
			} catch (Exception ex) {
				log.error("error close rs/ps getLibSet"+ex.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ex) {
				log.error("error close conn getLibSet"+ex.getMessage());
			}
		}
		return libset;
	}
	
	/**
	 * Looks up a single record by id and returns null when no row matches, no connection exists or
	 * an error occurs.
	 */
	public static Clublib getClublib(int id){
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = "";
		Clublib libb = null;
		try{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn == null){
				return libb;
			}
			sql = "select id,bookid,booktitle,providerid,providetime,type,price,sta,clubid from comxiaoshuo.clublib where id = '"+id+"'";
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			// Only the first row is read; id is expected to identify at most one row.
			if (rs != null && rs.next()) {
				libb = new Clublib();
				libb.setId(rs.getInt("id"));
				libb.setBookId(rs.getString("bookid"));
				libb.setBookTitle(rs.getString("booktitle"));
				libb.setProviderid(rs.getLong("providerid"));
				libb.setProvidetime(rs.getTimestamp("providetime"));
				libb.setType(rs.getString("type"));
				libb.setPrice(rs.getInt("price"));
				libb.setSta(rs.getString("sta"));
				libb.setClubId(rs.getInt("clubid"));
			}
		} catch (Exception e) {
			log.error("getClublib error:"+e.getMessage());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
			} catch (Exception ex) {
				log.error("error close rs/ps getClublib"+ex.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ex) {
				log.error("error close conn getClublib"+ex.getMessage());
			}
		}
		return libb;
	}
	
	/**
	 * Returns one record for the club, or null if it has none; the query has no ORDER BY, so when
	 * the club has several rows, which one comes first is left to the database.
	 */
	public static Clublib getClublibByClub(int clubid){
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = "";
		Clublib libb = null;
		try{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn == null){
				return libb;
			}
			sql = "select id,bookid,booktitle,providerid,providetime,type,price,sta,clubid from comxiaoshuo.clublib where clubid = "+clubid;
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			if (rs != null && rs.next()) {
				libb = new Clublib();
				libb.setId(rs.getInt("id"));
				libb.setBookId(rs.getString("bookid"));
				libb.setBookTitle(rs.getString("booktitle"));
				libb.setProviderid(rs.getLong("providerid"));
				libb.setProvidetime(rs.getTimestamp("providetime"));
				libb.setType(rs.getString("type"));
				libb.setPrice(rs.getInt("price"));
				libb.setSta(rs.getString("sta"));
				libb.setClubId(rs.getInt("clubid"));
			}
		} catch (Exception e) {
			log.error("getClublibByClub error:"+e.getMessage());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
			} catch (Exception ex) {
				log.error("error close rs/ps getClublibByClub"+ex.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ex) {
				log.error("error close conn getClublibByClub"+ex.getMessage());
			}
		}
		return libb;
	}
	
	/**
	 * Returns all records of one club in an unspecified order. Returns null when no connection is
	 * available, but an empty or partly filled set when the query or row reading throws.
	 */
	public static ClublibSet getClublibSet(int clubid){
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = "";
		// Created before the try block, so the only null return is the missing-connection case.
		ClublibSet libset = new ClublibSet(); 
		Clublib libb = null;
		try{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn == null){
				return null;
			}
			sql = "select id,bookid,booktitle,providerid,providetime,type,price,sta,clubid from comxiaoshuo.clublib where clubid = "+clubid;
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			while (rs != null && rs.next()) {
				libb = new Clublib();
				libb.setId(rs.getInt("id"));
				libb.setBookId(rs.getString("bookid"));
				libb.setBookTitle(rs.getString("booktitle"));
				libb.setProviderid(rs.getLong("providerid"));
				libb.setProvidetime(rs.getTimestamp("providetime"));
				libb.setType(rs.getString("type"));
				libb.setPrice(rs.getInt("price"));
				libb.setSta(rs.getString("sta"));
				libb.setClubId(rs.getInt("clubid"));
				libset.add(libb);
			}
		} catch (Exception e) {
			log.error("getClublibSet error:"+e.getMessage());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
			} catch (Exception ex) {
				log.error("error close rs/ps getClublibSet"+ex.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ex) {
				log.error("error close conn getClublibSet"+ex.getMessage());
			}
		}
		return libset;
	}
	
	/**
	 * Like the single-argument overload, but keeps only rows whose booktitle contains str as a
	 * substring.
	 */
	public static ClublibSet getClublibSet(int clubid,String str){
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = "";
		ClublibSet libset = new ClublibSet(); 
		Clublib libb = null;
		try{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn == null){
				return null;
			}	
			sql = "select id,bookid,booktitle,providerid,providetime,type,price,sta,clubid from comxiaoshuo.clublib "
					+" where clubid = ? and booktitle like ?";
			ps = conn.prepareStatement(sql);
			ps.setInt(1,clubid);
			// The text is wrapped in % for a contains match, and any % or _ inside str also acts
			// as a wildcard. A null str is concatenated as the text "null", giving the pattern
			// %null%.
			ps.setString(2,"%"+str+"%");
			rs = ps.executeQuery();
			while (rs != null && rs.next()) {
				libb = new Clublib();
				libb.setId(rs.getInt("id"));
				libb.setBookId(rs.getString("bookid"));
				libb.setBookTitle(rs.getString("booktitle"));
				libb.setProviderid(rs.getLong("providerid"));
				libb.setProvidetime(rs.getTimestamp("providetime"));
				libb.setType(rs.getString("type"));
				libb.setPrice(rs.getInt("price"));
				libb.setSta(rs.getString("sta"));
				libb.setClubId(rs.getInt("clubid"));
				libset.add(libb);
			}
		} catch (Exception e) {
			log.error("getClublibSet error:"+e.getMessage());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
			} catch (Exception ex) {
				log.error("error close rs/ps getClublibSet"+ex.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ex) {
				log.error("error close conn getClublibSet"+ex.getMessage());
			}
		}
		return libset;
	}
	
	/**
	 * Returns one page of a club's records sorted by type descending; skipResults is a 1-based
	 * page number and maxResults is the page size.
	 */
	public static ClublibSet getClublibSet(int clubid,int skipResults,int maxResults){
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = "";
		ClublibSet libset = new ClublibSet(); 
		Clublib libb = null;
		try{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn == null){
				return null;
			}	
			sql = "select id,bookid,booktitle,providerid,providetime,type,price,sta,clubid from "
					+"comxiaoshuo.clublib where clubid = "+clubid+" order by type desc "+" limit "+(skipResults-1)*maxResults+","+maxResults;
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			while (rs != null && rs.next()) {
				libb = new Clublib();
				libb.setId(rs.getInt("id"));
				libb.setBookId(rs.getString("bookid"));
				libb.setBookTitle(rs.getString("booktitle"));
				libb.setProviderid(rs.getLong("providerid"));
				libb.setProvidetime(rs.getTimestamp("providetime"));
				libb.setType(rs.getString("type"));
				libb.setPrice(rs.getInt("price"));
				libb.setSta(rs.getString("sta"));
				libb.setClubId(rs.getInt("clubid"));
				libset.add(libb);
			}
		} catch (Exception e) {
			log.error("getClublibSet error:"+e.getMessage());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
			} catch (Exception ex) {
				log.error("error close rs/ps getClublibSet"+ex.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ex) {
				log.error("error close conn getClublibSet"+ex.getMessage());
			}
		}
		return libset;
	}
	
	/**
	 * Same page query as the three-argument getClublibSet, but it first counts all rows of the
	 * club and wraps the total together with the page in a ClublibSetList.
	 */
	public static ClublibSetList getClublibSetList(int clubid,int skipResults,int maxResults){
		Connection conn = null;
		PreparedStatement ps = null;
		PreparedStatement ps2 = null;
		ResultSet rs = null;
		ResultSet rs2 = null;
		String sql = "";
		ClublibSetList libsetlist = null;
		ClublibSet libset = new ClublibSet(); 
		Clublib libb = null;
		int count=0;
		try{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn == null){
				return libsetlist;
			}	
			// The total counts every row of the club regardless of paging, so callers can work out
			// how many pages exist.
			sql = "select count(id) from comxiaoshuo.clublib where clubid = "+clubid;
			ps2=conn.prepareStatement(sql);
			rs2=ps2.executeQuery();
			if(rs2!=null&&rs2.next()){
				// Stays 0 if the count query returns no row.
				count=rs2.getInt(1);
			}
			sql = "select id,bookid,booktitle,providerid,providetime,type,price,sta,clubid from "
					+"comxiaoshuo.clublib where clubid = "+clubid+" order by type desc "+" limit "+(skipResults-1)*maxResults+","+maxResults;
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			while (rs != null && rs.next()) {
				libb = new Clublib();
				libb.setId(rs.getInt("id"));
				libb.setBookId(rs.getString("bookid"));
				libb.setBookTitle(rs.getString("booktitle"));
				libb.setProviderid(rs.getLong("providerid"));
				libb.setProvidetime(rs.getTimestamp("providetime"));
				libb.setType(rs.getString("type"));
				libb.setPrice(rs.getInt("price"));
				libb.setSta(rs.getString("sta"));
				libb.setClubId(rs.getInt("clubid"));
				libset.add(libb);
			}
			// Built only after both queries succeed. Any exception leaves libsetlist null, so this
			// method never returns a partial page, unlike getClublibSet.
			libsetlist = new ClublibSetList(skipResults,"ClublibSetList",libset,count,skipResults,maxResults);
		} catch (Exception e) {
			log.error("getClublibSetList error:"+e.getMessage());
		} finally {
			// Both result-set and statement pairs from the count query and the page query are
			// closed here before the shared connection.
			try {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
				if (rs2 != null) {
					rs2.close();
				}
				if (ps2 != null) {
					ps2.close();
				}
			} catch (Exception ex) {
				log.error("error close rs/ps getClublibSetList"+ex.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ex) {
				log.error("error close conn getClublibSetList"+ex.getMessage());
			}
		}
		return libsetlist;
	}
}
