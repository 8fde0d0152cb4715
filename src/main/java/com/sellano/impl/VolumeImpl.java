/*
 * Static data-access routines for the volumeinfo table, where each row describes one volume and
 * its Content column holds a comma-terminated list of entries shaped "type:resourceId,". Every
 * method opens its own connection from DbUtil, the read connection for queries and
 * getSellanoConnection for writes, runs one or two statements, maps rows into Volume objects in a
 * fixed column order and closes what it opened in a finally block. Apart from the logger no state
 * is shared, so calls need no order. addResource appends entries, delResource rebuilds the list
 * without one entry, and getSingles, getRelateVolumeSetList and getVidByMyBook split or
 * pattern-match it. Exceptions are caught and logged; callers see null, false, 0, "" or an empty
 * or partly filled set instead.
 */
package com.sellano.impl;

import com.sellano.util.Convert;
import com.sellano.util.DbUtil;
import com.sellano.valueobject.Volume;
import com.sellano.valueobject.VolumeSet;
import com.sellano.valueobject.VolumeSetList;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Holds no instance state; every member is static, so callers use the class name directly and each
 * call is independent of the others.
 */
public class VolumeImpl
{
	/**
	 * Shared by all methods; the catch blocks log only e.toString() or e.getMessage(), so no stack
	 * trace reaches this log.
	 */
	private static Log log = LogFactory.getLog(VolumeImpl.class);
	
	/**
	 * Returns the single volume whose Id equals the argument exactly, or null when no read
	 * connection is available, no row matches, or any step throws.
	 */
	public static Volume getVolume(String Id)
	{
		Volume ret = null;
		
		Connection conn = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try{			
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			// Returning here still runs the finally block, which finds every handle null and
			// closes nothing.
			if (conn == null)
				return null;
			pStmt = conn.prepareStatement("select Id,Title,AuthorId,Author,Keyword,Kind,Introduction,Size,Price,UpdateTime,Rank,DownAmount,Link,State,Content from volumeinfo where Id = ?");
			pStmt.setString(1, Id );
			rs = pStmt.executeQuery();
			// Only the first matching row is mapped; any further rows with the same Id are
			// ignored.
			if (rs != null && rs.next())
			{
				// Argument order must match the Volume constructor and is repeated verbatim in
				// every list query below. UpdateTime is read with getDate, which yields a
				// java.sql.Date rather than a timestamp.
				ret = new Volume(rs.getString("Id"), rs.getString("Title"), rs.getLong("AuthorId"), 
						rs.getString("Author"),	rs.getString("Keyword"), rs.getString("Kind"),
						rs.getString("Introduction"), rs.getInt("Size"), rs.getInt("Price"), 
						rs.getDate("UpdateTime"), rs.getInt("Rank"), rs.getInt("DownAmount"), 
						rs.getString("Link"),rs.getInt("State"),	rs.getString("Content"));				
			}
		} catch(Exception e){
			log.error("getVolume(\"" + Id + "\") error:" + e.toString());
		}
		finally{
			try{
				if (pStmt != null)
					pStmt.close();
				if (rs != null)
					rs.close();
				if (conn != null)
					conn.close();
			}catch(Exception e){
				
			}
		}
		return ret;
	}
	
	//分配分卷Id
	public static String allocNewId()
	{
		Connection conn = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String maxId = "";
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null)
				return null;
			
