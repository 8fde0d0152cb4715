/*
 * Stores and reads web-page rows in the newxiaoshuo.t_webpage table through static JDBC methods,
 * each taking a fresh connection from DbUtil and closing it before returning. Writers return true
 * once the statement runs without an exception, and readers return null, 0 or an empty string when
 * no row matches or an error is logged. Pages are found by id or by an MD5 hash of their URL,
 * which the insert methods compute and store. The stands, opposes and keyword columns hold
 * comma-separated lists that the add methods rebuild by reading the column, editing the string and
 * writing it back. The paged list methods pair a count query with a limited select so callers get
 * one page and the overall total.
 */
package com.sellano.wps;

import com.sellano.util.Convert;
import com.sellano.util.DbUtil;
import com.sellano.util.MD5Algorithm;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WebPageImpl 
{
	/**
	 * Shared by every method; errors are logged and swallowed here rather than thrown to callers.
	 */
	private static Log log = LogFactory.getLog(WebPageImpl.class);
	/**
	 * Inserts a page with the caller's id and the MD5 of its URL in the md5 column, so
	 * getNode(String) and isNodeExists can later find it by hash.
	 */
	public static boolean addItem(WebPage oWebPage) 
	{
		boolean ret = false;
		Connection conn = null;
		PreparedStatement sta = null;
		String sql = "";
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			sql = "insert into newxiaoshuo.t_webpage (id,title,keyword,md5,url,classic,content) values (?,?,?,?,?,?,?)";
			sta = conn.prepareStatement(sql);
			// The hash is derived from the URL alone, so two pages with the same URL get the same
			// md5 value.
			MD5Algorithm md5Algor = new MD5Algorithm();
			String md5 = md5Algor.getMD5ofStr(oWebPage.getUrl());
			sta.setInt(1, oWebPage.getId());
			sta.setString(2, oWebPage.getTitle());
			sta.setString(3, oWebPage.getKey());
			sta.setString(4, md5);
			sta.setString(5, oWebPage.getUrl());
			sta.setInt(6, oWebPage.getClassic());
			sta.setString(7, oWebPage.getContent());
			sta.executeUpdate();
			// Set only after executeUpdate returns, so any exception from the connection, hashing
			// or insert leaves the result false.
			ret = true;
		}
		catch(Exception e)
		{
			log.error("addItem error:"+e.getMessage());
		}
		finally
		{
			// The statement and the connection are closed in separate try blocks, so a failure
			// closing the statement is logged and the connection is still closed.
			try {
				if(sta!=null)
				{
					sta.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps addItem"+e2.getMessage());
			}
			try {
				if(conn!=null)
				{
					conn.close();
				}
			} catch (Exception e2) {
				log.error("error close conn addItem"+e2.getMessage());
			}
		}
		return ret;		
	}
	/**
	 * Same insert as addItem but without the id column, so the id comes from whatever the table
	 * supplies for that column.
	 */
	public static boolean addItemEx(WebPage oWebPage) 
	{
		boolean ret = false;
		Connection conn = null;
		PreparedStatement sta = null;
		String sql = "";
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			sql = "insert into newxiaoshuo.t_webpage (title,keyword,md5,url,classic,content) values (?,?,?,?,?,?)";
			sta = conn.prepareStatement(sql);
			MD5Algorithm md5Algor = new MD5Algorithm();
			String md5 = md5Algor.getMD5ofStr(oWebPage.getUrl());
			sta.setString(1, oWebPage.getTitle());
			sta.setString(2, oWebPage.getKey());
			sta.setString(3, md5);
			sta.setString(4, oWebPage.getUrl());
			sta.setInt(5, oWebPage.getClassic());
			sta.setString(6, oWebPage.getContent());
			sta.executeUpdate();
			ret = true;
		}
		catch(Exception e)
		{
			log.error("addItem error:"+e.getMessage());
		}
		finally
		{
			try {
				if(sta!=null)
				{
					sta.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps addItem"+e2.getMessage());
			}
			try {
				if(conn!=null)
				{
					conn.close();
				}
			} catch (Exception e2) {
				log.error("error close conn addItem"+e2.getMessage());
			}
		}
		return ret;		
	}
	/**
	 * Field-by-field form of addItemEx, hashing the url parameter directly instead of reading it
	 * from a WebPage.
	 */
	public static boolean addItem(String title,String Key,String url,int classic,String content) 
	{
		boolean ret = false;
		Connection conn = null;
		PreparedStatement sta = null;
		String sql = "";
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			sql = "insert into newxiaoshuo.t_webpage (title,keyword,md5,url,classic,content) values (?,?,?,?,?,?)";
			sta = conn.prepareStatement(sql);
			MD5Algorithm md5Algor = new MD5Algorithm();
			String md5 = md5Algor.getMD5ofStr(url);
			sta.setString(1, title);
			sta.setString(2, Key);
			sta.setString(3, md5);
			sta.setString(4,url);
			sta.setInt(5, classic);
			sta.setString(6, content);
			sta.executeUpdate();
			ret = true;
		}
		catch(Exception e)
		{
			log.error("addItem error:"+e.getMessage());
		}
		finally
		{
			try {
				if(sta!=null)
				{
					sta.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps addItem"+e2.getMessage());
			}
			try {
				if(conn!=null)
				{
					conn.close();
				}
			} catch (Exception e2) {
				log.error("error close conn addItem"+e2.getMessage());
			}
		}
		return ret;		
	}
	/**
	 * Updates one named column of the row with this id, binding fieldValue as a string; returns
	 * true even if no row has that id.
	 */
	public static boolean setWebPage(int id,String fieldName, String fieldValue) 
	{
		boolean ret = false;
		Connection conn = null;
		PreparedStatement sta = null;
		String sql = "";		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			// A column name cannot be a bound parameter, so it is checked to be a plain identifier
			// (a letter or underscore, then letters, digits or underscores) before being spliced
			// into the SQL. A name like "title" passes, while "title=1,x" or null throws, which
			// the catch below turns into a false result.
			if(fieldName==null||!fieldName.matches("[A-Za-z_][A-Za-z0-9_]*"))
			{
				throw new IllegalArgumentException("invalid field name: "+fieldName);
			}
			// The int id is concatenated as a number and the value goes through the single
			// placeholder.
			sql = "update newxiaoshuo.t_webpage set "+fieldName+"=? where id = "+id;

			sta = conn.prepareStatement(sql);
			sta.setString(1, fieldValue);

			sta.executeUpdate();
			ret = true;
		}
		catch(Exception e)
		{
			log.error("setWebPage error:"+e.getMessage());
		}
		finally
		{
			try {
				if(sta!=null)
				{
					sta.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps setWebPage"+e2.getMessage());
			}
			try {
				if(conn!=null)
				{
					conn.close();
				}
			} catch (Exception e2) {
				log.error("error close conn setWebPage"+e2.getMessage());
			}
		}
		return ret;		
	}
	/**
	 * Returns the keyword column for the id, or null when there is no such row, the column is
	 * null, or the query fails; addKeyword relies on all three cases giving null.
	 */
	public static String getKeyword(int id)
	{
		String ret = null;
		Connection conn = null;
		PreparedStatement sta = null;
		String sql = "";		
		ResultSet rs = null;
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			sql = "select keyword from newxiaoshuo.t_webpage where id = "+id;

			sta = conn.prepareStatement(sql);

			rs = sta.executeQuery();
			
			// Only the first row is read; ids are expected to pick out at most one row.
			if(rs!=null&&rs.next())
			{
				ret = rs.getString(1);
			}
		}
		catch(Exception e)
		{
			log.error("getKeyword error:"+e.getMessage());
		}
		finally
		{
			try {
				if(rs!=null)
				{
					rs.close();
				}
				if(sta!=null)
				{
					sta.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps getKeyword"+e2.getMessage());
			}
			try {
				if(conn!=null)
				{
					conn.close();
				}
			} catch (Exception e2) {
				log.error("error close conn getKeyword"+e2.getMessage());
			}
		}
		return ret;		
	}
	/**
	 * Overwrites the whole keyword column; addKeyword builds the combined list before calling
	 * this.
	 */
	public static boolean setKeyword(int id,String Key) 
	{
		boolean ret = false;
		Connection conn = null;
		PreparedStatement sta = null;
		String sql = "";		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			sql = "update newxiaoshuo.t_webpage set keyword=? where id = "+id;

			sta = conn.prepareStatement(sql);
			sta.setString(1, Key);

			sta.executeUpdate();
			ret = true;
		}
		catch(Exception e)
		{
			log.error("setKeyword error:"+e.getMessage());
		}
		finally
		{
			try {
				if(sta!=null)
				{
					sta.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps setKeyword"+e2.getMessage());
			}
			try {
				if(conn!=null)
				{
					conn.close();
				}
			} catch (Exception e2) {
				log.error("error close conn setKeyword"+e2.getMessage());
			}
		}
		return ret;		
	}
	/**
	 * Adds Keyword to the front of the page's comma-separated keyword list unless it is already
	 * present.
	 */
	public static void addKeyword(int id, String Keyword) 
	{
		// Despite its name, this local holds the current keyword list, not a URL.
		String url = getKeyword(id);
		// A null list can mean a missing row or an empty column, so getNode checks that the row
		// exists before the keyword is written as the first entry.
		if(url==null)
		{
			if(getNode(id)!=null)
			{
				setKeyword(id, Keyword);
			}
			return;
		}
		
		// A plain substring test: with a list "novel,history", adding "story" counts as present
		// and nothing is written, because "story" appears inside "history".
		if(url.indexOf(Keyword)>=0)
		{
			return;
		}
		
		// Prepends, so with list "b,c" and Keyword "a" the stored value becomes "a,b,c".
		setKeyword(id, Keyword+","+url);
	}
	/**
	 * Assigns classic an absolute value; both ints are concatenated into the SQL text.
	 */
	public static boolean setClassic(int id,int classic) 
	{
		boolean ret = false;
		Connection conn = null;
		PreparedStatement sta = null;
		String sql = "";		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			// No placeholders are used, so the statement runs as prepared without any parameter
			// binding.
			sql = "update newxiaoshuo.t_webpage set classic="+classic+" where id = "+id;

			sta = conn.prepareStatement(sql);

			sta.executeUpdate();
			ret = true;
		}
		catch(Exception e)
		{
			log.error("setClassic error:"+e.getMessage());
		}
		finally
		{
			try {
				if(sta!=null)
				{
					sta.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps setClassic"+e2.getMessage());
			}
			try {
				if(conn!=null)
				{
					conn.close();
				}
			} catch (Exception e2) {
				log.error("error close conn setClassic"+e2.getMessage());
			}
		}
		return ret;		
	}
	/**
	 * Adds classic to the stored value inside the database, e.g. a stored 7 with classic 3 becomes
	 * 10.
	 */
	public static boolean incClassic(int id,int classic) 
	{
		boolean ret = false;
		Connection conn = null;
		PreparedStatement sta = null;
		String sql = "";		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			// Doing the arithmetic in the UPDATE means the database computes the new value from
			// the stored one, with no separate read in Java.
			sql = "update newxiaoshuo.t_webpage set classic=classic+"+classic+" where id = "+id;

			sta = conn.prepareStatement(sql);

			sta.executeUpdate();
			ret = true;
		}
		catch(Exception e)
		{
			log.error("incClassic error:"+e.getMessage());
		}
		finally
		{
			try {
				if(sta!=null)
				{
					sta.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps incClassic"+e2.getMessage());
			}
			try {
				if(conn!=null)
				{
					conn.close();
				}
			} catch (Exception e2) {
				log.error("error close conn incClassic"+e2.getMessage());
			}
		}
		return ret;		
	}
	/**
	 * Subtracts classic from the stored value in SQL, e.g. a stored 7 with classic 3 becomes 4.
	 */
	public static boolean decClassic(int id,int classic) 
	{
		boolean ret = false;
		Connection conn = null;
		PreparedStatement sta = null;
		String sql = "";		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			sql = "update newxiaoshuo.t_webpage set classic=classic-"+classic+" where id = "+id;

			sta = conn.prepareStatement(sql);

			sta.executeUpdate();
			ret = true;
		}
		catch(Exception e)
		{
			log.error("decClassic error:"+e.getMessage());
		}
		finally
		{
			try {
				if(sta!=null)
				{
					sta.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps decClassic"+e2.getMessage());
			}
			try {
				if(conn!=null)
				{
					conn.close();
				}
			} catch (Exception e2) {
				log.error("error close conn decClassic"+e2.getMessage());
			}
		}
		return ret;		
	}
	/**
	 * Reads the comma-separated stands list for a page.
	 */
	public static String getStands(int id)
	{
		String tc = "";
		Connection conn = null;
		PreparedStatement sta = null;
		String sql = "";		
		ResultSet rs = null;
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			sql = "select stands from newxiaoshuo.t_webpage where id = "+id;

			sta = conn.prepareStatement(sql);

			rs = sta.executeQuery();
			
			if(rs!=null&&rs.next())
			{
				tc = rs.getString(1);
				// A missing row or a null column both yield "", while an exception yields null, so
				// callers can tell "nothing stored" from "could not read".
				if(tc==null)
				{
					tc = "";
				}
			}
		}
		catch(Exception e)
		{
			log.error("getStands error:"+e.getMessage());
			// The null return is what makes addStand give up instead of overwriting the column.
			tc = null;
		}
		finally
		{
			try {
				if(rs!=null)
				{
					rs.close();
				}
				if(sta!=null)
				{
					sta.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps getStands"+e2.getMessage());
			}
			try {
				if(conn!=null)
				{
					conn.close();
				}
			} catch (Exception e2) {
				log.error("error close conn getStands"+e2.getMessage());
			}
		}
		return tc;		
	}	
	/**
	 * Replaces the whole stands column; addStand passes the rebuilt list here.
	 */
	public static boolean setStands(int id,String tc) 
	{
		boolean ret = false;
		Connection conn = null;
		PreparedStatement sta = null;
		String sql = "";		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			sql = "update newxiaoshuo.t_webpage set stands=? where id = "+id;

			sta = conn.prepareStatement(sql);
			sta.setString(1, tc);

			sta.executeUpdate();
			ret = true;
		}
		catch(Exception e)
		{
			log.error("setStands error:"+e.getMessage());
		}
		finally
		{
			try {
				if(sta!=null)
				{
					sta.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps setStands"+e2.getMessage());
			}
			try {
				if(conn!=null)
				{
					conn.close();
				}
			} catch (Exception e2) {
				log.error("error close conn setStands"+e2.getMessage());
			}
		}
		return ret;		
	}	
	// Keeps at most 10 ids: once full, the new id goes after the first one and the last one is dropped.
	public static boolean addStand(int tnid,long tutid) 
	{
		boolean bret = false;
		int count = 0;
		
		int r = -1;
		
		int laste = 0;
		
		String tok = "";
		
		// Read and write are two separate connections, so the list is rebuilt from the value read
		// here.
		String stands = getStands(tnid);
		
		// Null means the read failed, so nothing is written.
		if(stands==null)
		{
			return false;
		}
		// Both sides are wrapped in commas so only whole entries match: with stands "12,34", tutid
		// 3 looks for ",3," in ",12,34," and is not found, while tutid 34 is found and the method
		// returns true without writing.
		if((","+stands+",").indexOf(","+tutid+",")>=0)
		{
			bret = true;
			return bret;
		}

		// An empty or blank column gets the id as its only entry, e.g. "" becomes "57".
		if(stands==null||stands.trim().equals(""))
		{
			return setStands(tnid,""+tutid);
		}
		
		// split drops trailing empty strings, so "1,2," counts as two entries.
		String[] args = stands.split(",");
		
		// Below ten entries the id is appended at the end, e.g. "1,2" with tutid 3 becomes
		// "1,2,3".
		if(args.length<10)
		{
			return setStands(tnid,stands+","+tutid);
		}
		
		// The loop body always ends in a return or break on its first pass.
		while(true)
		{
			count++;

			// With ten or more entries a comma is present, so r is found here.
			r = stands.indexOf(",");

			if(r<0)
			{
				 return setStands(tnid,stands+","+tutid);
			}
			
			// tok keeps the first entry and stands is left holding the rest.
			tok = stands.substring(0,r);
			stands = stands.substring(r+1);

			laste = -1;

			if(stands!=null)
			{
				laste = stands.lastIndexOf(",");
			}

			// With "1,2,...,10" and tutid 99: tok is "1", the rest is "2,...,10", its last entry
			// is cut, giving "1,99,2,...,9", still ten entries.
			if(laste>=0)
			{
				stands = tok+","+tutid+","+stands.substring(0,laste);
			}
			else
			{
				stands = tok+","+tutid;
			}
			
			bret = setStands(tnid,stands);
			break;
		}
		return bret;
	}
	/**
	 * Returns the first id in the stands list as a long, or 0 when the list is empty or could not
	 * be read.
	 */
	public static long getFirstStand(int tnid) 
	{
		long bret =0;
		int count = 0;
		
		int r = -1;
		
		String tok = "";
		
		// Covers both the failed read (null) and an empty list.
		String stands = getStands(tnid);
		
		if(stands==null||stands.trim().equals(""))
		{
			return 0;
		}
		
		while(true)
		{
			count++;

			// Without a comma the whole string is the only entry, e.g. "57" yields 57 and "57,80"
			// also yields 57.
			r = stands.indexOf(",");

			if(r>=0)
			{
				tok = stands.substring(0,r);
			}
			else
			{
				tok = stands;
			}
			
			// The token goes to Convert.strToLong with 0 as the second argument; the loop then
			// breaks after this single pass.
			bret = Convert.strToLong(tok, 0);
			break;
		}
		return bret;
	}
	/**
	 * Reads the comma-separated opposes list; same return rules as getStands: "" for no row or a
	 * null column, null on failure.
	 */
	public static String getOpposes(int id)
	{
		String tc = "";
		Connection conn = null;
		PreparedStatement sta = null;
		String sql = "";		
		ResultSet rs = null;
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			sql = "select opposes from newxiaoshuo.t_webpage where id = "+id;

			sta = conn.prepareStatement(sql);

			rs = sta.executeQuery();
			
			if(rs!=null&&rs.next())
			{
				tc = rs.getString(1);
				if(tc==null)
				{
					tc = "";
				}
			}
		}
		catch(Exception e)
		{
			log.error("getOpposes error:"+e.getMessage());
			// The null return is what makes addoppose give up instead of overwriting the column.
			tc = null;
		}
		finally
		{
			try {
				if(rs!=null)
				{
					rs.close();
				}
				if(sta!=null)
				{
					sta.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps getOpposes"+e2.getMessage());
			}
			try {
				if(conn!=null)
				{
					conn.close();
				}
			} catch (Exception e2) {
				log.error("error close conn getOpposes"+e2.getMessage());
			}
		}
		return tc;		
	}	
	/**
	 * Replaces the whole opposes column with the given string.
	 */
	public static boolean setOpposes(int id,String opposes) 
	{
		boolean ret = false;
		Connection conn = null;
		PreparedStatement sta = null;
		String sql = "";		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			sql = "update newxiaoshuo.t_webpage set opposes=? where id = "+id;

			sta = conn.prepareStatement(sql);
			sta.setString(1, opposes);

			sta.executeUpdate();
			ret = true;
		}
		catch(Exception e)
		{
			log.error("setOpposes error:"+e.getMessage());
		}
		finally
		{
			try {
				if(sta!=null)
				{
					sta.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps setOpposes"+e2.getMessage());
			}
			try {
				if(conn!=null)
				{
					conn.close();
				}
			} catch (Exception e2) {
				log.error("error close conn setOpposes"+e2.getMessage());
			}
		}
		return ret;		
	}	
	// Keeps at most 10 ids, newest first; once full, the last one is dropped.
	public static boolean addoppose(int tnid,long tutid) 
	{
		boolean bret = false;
		int count = 0;
		
		int laste = 0;
		
		// As in addStand, the list is read on one connection and written back on another.
		String opposes = getOpposes(tnid);
		
		if(opposes==null)
		{
			return false;
		}
		// Whole-entry match by wrapping both sides in commas; an id already in the list returns
		// true with no write.
		if((","+opposes+",").indexOf(","+tutid+",")>=0)
		{
			bret = true;
			return bret;
		}
		
		if(opposes==null||opposes.trim().equals(""))
		{
			return setOpposes(tnid,""+tutid);
		}
		
		String[] args = opposes.split(",");
		// Unlike addStand, new ids go to the front: "5,6" with tutid 9 becomes "9,5,6".
		if(args.length<10)
		{
			return setOpposes(tnid,tutid+","+opposes);
		}
		
		while(true)
		{
			count++;
			
			// With ten or more entries a comma exists; everything after the last comma is dropped,
			// so "1,...,10" with tutid 99 becomes "99,1,...,9".
			laste = opposes.lastIndexOf(",");
			return setOpposes(tnid,tutid+","+opposes.substring(0,laste));
		}
	}
	/**
	 * Deletes the row with this id; returns true even when no row matched.
	 */
	public static boolean delWebPage(int id) 
	{
		boolean ret = false;
		Connection conn = null;
		PreparedStatement sta = null;
		String sql = "";		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			sql = "delete from newxiaoshuo.t_webpage where id = "+id;

			sta = conn.prepareStatement(sql);

			sta.executeUpdate();
			ret = true;
		}
		catch(Exception e)
		{
			log.error("delWebPage error:"+e.getMessage());
		}
		finally
		{
			try {
				if(sta!=null)
				{
					sta.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps delWebPage"+e2.getMessage());
			}
			try {
				if(conn!=null)
				{
					conn.close();
				}
			} catch (Exception e2) {
				log.error("error close conn delWebPage"+e2.getMessage());
			}
		}
		return ret;		
	}
	/**
	 * condition is placed right after the table name, so it must supply its own "where"; an empty
	 * string leaves no where clause and every row is removed.
	 */
	public static boolean delWebPage(String condition) 
	{
		boolean ret = false;
		Connection conn = null;
		PreparedStatement sta = null;
		String sql = "";		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			sql = "delete from newxiaoshuo.t_webpage "+condition;

			sta = conn.prepareStatement(sql);

			sta.executeUpdate();
			ret = true;
		}
		catch(Exception e)
		{
			log.error("delWebPage error:"+e.getMessage());
		}
		finally
		{
			try {
				if(sta!=null)
				{
					sta.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps delWebPage"+e2.getMessage());
			}
			try {
				if(conn!=null)
				{
					conn.close();
				}
			} catch (Exception e2) {
				log.error("error close conn delWebPage"+e2.getMessage());
			}
		}
		return ret;		
	}
	/**
	 * Returns the largest id in the table, 0 on failure.
	 */
	public static int   getMaxId() 
	{
		int ret = 0;
		Connection conn = null;
		PreparedStatement sta = null;
		String sql = "";	
		ResultSet rs = null;
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			sql = "select max(id) from newxiaoshuo.t_webpage ";

			sta = conn.prepareStatement(sql);
			
			rs = sta.executeQuery();
			
			if(rs!=null&&rs.next())
			{
				// On an empty table max(id) is SQL NULL, which getInt reads as 0.
				ret = rs.getInt(1);
			}
		}
		catch(Exception e)
		{
			log.error("getMaxId error:"+e.getMessage());
		}
		finally
		{
			try {
				if(rs!=null)
				{
					rs.close();
				}
				if(sta!=null)
				{
					sta.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps getMaxId"+e2.getMessage());
			}
			try {
				if(conn!=null)
				{
					conn.close();
				}
			} catch (Exception e2) {
				log.error("error close conn getMaxId"+e2.getMessage());
			}
		}
		return ret;		
	}
	/**
	 * Counts all rows, returning 0 if the query fails.
	 */
	public static int   getAllCount() 
	{
		int ret = 0;
		Connection conn = null;
		PreparedStatement sta = null;
		String sql = "";	
		ResultSet rs = null;
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			sql = "select count(id) from newxiaoshuo.t_webpage ";

			sta = conn.prepareStatement(sql);
			
			rs = sta.executeQuery();
			
			if(rs!=null&&rs.next())
			{
				ret = rs.getInt(1);
			}
		}
		catch(Exception e)
		{
			log.error("getAllCount error:"+e.getMessage());
		}
		finally
		{
			try {
				if(rs!=null)
				{
					rs.close();
				}
				if(sta!=null)
				{
					sta.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps getAllCount"+e2.getMessage());
			}
			try {
				if(conn!=null)
				{
					conn.close();
				}
			} catch (Exception e2) {
				log.error("error close conn getAllCount"+e2.getMessage());
			}
		}
		return ret;		
	}
	/**
	 * Counts rows whose keyword column equals the whole keyword exactly, not rows that merely
	 * contain it.
	 */
	public static int   getCountsEx(String keyword) 
	{
		int ret = 0;
		Connection conn = null;
		PreparedStatement sta = null;
		String sql = "";	
		ResultSet rs = null;
		String condition = " where keyword = ? ";		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			sql = "select count(id) from newxiaoshuo.t_webpage "+condition;
			sta = conn.prepareStatement(sql);
			sta.setString(1, keyword);
			
			rs = sta.executeQuery();
			
			if(rs!=null&&rs.next())
			{
				ret = rs.getInt(1);
			}
		}
		catch(Exception e)
		{
			log.error("getCountsEx error:"+e.getMessage());
		}
		finally
		{
			try {
				if(rs!=null)
				{
					rs.close();
				}
				if(sta!=null)
				{
					sta.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps getCountsEx"+e2.getMessage());
			}
			try {
				if(conn!=null)
				{
					conn.close();
				}
			} catch (Exception e2) {
				log.error("error close conn getCountsEx"+e2.getMessage());
			}
		}
		return ret;		
	}
	/**
	 * Runs the same exact-match count as the one-argument version, binding only the keyword.
	 */
	public static int   getCountsEx(String keyword,int pageNo, int pageSize) 
	{
		int ret = 0;
		Connection conn = null;
		PreparedStatement sta = null;
		String sql = "";	
		ResultSet rs = null;
		String condition = " where keyword = ? ";		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			sql = "select count(id) from newxiaoshuo.t_webpage "+condition;
			sta = conn.prepareStatement(sql);
			sta.setString(1, keyword);
			
			rs = sta.executeQuery();
			
			if(rs!=null&&rs.next())
			{
				ret = rs.getInt(1);
			}
		}
		catch(Exception e)
		{
			log.error("getCountsEx error:"+e.getMessage());
		}
		finally
		{
			try {
				if(rs!=null)
				{
					rs.close();
				}
				if(sta!=null)
				{
					sta.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps getCountsEx"+e2.getMessage());
			}
			try {
				if(conn!=null)
				{
					conn.close();
				}
			} catch (Exception e2) {
				log.error("error close conn getCountsEx"+e2.getMessage());
			}
		}
		return ret;		
	}
	/**
	 * condition is appended after the table name, so it must start with "where" or be empty; an
	 * empty string counts every row.
	 */
	public static int   getCounts(String condition) 
	{
		int ret = 0;
		Connection conn = null;
		PreparedStatement sta = null;
		String sql = "";	
		ResultSet rs = null;
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			sql = "select count(id) from newxiaoshuo.t_webpage "+condition;
			sta = conn.prepareStatement(sql);
			
			rs = sta.executeQuery();
			
			if(rs!=null&&rs.next())
			{
				ret = rs.getInt(1);
			}
		}
		catch(Exception e)
		{
			log.error("getCounts error:"+e.getMessage());
		}
		finally
		{
			try {
				if(rs!=null)
				{
					rs.close();
				}
				if(sta!=null)
				{
					sta.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps getCounts"+e2.getMessage());
			}
			try {
				if(conn!=null)
				{
					conn.close();
				}
			} catch (Exception e2) {
				log.error("error close conn getCounts"+e2.getMessage());
			}
		}
		return ret;		
	}
	/**
	 * Loads one page by id, or returns null when no row matches or the query fails.
	 */
	public static WebPage getNode(int id)
	{
		WebPage on = null;
		Connection conn = null;
		PreparedStatement sta = null;
		String sql = "";	
		ResultSet rs = null;
		String condition = " where id = "+id;		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			sql = "select id,title,keyword,url,classic,stands,opposes,content from newxiaoshuo.t_webpage "+condition;
			sta = conn.prepareStatement(sql);
			
			rs = sta.executeQuery();
			if(rs!=null&&rs.next())
			{
				// The md5 column is not selected, so the fourth argument is always an empty string
				// for pages loaded here.
				on = new WebPage(rs.getInt("id"),
								rs.getString("title"),
								rs.getString("keyword"),
								"",
								rs.getString("url"),
								rs.getInt("classic"),
								rs.getString("stands"),
								rs.getString("opposes"),
								rs.getString("content"));				
			}
		}
		catch(Exception e)
		{
			log.error("getNode error:"+e.getMessage());
		}
		finally
		{
			try {
				if(rs!=null)
				{
					rs.close();
				}
				if(sta!=null)
				{
					sta.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps getNode"+e2.getMessage());
			}
			try {
				if(conn!=null)
				{
					conn.close();
				}
			} catch (Exception e2) {
				log.error("error close conn getNode"+e2.getMessage());
			}
		}
		return on;		
	}
	/**
	 * Looks a page up by the stored MD5 of its URL; the caller passes the hash, not the URL.
	 */
	public static WebPage getNode(String md5)
	{
		WebPage on = null;
		Connection conn = null;
		PreparedStatement sta = null;
		String sql = "";	
		ResultSet rs = null;
		String condition = " where md5 = ?";		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			sql = "select id,title,keyword,url,classic,stands,opposes,content from newxiaoshuo.t_webpage "+condition;
			sta = conn.prepareStatement(sql);
			sta.setString(1, md5);
			
			rs = sta.executeQuery();
			if(rs!=null&&rs.next())
			{
				on = new WebPage(rs.getInt("id"),
								rs.getString("title"),
								rs.getString("keyword"),
								"",
								rs.getString("url"),
								rs.getInt("classic"),
								rs.getString("stands"),
								rs.getString("opposes"),
								rs.getString("content"));				
			}
		}
		catch(Exception e)
		{
			log.error("getNode error:"+e.getMessage());
		}
		finally
		{
			try {
				if(rs!=null)
				{
					rs.close();
				}
				if(sta!=null)
				{
					sta.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps getNode"+e2.getMessage());
			}
			try {
				if(conn!=null)
				{
					conn.close();
				}
			} catch (Exception e2) {
				log.error("error close conn getNode"+e2.getMessage());
			}
		}
		return on;		
	}
	/**
	 * Returns the id of the page whose URL hashes to the same value, or 0 when there is none or
	 * the query fails.
	 */
	public static int isNodeExists(String url) 
	{
		int ret = 0;
		Connection conn = null;
		PreparedStatement sta = null;
		String sql = "";	
		ResultSet rs = null;
		MD5Algorithm md5Algor = new MD5Algorithm();
		// Hashing the URL the same way as the insert methods is what lets the lookup match stored
		// rows.
		String md5 = md5Algor.getMD5ofStr(url);
		String condition = " where md5 = ?";		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			sql = "select id from newxiaoshuo.t_webpage "+condition;
			sta = conn.prepareStatement(sql);
			sta.setString(1, md5);
			
			rs = sta.executeQuery();
			if(rs!=null&&rs.next())
			{
				ret = rs.getInt("id");			
			}
		}
		catch(Exception e)
		{
			log.error("isNodeExists error:"+e.getMessage());
		}
		finally
		{
			try {
				if(rs!=null)
				{
					rs.close();
				}
				if(sta!=null)
				{
					sta.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps isNodeExists"+e2.getMessage());
			}
			try {
				if(conn!=null)
				{
					conn.close();
				}
			} catch (Exception e2) {
				log.error("error close conn isNodeExists"+e2.getMessage());
			}
		}
		return ret;		
	}
	/**
	 * Same lookup as isNodeExists but takes a precomputed hash instead of a URL.
	 */
	public static int isNodeExistsEx(String md5) 
	{
		int ret = 0;
		Connection conn = null;
		PreparedStatement sta = null;
		String sql = "";	
		ResultSet rs = null;

		String condition = " where md5 = ?";		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			sql = "select id from newxiaoshuo.t_webpage "+condition;
			sta = conn.prepareStatement(sql);
			sta.setString(1, md5);
			
			rs = sta.executeQuery();
			if(rs!=null&&rs.next())
			{
				ret = rs.getInt("id");			
			}
		}
		catch(Exception e)
		{
			log.error("isNodeExistsEx error:"+e.getMessage());
		}
		finally
		{
			try {
				if(rs!=null)
				{
					rs.close();
				}
				if(sta!=null)
				{
					sta.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps isNodeExistsEx"+e2.getMessage());
			}
			try {
				if(conn!=null)
				{
					conn.close();
				}
			} catch (Exception e2) {
				log.error("error close conn isNodeExistsEx"+e2.getMessage());
			}
		}
		return ret;		
	}
	/**
	 * Fetches up to pageSize pages whose keyword equals the argument exactly; returns null if the
	 * query fails before the set is created.
	 */
	public static WebPageSet getPage(String keyword,int pageNo,int pageSize)
	{
		WebPageSet pageSet=null;	
		WebPage thisNews=null;
		Connection conn = null;
		PreparedStatement sta = null;
		String sql = "";	
		ResultSet rs = null;
		String condition = " where keyword = ? limit "+pageNo+","+pageSize;		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			sql = "select id,title,keyword,url,classic,stands,opposes,content from newxiaoshuo.t_webpage "+condition;
			sta = conn.prepareStatement(sql);
			sta.setString(1, keyword);
			rs = sta.executeQuery();
			// The set is made before the loop, so a page with no matching rows yields an empty set
			// rather than null.
			if(rs!=null)
			{
				pageSet = new WebPageSet();
			}
			while(rs!=null&&rs.next())
			{				
				thisNews=new WebPage(rs.getInt("id"),
								rs.getString("title"),
								rs.getString("keyword"),
								"",
								rs.getString("url"),
								rs.getInt("classic"),
								rs.getString("stands"),
								rs.getString("opposes"),
								rs.getString("content"));
				pageSet.add(thisNews);	
			}
		}
		catch(Exception e)
		{
			log.error("getPage error:"+e.getMessage());
		}
		finally
		{
			try {
				if(rs!=null)
				{
					rs.close();
				}
				if(sta!=null)
				{
					sta.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps getPage"+e2.getMessage());
			}
			try {
				if(conn!=null)
				{
					conn.close();
				}
			} catch (Exception e2) {
				log.error("error close conn getPage"+e2.getMessage());
			}
		}
		return pageSet;		
	}
	/**
	 * Fetches one page of rows whose keyword contains the argument anywhere.
	 */
	public static WebPageSet getPageEx(String keyword,int pageNo,int pageSize)
	{
		WebPageSet pageSet=null;	
		WebPage thisNews=null;
		Connection conn = null;
		PreparedStatement sta = null;
		String sql = "";	
		ResultSet rs = null;
		// pageNo is 1-based: pageNo 3 with pageSize 20 gives "limit 40,20", rows 41 to 60; pageNo
		// 0 gives a negative offset.
		String condition = " where keyword like ? limit "+(pageNo-1)*pageSize+","+pageSize;		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			sql = "select id,title,keyword,url,classic,stands,opposes,content from newxiaoshuo.t_webpage "+condition;
			sta = conn.prepareStatement(sql);	
			// Wrapping in % makes the pattern match anywhere in the column, and any % or _ inside
			// keyword also act as LIKE wildcards.
			sta.setString(1, "%"+keyword+"%");
			rs = sta.executeQuery();			
			if(rs!=null)
			{
				pageSet = new WebPageSet();
			}
			while(rs!=null&&rs.next())
			{				
				thisNews=new WebPage(rs.getInt("id"),
								rs.getString("title"),
								rs.getString("keyword"),
								"",
								rs.getString("url"),
								rs.getInt("classic"),
								rs.getString("stands"),
								rs.getString("opposes"),
								rs.getString("content"));
				pageSet.add(thisNews);	
			}
		}
		catch(Exception e)
		{
			log.error("getPageEx error:"+e.getMessage());
		}
		finally
		{
			try {
				if(rs!=null)
				{
					rs.close();
				}
				if(sta!=null)
				{
					sta.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps getPageEx"+e2.getMessage());
			}
			try {
				if(conn!=null)
				{
					conn.close();
				}
			} catch (Exception e2) {
				log.error("error close conn getPageEx"+e2.getMessage());
			}
		}
		return pageSet;		
	}	
	/**
	 * Returns one page of exact keyword matches together with the total match count, both read on
	 * the same connection.
	 */
	public static WebPageSetList getPageList(String keyword,int pageNo,int pageSize)
	{
		WebPageSetList pageSetList = null;	
		WebPage webpage=null;
		WebPageSet pageSet = null;
		Connection conn = null;
		PreparedStatement sta = null;
		PreparedStatement sta_cnt = null;
		String sql = "";	
		ResultSet rs = null;
		ResultSet rs_cnt = null;
		int nsize = 0;
		// Rows are ordered by id so consecutive page numbers do not overlap or skip rows.
		String condition = " where keyword = ? "+" order by id asc "+" limit "+(pageNo-1)*pageSize+","+pageSize;		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();

			// The count ignores paging, so nsize is the total across all pages, e.g. 45 matches
			// with pageSize 20 is spread over three pages.
			sql = "select count(id) from newxiaoshuo.t_webpage  where keyword = ? ";
			sta_cnt = conn.prepareStatement(sql);
			sta_cnt.setString(1, keyword);
			
			rs_cnt = sta_cnt.executeQuery();		

			if(rs_cnt!=null&&rs_cnt.next())
			{
				nsize = rs_cnt.getInt(1);			
			}

			// The page query binds the same keyword so its rows come from the set just counted.
			sql = "select id,title,keyword,url,classic,stands,opposes,content from newxiaoshuo.t_webpage "+condition;
			sta = conn.prepareStatement(sql);
			sta.setString(1, keyword);
			rs = sta.executeQuery();
			
			if(rs!=null)
			{
				pageSet = new WebPageSet();
			}
			
			while(rs!=null&&rs.next())
			{				
				webpage=new WebPage(rs.getInt("id"),
								rs.getString("title"),
								rs.getString("keyword"),
								"",
								rs.getString("url"),
								rs.getInt("classic"),
								rs.getString("stands"),
								rs.getString("opposes"),
								rs.getString("content"));
				pageSet.add(webpage);	
			}
			// The result is built only when the page query ran; a failure after the count still
			// returns null.
			if(pageSet!=null)
			{
				pageSetList = new WebPageSetList(pageNo,"getPageList",pageSet,nsize,pageNo,pageSize);
			}
		}
		catch(Exception e)
		{
			log.error("getPageList error:"+e.getMessage());
		}
		finally
		{
			// Both statements and result sets share one try, so a close failure on an earlier one
			// leaves the later ones unclosed here, though the connection is still closed below.
			try {
				if(rs!=null)
				{
					rs.close();
				}
				if(sta!=null)
				{
					sta.close();
				}
				if(rs_cnt!=null)
				{
					rs_cnt.close();
				}
				if(sta_cnt!=null)
				{
					sta_cnt.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps getPageList"+e2.getMessage());
			}
			try {
				if(conn!=null)
				{
					conn.close();
				}
			} catch (Exception e2) {
				log.error("error close conn getPageList"+e2.getMessage());
			}
		}
		return pageSetList;		
	}
	/**
	 * Like getPageList but matches keyword as a substring and orders the page by classic from
	 * highest to lowest.
	 */
	public static WebPageSetList getPageList1(String keyword,int pageNo,int pageSize)
	{
		WebPageSetList pageSetList = null;	
		WebPage webpage=null;
		WebPageSet pageSet = null;
		Connection conn = null;
		PreparedStatement sta = null;
		PreparedStatement sta_cnt = null;
		String sql = "";	
		ResultSet rs = null;
		ResultSet rs_cnt = null;
		int nsize = 0;
		// Offset follows the same 1-based rule: pageNo 2, pageSize 10 skips 10 rows.
		String condition = " where keyword like ? "+" order by classic desc "+" limit "+(pageNo-1)*pageSize+","+pageSize;		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();

			sql = "select count(id) from newxiaoshuo.t_webpage  where keyword like ? ";
			sta_cnt = conn.prepareStatement(sql);
			sta_cnt.setString(1, "%"+keyword+"%");
			
			rs_cnt = sta_cnt.executeQuery();			
			
			if(rs_cnt!=null&&rs_cnt.next())
			{
				nsize = rs_cnt.getInt(1);			
			}

			sql = "select id,title,keyword,url,classic,stands,opposes,content from newxiaoshuo.t_webpage "+condition;
			sta = conn.prepareStatement(sql);
			sta.setString(1, "%"+keyword+"%");
			rs = sta.executeQuery();
			
			if(rs!=null)
			{
				pageSet = new WebPageSet();
			}
			
			while(rs!=null&&rs.next())
			{				
				webpage=new WebPage(rs.getInt("id"),
								rs.getString("title"),
								rs.getString("keyword"),
								"",
								rs.getString("url"),
								rs.getInt("classic"),
								rs.getString("stands"),
								rs.getString("opposes"),
								rs.getString("content"));
				pageSet.add(webpage);	
			}
			if(pageSet!=null)
			{
				pageSetList = new WebPageSetList(pageNo,"getPageList",pageSet,nsize,pageNo,pageSize);
			}
		}
		catch(Exception e)
		{
			log.error("getPageList1 error:"+e.getMessage());
		}
		finally
		{
			try {
				if(rs!=null)
				{
					rs.close();
				}
				if(sta!=null)
				{
					sta.close();
				}
				if(rs_cnt!=null)
				{
					rs_cnt.close();
				}
				if(sta_cnt!=null)
				{
					sta_cnt.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps getPageList1"+e2.getMessage());
			}
			try {
				if(conn!=null)
				{
					conn.close();
				}
			} catch (Exception e2) {
				log.error("error close conn getPageList1"+e2.getMessage());
			}
		}
		return pageSetList;		
	}
	/**
	 * Pages over rows chosen by a caller-written condition; condition must start with "where" or
	 * be empty and must not contain its own order by or limit, since both are appended.
	 */
	public static WebPageSetList getPageList2(String condition,int pageNo,int pageSize)
	{
		WebPageSetList pageSetList = null;	
		WebPage webpage=null;
		WebPageSet pageSet = null;
		Connection conn = null;
		PreparedStatement sta = null;
		PreparedStatement sta_cnt = null;
		String sql = "";	
		ResultSet rs = null;
		ResultSet rs_cnt = null;
		int nsize = 0;
		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();

			sql = "select count(id) from newxiaoshuo.t_webpage "+condition;
			sta_cnt = conn.prepareStatement(sql);
			
			rs_cnt = sta_cnt.executeQuery();		
			
			if(rs_cnt!=null&&rs_cnt.next())
			{
				nsize = rs_cnt.getInt(1);			
			}

			// The same condition text feeds both the count and this select, so nsize and the page
			// come from the same filter.
			sql = "select id,title,keyword,url,classic,stands,opposes,content from newxiaoshuo.t_webpage "+condition+" order by id asc "+" limit "+(pageNo-1)*pageSize+","+pageSize;
			sta = conn.prepareStatement(sql);
			rs = sta.executeQuery();
			
			if(rs!=null)
			{
				pageSet = new WebPageSet();
			}
			
			while(rs!=null&&rs.next())
			{				
				webpage=new WebPage(rs.getInt("id"),
								rs.getString("title"),
								rs.getString("keyword"),
								"",
								rs.getString("url"),
								rs.getInt("classic"),
								rs.getString("stands"),
								rs.getString("opposes"),
								rs.getString("content"));
				pageSet.add(webpage);	
			}
			if(pageSet!=null)
			{
				pageSetList = new WebPageSetList(pageNo,"getPageList",pageSet,nsize,pageNo,pageSize);
			}
		}
		catch(Exception e)
		{
			log.error("getPageList2 error:"+e.getMessage());
		}
		finally
		{
			try {
				if(rs!=null)
				{
					rs.close();
				}
				if(sta!=null)
				{
					sta.close();
				}
				if(rs_cnt!=null)
				{
					rs_cnt.close();
				}
				if(sta_cnt!=null)
				{
					sta_cnt.close();
				}
			} catch (Exception e2) {
				log.error("error close rs/ps getPageList2"+e2.getMessage());
			}
			try {
				if(conn!=null)
				{
					conn.close();
				}
			} catch (Exception e2) {
				log.error("error close conn getPageList2"+e2.getMessage());
			}
		}
		return pageSetList;		
	}
	
	/**
	 * Holds a URL, title and content as plain fields, filled by the constructor or the setters,
	 * with no database link.
	 */
	public static class Item
	{
		private String title;
		private String content;
		private String url;	
		
		public Item(){}
		
		public Item(String url,String title,String content)
		{
			this.url = url;
			this.title = title;
			this.content = content;
		}
	
		public String getContent() {
			return content;
		}
	
		public void setContent(String content) {
			this.content = content;
		}
	
		public String getTitle() {
			return title;
		}
	
		public void setTitle(String title) {
			this.title = title;
		}
	
		public String getUrl() {
			return url;
		}
	
		public void setUrl(String url) {
			this.url = url;
		}
		
		/**
		 * Output for url "u", title "t", content "c" is "[u;" then "t;" then "c" then "]" on
		 * separate lines; null fields print as "null".
		 */
		public String toString()
		{
			StringBuffer sb = new StringBuffer();
			sb.append("[");
			sb.append(this.url);
			sb.append(";\n");
			sb.append(this.title);
			sb.append(";\n");
			sb.append(this.content);	
			sb.append("\n]");
			return sb.toString();
		}
	}

}
