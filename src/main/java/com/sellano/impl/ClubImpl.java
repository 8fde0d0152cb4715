/*
 * Static data-access helpers for the club table. Each query method opens its own JDBC connection
 * from DbUtil, runs one statement (two for the paged lists), and closes the result set, statement
 * and connection in finally blocks, so calls share no state except the class logger. Selects use
 * DbUtil's read-connection accessor; inserts, updates and deletes use the plain one. Errors are
 * caught and logged, and the caller sees only a false, 0, null or empty result. The manager
 * helpers build on getManagers and setManagers and treat the Managers column as a comma-separated
 * list of member ids. getClubRole combines those helpers with lookups in MemberImpl and
 * ClubMemberImpl to grade one user's standing in one club.
 */
package com.sellano.impl;

import com.sellano.util.DbUtil;
import com.sellano.valueobject.Club;
import com.sellano.valueobject.ClubSet;
import com.sellano.valueobject.ClubSetList;
import com.sellano.valueobject.SanctumRecsSet;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ClubImpl {
	/**
	 * Single class-wide logger that every method writes its caught errors to, with the message
	 * text only and no stack trace.
	 */
	private static Log log = LogFactory.getLog(ClubImpl.class);
	
	/**
	 * Inserts one club row with fourteen bound values. CreateTime is not bound: the database's
	 * NOW() fills it, so any createTime already set on the item is ignored. The Id is taken from
	 * the item as given rather than generated; allocNewId is the helper here that computes a
	 * candidate value. The method returns true once executeUpdate completes, and false if there is
	 * no connection or any exception is thrown.
	 */
	public static boolean addItem(Club item)
	{
		Connection conn = null;
		PreparedStatement ps = null;
		boolean result = false;
		String sql = "";
		try	
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			// DbUtil can hand back null. Returning here still runs the finally block, which skips
			// the handles that are still null.
			if(conn == null)
			{
				return result;
			}
			sql = "insert into club (Id,Name,Type,LogLink,CreateMemberId,CreateTime,Managers,ViewSet,JoinSet,Rank,Points,Size,RatedMembers,LinkId,Remark) values(?,?,?,?,?,NOW(),?,?,?,?,?,?,?,?,?)";
			ps = conn.prepareStatement(sql);	
			ps.setInt(1, item.getId());
			ps.setString(2,item.getName());
			ps.setString(3,item.getType());
			ps.setString(4,item.getLogLink());
			// CreateMemberId is bound as a long here, while getClub and the list readers read it
			// back with getInt.
			ps.setLong(5,item.getCreateMemberId());
			ps.setString(6,item.getManagers());
			ps.setInt(7,item.getViewSet());
			ps.setInt(8,item.getJoinSet());
			ps.setInt(9,item.getRank());
			ps.setInt(10,item.getPoints());
			ps.setInt(11,item.getSize());
			ps.setInt(12,item.getRatedMembers());

			
			ps.setString(13, item.getLinkId());
			ps.setString(14, item.getRemark());
			
			// The affected-row count is not checked, so true means only that the statement ran
			// without throwing.
			ps.executeUpdate();
			result=true;
		}
		catch(Exception e)
		{
			log.error("club addItem error:"+e.getMessage());
		}finally 
		{
			// The statement and the connection are closed in separate try blocks. A failure while
			// closing the statement is logged and the connection is still closed.
			try
			{
				if(ps != null)
					ps.close();
			}
			catch(Exception e)
			{
				log.error("error close rs/ps addItem"+e.getMessage());
			}
			try
			{
				if(conn != null)				
					conn.close();
			}
			catch(Exception e)
			{
				log.error("error close conn addItem"+e.getMessage());
			}
		}
		return result;
	}
	
	/**
	 * Deletes the club row whose id is concatenated into the SQL text. The method returns true
	 * even when no row had that id, because only an exception or a missing connection makes it
	 * false.
	 */
	public static boolean delItem(int cid)
	{
		Connection conn = null;
		PreparedStatement ps = null;
		boolean result = false;
		String sql = "";
		try	
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn == null)
			{
				return result;
			}
			sql = "delete from club where id = "+cid;
			ps = conn.prepareStatement(sql);	
			ps.executeUpdate();
			result=true;
		}
		catch(Exception e)
		{
			log.error("club delItem error:"+e.getMessage());
		}finally 
		{
			try
			{
				if(ps != null)
					ps.close();
			}
			catch(Exception e)
			{
				log.error("error close rs/ps delItem"+e.getMessage());
			}
			try
			{
				if(conn != null)				
					conn.close();
			}
			catch(Exception e)
			{
				log.error("error close conn delItem"+e.getMessage());
			}
		}
		return result;
	}
	
	/**
	 * Overwrites Rank for one club with both values bound. As with the other single-column setters
	 * below, true means the update executed, so an unknown id still returns true with zero rows
	 * changed.
	 */
	public static boolean setRank(int id, int rank)
	{
		Connection conn = null;
		PreparedStatement ps = null;
		boolean result = false;
		String sql = "";
		try	
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn == null)
			{
				return result;
			}
			sql = "update club set Rank=? where id = ?";
			ps = conn.prepareStatement(sql);	
			ps.setInt(1, rank);
			ps.setInt(2, id);
			ps.executeUpdate();
			result=true;
		}
		catch(Exception e)
		{
			log.error("club setRank error:"+e.getMessage());
		}finally 
		{
			try
			{
				if(ps != null)
					ps.close();
			}
			catch(Exception e)
			{
				log.error("error close rs/ps setRank"+e.getMessage());
			}
			try
			{
				if(conn != null)				
					conn.close();
			}
			catch(Exception e)
			{
				log.error("error close conn setRank"+e.getMessage());
			}
		}
		return result;
	}
	
	/**
	 * Overwrites the stored Points with an absolute value. incPoints applies a delta instead.
	 */
	public static boolean setPoints(int id, int points)
	{
		Connection conn = null;
		PreparedStatement ps = null;
		boolean result = false;
		String sql = "";
		try	
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn == null)
			{
				return result;
			}
			sql = "update club set Points=? where id = ?";
			ps = conn.prepareStatement(sql);	
			ps.setInt(1, points);
			ps.setInt(2, id);
			ps.executeUpdate();
			result=true;
		}
		catch(Exception e)
		{
			log.error("club setPoints error:"+e.getMessage());
		}finally 
		{
			try
			{
				if(ps != null)
					ps.close();
			}
			catch(Exception e)
			{
				log.error("error close rs/ps setPoints"+e.getMessage());
			}
			try
			{
				if(conn != null)				
					conn.close();
			}
			catch(Exception e)
			{
				log.error("error close conn setPoints"+e.getMessage());
			}
		}
		return result;
	}
	
	/**
	 * Adds newpoints to the stored value inside one UPDATE (Points=Points+?), so the database
	 * computes the new total rather than Java reading it and writing it back. A negative argument
	 * lowers the total: Points 120 with newpoints -20 becomes 100.
	 */
	public static boolean incPoints(int id, int newpoints)
	{
		Connection conn = null;
		PreparedStatement ps = null;
		boolean result = false;
		String sql = "";
		try	
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn == null)
			{
				return result;
			}
			sql = "update club set Points=Points+? where id = ?";
			ps = conn.prepareStatement(sql);	
			ps.setInt(1, newpoints);
			ps.setInt(2, id);
			ps.executeUpdate();
			result=true;
		}
		catch(Exception e)
		{
			log.error("club incPoints error:"+e.getMessage());
		}finally 
		{
			try
			{
				if(ps != null)
					ps.close();
			}
			catch(Exception e)
			{
				log.error("error close rs/ps incPoints"+e.getMessage());
			}
			try
			{
				if(conn != null)				
					conn.close();
			}
			catch(Exception e)
			{
				log.error("error close conn incPoints"+e.getMessage());
			}
		}
		return result;
	}
	
	/**
	 * Sets Size to an absolute value. Compare incSize, which adds to it.
	 */
	public static boolean setSize(int id, int newsize)
	{
		Connection conn = null;
		PreparedStatement ps = null;
		boolean result = false;
		String sql = "";
		try	
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn == null)
			{
				return result;
			}
			sql = "update club set Size=? where id = ?";
			ps = conn.prepareStatement(sql);	
			ps.setInt(1, newsize);
			ps.setInt(2, id);
			ps.executeUpdate();
			result=true;
		}
		catch(Exception e)
		{
			log.error("club setSize error:"+e.getMessage());
		}finally 
		{
			try
			{
				if(ps != null)
					ps.close();
			}
			catch(Exception e)
			{
				log.error("error close rs/ps setSize"+e.getMessage());
			}
			try
			{
				if(conn != null)				
					conn.close();
			}
			catch(Exception e)
			{
				log.error("error close conn setSize"+e.getMessage());
			}
		}
		return result;
	}
	
	/**
	 * Adds the argument to the current Size in a single UPDATE. For example, passing 1 after a
	 * join turns 25 into 26, and passing -1 turns it back to 25.
	 */
	public static boolean incSize(int id, int newsize)
	{
		Connection conn = null;
		PreparedStatement ps = null;
		boolean result = false;
		String sql = "";
		try	
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn == null)
			{
				return result;
			}
			sql = "update club set Size=Size+? where id = ?";
			ps = conn.prepareStatement(sql);	
			ps.setInt(1, newsize);
			ps.setInt(2, id);
			ps.executeUpdate();
			result=true;
		}
		catch(Exception e)
		{
			log.error("club incSize error:"+e.getMessage());
		}finally 
		{
			try
			{
				if(ps != null)
					ps.close();
			}
			catch(Exception e)
			{
				log.error("error close rs/ps incSize"+e.getMessage());
			}
			try
			{
				if(conn != null)				
					conn.close();
			}
			catch(Exception e)
			{
				log.error("error close conn incSize"+e.getMessage());
			}
		}
		return result;
	}
	
	/**
	 * Overwrites RatedMembers for one club. The same column is also written by modifyClub(Club).
	 */
	public static boolean setRatedMembers(int id, int ratedmembers)
	{
		Connection conn = null;
		PreparedStatement ps = null;
		boolean result = false;
		String sql = "";
		try	
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn == null)
			{
				return result;
			}
			sql = "update club set RatedMembers=? where id = ?";
			ps = conn.prepareStatement(sql);	
			ps.setInt(1, ratedmembers);
			ps.setInt(2, id);
			ps.executeUpdate();
			result=true;
		}
		catch(Exception e)
		{
			log.error("club setRatedMembers error:"+e.getMessage());
		}finally 
		{
			try
			{
				if(ps != null)
					ps.close();
			}
			catch(Exception e)
			{
				log.error("error close rs/ps setRatedMembers"+e.getMessage());
			}
			try
			{
				if(conn != null)				
					conn.close();
			}
			catch(Exception e)
			{
				log.error("error close conn setSize"+e.getMessage());
			}
		}
		return result;
	}
	
	/**
	 * Loads one club by id through the read connection and maps all fifteen selected columns into
	 * a new Club. It returns null when there is no connection, no matching row, or an exception.
	 * The return inside the try still lets the finally block close the result set, statement and
	 * connection before the value leaves the method.
	 */
	public static Club getClub(int id)
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql="";
		Club ret = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn == null)
			{
				return ret;
			}
			sql = "select Id,Name,Type,LogLink,CreateMemberId,CreateTime,Managers,ViewSet,JoinSet,Rank,Points,Size,RatedMembers,LinkId,Remark from "
				+"comxiaoshuo.club"
				+" where Id = "+id;	
			ps = conn.prepareStatement(sql);	
			rs = ps.executeQuery();
			// Only the first row is used. Any further rows with the same Id would be ignored.
			if(rs != null && rs.next())
			{
				ret = new Club();
				ret.setId(rs.getInt("Id"));
				ret.setName(rs.getString("Name"));
				ret.setType(rs.getString("Type"));
				ret.setLogLink(rs.getString("LogLink"));
				ret.setCreateMemberId(rs.getInt("CreateMemberId"));
				// CreateTime is read as text, so the Club carries the database's string form of
				// the timestamp.
				ret.setCreateTime(rs.getString("CreateTime"));
				ret.setManagers(rs.getString("Managers"));
				ret.setViewSet(rs.getInt("ViewSet"));
				ret.setJoinSet(rs.getInt("JoinSet"));
				ret.setRank(rs.getInt("Rank"));
				ret.setPoints(rs.getInt("Points"));
				ret.setSize(rs.getInt("Size"));
				ret.setRatedMembers(rs.getInt("RatedMembers"));
				ret.setLinkId(rs.getString("LinkId"));
				ret.setRemark(rs.getString("Remark"));
			}
			return ret;
		}
		catch(Exception e)
		{
			log.error("getClub error:"+e.getMessage());
		}finally
		{
			try
			{
				if(rs != null)
					rs.close();
				if(ps != null)
					ps.close();	
			}catch(Exception e)
			{
				log.error("error close rs/ps getClub"+e.getMessage());
			}
			try
			{
				if(conn != null)
					conn.close();
			}catch(Exception e)
			{
				log.error("error close conn getClub"+e.getMessage());
			}
		}
		return ret;
	}
	
	/**
	 * Proposes the next club id for a city code. It takes the highest existing Id whose text
	 * begins with the code's digits and adds one. The method returns 0 when there is no connection
	 * or an exception is thrown. It only reads, so nothing reserves the number before addItem uses
	 * it.
	 */
	public static int allocNewId(int citycode)
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql="";
		int ret = 0;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn == null)
			{
				return ret;
			}
			// LIKE compares Id as text against the prefix. For example, citycode 30 matches ids
			// 300991 and 301000, so the query yields 301001.
			sql = "select Max(Id)+1 from "
				+"comxiaoshuo.club"
				+" where Id like '"+citycode+"%'";	
			ps = conn.prepareStatement(sql);	
			rs = ps.executeQuery();
			if(rs != null && rs.next())
			{
				// When no Id matches, MAX is SQL NULL and JDBC getInt turns NULL into 0. A city
				// with no clubs therefore also yields 0.
				ret = rs.getInt(1);
			}
		}
		catch(Exception e)
		{
			log.error("allocNewId error:"+e.getMessage());
		}finally
		{
			try
			{
				if(rs != null)
					rs.close();
				if(ps != null)
					ps.close();	
			}catch(Exception e)
			{
				log.error("error close rs/ps allocNewId"+e.getMessage());
			}
			try
			{
				if(conn != null)
					conn.close();
			}catch(Exception e)
			{
				log.error("error close conn allocNewId"+e.getMessage());
			}
		}
		return ret;
	}
	
	/**
	 * Reads the LogLink column for one club. It returns null when there is no connection, an empty
	 * string when no row matches or an exception occurs, and otherwise the stored value, which may
	 * itself be null.
	 */
	public static String getClubLog(int cid)
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql="";
		String ret = "";
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn == null)
			{
				return null;
			}
			sql = "select LogLink from "
				+"comxiaoshuo.club"
				+" where Id = "+cid;	
			ps = conn.prepareStatement(sql);	
			rs = ps.executeQuery();
			if(rs != null && rs.next())
			{
				ret = rs.getString("LogLink");
			}
		}
		catch(Exception e)
		{
			log.error("getClubLog error:"+e.getMessage());
		}finally
		{
			try
			{
				if(rs != null)
					rs.close();
				if(ps != null)
					ps.close();	
			}catch(Exception e)
			{
				log.error("error close rs/ps getClubLog"+e.getMessage());
			}
			try
			{
				if(conn != null)
					conn.close();
			}catch(Exception e)
			{
				log.error("error close conn getClubLog"+e.getMessage());
			}
		}
		return ret;
	}
	
	/**
	 * Reads the raw comma-separated Managers text for one club. It returns null without a
	 * connection and an empty string when the club is missing; otherwise it returns the stored
	 * value, which can be null. addManagers, removeManager and isManager all start from this
	 * value.
	 */
	public static String getManagers(int  cid)
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql="";
		String ret = "";
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn == null)
			{
				return null;
			}
			sql = "select Managers from "
				+"comxiaoshuo.club"
				+" where Id = "+cid;	
			ps = conn.prepareStatement(sql);	
			rs = ps.executeQuery();
			if(rs != null && rs.next())
			{
				ret = rs.getString("Managers");
			}
		}
		catch(Exception e)
		{
			log.error("getManagers error:"+e.getMessage());
		}finally
		{
			try
			{
				if(rs != null)
					rs.close();
				if(ps != null)
					ps.close();	
			}catch(Exception e)
			{
				log.error("error close rs/ps getManagers"+e.getMessage());
			}
			try
			{
				if(conn != null)
					conn.close();
			}catch(Exception e)
			{
				log.error("error close conn getManagers"+e.getMessage());
			}
		}
		return ret;
	}
	
	/**
	 * Replaces the whole Managers column with the given text. The list is bound as a parameter and
	 * the club id is concatenated into the WHERE clause. Callers must pass the complete list, not
	 * just a change to it.
	 */
	public static boolean setManagers(String managers, int cid)
	{
		Connection conn = null;
		PreparedStatement ps = null;
		String sql="";
		boolean ret = false;
		
		try	
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn == null)
			{
				return ret;
			}
			sql = "update "
				+"comxiaoshuo.club "
				+"set Managers = ? "
				+"where Id = "+cid;	
			ps = conn.prepareStatement(sql);	
			ps.setString(1, managers);
			ps.executeUpdate();
			ret=true;
		}catch(Exception e)
		{
			log.error("setManagers error:"+e.getMessage());
		}finally 
		{
			try
			{
				if(ps != null)
					ps.close();
			}
			catch(Exception e)
			{
				log.error("error close rs/ps setManagers"+e.getMessage());
			}
			try
			{
				if(conn != null)				
					conn.close();
			}
			catch(Exception e)
			{
				log.error("error close conn setManagers"+e.getMessage());
			}
		}
		return ret;
	}
	
	/**
	 * Appends one member id to a club's manager list by reading it with getManagers and writing it
	 * back with setManagers. The read and the write are two separate connections with no lock
	 * between them. The method returns false without writing if the id is already listed or
	 * getManagers gave null.
	 */
	public static boolean addManagers(long opid, int cid)
	{
		boolean result = false;
		String sql = "";
		try
		{
			String managers = getManagers(cid);
			String fmid = opid+"";
			// The id is compared as a whole trimmed entry through containsId, so 5 is not treated
			// as present in "15,25". Example: "12,34" plus id 56 is written back as "12,34,56".
			if(managers != null && !containsId(managers, fmid))
			{
				result = setManagers(managers+","+fmid, cid);
			}
		}catch(Exception e)
		{
			log.error("addManagers error:"+e.getMessage());
		}
		return result;
	}
	
	/**
	 * Removes one member id from a club's manager list and writes the rebuilt list back with
	 * setManagers. The method returns false when the list is null or does not contain the id's
	 * digits anywhere.
	 */
	public static boolean removeManager(long managerid,int cid)
	{
		boolean result = false;
		String sql = "";
		try
		{
			String managers = getManagers(cid);
			String fmid = managerid+"";
			// indexOf is a substring pre-check: "15,25" passes it for id 5. The exact removal
			// happens in the loop below, so in that case the list is rewritten without losing any
			// entry.
			if(managers != null && managers.indexOf(fmid) >= 0)
			{
				String [] ss = managers.split(",");
				String s2="";
				if(ss != null)
				{
					for (int i=0;i<ss.length;i++)
					{
						// An entry is kept unless it is blank or, once trimmed, equals the id.
						// Kept entries are appended untrimmed, followed by a comma.
						if(ss[i] != null && !ss[i].trim().equals("") && !ss[i].trim().equalsIgnoreCase(fmid))
						{
							s2+=ss[i]+",";
						}
					}
				}
				// Drops the single trailing comma left by the loop. For example, "12,345, 7" minus
				// 345 builds "12, 7," and stores "12, 7". If every entry is removed, an empty
				// string is stored.
				if(s2 != null && s2.endsWith(","))
				{
					s2 = s2.substring(0, s2.length()-1);
				}
				if(s2 != null)
				{
					result = setManagers(s2, cid);
				}				
			}
		}catch(Exception e)
		{
			log.error("addManagers error:"+e.getMessage());
		}
		return result;
	}
	
	/**
	 * Answers whether the member id appears as an exact trimmed entry in the club's Managers list.
	 * It returns false when getManagers returns null or an empty string.
	 */
	public static boolean isManager (long managerid, int cid)
	{
		boolean result=false;
		String sql = "";
		try
		{
			String managers = getManagers(cid);
			String fmid = managerid+"";
			if(managers != null && containsId(managers, fmid))
			{
				result = true;
			}
		}catch(Exception e)
		{
			log.error("isManager error:"+e.getMessage());
		}
		return result;
	}
	
	/**
	 * Splits on commas and compares each trimmed entry exactly. "12, 34" contains "34" but not "3"
	 * or "4". The caller must pass a non-null list.
	 */
	private static boolean containsId(String managers, String fmid)
	{
		String [] ss = managers.split(",");
		for (int i=0;i<ss.length;i++)
		{
			if(ss[i].trim().equals(fmid))
				return true;
		}
		return false;
	}
	
	/**
	 * Returns the ViewSet integer for one club. A missing club, a missing connection and an
	 * exception all yield 0, the same as a stored 0.
	 */
	public static int getViewSet(int cid)
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql="";
		int ret = 0;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn == null)
			{
				return ret;
			}
			sql = "select ViewSet from "
				+"comxiaoshuo.club"
				+" where Id = "+cid;	
			ps = conn.prepareStatement(sql);	
			rs = ps.executeQuery();
			if(rs != null && rs.next())
			{
				ret = rs.getInt("ViewSet");
			}
		}
		catch(Exception e)
		{
			log.error("getViewSet error:"+e.getMessage());
		}finally
		{
			try
			{
				if(rs != null)
					rs.close();
				if(ps != null)
					ps.close();	
			}catch(Exception e)
			{
				log.error("error close rs/ps getViewSet"+e.getMessage());
			}
			try
			{
				if(conn != null)
					conn.close();
			}catch(Exception e)
			{
				log.error("error close conn getViewSet"+e.getMessage());
			}
		}
		return ret;
	}
	
	/**
	 * Returns the JoinSet integer for one club. As with getViewSet, 0 also stands for a missing
	 * club, a missing connection or a failure.
	 */
	public static int getJoinSet(int cid)
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql="";
		int ret = 0;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn == null)
			{
				return ret;
			}
			sql = "select JoinSet from "
				+"comxiaoshuo.club"
				+" where Id = "+cid;	
			ps = conn.prepareStatement(sql);	
			rs = ps.executeQuery();
			if(rs != null && rs.next())
			{
				ret = rs.getInt("JoinSet");
			}
		}
		catch(Exception e)
		{
			log.error("getJoinSet error:"+e.getMessage());
		}finally
		{
			try
			{
				if(rs != null)
					rs.close();
				if(ps != null)
					ps.close();	
			}catch(Exception e)
			{
				log.error("error close rs/ps getJoinSet"+e.getMessage());
			}
			try
			{
				if(conn != null)
					conn.close();
			}catch(Exception e)
			{
				log.error("error close conn getJoinSet"+e.getMessage());
			}
		}
		return ret;
	}
	
	/**
	 * Lists the distinct clubid values in club_article whose updatetime falls on the database
	 * server's current day.
	 */
	public static List<Integer> getLastModifyClubs()
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql="";
		List<Integer> ret = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn == null)
			{
				return ret;
			}
			// now() renders as date then time, so its first ten characters are the date. LIKE with
			// a trailing % then matches any updatetime on that date.
			sql = "select distinct(clubid) from club_article where updatetime like concat(substring(now(),1,10),\'%\')";	
			ps = conn.prepareStatement(sql);	
			rs = ps.executeQuery();
			// The list is created only once the query has run. No connection, or an exception
			// before this point, gives null; a day with no updates gives an empty list.
			if(rs != null)
				ret = new ArrayList<Integer>();
			while(rs != null && rs.next())
			{
				ret.add(rs.getInt(1));
			}
		}
		catch(Exception e)
		{
			log.error("getLastModifyClubs error:"+e.getMessage());
		}finally
		{
			try
			{
				if(rs != null)
					rs.close();
				if(ps != null)
					ps.close();	
			}catch(Exception e)
			{
				log.error("error close rs/ps getLastModifyClubs"+e.getMessage());
			}
			try
			{
				if(conn != null)
					conn.close();
			}catch(Exception e)
			{
				log.error("error close conn getLastModifyClubs"+e.getMessage());
			}
		}
		return ret;
	}
	
	/**
	 * Loads every club row into a ClubSet with the same column mapping as getClub. It returns null
	 * when there is no connection. If an exception is thrown partway through, the rows read so far
	 * are still returned.
	 */
	public static ClubSet getClubSet()
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql="";
		Club ch = null;
		ClubSet ret = new ClubSet();
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn == null)
			{
				return null;
			}
			sql = "select Id,Name,Type,LogLink,CreateMemberId,CreateTime,Managers,ViewSet,JoinSet,Rank,Points,Size,RatedMembers,LinkId,Remark from "
				+"comxiaoshuo.club ";	
			ps = conn.prepareStatement(sql);	
			rs = ps.executeQuery();
			while(rs != null && rs.next())
			{
				ch = new Club();
				ch.setId(rs.getInt("Id"));
				ch.setName(rs.getString("Name"));
				ch.setType(rs.getString("Type"));
				ch.setLogLink(rs.getString("LogLink"));
				ch.setCreateMemberId(rs.getInt("CreateMemberId"));
				ch.setCreateTime(rs.getString("CreateTime"));
				ch.setManagers(rs.getString("Managers"));
				ch.setViewSet(rs.getInt("ViewSet"));
				ch.setJoinSet(rs.getInt("JoinSet"));
				ch.setRank(rs.getInt("Rank"));
				ch.setPoints(rs.getInt("Points"));
				ch.setSize(rs.getInt("Size"));
				ch.setRatedMembers(rs.getInt("RatedMembers"));
				ch.setLinkId(rs.getString("LinkId"));
				ch.setRemark(rs.getString("Remark"));
				ret.add(ch);
			}
		}
		catch(Exception e)
		{
			log.error("getClubSet error:"+e.getMessage());
		}finally
		{
			try
			{
				if(rs != null)
					rs.close();
				if(ps != null)
					ps.close();	
			}catch(Exception e)
			{
				log.error("error close rs/ps getClubSet"+e.getMessage());
			}
			try
			{
				if(conn != null)
					conn.close();
			}catch(Exception e)
			{
				log.error("error close conn getClubSet"+e.getMessage());
			}
		}
		return ret;
	}
	
	/**
	 * Returns one page of clubs with the total club count. It first runs a count over the whole
	 * table, then runs the page query with an ORDER BY and LIMIT built from the arguments. On any
	 * exception the result is null, not a partial page.
	 */
	public static ClubSetList getClubSetList(int pn, int ps,int f, int order)
	{
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql="";
		Club ch = null;
		ClubSetList r = null;
		ClubSet ret = new ClubSet();
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn == null)
			{
				return r;
			}
			
			int rsize = 0;
			// The total counts the whole table, so it does not depend on the page or sort chosen.
			sql = "select count(Id) from comxiaoshuo.club ";
			pstmt = conn.prepareStatement(sql);	
			rs = pstmt.executeQuery();
			if(rs != null && rs.next())
			{
				rsize = rs.getInt(1);
			}
			if(rs!=null)
			{
				rs.close();
				rs = null;
			}
			// The count statement is cleared and later closed before the page statement replaces
			// it in the same variable. The finally block then closes only the second statement.
			pstmt.clearParameters();
			
			String filter = "";
			String sort = "";
			String asc = "";

			// Only order 1 sorts ascending; every other value, including 0, sorts descending.
			if(order == 1)
				asc=" asc ";
			else
				asc=" desc ";
			
			// f chooses the sort column: 1 Id, 2 Name, 3 Managers, and 4 or any other value
			// CreateTime.
			switch(f)
			{
				case 1:
					sort = " order by Id "+asc;
					break;
				case 2:
					sort = " order by Name "+asc;
					break;
				case 3:
					sort = " order by Managers "+asc;
					break;
				case 4:
					sort = " order by CreateTime "+asc;
					break;
				default:
					sort = " order by CreateTime "+asc;
			}

			// The offset is (pn-1)*ps rows. For pn 3 and ps 20 the query ends in "limit 40,20" and
			// returns rows 41 to 60. A pn of 0 or less gives a negative offset.
			sql = "select Id,Name,Type,LogLink,CreateMemberId,CreateTime,Managers,ViewSet,JoinSet,Rank,Points,Size,RatedMembers,LinkId,Remark from comxiaoshuo.club "
				+sort+" limit "+(pn-1)*ps+","+ps;
			pstmt.close();
			pstmt = conn.prepareStatement(sql);	
			rs = pstmt.executeQuery();
			while(rs != null && rs.next())
			{
				
				ch = new Club();
				ch.setId(rs.getInt("Id"));
				ch.setName(rs.getString("Name"));
				ch.setType(rs.getString("Type"));
				ch.setLogLink(rs.getString("LogLink"));
				ch.setCreateMemberId(rs.getInt("CreateMemberId"));
				ch.setCreateTime(rs.getString("CreateTime"));
				ch.setManagers(rs.getString("Managers"));
				ch.setViewSet(rs.getInt("ViewSet"));
				ch.setJoinSet(rs.getInt("JoinSet"));
				ch.setRank(rs.getInt("Rank"));
				ch.setPoints(rs.getInt("Points"));
				ch.setSize(rs.getInt("Size"));
				ch.setRatedMembers(rs.getInt("RatedMembers"));
				ch.setLinkId(rs.getString("LinkId"));
				ch.setRemark(rs.getString("Remark"));
				ret.add(ch);
			}
			// The page number is passed twice, with the fixed label "getClubSetList", the filled
			// ClubSet, the total count and the page size.
			r = new ClubSetList(pn, "getClubSetList", ret, rsize, pn, ps);
		}
		catch(Exception e)
		{
			log.error("getClubSet error:"+e.getMessage());
		}finally
		{
			try
			{
				if(rs != null)
					rs.close();
				if(pstmt != null)
					pstmt.close();	
			}catch(Exception e)
			{
				log.error("error close rs/ps getClubSet"+e.getMessage());
			}
			try
			{
				if(conn != null)
					conn.close();
			}catch(Exception e)
			{
				log.error("error close conn getClubSet"+e.getMessage());
			}
		}
		return r;
	}
	
	/**
	 * Same paging as the overload above, but wherec is spliced verbatim after the table name in
	 * both the count and the page query. The total then counts only filtered rows. wherec must be
	 * empty or a complete clause starting with "where", for example " where Type='a' ".
	 */
	public static ClubSetList getClubSetList(String wherec, int pn,int ps,int f, int order)
	{
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql="";
		Club ch = null;
		ClubSetList r = null;
		ClubSet ret = new ClubSet();
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn == null)
			{
				return r;
			}
			
			int rsize = 0;
			sql = "select count(Id) from comxiaoshuo.club "+wherec;
			pstmt = conn.prepareStatement(sql);	
			rs = pstmt.executeQuery();
			if(rs != null && rs.next())
			{
				rsize = rs.getInt(1);
			}
			if(rs!=null)
			{
				rs.close();
				rs = null;
			}
			pstmt.clearParameters();
			
			String filter = "";
			String sort = "";
			String asc = "";
		
			if(order == 1)
				asc=" asc ";
			else
				asc=" desc ";
			
			switch(f)
			{
			case 1:
				sort = " order by Id "+asc;
				break;
			case 2:
				sort = " order by Name "+asc;
				break;
			case 3:
				sort = " order by Managers "+asc;
				break;
			case 4:
				sort = " order by CreateTime "+asc;
				break;
			default:
				sort = " order by CreateTime "+asc;
			}
			
			sql = "select Id,Name,Type,LogLink,CreateMemberId,CreateTime,Managers,ViewSet,JoinSet,Rank,Points,Size,RatedMembers,LinkId,Remark from comxiaoshuo.club "
				+wherec
				+sort+" limit "+(pn-1)*ps+","+ps;
			pstmt.close();
			pstmt = conn.prepareStatement(sql);	
			rs = pstmt.executeQuery();
			while(rs != null && rs.next())
			{
				
				ch = new Club();
				ch.setId(rs.getInt("Id"));
				ch.setName(rs.getString("Name"));
				ch.setType(rs.getString("Type"));
				ch.setLogLink(rs.getString("LogLink"));
				ch.setCreateMemberId(rs.getInt("CreateMemberId"));
				ch.setCreateTime(rs.getString("CreateTime"));
				ch.setManagers(rs.getString("Managers"));
				ch.setViewSet(rs.getInt("ViewSet"));
				ch.setJoinSet(rs.getInt("JoinSet"));
				ch.setRank(rs.getInt("Rank"));
				ch.setPoints(rs.getInt("Points"));
				ch.setSize(rs.getInt("Size"));
				ch.setRatedMembers(rs.getInt("RatedMembers"));
				ch.setLinkId(rs.getString("LinkId"));
				ch.setRemark(rs.getString("Remark"));
				ret.add(ch);
			}
			r = new ClubSetList(pn, "getClubSetList", ret, rsize, pn, ps);
		}
		catch(Exception e)
		{
			log.error("getClubSet error:"+e.getMessage());
		}finally
		{
			try
			{
				if(rs != null)
					rs.close();
				if(pstmt != null)
					pstmt.close();	
			}catch(Exception e)
			{
				log.error("error close rs/ps getClubSet"+e.getMessage());
			}
			try
			{
				if(conn != null)
					conn.close();
			}catch(Exception e)
			{
				log.error("error close conn getClubSet"+e.getMessage());
			}
		}
		return r;
	}
	
	/**
	 * Always returns null: no query is made and the arguments are not used.
	 */
	public static SanctumRecsSet getClubUser(int clubId, int userId)
	{
		SanctumRecsSet result = null;
		
		return result;
	}
	
	/*
	 * 获取用户在俱乐部中的权限等级
	 * 0 创建者, 1 管理员, 2/3 由会员角色决定, 4-7 由成员状态决定, -1 无
	 */
	public static int getClubRole(long userId, int clubId)
	{
		int result = -1;
		// Member roles 9 and 8 are checked first and return at once. Such a user gets 2 or 3 in
		// every club, even one they created, and the club is never loaded for them.
		int role = MemberImpl.getMemberRole(userId);
		if(role == 9)
		{
			result = 2;
			return result;
		}
		if(role == 8)
		{
			result = 3;
			return result;
		}
		// If getClub returns null (missing club or no connection), the creator test is skipped and
		// the manager check runs next. That check makes another connection through getManagers.
		Club club = getClub(clubId);
		if(club != null && club.getCreateMemberId() == userId)
		{
			result = 0;
			return result;
		}
		else if(isManager(userId, clubId))
		{
			result = 1;
			return result;
		}
		else
		{
			// Only states 2, 1, 0 and 3 are mapped, to 4, 5, 6 and 7 respectively. Any other value
			// from ClubMemberImpl.getState leaves the result at -1.
			int st = ClubMemberImpl.getState(userId, clubId);
			if(st == 2)
			{
				result=4;
			}
			else if(st == 1)
			{
				result=5;
			}
			else if(st == 0)
			{
				result=6;
			}
			else if(st == 3)
			{
				result=7;
			}
		}
		return result;
	}

	
	/**
	 * Loads every club matching a caller-supplied clause, which is appended verbatim after the
	 * table name. It must therefore start with "where" or another valid SQL continuation. It
	 * returns null without a connection; otherwise it returns a ClubSet, which is empty when
	 * nothing matches and partly filled if reading fails midway.
	 */
	public static ClubSet getClubSetByValue(String wherec)
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql="";
		Club ch = null;
		ClubSet ret = new ClubSet();
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn == null)
			{
				return null;
			}
			sql = "select "+"Id,Name,Type,LogLink,CreateMemberId,CreateTime,Managers,ViewSet,JoinSet,Rank,Points,Size,RatedMembers,LinkId,Remark from "
				+"comxiaoshuo.club "
				+wherec;	
			ps = conn.prepareStatement(sql);	
			rs = ps.executeQuery();
			while(rs != null && rs.next())
			{
				ch = new Club();
				ch.setId(rs.getInt("Id"));
				ch.setName(rs.getString("Name"));
				ch.setType(rs.getString("Type"));
				ch.setLogLink(rs.getString("LogLink"));
				ch.setCreateMemberId(rs.getInt("CreateMemberId"));
				ch.setCreateTime(rs.getString("CreateTime"));
				ch.setManagers(rs.getString("Managers"));
				ch.setViewSet(rs.getInt("ViewSet"));
				ch.setJoinSet(rs.getInt("JoinSet"));
				ch.setRank(rs.getInt("Rank"));
				ch.setPoints(rs.getInt("Points"));
				ch.setSize(rs.getInt("Size"));
				ch.setRatedMembers(rs.getInt("RatedMembers"));
				ch.setLinkId(rs.getString("LinkId"));
				ch.setRemark(rs.getString("Remark"));
				ret.add(ch);
			}
		}
		catch(Exception e)
		{
			log.error("getClubSetByValue error:"+e.getMessage());
		}finally
		{
			try
			{
				if(rs != null)
					rs.close();
				if(ps != null)
					ps.close();	
			}catch(Exception e)
			{
				log.error("error close rs/ps getClubSetByValue"+e.getMessage());
			}
			try
			{
				if(conn != null)
					conn.close();
			}catch(Exception e)
			{
				log.error("error close conn getClubSetByValue"+e.getMessage());
			}
		}
		return ret;
	}
	
	/**
	 * Updates one column chosen by name. The column name is spliced into the SQL text and the
	 * value is always bound as a string. For example, modifyClub(5, "Remark", "hi") runs "update
	 * ... set Remark=? where Id = 5". The column must exist, or the error is logged and false is
	 * returned.
	 */
	public static boolean modifyClub(int clubId, String fieldName, String value)
	{
		Connection conn = null;
		PreparedStatement ps = null;
		String sql="";
		boolean ret = false;
		try	
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn == null)
			{
				return ret;
			}
			sql = "update "
				+"comxiaoshuo.club "
				+"set "+fieldName+"=? "
				+"where Id = "+clubId;	
			ps = conn.prepareStatement(sql);	
			ps.setString(1, value);
			ps.executeUpdate();
			ret=true;
		}catch(Exception e)
		{
			log.error("modifyClub error:"+e.getMessage());
		}finally 
		{
			try
			{
				if(ps != null)
					ps.close();
			}
			catch(Exception e)
			{
				log.error("error close rs/ps modifyClub"+e.getMessage());
			}
			try
			{
				if(conn != null)				
					conn.close();
			}
			catch(Exception e)
			{
				log.error("error close conn modifyClub"+e.getMessage());
			}
		}
		return ret;
	}
	
	/**
	 * Writes nine editable columns from the Club back to its row, matched on club.getId(). Rank,
	 * Points, Size, LinkId and CreateTime are left as stored. They change only through their
	 * dedicated setters or at insert time.
	 */
	public static boolean modifyClub(Club club)
	{
		Connection conn = null;
		PreparedStatement ps = null;
		String sql="";
		boolean ret = false;
		try	
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn == null)
			{
				return ret;
			}
			int clubId=club.getId();
			sql = "update "
				+"comxiaoshuo.club "
				+"set"
				+"  Name = ? "
				+", Type = ? "
				+", LogLink = ? "
				+", CreateMemberId = ? "
				+", Managers = ? "
				+", RatedMembers = ? "
				+", ViewSet = ? "
				+", JoinSet = ? "
				+", Remark = ? "
				+"where Id = "+clubId;	
			ps = conn.prepareStatement(sql);	
			ps.setString(1, club.getName());
			ps.setString(2, club.getType());
			ps.setString(3, club.getLogLink());
			// CreateMemberId is rewritten too, so passing a Club built without it would overwrite
			// the creator with whatever default the object holds.
			ps.setLong(4, club.getCreateMemberId());
			ps.setString(5, club.getManagers());
			ps.setInt(6, club.getRatedMembers());
			ps.setInt(7, club.getViewSet());
			ps.setInt(8, club.getJoinSet());
			ps.setString(9, club.getRemark());
			ps.executeUpdate();
			ret=true;
		}catch(Exception e)
		{
			log.error("modifyClub error:"+e.getMessage());
		}finally 
		{
			try
			{
				if(ps != null)
					ps.close();
			}
			catch(Exception e)
			{
				log.error("error close rs/ps modifyClub"+e.getMessage());
			}
			try
			{
				if(conn != null)				
					conn.close();
			}
			catch(Exception e)
			{
				log.error("error close conn modifyClub"+e.getMessage());
			}
		}
		return ret;
	}
	
	
	/**
	 * Ranks clubs by how many club_article rows they wrote in the last qujian days, most first,
	 * and returns one page of "clubid~count" strings. It returns null when there is no connection
	 * or the query fails before running.
	 */
	public static List<String> getTopClubs(int qujian, int offset,int count)
	{
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql="";
		List<String> ret = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn == null)
			{
				return ret;
			}
			
			String asc = "desc ";

			// date_add(writetime, interval qujian day) > now() keeps articles written less than
			// qujian days ago. With qujian 7, offset 0 and count 10, the query returns the ten
			// busiest clubs of the past week.
			sql = "select clubid,count(id) from comxiaoshuo.club_article "+
					" where date_add(writetime,interval "+qujian+" day)>now()"+
					" group by clubid "+
					" order by count(id) "+asc+
				" limit "+offset+","+count;
			pstmt = conn.prepareStatement(sql);	
			rs = pstmt.executeQuery();
			if(rs != null)
				ret = new ArrayList<String>();
			while(rs != null && rs.next())
			{
				// Each entry joins the club id and its article count with a tilde, for example
				// "300991~42". Callers must split on '~' to use the numbers.
				ret.add(rs.getInt(1)+"~"+rs.getInt(2));
			}
		}
		catch(Exception e)
		{
			log.error("getTopClubs error:"+e.getMessage());
		}finally
		{
			try
			{
				if(rs != null)
					rs.close();
				if(pstmt != null)
					pstmt.close();	
			}catch(Exception e)
			{
				log.error("error close rs/ps getTopClubs"+e.getMessage());
			}
			try
			{
				if(conn != null)
					conn.close();
			}catch(Exception e)
			{
				log.error("error close conn getTopClubs"+e.getMessage());
			}
		}
		return ret;
	}

	/**
	 * Lists the clubs created by one member by building a creator clause for getClubSetByValue.
	 * The result follows that method's rules: null without a connection, otherwise a possibly
	 * empty set.
	 */
	public static ClubSet getClubListByMember(long id)
	{
		ClubSet cs=ClubImpl.getClubSetByValue(" where "+"CreateMemberId = "+id+" ");
		return cs; 
	}
	
	/**
	 * Manual exercise of the read-modify-write path. It loads club 300991, changes only its
	 * remark, writes the club back through modifyClub(Club) and logs the boolean outcome.
	 */
	public static void main(String[] args)
	{
		Club clubItem = getClub(300991);
		clubItem.setRemark("just a test");
		boolean a=modifyClub(clubItem);
		log.info(a);
	}

}