			// Sorts on the numeric part after the last ':' cast to an unsigned number, so "V:10"
			// ranks above "V:9", which a plain string sort would reverse; only the top row is
			// fetched.
			pStmt = conn.prepareStatement( "select Id from volumeinfo order by CAST(SUBSTRING_INDEX(Id, ':', -1) AS UNSIGNED) desc limit 1");
			rs = pStmt.executeQuery();
			// An empty table skips this block, so the method returns "" rather than a new Id.
			if (rs != null && rs.next())
			{
				String lastId = rs.getString(1);
				if(lastId == null || lastId.trim().equals(""))
					return maxId;
				// Worked example: a top Id of "V:41" splits into "V" and "41", num becomes 42 and
				// the result is "V:42". An Id without a ':' makes split[1] throw, which the catch
				// turns into the "" return.
				String split[] = lastId.split(":");
				int num = Convert.strToInt(split[1], 0);
				// A numeric part of 0 or below returns "" instead of an incremented Id.
				if(num > 0)
					num++;
				else
					return maxId;
				maxId = split[0] + ":" + num;
			}
		}
		catch (Exception e) {
			log.error("allocNewId() error:" + e.toString());
		}
		finally {
			try {
				if (pStmt != null) {
					pStmt.close();
				}
				if (rs != null) {
					rs.close();
				}
				if (conn != null) {
					conn.close();
				}
			}
			catch (Exception e) {}
		}
		return maxId;
	}
	
	//获取分卷子条目
	public static String getContent(String Id)
	{
		// Starts as "", so a missing row yields "" while a missing connection yields null; a SQL
		// NULL in Content comes back as null from getString.
		String ret = "";
		
		Connection conn = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null)
				return null;
			
			// Reads only the Content column; delResource relies on this method to fetch the list
			// it rewrites.
			pStmt = conn.prepareStatement( "select Content from volumeinfo where Id = ?");
			pStmt.setString(1, Id);
			rs = pStmt.executeQuery();
			if (rs != null && rs.next())
			{
				ret = rs.getString("Content");
			}
		}
		catch (Exception e) {
			log.error("getContent(\"" + Id + "\") error:" + e.toString());
		}
		finally {
			try {
				if (pStmt != null) {
					pStmt.close();
				}
				if (rs != null) {
					rs.close();
				}
				if (conn != null) {
					conn.close();
				}
			}
			catch (Exception e) {}
		}
		return ret;
	}
	
	//设置分卷子条目
	public static boolean setContent(String Id,String Content)
	{
		// Replaces the whole Content list with the given text in one statement.
		boolean ret = false;
		Connection conn = null;
		PreparedStatement pStmt = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null)
				return false;
			
			pStmt = conn.prepareStatement( "UPDATE volumeinfo SET Content = ? WHERE Id = ?");
			pStmt.setString(1, Content);
			pStmt.setString(2, Id);
			pStmt.executeUpdate();
			
			// Set once executeUpdate returns without an exception, whether or not any row had this
			// Id.
			ret = true;
		}
		catch (Exception e) {
			log.error("setContent(\"" + Id + "\") error:" + e.toString());
		}
		finally {
			try {
				if (pStmt != null) {
					pStmt.close();
				}
				if (conn != null) {
					conn.close();
				}
			}
			catch (Exception e) {}
		}
		return ret;
	}
	
	//增加单品标识
	public static boolean addResource(String Id,int type,String ResourceId)
	{
		boolean ret = false;
		Connection conn = null;
		PreparedStatement pStmt = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null)
				return false;
			
			// Builds one list entry with its trailing separator; for example type 3 and ResourceId
			// "A7" give "3:A7,".
			String resourceInfo = "" + type + ":" + ResourceId + ",";
			
			if(resourceInfo == null || resourceInfo == "" || resourceInfo.trim().equals(""))
				return ret;
			
			// Appends inside SQL rather than reading and rewriting the list, so no earlier read is
			// needed. Content must already be non-NULL, since MySQL CONCAT returns NULL when any
			// argument is NULL. Adding the same entry twice stores it twice.
			pStmt = conn.prepareStatement( "UPDATE volumeinfo SET Content = CONCAT(Content,?) WHERE Id = ?");
			pStmt.setString(1, resourceInfo);
			pStmt.setString(2, Id);
			pStmt.executeUpdate();
			
			// True means the update ran, not that a row with this Id existed.
			ret = true;
		}
		catch (Exception e) {
			log.error("addResource(\"" + Id + "\") error:" + e.toString());
		}
		finally {
			try {
				if (pStmt != null) {
					pStmt.close();
				}
				if (conn != null) {
					conn.close();
				}
			}
			catch (Exception e) {}
		}
		return ret;
	}
	
	//增加单品标识(含type)
	public static boolean addResource(String Id,String Info)
	{
		boolean ret = false;
		Connection conn = null;
		PreparedStatement pStmt = null;
		try {
			// The blank check runs before a connection is taken, so blank input costs no database
			// round trip.
			if(Info == null || Info == "" || Info.trim().equals(""))
				return ret;
			
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null)
				return false;
			
			// Info is expected to already be in "type:resourceId" form; only the trailing comma is
			// added here.
			String resourceInfo = "" + Info + ",";
			
			pStmt = conn.prepareStatement( "UPDATE volumeinfo SET Content = CONCAT(Content,?) WHERE Id = ?");
			pStmt.setString(1, resourceInfo);
			pStmt.setString(2, Id);
			pStmt.executeUpdate();
			
			ret = true;
		}
		catch (Exception e) {
			log.error("addResource(\"" + Id + "\") error:" + e.toString());
		}
		finally {
			try {
				if (pStmt != null) {
					pStmt.close();
				}
				if (conn != null) {
					conn.close();
				}
			}
			catch (Exception e) {}
		}
		return ret;
	}
	
	//删除单品标识
	public static boolean delResource(String Id,int type, String ResourceId)
	{
		boolean ret = false;
		
		Connection conn = null;
		PreparedStatement pStmt = null;
		
		String advanceRsc = "";
		// The entry to remove, without its comma, because entries are compared after splitting on
		// ','.
		String resourceId = "" + type + ":" + ResourceId;
		
		if(resourceId == null || resourceId == "" || resourceId.trim().equals(""))
			return ret;
		
		// Reads the current list through getContent, which uses its own read connection; the write
		// below opens a separate connection.
		String resourceIds = getContent(Id);
		
		if(resourceIds == null || resourceIds == "" || resourceIds.trim().equals(""))
			return ret;
		
		// String.split drops trailing empty strings, so the final comma of a list such as
		// "1:a,2:b," does not produce an empty last entry.
		String	resourceInfos[] = resourceIds.split(",");
		
		int isExist = 0;
		
		// Keeps every entry that differs from the target and drops all copies that match. Example:
		// "1:a,2:b,1:a," with target "1:a" gives advanceRsc "2:b," and isExist 1.
		for(int i = 0;i < resourceInfos.length;i++)
		{
			if(resourceInfos[i].equals(resourceId))
			{
				isExist = 1;
			}
			else{
				advanceRsc += resourceInfos[i] + ",";
			}
		}
		// Nothing to remove, so false is returned without opening a write connection.
		if(isExist == 0)
			return ret;
		
		try{
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn == null)
				return false;
			
			// The extra Content = ? condition makes the write apply only if the column still holds
			// the text read above; if another writer changed it meanwhile, zero rows update and
			// the method returns false.
			pStmt = conn.prepareStatement( "UPDATE volumeinfo SET Content = ? WHERE Id = ? AND Content = ?");
			pStmt.setString(1, advanceRsc);
			pStmt.setString(2, Id);
			pStmt.setString(3, resourceIds);
			// Unlike setContent and addResource, success here depends on the update count, so true
			// means a row was actually rewritten.
			ret = pStmt.executeUpdate() > 0;
		} catch(Exception e){
			log.error("delResource(\"" + Id + "\") error:" + e.toString());
		}
		finally{
			try{
				if (pStmt != null)
					pStmt.close();
				if (conn != null)
					conn.close();
			}catch(Exception e){
				
			}
		}
		
		return ret;
	}
	
	//删除单品标识(含type)
	public static boolean delResource(String Id,String info)
	{
		boolean ret = false;
		
		Connection conn = null;
		PreparedStatement pStmt = null;
		
		String advanceRsc = "";
		
		// Same flow as the typed overload, but info must be the full entry text such as "3:A7",
		// matched exactly against each split piece.
		if(info == null || info == "" || info.trim().equals(""))
			return ret;
		
		String resourceIds = getContent(Id);
		
		if(resourceIds == null || resourceIds == "" || resourceIds.trim().equals(""))
			return ret;
		
		String	resourceInfos[] = resourceIds.split(",");
		
		int isExist = 0;
		
		for(int i = 0;i < resourceInfos.length;i++)
		{
			if(resourceInfos[i].equals(info))
			{
				isExist = 1;
			}
			else{
				advanceRsc += resourceInfos[i] + ",";
			}
		}
		if(isExist == 0)
			return ret;
		
		try{
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn == null)
				return false;
			
			pStmt = conn.prepareStatement( "UPDATE volumeinfo SET Content = ? WHERE Id = ? AND Content = ?");
			pStmt.setString(1, advanceRsc);
			pStmt.setString(2, Id);
			pStmt.setString(3, resourceIds);
			ret = pStmt.executeUpdate() > 0;
		} catch(Exception e){
			log.error("delResource(\"" + Id + "\") error:" + e.toString());
		}
		finally{
			try{
				if (pStmt != null)
					pStmt.close();
				if (conn != null)
					conn.close();
			}catch(Exception e){
				
			}
		}
		
		return ret;
	}
	
	//分卷内单品标识列表
	public static String[] getSingles(String id)
	{
		// Returns the Content list split on ',', or null when there is no connection, no row, or
		// an error. A NULL Content throws at the split, is logged, and also yields null; an empty
		// Content yields a one-element array holding "".
		String ret = "";
		
		Connection conn = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String result[] = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null)
				return null;
			
			pStmt = conn.prepareStatement( "select Content from volumeinfo where Id = ?");
			pStmt.setString(1, id);
			rs = pStmt.executeQuery();
			if (rs != null && rs.next())
			{
				ret = rs.getString("Content");
				result = ret.split(",");
			}
		}
		catch (Exception e) {
			log.error("getContent(\"" + id + "\") error:" + e.toString());
		}
		finally {
			try {
				if (pStmt != null) {
					pStmt.close();
				}
				if (rs != null) {
					rs.close();
				}
				if (conn != null) {
					conn.close();
				}
			}
			catch (Exception e) {}
		}
		return result;
	}
	
	/**
	 * qry is raw SQL text placed right after the table name, such as "" or a where clause; rows
	 * are ranked by DownAmount descending and at most count rows are returned.
	 */
	public static VolumeSet getTopDownVolumeSet(String qry,int count)
	{
		VolumeSet volumeSet = new VolumeSet();
		Connection conn = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				// A missing connection gives null, while a query error gives the possibly empty
				// set built so far, so callers must handle both.
				return null;
			}
			pStmt = conn.prepareStatement((
					"select Id,Title,AuthorId,Author,Keyword,Kind,Introduction,Size,Price,UpdateTime,Rank,DownAmount,Link,State,Content from volumeinfo " + qry + " order by DownAmount desc limit 0," +  count));
			rs = pStmt.executeQuery();
			while (rs != null && rs.next()) {
				volumeSet.add(
					new Volume(rs.getString("Id"), rs.getString("Title"), rs.getLong("AuthorId"), 
					rs.getString("Author"), rs.getString("Keyword"), rs.getString("Kind"),
					rs.getString("Introduction"), rs.getInt("Size"), rs.getInt("Price"),
					rs.getDate("UpdateTime"), rs.getInt("Rank"), rs.getInt("DownAmount"), 
					rs.getString("Link"), rs.getInt("State"), rs.getString("Content")));
			}
		}
		catch (Exception e) {
			log.error("getTopDownVolumeSet(" + count + ") error:" + e.toString());
		}
		finally {
			try {
				if (pStmt != null) {
					pStmt.close();
				}
				if (rs != null) {
					rs.close();
				}
				if (conn != null) {
					conn.close();
				}
			}
			catch (Exception e) {}
		}
		return volumeSet;
	}
	
	/**
	 * Returns one page of volumes filtered by the SQL fragment qry; from is the zero-based row
	 * offset and size the page length in MySQL "limit offset,count" form.
	 */
	public static VolumeSet getVolumeSet(String qry,int from,int size,int sortKey,int sortFlag)
	{
		VolumeSet volumeSet = new VolumeSet();
		Connection conn = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return null;
			}
			String query = "";
			String inverted = "";
			
			// Only sortFlag 1 sorts ascending; any other value, including 0, sorts descending.
			String order = sortFlag == 1 ? " asc " : " desc ";

			// sortKey 1 sorts by Title, 2 by DownAmount, 3 by UpdateTime, 4 by Price, 5 by Id; any
			// other value falls back to UpdateTime.
			switch (sortKey)
			{
				case  1 :
					query = " order by Title " + order; 
					break;

				case  2 :
					query = " order by DownAmount " + order; 
					break;

				case  3 :
					query = " order by UpdateTime " + order; 
					break;

				case  4 :
					query = " order by Price " + order; 
					break;
				
				case  5 :
					query = " order by Id " + order; 
					break;

				default :
					query = " order by UpdateTime " + order;  
			}

			// qry must come before the order clause; for example qry "where State = 2", sortKey 4,
			// sortFlag 1, from 20, size 10 returns the 21st to 30th volumes by ascending Price.
			pStmt = conn.prepareStatement((
					"select Id,Title,AuthorId,Author,Keyword,Kind,Introduction,Size,Price,UpdateTime,Rank,DownAmount,Link,State,Content from volumeinfo " + qry + query + " limit " + from + "," + size));
			rs = pStmt.executeQuery();
			while (rs != null && rs.next()) {
				volumeSet.add(
					new Volume(rs.getString("Id"), rs.getString("Title"), rs.getLong("AuthorId"), 
					rs.getString("Author"), rs.getString("Keyword"), rs.getString("Kind"),
					rs.getString("Introduction"), rs.getInt("Size"), rs.getInt("Price"),
					rs.getDate("UpdateTime"), rs.getInt("Rank"), rs.getInt("DownAmount"), 
					rs.getString("Link"), rs.getInt("State"), rs.getString("Content")));
			}
		}
		catch (Exception e) {
			log.error("getVolumeSet(" + size + ") error:" + e.toString());
		}
		finally {
			try {
				if (pStmt != null) {
					pStmt.close();
				}
				if (rs != null) {
					rs.close();
				}
				if (conn != null) {
					conn.close();
				}
			}
			catch (Exception e) {}
		}
		return volumeSet;
	}


	//作者分卷总数
	public static int getVolumeCount(long author)
	{
		// Counts the volumes whose AuthorId equals author; 0 is returned both for no rows and for
		// a missing connection or error.
		Connection conn = null;
		PreparedStatement pStmt = null;
		int result = 0;
		ResultSet rs = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null)
				return 0;

			pStmt = conn.prepareStatement( "select count(*) from volumeinfo where AuthorId = " + author); 
			rs = pStmt.executeQuery();
			// count(*) always yields one row, so this branch runs whenever the query succeeds.
			if (rs.next()) {
				result = rs.getInt(1);
			}
		}
		catch (Exception e) {
			log.error("getVolumeCount error:" + e.toString());
		}
		finally {
			try {
				if (pStmt != null) {
					pStmt.close();
				}
				if (rs != null) {
					rs.close();
				}
				if (conn != null) {
					conn.close();
				}
			}
			catch (Exception e) {}
		}
		return result;
	}

	//所有分卷总数
	public static int getVolumeCount()
	{
		// Counts every row in volumeinfo with no filter; failures also read as 0.
		Connection conn = null;
		PreparedStatement pStmt = null;
		int result = 0;
		ResultSet rs = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null)
				return 0;
			pStmt = conn.prepareStatement( "select count(*) from volumeinfo"); 
			rs = pStmt.executeQuery();
			if (rs.next()) {
				result = rs.getInt(1);
			}
		}
		catch (Exception e) {
			log.error("getVolumeCount error:" + e.toString());
		}
		finally {
			try {
				if (pStmt != null) {
					pStmt.close();
				}
				if (rs != null) {
					rs.close();
				}
				if (conn != null) {
					conn.close();
				}
			}
			catch (Exception e) {}
		}
		return result;
	}

	/**
	 * Same paging and sort codes as the qry overload, but the filter is fixed to one AuthorId.
	 */
	public static VolumeSet getVolumeSet(long author,int from,int size,int sortKey,int sortFlag)
	{
		VolumeSet volumeSet = new VolumeSet();
		Connection conn = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return null;
			}
			String query = "";
			String inverted = "";
			
			String order = sortFlag == 1 ? " asc " : " desc ";

			switch (sortKey)
			{
				case  1 :
					query = " order by Title " + order; 
					break;

				case  2 :
					query = " order by DownAmount " + order; 
					break;

				case  3 :
					query = " order by UpdateTime " + order; 
					break;

				case  4 :
					query = " order by Price " + order; 
					break;
				
				case  5 :
					query = " order by Id " + order; 
					break;

				default :
					query = " order by UpdateTime " + order;  
			}

			pStmt = conn.prepareStatement((
					"select Id,Title,AuthorId,Author,Keyword,Kind,Introduction,Size,Price,UpdateTime,Rank,DownAmount,Link,State,Content from volumeinfo  where AuthorId = " + author + query + " limit " + from + "," + size));
			rs = pStmt.executeQuery();
			while (rs != null && rs.next()) {
				volumeSet.add(
					new Volume(rs.getString("Id"), rs.getString("Title"), rs.getLong("AuthorId"), 
					rs.getString("Author"), rs.getString("Keyword"), rs.getString("Kind"),
					rs.getString("Introduction"), rs.getInt("Size"), rs.getInt("Price"),
					rs.getDate("UpdateTime"), rs.getInt("Rank"), rs.getInt("DownAmount"), 
					rs.getString("Link"), rs.getInt("State"), rs.getString("Content")));
			}
		}
		catch (Exception e) {
			log.error("getVolumeSet(" + size + ") error:" + e.toString());
		}
		finally {
			try {
				if (pStmt != null) {
					pStmt.close();
				}
				if (rs != null) {
					rs.close();
				}
				if (conn != null) {
					conn.close();
				}
			}
			catch (Exception e) {}
		}
		return volumeSet;
	}

	// 作者分卷
	public static VolumeSet getVolumeSet(long author,int sortKey,int sortFlag)
	{
		// Returns all of one author's volumes with no limit clause, sorted by the same sortKey and
		// sortFlag codes.
		VolumeSet volumeSet = new VolumeSet();
		Connection conn = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String qry = "";
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return null;
			}
			String query = "";
			String inverted = "";
			
			String order = sortFlag == 1 ? " asc " : " desc ";

			switch (sortKey)
			{
				case  1 :
					query = " order by Title " + order; 
					break;

				case  2 :
					query = " order by DownAmount " + order; 
					break;

				case  3 :
					query = " order by UpdateTime " + order; 
					break;

				case  4 :
					query = " order by Price " + order; 
					break;
				
				case  5 :
					query = " order by Id " + order; 
					break;

				default :
					query = " order by UpdateTime " + order;  
			}

			pStmt = conn.prepareStatement((
					"select Id,Title,AuthorId,Author,Keyword,Kind,Introduction,Size,Price,UpdateTime,Rank,DownAmount,Link,State,Content from volumeinfo  where AuthorId = " + author + query));
			rs = pStmt.executeQuery();
			while (rs != null && rs.next()) {
				volumeSet.add(
					new Volume(rs.getString("Id"), rs.getString("Title"), rs.getLong("AuthorId"), 
					rs.getString("Author"), rs.getString("Keyword"), rs.getString("Kind"),
					rs.getString("Introduction"), rs.getInt("Size"), rs.getInt("Price"),
					rs.getDate("UpdateTime"), rs.getInt("Rank"), rs.getInt("DownAmount"), 
					rs.getString("Link"), rs.getInt("State"), rs.getString("Content")));
			}
		}
		catch (Exception e) {
			log.error("getVolumeSet  error:" + e.toString());
		}
		finally {
			try {
				if (pStmt != null) {
					pStmt.close();
				}
				if (rs != null) {
					rs.close();
				}
				if (conn != null) {
					conn.close();
				}
			}
			catch (Exception e) {}
		}
		return volumeSet;
	}

	// 作者分卷
	public static VolumeSet getVolumeSet(long author,int state,int sortKey,int sortFlag)
	{
		// Like the author overload above, with an added exact match on State.
		VolumeSet volumeSet = new VolumeSet();
		Connection conn = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return null;
			}
			String query = "";
			String inverted = "";
			
			String order = sortFlag == 1 ? " asc " : " desc ";

			switch (sortKey)
			{
				case  1 :
					query = " order by Title " + order; 
					break;

				case  2 :
					query = " order by DownAmount " + order; 
					break;

				case  3 :
					query = " order by UpdateTime " + order; 
					break;

				case  4 :
					query = " order by Price " + order; 
					break;
				
				case  5 :
					query = " order by Id " + order; 
					break;

				default :
					query = " order by UpdateTime " + order;  
			}

			pStmt = conn.prepareStatement((
					"select Id,Title,AuthorId,Author,Keyword,Kind,Introduction,Size,Price,UpdateTime,Rank,DownAmount,Link,State,Content from volumeinfo  where AuthorId = " + author + " and State = " +  state + query));
			rs = pStmt.executeQuery();
			while (rs != null && rs.next()) {
				volumeSet.add(
					new Volume(rs.getString("Id"), rs.getString("Title"), rs.getLong("AuthorId"), 
					rs.getString("Author"), rs.getString("Keyword"), rs.getString("Kind"),
					rs.getString("Introduction"), rs.getInt("Size"), rs.getInt("Price"),
					rs.getDate("UpdateTime"), rs.getInt("Rank"), rs.getInt("DownAmount"), 
					rs.getString("Link"), rs.getInt("State"), rs.getString("Content")));
			}
		}
		catch (Exception e) {
			log.error("getVolumeSet  error:" + e.toString());
		}
		finally {
			try {
				if (pStmt != null) {
					pStmt.close();
				}
				if (rs != null) {
					rs.close();
				}
				if (conn != null) {
					conn.close();
				}
			}
			catch (Exception e) {}
		}
		return volumeSet;
	}

	/**
	 * Runs two queries on one connection: a count over the same qry without order or limit, giving
	 * the total across all pages, then the requested page itself.
	 */
	public static VolumeSetList getVolumeSetList(String qry,int from,int size,int sortKey,int sortFlag)
	{
		VolumeSetList volumeSetList = null;
		VolumeSet volumeSet = new VolumeSet();
		Connection conn = null;
		PreparedStatement pStmt = null;
		PreparedStatement pStmtTotal = null;
		ResultSet rs = null;
		ResultSet rsTotal = null;
		
		int total = 0;
		String query = "";
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return null;
			}
			
			// qry is applied to both statements, so total and page use the same filter; for
			// example 45 matching rows with from 40 and size 10 give total 45 and a page of 5
			// volumes.
			pStmtTotal = conn.prepareStatement("select count(*) from volumeinfo " + qry);
			rsTotal = pStmtTotal.executeQuery();
			if ( rsTotal.next() ) {
				total = rsTotal.getInt(1);
			}
			
			query = "";

			String order = sortFlag == 1 ? " asc " : " desc ";

			switch (sortKey)
			{
				case  1 :
					query = " order by Title " + order; 
					break;

				case  2 :
					query = " order by DownAmount " + order; 
					break;

				case  3 :
					query = " order by UpdateTime " + order; 
					break;

				case  4 :
					query = " order by Price " + order; 
					break;
				
				case  5 :
					query = " order by Id " + order; 
					break;

				default :
					query = " order by UpdateTime " + order;  
			}

			pStmt = conn.prepareStatement((
					"select Id,Title,AuthorId,Author,Keyword,Kind,Introduction,Size,Price,UpdateTime,Rank,DownAmount,Link,State,Content from volumeinfo " + qry + query + " limit " + from + "," + size));
			rs = pStmt.executeQuery();
			while (rs != null && rs.next()) {
				volumeSet.add(
					new Volume(rs.getString("Id"), rs.getString("Title"), rs.getLong("AuthorId"), 
					rs.getString("Author"), rs.getString("Keyword"), rs.getString("Kind"),
					rs.getString("Introduction"), rs.getInt("Size"), rs.getInt("Price"),
					rs.getDate("UpdateTime"), rs.getInt("Rank"), rs.getInt("DownAmount"), 
					rs.getString("Link"), rs.getInt("State"), rs.getString("Content")));
			}
			
			// Passes from, total and size along with the page; if anything above throws,
			// volumeSetList stays null and null is returned rather than an empty list.
			volumeSetList = new VolumeSetList(from, "albumSetList", volumeSet, total, from, size);
		}
		catch (Exception e) {
			log.error("getVolumeSetList(" + size + ") error:" + e.toString());
		}
		finally {
			try {
				if (pStmt != null) {
					pStmt.close();
				}
				if (rs != null) {
					rs.close();
				}
				if (pStmtTotal != null) {
					pStmtTotal.close();
				}
				if (rsTotal != null) {
					rsTotal.close();
				}
				if (conn != null) {
					conn.close();
				}
			}
			catch (Exception e) {}
		}
		return volumeSetList;
	}

	/**
	 * Same as getVolumeSetList but restricted to State 2 in both the count and the page.
	 */
	public static VolumeSetList getActiveVolumeSetList(String qry,int from,int size,int sortKey,int sortFlag)
	{
		VolumeSetList volumeSetList = null;
		VolumeSet volumeSet = new VolumeSet();
		Connection conn = null;
		PreparedStatement pStmt = null;
		PreparedStatement pStmtTotal = null;
		ResultSet rs = null;
		ResultSet rsTotal = null;
		
		int total = 0;
		String query = "";
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return null;
			}
			
			// " and State = 2 " is appended directly after qry, so qry must already contain a
			// where clause with at least one condition, such as "where Kind = 'x'"; otherwise the
			// statement fails and null is returned.
			pStmtTotal = conn.prepareStatement("select count(*) from volumeinfo " + qry + " and State = 2 ");
			rsTotal = pStmtTotal.executeQuery();
			if ( rsTotal.next() ) {
				total = rsTotal.getInt(1);
			}
			
			query = "";

			String order = sortFlag == 1 ? " asc " : " desc ";

			switch (sortKey)
			{
				case  1 :
					query = " order by Title " + order; 
					break;

				case  2 :
					query = " order by DownAmount " + order; 
					break;

				case  3 :
					query = " order by UpdateTime " + order; 
					break;

				case  4 :
					query = " order by Price " + order; 
					break;
				
				case  5 :
					query = " order by Id " + order; 
					break;

				default :
					query = " order by UpdateTime " + order;  
			}

			pStmt = conn.prepareStatement((
					"select Id,Title,AuthorId,Author,Keyword,Kind,Introduction,Size,Price,UpdateTime,Rank,DownAmount,Link,State,Content from volumeinfo " + qry + " and State = 2 " + query + " limit " + from + "," + size));
			rs = pStmt.executeQuery();
			while (rs != null && rs.next()) {
				volumeSet.add(
					new Volume(rs.getString("Id"), rs.getString("Title"), rs.getLong("AuthorId"), 
					rs.getString("Author"), rs.getString("Keyword"), rs.getString("Kind"),
					rs.getString("Introduction"), rs.getInt("Size"), rs.getInt("Price"),
					rs.getDate("UpdateTime"), rs.getInt("Rank"), rs.getInt("DownAmount"), 
					rs.getString("Link"), rs.getInt("State"), rs.getString("Content")));
			}
			
			volumeSetList = new VolumeSetList(from, "albumSetList", volumeSet, total, from, size);
		}
		catch (Exception e) {
			log.error("getVolumeSetList(" + size + ") error:" + e.toString());
		}
		finally {
			try {
				if (pStmt != null) {
					pStmt.close();
				}
				if (rs != null) {
					rs.close();
				}
				if (pStmtTotal != null) {
					pStmtTotal.close();
				}
				if (rsTotal != null) {
					rsTotal.close();
				}
				if (conn != null) {
					conn.close();
				}
			}
			catch (Exception e) {}
		}
		return volumeSetList;
	}

	/**
	 * Pages through State 2 volumes whose Content list contains an entry for resource rid under
	 * any type.
	 */
	public static VolumeSetList getRelateVolumeSetList(String rid,int from,int size,int sortKey,int sortFlag)
	{
		VolumeSetList volumeSetList = null;
		VolumeSet volumeSet = new VolumeSet();
		Connection conn = null;
		PreparedStatement pStmt = null;
		PreparedStatement pStmtTotal = null;
		ResultSet rs = null;
		ResultSet rsTotal = null;
		
		int total = 0;
		String query = "";
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return null;
			}
			
			pStmtTotal = conn.prepareStatement("select count(Id) from volumeinfo where Content like ? and State = 2 ");
			// The pattern "%:A7,%" for rid "A7" matches an entry such as "3:A7," because the id
			// part must sit between a ':' and a ','. The same pattern is bound again for the page
			// query.
			pStmtTotal.setString(1, "%:" + rid + ",%");
			rsTotal = pStmtTotal.executeQuery();
			if ( rsTotal.next() ) {
				total = rsTotal.getInt(1);
			}
			
			query = "";

			String order = sortFlag == 1 ? " asc " : " desc ";

			switch (sortKey)
			{
				case  1 :
					query = " order by Title " + order; 
					break;

				case  2 :
					query = " order by DownAmount " + order; 
					break;

				case  3 :
					query = " order by UpdateTime " + order; 
					break;

				case  4 :
					query = " order by Price " + order; 
					break;
				
				case  5 :
					query = " order by Id " + order; 
					break;

				default :
					query = " order by UpdateTime " + order;  
			}

			// The sort clause and limit are concatenated, but the match pattern is bound as the
			// single parameter.
			pStmt = conn.prepareStatement((
					"select Id,Title,AuthorId,Author,Keyword,Kind,Introduction,Size,Price,UpdateTime,Rank,DownAmount,Link,State,Content from volumeinfo  where Content like ? and State = 2 " + query + " limit " + from + "," + size));
			pStmt.setString(1, "%:" + rid + ",%");
			rs = pStmt.executeQuery();
			while (rs != null && rs.next()) {
				volumeSet.add(
					new Volume(rs.getString("Id"), rs.getString("Title"), rs.getLong("AuthorId"), 
					rs.getString("Author"), rs.getString("Keyword"), rs.getString("Kind"),
					rs.getString("Introduction"), rs.getInt("Size"), rs.getInt("Price"),
					rs.getDate("UpdateTime"), rs.getInt("Rank"), rs.getInt("DownAmount"), 
					rs.getString("Link"), rs.getInt("State"), rs.getString("Content")));
			}
			
			volumeSetList = new VolumeSetList(from, "VolumeSetList", volumeSet, total, from, size);
		}
		catch (Exception e) {
			log.error("getRelateVolumeSetList(" + size + ") error:" + e.toString());
		}
		finally {
			try {
				if (pStmt != null) {
					pStmt.close();
				}
				if (rs != null) {
					rs.close();
				}
				if (pStmtTotal != null) {
					pStmtTotal.close();
				}
				if (rsTotal != null) {
					rsTotal.close();
				}
				if (conn != null) {
					conn.close();
				}
			}
			catch (Exception e) {}
		}
		return volumeSetList;
	}
	
	/**
	 * Pages through State 2 volumes whose Keyword column contains key followed by a comma.
	 */
	public static VolumeSetList getRelateVolumeSetListByKey(String key,int from,int size,int sortKey,int sortFlag)
	{
		VolumeSetList volumeSetList = null;
		VolumeSet volumeSet = new VolumeSet();
		Connection conn = null;
		PreparedStatement pStmt = null;
		PreparedStatement pStmtTotal = null;
		ResultSet rs = null;
		ResultSet rsTotal = null;
		
		int total = 0;
		String query = "";
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return null;
			}
			
			pStmtTotal = conn.prepareStatement("select count(Id) from volumeinfo where Keyword like ? and State = 2 ");
			// Plain substring match: "%love,%" matches "love," but also "glove,", and a keyword
			// not followed by a comma is not matched.
			pStmtTotal.setString(1, "%" + key + ",%");
			rsTotal = pStmtTotal.executeQuery();
			if ( rsTotal.next() ) {
				total = rsTotal.getInt(1);
			}
			
			query = "";

			String order = sortFlag == 1 ? " asc " : " desc ";

			switch (sortKey)
			{
				case  1 :
					query = " order by Title " + order; 
					break;

				case  2 :
					query = " order by DownAmount " + order; 
					break;

				case  3 :
					query = " order by UpdateTime " + order; 
					break;

				case  4 :
					query = " order by Price " + order; 
					break;
				
				case  5 :
					query = " order by Id " + order; 
					break;

				default :
					query = " order by UpdateTime " + order;  
			}

			pStmt = conn.prepareStatement((
					"select Id,Title,AuthorId,Author,Keyword,Kind,Introduction,Size,Price,UpdateTime,Rank,DownAmount,Link,State,Content from volumeinfo  where Keyword like ? and State = 2 " + query + " limit " + from + "," + size));
			pStmt.setString(1, "%" + key + ",%");
			rs = pStmt.executeQuery();
			while (rs != null && rs.next()) {
				volumeSet.add(
					new Volume(rs.getString("Id"), rs.getString("Title"), rs.getLong("AuthorId"), 
					rs.getString("Author"), rs.getString("Keyword"), rs.getString("Kind"),
					rs.getString("Introduction"), rs.getInt("Size"), rs.getInt("Price"),
					rs.getDate("UpdateTime"), rs.getInt("Rank"), rs.getInt("DownAmount"), 
					rs.getString("Link"), rs.getInt("State"), rs.getString("Content")));
			}
			
			volumeSetList = new VolumeSetList(from, "albumSetList", volumeSet, total, from, size);
		}
		catch (Exception e) {
			log.error("getRelateVolumeSetList(" + size + ") error:" + e.toString());
		}
		finally {
			try {
				if (pStmt != null) {
					pStmt.close();
				}
				if (rs != null) {
					rs.close();
				}
				if (pStmtTotal != null) {
					pStmtTotal.close();
				}
				if (rsTotal != null) {
					rsTotal.close();
				}
				if (conn != null) {
					conn.close();
				}
			}
			catch (Exception e) {}
		}
		return volumeSetList;
	}
	
	//根据用户Id和资源标识取分卷标识
	public static String getVidByMyBook(long userId,String rid)
	{
		// Finds a State 2 volume whose Content lists resource rid and for which
		// SanctumImpl.isMediaExist accepts this user; the first accepted Id is returned, "" if
		// none, null without a connection.
		Connection conn = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String ret = "";
		String vid = "";
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null)
				return null;
			
			// There is no order by, so when several volumes qualify, which one is found first
			// depends on the order the database returns rows.
			pStmt = conn.prepareStatement( "select Id from volumeinfo where Content like ? and State = 2 ");
			pStmt.setString(1, "%:" + rid + ",%");
			rs = pStmt.executeQuery();
			while (rs != null && rs.next())
			{
				String vlmid = rs.getString("Id");
				// Called once per candidate row while this result set is still open; the loop
				// stops at the first true.
				if(SanctumImpl.isMediaExist(userId, vlmid, 1140))
				{
					vid = vlmid;
					break;
				}
			}
		}
		catch (Exception e) {
			log.error("getVidByMyBook() error:" + e.toString());
		}
		finally {
			try {
				if (pStmt != null) {
					pStmt.close();
				}
				if (rs != null) {
					rs.close();
				}
				if (conn != null) {
					conn.close();
				}
			}
			catch (Exception e) {}
		}
		return vid;
	}
	
	//分卷下载数加一
	public static boolean incDownAmount(String id)
	{
		boolean ret = false;
		Connection conn = null;
		PreparedStatement pStmt = null;
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null)
				return false;
			// The increment happens inside SQL, so concurrent calls each add one without a
			// separate read.
			pStmt = conn.prepareStatement("UPDATE volumeinfo SET DownAmount= DownAmount+1 WHERE Id=?");
			pStmt.setString(1, id);
			pStmt.executeUpdate();
			// True even when no row has this Id, since the update count is not checked.
			ret = true;
		}
		catch (Exception e)
		{
			log.error("incDownAmount(\"" + id + "\") error:" + e.toString());
		}
		finally
		{
			try
			{
				if (pStmt != null)
					pStmt.close();
				if (conn != null)
					conn.close();
			}
			catch(Exception e) {}
		}
		return ret;
	}
	
	//创建新分卷
	public static boolean addNewVolume(Volume info)
	{
		boolean ret = false;
		Connection conn = null;
		PreparedStatement pStmt = null;
		
		// Builds a MySQL "insert ... set" statement; numeric fields go into the SQL text while
		// text fields are bound to the nine placeholders in order.
		String timeNow = "";
		
		try{
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null)
				return false;
			
			pStmt = conn.prepareStatement("insert into volumeinfo set " + 
			" Id = ?," +
			" Title = ?," +
			" AuthorId = " + info.getAuthorId() + "," +
			" Author = ?," +
			" Keyword = ?," +
			" Kind = ?," +
			" Introduction = ?," +
			" Size = " + info.getSize() + "," +
			" Price = " + info.getPrice() + "," +
			" UpdateTime = ?," +
			" Rank = " + info.getRank() + "," +
			" DownAmount = " + info.getDownAmount() + "," +
			" Link = ?," +
			" Copyright = " + 1 + "," +
			" State = " + 0 + "," +
			" Content = ?"
			);
			pStmt.setString(1, info.getId());
			pStmt.setString(2, info.getTitle());
			pStmt.setString(3, info.getAuthor());
			pStmt.setString(4, info.getKeyword());
			pStmt.setString(5, info.getKind());
			pStmt.setString(6, info.getIntroduction());
			// UpdateTime is bound as the String.valueOf text of the getter's value and left to the
			// database to convert.
			pStmt.setString(7, String.valueOf(info.getUpdateTime()));
			pStmt.setString(8, info.getLink());
			pStmt.setString(9, info.getContent());
			
			// Any failure, such as a duplicate key or a bad time string, is logged with getMessage
			// and reported as false.
			pStmt.executeUpdate();
			ret = true;
		}catch(Exception e) {
			log.error("addNewVolume error:" + e.getMessage());
		}finally {
			try {
				if (pStmt != null)
					pStmt.close();
				if (conn != null)
					conn.close();
			}catch (Exception e) {
			}
		}
		return ret;
	}
	
	public static boolean addVolume(Volume info)
	{
		boolean ret = false;
		Connection conn = null;
		PreparedStatement pStmt = null;
		
		String timeNow = "";
		
		try{
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null)
				return false;
			
			pStmt = conn.prepareStatement("insert into volumeinfo(Id,Title,AuthorId,Author,Keyword,Kind,Introduction,Size,Price,UpdateTime,Rank,DownAmount,Link,State,Content) values (?,?,?,?,?,?,?,?,?,NOW(),?,?,?,0,?)");
			// Thirteen placeholders in column order; numeric fields are bound with setLong and
			// setInt rather than placed in the SQL text.
			pStmt.setString(1, info.getId());
			pStmt.setString(2, info.getTitle());
			pStmt.setLong(3, info.getAuthorId());
			pStmt.setString(4, info.getAuthor());
			pStmt.setString(5, info.getKeyword());
			pStmt.setString(6, info.getKind());
			pStmt.setString(7, info.getIntroduction());
			pStmt.setInt(8, info.getSize());
			pStmt.setInt(9, info.getPrice());
			pStmt.setInt(10, info.getRank());
			pStmt.setInt(11, info.getDownAmount());
			pStmt.setString(12, info.getLink());
			pStmt.setString(13, info.getContent());
			pStmt.executeUpdate();
			ret = true;
		}catch(Exception e) {
			log.error("addNewVolume error:" + e.getMessage());
		}finally {
			try {
				if (pStmt != null)
					pStmt.close();
				if (conn != null)
					conn.close();
			}catch (Exception e) {
			}
		}
		return ret;
	}
	
	//修改分卷信息
	public static boolean modifyVolume(String id,String columnName, String columnValue)
	{
		boolean ret = false;
		Connection conn = null;
		PreparedStatement pStmt = null;
		String sql = "";
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null)
				return false;
			// columnName is placed into the statement text as a column identifier, so it must be
			// an exact volumeinfo column name; the value is bound as a string and converted by the
			// database.
			sql = "update volumeinfo set " + columnName + "=? where Id = ?";
			pStmt = conn.prepareStatement( sql );
			pStmt.setString(1, columnValue);
			pStmt.setString(2, id);
			pStmt.executeUpdate();
			ret = true;
		} catch (Exception e) {
			// Logs the statement text before the error so the attempted column is visible.
			log.error(sql);
			log.error("modifyAlbum error:"+ e.getMessage());
		} finally {
			try {
				if (pStmt != null) 
					pStmt.close();
				if (conn != null) 
					conn.close();
			}
			catch (Exception e){
				
			}
		}
		return ret;
	}
	
	public static boolean setVolumeState(String id,int state)
	{
		boolean ret = false;
		Connection conn = null;
		PreparedStatement pStmt = null;
		String sql = "";
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null)
				return false;
			// The integer state is concatenated into the SQL while id is bound as a parameter.
			sql = "update volumeinfo set State = " + state + " where Id = ?";
			pStmt = conn.prepareStatement( sql );
			pStmt.setString(1, id);
			pStmt.executeUpdate();
			// True once the update runs, even if no row matched id.
			ret = true;
		} catch (Exception e) {
			log.error(sql);
			log.error("setVolumeState error:"+ e.getMessage());
		} finally {
			try {
				if (pStmt != null) 
					pStmt.close();
				if (conn != null) 
					conn.close();
			}
			catch (Exception e){
				
			}
		}
		return ret;
	}
	
	//删除分卷
	public static boolean deleteVolume(String id)
	{
		boolean ret = false;
		Connection conn = null;
		PreparedStatement pStmt = null;
		
		String timeNow = "";
		
		try{
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null)
				return false;
			
			// Deletes by exact Id; true is returned even when no row matched.
			pStmt = conn.prepareStatement("delete from volumeinfo where Id = ?");
			pStmt.setString(1, id);
			
			pStmt.executeUpdate();
			ret = true;
		}catch(Exception e) {
			log.error("deleteVolume error:" + e.getMessage());
		}finally {
			try {
				if (pStmt != null)
					pStmt.close();
				if (conn != null)
					conn.close();
			}catch (Exception e) {
			}
		}
		return ret;
	}
	
}
