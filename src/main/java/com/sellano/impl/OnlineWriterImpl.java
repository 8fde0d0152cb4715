/*
 * Static data-access methods for the comwriter.writer table, where each row ties a member id to a
 * pen name with contact details, a state flag, a protect counter and a comma-separated list of
 * source IPs. Every method gets its own connection from DbUtil (the write connection for changes,
 * the read connection for queries), runs one statement (or, for the paged list methods, a count
 * and then a page), maps rows into OnlineWriter objects and closes everything in finally.
 * Exceptions are caught and logged, so callers see only false, null or an empty set. No mutable
 * state is shared between calls, so they can be made in any order. addPenname is built on
 * getPenname and setPenname, and the state-filtered lists pair with the setState methods.
 */
package com.sellano.impl;

import com.sellano.util.DbUtil;
import com.sellano.valueobject.OnlineWriter;
import com.sellano.valueobject.OnlineWriterSet;
import com.sellano.valueobject.OnlineWriterSetList;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Holds no instance state: every method is static and opens and closes its own connection, so no
 * call depends on an earlier one having run.
 */
public class OnlineWriterImpl
{

	/**
	 * Shared by every method; each catch block logs only the exception message, not the stack
	 * trace, and the method then returns its failure value.
	 */
	private static Log log = LogFactory.getLog(OnlineWriterImpl.class);
	/**
	 * The fifteen columns every full-row select reads. The leading and trailing spaces let it sit
	 * straight between "select" and "from". Rows are read back by column name, so the order here
	 * does not matter, but every name the row mapping asks for must appear here or the getter
	 * throws and the row is lost to the catch block.
	 */
	private static String COLS = " memberid,name,penname,sex,age,telphone,mobile,email,address,accredittime,state,protect,confidence,publishid,fromip ";

	/**
	 * Does nothing; all members are static and are called on the class.
	 */
	public OnlineWriterImpl()
	{
	}

	/**
	 * Inserts one row and returns true as soon as executeUpdate returns without throwing; the
	 * affected-row count is not checked. It returns false when no connection is available or when
	 * the insert throws. Any accredit time carried by vo is not used, because the database clock
	 * supplies it.
	 */
	public static boolean addItem(OnlineWriter vo)
	{
		boolean isAdd = false;
		Connection conn = null;
		PreparedStatement ps = null;
		String sSql = "";
		try
		{
			// Writes use getSellanoConnection while reads use getSellanoConnectionRead. The early
			// return still runs finally, which finds both handles null and closes nothing.
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn == null) return false;
			// Fifteen columns but fourteen placeholders, because accredittime is filled by NOW().
			// So from state onward each parameter index is one less than the column's position:
			// state is the eleventh column but parameter 10, and fromip is parameter 14.
			sSql = "insert into comwriter.writer (memberid,name,penname,sex,age,telphone,mobile,email,address, accredittime,state,protect,confidence,publishid,fromip) values (?,?,?,?,?,?,?,?,?,NOW(),?,?,?,?,?)";
			ps = conn.prepareStatement(sSql);
			ps.setLong(1, vo.getMemberId());
			ps.setString(2, vo.getName());
			ps.setString(3, vo.getPenName());
			ps.setInt(4, vo.getSex());
			ps.setInt(5, vo.getAge());
			ps.setString(6, vo.getPhone());
			ps.setString(7, vo.getMobile());
			ps.setString(8, vo.getEmail());
			ps.setString(9, vo.getAddr());
			ps.setInt(10, vo.getState());
			ps.setInt(11, vo.getProtect());
			ps.setInt(12, vo.getConfidence());
			ps.setInt(13, vo.getPublishId());
			ps.setString(14, vo.getFromIp());
			// Reaching the next line means the statement ran; no check is made on how many rows
			// were inserted.
			ps.executeUpdate();
			isAdd = true;
		}
		catch(Exception ce)
		{
			log.error((new StringBuilder("addItem error:")).append(ce.getMessage()).toString());
		}
		finally
		{
			// The statement and the connection are closed in separate try blocks, so a failure
			// closing the statement is logged and the connection is still closed.
			try
			{
				if(ps != null)
					ps.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close rs/ps addItem")).append(e.getMessage()).toString());
			}
			try
			{
				if(conn != null)
					conn.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close conn addItem")).append(e.getMessage()).toString());
			}
		}
		return isAdd;
	}

	/**
	 * Updates the row found by the pair memberid plus pen name. The pen name is both set and
	 * matched with the same vo value, so it stays as it was; renaming goes through setPenname.
	 * Returns true whenever the update runs, even if no row matched.
	 */
	public static boolean modifyItem(OnlineWriter vo)
	{
		boolean isModify = false;
		Connection conn = null;
		PreparedStatement ps = null;
		String sSql = "";
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn == null) return false;
			// Neither memberid nor accredittime is in the set list, so both keep their stored
			// values; setAccreditTime is the only method here that restamps the time.
			sSql = (new StringBuilder("update comwriter.writer set  name = ? , penname = ? , sex = ? , age = ? , ")).append("telphone = ? , mobile = ? , email = ? , address = ? , state = ? , protect = ? , confidence = ? , publishid = ? , fromip = ?  ").append("where memberid = ?  and penname = ? ").toString();
			ps = conn.prepareStatement(sSql);
			ps.setString(1, vo.getName());
			ps.setString(2, vo.getPenName());
			ps.setInt(3, vo.getSex());
			ps.setInt(4, vo.getAge());
			ps.setString(5, vo.getPhone());
			ps.setString(6, vo.getMobile());
			ps.setString(7, vo.getEmail());
			ps.setString(8, vo.getAddr());
			ps.setInt(9, vo.getState());
			ps.setInt(10, vo.getProtect());
			ps.setInt(11, vo.getConfidence());
			ps.setInt(12, vo.getPublishId());
			ps.setString(13, vo.getFromIp());
			// Parameters 14 and 15 belong to the where clause and have to follow the thirteen set
			// parameters in the order the SQL text gives.
			ps.setLong(14, vo.getMemberId());
			ps.setString(15, vo.getPenName());
			ps.executeUpdate();
			isModify = true;
		}
		catch(Exception ce)
		{
			log.error((new StringBuilder("modifyItem error:")).append(ce.getMessage()).toString());
		}
		finally
		{
			try
			{
				if(ps != null)
					ps.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close rs/ps modifyItem")).append(e.getMessage()).toString());
			}
			try
			{
				if(conn != null)
					conn.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close conn modifyItem")).append(e.getMessage()).toString());
			}
		}
		return isModify;
	}

	/**
	 * Restamps accredittime with the database's current time on the row keyed by memberid and pen
	 * name; vo supplies only those two key values.
	 */
	public static boolean setAccreditTime(OnlineWriter vo)
	{
		boolean isModify = false;
		Connection conn = null;
		PreparedStatement ps = null;
		String sSql = "";
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn == null) return false;
			// NOW() is evaluated by the database, so the stored time follows the database server's
			// clock, not the JVM's.
			sSql = (new StringBuilder("update comwriter.writer set accredittime = NOW() ")).append(" where memberid = ?  and penname = ? ").toString();
			ps = conn.prepareStatement(sSql);
			ps.setLong(1, vo.getMemberId());
			ps.setString(2, vo.getPenName());
			ps.executeUpdate();
			isModify = true;
		}
		catch(Exception ce)
		{
			log.error((new StringBuilder("setAccreditTime error:")).append(ce.getMessage()).toString());
		}
		finally
		{
			try
			{
				if(ps != null)
					ps.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close rs/ps setAccreditTime")).append(e.getMessage()).toString());
			}
			try
			{
				if(conn != null)
					conn.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close conn setAccreditTime")).append(e.getMessage()).toString());
			}
		}
		return isModify;
	}

	/**
	 * Sets state to the fixed value 1 on the single memberid-and-pen-name row; vo.getState() is
	 * not read. The state filters used by getApplyItems (0) and getAccreditItems (1) mean a row
	 * set here moves from the first list to the second.
	 */
	public static boolean setState(OnlineWriter vo)
	{
		boolean isModify = false;
		Connection conn = null;
		PreparedStatement ps = null;
		String sSql = "";
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn == null) return false;
			sSql = (new StringBuilder("update comwriter.writer set state = 1 ")).append(" where memberid = ?  and penname = ? ").toString();
			ps = conn.prepareStatement(sSql);
			ps.setLong(1, vo.getMemberId());
			ps.setString(2, vo.getPenName());
			ps.executeUpdate();
			isModify = true;
		}
		catch(Exception ce)
		{
			log.error((new StringBuilder("setState error:")).append(ce.getMessage()).toString());
		}
		finally
		{
			try
			{
				if(ps != null)
					ps.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close rs/ps setState")).append(e.getMessage()).toString());
			}
			try
			{
				if(conn != null)
					conn.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close conn setState")).append(e.getMessage()).toString());
			}
		}
		return isModify;
	}

	/**
	 * Shorthand for state 1. Unlike the OnlineWriter overload, it matches on memberid alone, so
	 * every pen-name row of that member is changed.
	 */
	public static boolean setState(long iMemberId)
	{
		return setState(iMemberId, 1);
	}

	/**
	 * Writes iState to every row with the given memberid and returns true if the statement runs,
	 * whatever the number of rows changed.
	 */
	public static boolean setState(long iMemberId, int iState)
	{
		boolean isModify = false;
		Connection conn = null;
		PreparedStatement ps = null;
		String sSql = "";
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn == null) return false;
			// Both values are primitives appended as decimal text, not bound parameters. For
			// example, member 42 and state 2 give "update comwriter.writer set state = 2 where
			// memberid = 42".
			sSql = (new StringBuilder("update comwriter.writer set state = ")).append(iState).append(" where memberid = ").append(iMemberId).toString();
			ps = conn.prepareStatement(sSql);
			ps.executeUpdate();
			isModify = true;
		}
		catch(Exception ce)
		{
			log.error((new StringBuilder("setState error:")).append(ce.getMessage()).toString());
		}
		finally
		{
			try
			{
				if(ps != null)
					ps.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close rs/ps setState")).append(e.getMessage()).toString());
			}
			try
			{
				if(conn != null)
					conn.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close conn setState")).append(e.getMessage()).toString());
			}
		}
		return isModify;
	}

	/**
	 * Passes only the member id on, so the pen name in vo is not used and all of that member's
	 * rows receive iState.
	 */
	public static boolean setState(OnlineWriter vo, int iState)
	{
		return setState(vo.getMemberId(), iState);
	}

	/**
	 * Increments protect inside the UPDATE, so no prior read is needed. A row at -1 (after
	 * unprotect) becomes 0, and one at 2 becomes 3. getWriters later selects rows whose counter
	 * has reached a threshold.
	 */
	public static boolean protect(OnlineWriter vo)
	{
		boolean isModify = false;
		Connection conn = null;
		PreparedStatement ps = null;
		String sSql = "";
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn == null) return false;
			sSql = (new StringBuilder("update comwriter.writer set protect=protect+1 ")).append(" where memberid = ?  and penname = ? ").toString();
			ps = conn.prepareStatement(sSql);
			ps.setLong(1, vo.getMemberId());
			ps.setString(2, vo.getPenName());
			ps.executeUpdate();
			isModify = true;
		}
		catch(Exception ce)
		{
			log.error((new StringBuilder("protect error:")).append(ce.getMessage()).toString());
		}
		finally
		{
			try
			{
				if(ps != null)
					ps.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close rs/ps protect")).append(e.getMessage()).toString());
			}
			try
			{
				if(conn != null)
					conn.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close conn protect")).append(e.getMessage()).toString());
			}
		}
		return isModify;
	}

	/**
	 * Resets protect to -1 instead of decrementing, so the count is lost; the next protect call
	 * brings it to 0.
	 */
	public static boolean unprotect(OnlineWriter vo)
	{
		boolean isModify = false;
		Connection conn = null;
		PreparedStatement ps = null;
		String sSql = "";
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn == null) return false;
			sSql = (new StringBuilder("update comwriter.writer set protect = -1 ")).append(" where memberid = ?  and penname = ? ").toString();
			ps = conn.prepareStatement(sSql);
			ps.setLong(1, vo.getMemberId());
			ps.setString(2, vo.getPenName());
			ps.executeUpdate();
			isModify = true;
		}
		catch(Exception ce)
		{
			log.error((new StringBuilder("unprotect error:")).append(ce.getMessage()).toString());
		}
		finally
		{
			try
			{
				if(ps != null)
					ps.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close rs/ps unprotect")).append(e.getMessage()).toString());
			}
			try
			{
				if(conn != null)
					conn.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close conn unprotect")).append(e.getMessage()).toString());
			}
		}
		return isModify;
	}

	/**
	 * Splits the stored pen-name list on commas after trimming the whole string. "A,B" gives
	 * ["A","B"]. A missing row, a failed read or a NULL column all become "", which split returns
	 * as a one-element array holding the empty string, not an empty array. Spaces inside the list
	 * are kept: "A, B" gives "A" and " B".
	 */
	public static String[] getPennames(long iMemberId)
	{
		String penname = getPenname(iMemberId);
		if(penname == null) penname = "";
		penname = penname.trim();
		return penname.split(",");
	}

	/**
	 * Returns the penname column of the first row for the member, or null when there is no row, no
	 * connection or an error. The query has no order by, so when a member has several rows the
	 * database decides which row comes first.
	 */
	public static String getPenname(long iMemberId)
	{
		String penname = null;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sSql = "";
		try
		{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn == null) return null;
			// The member id is appended as a number, not bound; the statement is prepared only to
			// run it.
			sSql = (new StringBuilder("select penname ")).append(" from comwriter.writer ").append(" where memberid = ").append(iMemberId).toString();
			ps = conn.prepareStatement(sSql);
			rs = ps.executeQuery();
			// Only one row is read; any further rows are discarded when the result set is closed.
			if(rs != null && rs.next())
				penname = rs.getString("penname");
		}
		catch(Exception ce)
		{
			log.error((new StringBuilder("getPenname error:")).append(ce.getMessage()).toString());
		}
		finally
		{
			try
			{
				if(rs != null)
					rs.close();
				if(ps != null)
					ps.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close rs/ps getPenname")).append(e.getMessage()).toString());
			}
			try
			{
				if(conn != null)
					conn.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close conn getPenname")).append(e.getMessage()).toString());
			}
		}
		return penname;
	}

	/**
	 * Overwrites penname on every row of the member with sPenname, which addPenname uses to store
	 * the whole comma-separated list. Returns true if the statement runs, whatever the row count.
	 */
	public static boolean setPenname(long iMemberId, String sPenname)
	{
		boolean isModify = false;
		Connection conn = null;
		PreparedStatement ps = null;
		String sSql = "";
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn == null) return false;
			sSql = (new StringBuilder("update comwriter.writer set penname = ? ")).append(" where memberid = ? ").toString();
			ps = conn.prepareStatement(sSql);
			ps.setString(1, sPenname);
			ps.setLong(2, iMemberId);
			ps.executeUpdate();
			isModify = true;
		}
		catch(Exception ce)
		{
			log.error((new StringBuilder("setPanname error:")).append(ce.getMessage()).toString());
		}
		finally
		{
			try
			{
				if(ps != null)
					ps.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close rs/ps setPanname")).append(e.getMessage()).toString());
			}
			try
			{
				if(conn != null)
					conn.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close conn setPanname")).append(e.getMessage()).toString());
			}
		}
		return isModify;
	}

	/**
	 * Read-modify-write of the comma list. Wrapping both sides in commas makes the test match
	 * whole entries only, so "A" is not found inside "AB". For example, with "A,B" stored, adding
	 * "B" tests ",A,B," for ",B," and returns without writing, while adding "C" writes "A,B,C".
	 * With nothing stored, the new name becomes the whole list.
	 */
	public static void addPenname(long iMemberId, String sPenname)
	{
		String penname = getPenname(iMemberId);
		if(penname == null) penname = "";
		// A null stored value was turned into "" above, so the membership test never sees null.
		if(("," + penname.trim() + ",").indexOf("," + sPenname + ",") >= 0) return;
		// An empty or blank list takes the new name alone, so the stored value never starts with a
		// leading comma.
		if(penname.trim().equals(""))
			penname = sPenname;
		else
			penname += (new StringBuilder(",")).append(sPenname).toString();
		// The result of setPenname is dropped because this method returns nothing, so a failed
		// write shows only in the log.
		setPenname(iMemberId, penname);
	}

	/**
	 * Returns the raw fromip text of the member's first row. It returns "" when no row exists or
	 * the query throws, null when no connection is available, and null when the column itself is
	 * NULL.
	 */
	public static String getFromIp(long iMemberId)
	{
		String fromip = "";
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sSql = "";
		try
		{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn == null) return null;
			sSql = (new StringBuilder("select fromip ")).append(" from comwriter.writer ").append(" where memberid = ").append(iMemberId).toString();
			ps = conn.prepareStatement(sSql);
			rs = ps.executeQuery();
			// The column is read by position 1, which is fromip because the select names only that
			// column.
			if(rs != null && rs.next())
				fromip = rs.getString(1);
		}
		catch(Exception ce)
		{
			log.error((new StringBuilder("getFromIp error:")).append(ce.getMessage()).toString());
		}
		finally
		{
			try
			{
				if(rs != null)
					rs.close();
				if(ps != null)
					ps.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close rs/ps getFromIp")).append(e.getMessage()).toString());
			}
			try
			{
				if(conn != null)
					conn.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close conn getFromIp")).append(e.getMessage()).toString());
			}
		}
		return fromip;
	}

	/**
	 * find_in_set matches sIp against whole entries of the comma list, so a value of "x,y,"
	 * matches sIp "y" at position 2 but does not match "y1". Only the first matching row is
	 * returned, or null when none matches or on error.
	 */
	public static OnlineWriter getWriterFromIp(String sIp)
	{
		OnlineWriter writer = null;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sSql = "";
		try
		{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn == null) return null;
			// The IP is bound as a parameter; COLS supplies the full column list that the row
			// mapping below needs.
			sSql = (new StringBuilder("select ")).append(COLS).append(" from comwriter.writer ").append(" where find_in_set(?, fromip) > 0 ").toString();
			ps = conn.prepareStatement(sSql);
			ps.setString(1, sIp);
			rs = ps.executeQuery();
			// The constructor takes its fifteen values in the same order as COLS. Every full-row
			// reader in this class builds OnlineWriter with this identical argument list, so a
			// column change has to be made in all of them.
			if(rs != null && rs.next())
				writer = new OnlineWriter(rs.getLong("memberid"), rs.getString("name"), rs.getString("penname"), rs.getInt("sex"), rs.getInt("age"), rs.getString("telphone"), rs.getString("mobile"), rs.getString("email"), rs.getString("address"), rs.getTimestamp("accredittime"), rs.getInt("state"), rs.getInt("protect"), rs.getInt("confidence"), rs.getInt("publishid"), rs.getString("fromip"));
		}
		catch(Exception ce)
		{
			log.error((new StringBuilder("getWriterFromIp error:")).append(ce.getMessage()).toString());
		}
		finally
		{
			try
			{
				if(rs != null)
					rs.close();
				if(ps != null)
					ps.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close rs/ps getWriterFromIp")).append(e.getMessage()).toString());
			}
			try
			{
				if(conn != null)
					conn.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close conn getWriterFromIp")).append(e.getMessage()).toString());
			}
		}
		return writer;
	}

	/**
	 * Same whole-entry IP match as getWriterFromIp but collects every matching row. The result is
	 * empty when nothing matches or the query throws, and null only when no connection is
	 * available.
	 */
	public static OnlineWriterSet getWritersFromIp(String sIp)
	{
		OnlineWriterSet writers = null;
		// The set exists before the query runs, so a failure part-way through returns the rows
		// added so far.
		writers = new OnlineWriterSet();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sSql = "";
		try
		{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn == null) return null;
			sSql = (new StringBuilder("select ")).append(COLS).append(" from comwriter.writer ").append(" where find_in_set(?, fromip) > 0 ").toString();
			ps = conn.prepareStatement(sSql);
			ps.setString(1, sIp);
			for(rs = ps.executeQuery(); rs != null && rs.next();)
				writers.add(new OnlineWriter(rs.getLong("memberid"), rs.getString("name"), rs.getString("penname"), rs.getInt("sex"), rs.getInt("age"), rs.getString("telphone"), rs.getString("mobile"), rs.getString("email"), rs.getString("address"), rs.getTimestamp("accredittime"), rs.getInt("state"), rs.getInt("protect"), rs.getInt("confidence"), rs.getInt("publishid"), rs.getString("fromip")));

		}
		catch(Exception ce)
		{
			log.error((new StringBuilder("getWritersFromIp error:")).append(ce.getMessage()).toString());
		}
		finally
		{
			try
			{
				if(rs != null)
					rs.close();
				if(ps != null)
					ps.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close rs/ps getWritersFromIp")).append(e.getMessage()).toString());
			}
			try
			{
				if(conn != null)
					conn.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close conn getWritersFromIp")).append(e.getMessage()).toString());
			}
		}
		return writers;
	}

	/**
	 * Replaces the whole fromip list with sIp exactly as given. Unlike addFromIp, it adds no
	 * trailing comma, so a later addFromIp call appends directly after the text written here.
	 */
	public static boolean setFromIp(OnlineWriter vo, String sIp)
	{
		boolean isModify = false;
		Connection conn = null;
		PreparedStatement ps = null;
		String sSql = "";
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn == null) return false;
			sSql = (new StringBuilder("update comwriter.writer set fromip = ? ")).append(" where memberid = ? ").append(" and penname = ? ").toString();
			ps = conn.prepareStatement(sSql);
			ps.setString(1, sIp);
			ps.setLong(2, vo.getMemberId());
			ps.setString(3, vo.getPenName());
			ps.executeUpdate();
			isModify = true;
		}
		catch(Exception ce)
		{
			log.error((new StringBuilder("setFromIp error:")).append(ce.getMessage()).toString());
		}
		finally
		{
			try
			{
				if(ps != null)
					ps.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close rs/ps setFromIp")).append(e.getMessage()).toString());
			}
			try
			{
				if(conn != null)
					conn.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close conn setFromIp")).append(e.getMessage()).toString());
			}
		}
		return isModify;
	}

	/**
	 * Appends sIp plus a comma to the row's list in one statement, only if the IP is not already
	 * an entry. Starting from NULL, adding "x" stores "x,", then "y" stores "x,y,"; adding "x"
	 * again matches no row and returns false.
	 */
	public static boolean addFromIp(OnlineWriter vo, String sIp)
	{
		boolean isModify = false;
		Connection conn = null;
		PreparedStatement ps = null;
		String sSql = "";
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn == null) return false;
			// ifnull turns a NULL list into '' on both sides, because concat with NULL yields NULL
			// and would wipe the list instead of starting it.
			sSql = (new StringBuilder("update comwriter.writer set fromip = concat(ifnull(fromip, ''), ?) ")).append(" where memberid = ?  and penname = ? ").append(" and find_in_set(?, ifnull(fromip, '')) = 0 ").toString();
			ps = conn.prepareStatement(sSql);
			// The separator travels with each new entry, so every stored entry ends in a comma;
			// find_in_set still sees "x" and "y" as separate entries.
			ps.setString(1, sIp + ",");
			ps.setLong(2, vo.getMemberId());
			ps.setString(3, vo.getPenName());
			ps.setString(4, sIp);
			// This is the only writer here whose result depends on the affected-row count: 0 rows
			// means the IP was already present or no row matched the key pair.
			isModify = ps.executeUpdate() > 0;
		}
		catch(Exception ce)
		{
			log.error((new StringBuilder("addFromIp error:")).append(ce.getMessage()).toString());
		}
		finally
		{
			try
			{
				if(ps != null)
					ps.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close rs/ps addFromIp")).append(e.getMessage()).toString());
			}
			try
			{
				if(conn != null)
					conn.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close conn addFromIp")).append(e.getMessage()).toString());
			}
		}
		return isModify;
	}

	/**
	 * Deletes the one row keyed by memberid plus pen name and returns true once the statement
	 * runs, even if nothing was deleted.
	 */
	public static boolean delItem(OnlineWriter vo)
	{
		boolean isDelete = false;
		Connection conn = null;
		PreparedStatement ps = null;
		String sSql = "";
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn == null) return false;
			sSql = (new StringBuilder("delete from comwriter.writer ")).append(" where memberid = ?  and penname = ? ").toString();
			ps = conn.prepareStatement(sSql);
			ps.setLong(1, vo.getMemberId());
			ps.setString(2, vo.getPenName());
			ps.executeUpdate();
			isDelete = true;
		}
		catch(Exception ce)
		{
			log.error((new StringBuilder("delItem error:")).append(ce.getMessage()).toString());
		}
		finally
		{
			try
			{
				if(ps != null)
					ps.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close rs/ps delItem")).append(e.getMessage()).toString());
			}
			try
			{
				if(conn != null)
					conn.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close conn delItem")).append(e.getMessage()).toString());
			}
		}
		return isDelete;
	}

	/**
	 * Deletes every row of the member, whatever its pen name; the id is appended to the SQL as a
	 * number.
	 */
	public static boolean delItem(long iMemberId)
	{
		boolean isDelete = false;
		Connection conn = null;
		PreparedStatement ps = null;
		String sSql = "";
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn == null) return false;
			sSql = (new StringBuilder("delete from comwriter.writer ")).append(" where memberid = ").append(iMemberId).toString();
			ps = conn.prepareStatement(sSql);
			ps.executeUpdate();
			isDelete = true;
		}
		catch(Exception ce)
		{
			log.error((new StringBuilder("delItem error:")).append(ce.getMessage()).toString());
		}
		finally
		{
			try
			{
				if(ps != null)
					ps.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close rs/ps delItem")).append(e.getMessage()).toString());
			}
			try
			{
				if(conn != null)
					conn.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close conn delItem")).append(e.getMessage()).toString());
			}
		}
		return isDelete;
	}

	/**
	 * Deletes every row with this exact pen name, across all members, using a bound parameter.
	 */
	public static boolean delItem(String sPenname)
	{
		boolean isDelete = false;
		Connection conn = null;
		PreparedStatement ps = null;
		String sSql = "";
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn == null) return false;
			sSql = (new StringBuilder("delete from comwriter.writer ")).append(" where penname = ?").toString();
			ps = conn.prepareStatement(sSql);
			ps.setString(1, sPenname);
			ps.executeUpdate();
			isDelete = true;
		}
		catch(Exception ce)
		{
			log.error((new StringBuilder("delItem error:")).append(ce.getMessage()).toString());
		}
		finally
		{
			try
			{
				if(ps != null)
					ps.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close rs/ps delItem")).append(e.getMessage()).toString());
			}
			try
			{
				if(conn != null)
					conn.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close conn delItem")).append(e.getMessage()).toString());
			}
		}
		return isDelete;
	}

	/**
	 * Returns the member's first row as an OnlineWriter, or null when there is no row, no
	 * connection or an error; getItems(long) returns all of the member's rows.
	 */
	public static OnlineWriter getItem(long iMemberId)
	{
		OnlineWriter writer = null;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sSql = "";
		try
		{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn == null) return null;
			sSql = (new StringBuilder("select ")).append(COLS).append(" from comwriter.writer ").append(" where memberid = ").append(iMemberId).toString();
			ps = conn.prepareStatement(sSql);
			rs = ps.executeQuery();
			if(rs != null && rs.next())
				writer = new OnlineWriter(rs.getLong("memberid"), rs.getString("name"), rs.getString("penname"), rs.getInt("sex"), rs.getInt("age"), rs.getString("telphone"), rs.getString("mobile"), rs.getString("email"), rs.getString("address"), rs.getTimestamp("accredittime"), rs.getInt("state"), rs.getInt("protect"), rs.getInt("confidence"), rs.getInt("publishid"), rs.getString("fromip"));
		}
		catch(Exception ce)
		{
			log.error((new StringBuilder("getItem error:")).append(ce.getMessage()).toString());
		}
		finally
		{
			try
			{
				if(rs != null)
					rs.close();
				if(ps != null)
					ps.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close rs/ps getItem")).append(e.getMessage()).toString());
			}
			try
			{
				if(conn != null)
					conn.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close conn getItem")).append(e.getMessage()).toString());
			}
		}
		return writer;
	}

	/**
	 * Exact, bound match on penname; only the first matching row is returned.
	 */
	public static OnlineWriter getItem(String sPenname)
	{
		OnlineWriter writer = null;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sSql = "";
		try
		{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn == null) return null;
			sSql = (new StringBuilder("select ")).append(COLS).append(" from comwriter.writer ").append(" where penname = ? ").toString();
			ps = conn.prepareStatement(sSql);
			ps.setString(1, sPenname);
			rs = ps.executeQuery();
			if(rs != null && rs.next())
				writer = new OnlineWriter(rs.getLong("memberid"), rs.getString("name"), rs.getString("penname"), rs.getInt("sex"), rs.getInt("age"), rs.getString("telphone"), rs.getString("mobile"), rs.getString("email"), rs.getString("address"), rs.getTimestamp("accredittime"), rs.getInt("state"), rs.getInt("protect"), rs.getInt("confidence"), rs.getInt("publishid"), rs.getString("fromip"));
		}
		catch(Exception ce)
		{
			log.error((new StringBuilder("getItem error:")).append(ce.getMessage()).toString());
		}
		finally
		{
			try
			{
				if(rs != null)
					rs.close();
				if(ps != null)
					ps.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close rs/ps getItem")).append(e.getMessage()).toString());
			}
			try
			{
				if(conn != null)
					conn.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close conn getItem")).append(e.getMessage()).toString());
			}
		}
		return writer;
	}

	/**
	 * Returns one page of rows. sWhere is appended right after the table name, so it must begin
	 * with a space and the where keyword, or be empty to select every row. The result is empty
	 * when nothing matches or the query throws, and null only when no connection is available.
	 */
	public static OnlineWriterSet getItems(String sWhere, int iPage, int iPageSize, int iOrderMode, int iOrderDirect)
	{
		OnlineWriterSet vos = new OnlineWriterSet();
		OnlineWriter vo = null;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sSql = "";
		try
		{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn == null) return null;
			String sFormade = "";
			String sOrder = "";
			String sAD = " desc ";
			// Only 1 means ascending; every other value, including 0, sorts descending.
			if(iOrderDirect == 1)
				sAD = " asc ";
			// Modes 1 to 5 sort by name, penname, accredittime, age and address. Any other value
			// falls back to accredittime, the same as mode 3.
			switch(iOrderMode)
			{
			case 1: // '\001'
				sOrder = (new StringBuilder(" order by name ")).append(sAD).toString();
				break;

			case 2: // '\002'
				sOrder = (new StringBuilder(" order by penname ")).append(sAD).toString();
				break;

			case 3: // '\003'
				sOrder = (new StringBuilder(" order by accredittime ")).append(sAD).toString();
				break;

			case 4: // '\004'
				sOrder = (new StringBuilder(" order by age ")).append(sAD).toString();
				break;

			case 5: // '\005'
				sOrder = (new StringBuilder(" order by address ")).append(sAD).toString();
				break;

			default:
				sOrder = (new StringBuilder(" order by accredittime ")).append(sAD).toString();
				break;
			}
			// The where text, then the order clause, then the limit are appended in the order SQL
			// requires; moving the limit before the order would make the statement invalid.
			sSql = (new StringBuilder("select ")).append(COLS).append(" from comwriter.writer ").append(sWhere).toString();
			sSql += sOrder;
			// Pages are numbered from 1. Page 3 with size 20 gives "limit 40,20". Page 0 gives a
			// negative offset, which the database rejects, and the error is logged with an empty
			// set returned.
			sSql += (new StringBuilder(" limit ")).append((iPage - 1) * iPageSize).append(",").append(iPageSize).toString();
			ps = conn.prepareStatement(sSql);
			for(rs = ps.executeQuery(); rs != null && rs.next();)
				vos.add(new OnlineWriter(rs.getLong("memberid"), rs.getString("name"), rs.getString("penname"), rs.getInt("sex"), rs.getInt("age"), rs.getString("telphone"), rs.getString("mobile"), rs.getString("email"), rs.getString("address"), rs.getTimestamp("accredittime"), rs.getInt("state"), rs.getInt("protect"), rs.getInt("confidence"), rs.getInt("publishid"), rs.getString("fromip")));

		}
		catch(Exception ce)
		{
			log.error((new StringBuilder("getItems error:")).append(ce.getMessage()).toString());
		}
		finally
		{
			try
			{
				if(rs != null)
					rs.close();
				if(ps != null)
					ps.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close rs/ps getItems")).append(e.getMessage()).toString());
			}
			try
			{
				if(conn != null)
					conn.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close conn getItems")).append(e.getMessage()).toString());
			}
		}
		return vos;
	}

	/**
	 * Returns all of the member's rows, one per pen name, newest accredittime first, with no
	 * paging.
	 */
	public static OnlineWriterSet getItems(long iMemberId)
	{
		OnlineWriterSet vos = new OnlineWriterSet();
		OnlineWriter vo = null;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sSql = "";
		try
		{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn == null) return null;
			sSql = (new StringBuilder("select ")).append(COLS).append(" from comwriter.writer where memberid = ").append(iMemberId).append(" order by accredittime desc").toString();
			ps = conn.prepareStatement(sSql);
			for(rs = ps.executeQuery(); rs != null && rs.next();)
				vos.add(new OnlineWriter(rs.getLong("memberid"), rs.getString("name"), rs.getString("penname"), rs.getInt("sex"), rs.getInt("age"), rs.getString("telphone"), rs.getString("mobile"), rs.getString("email"), rs.getString("address"), rs.getTimestamp("accredittime"), rs.getInt("state"), rs.getInt("protect"), rs.getInt("confidence"), rs.getInt("publishid"), rs.getString("fromip")));

		}
		catch(Exception ce)
		{
			log.error((new StringBuilder("getItems error:")).append(ce.getMessage()).toString());
		}
		finally
		{
			try
			{
				if(rs != null)
					rs.close();
				if(ps != null)
					ps.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close rs/ps getItems")).append(e.getMessage()).toString());
			}
			try
			{
				if(conn != null)
					conn.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close conn getItems")).append(e.getMessage()).toString());
			}
		}
		return vos;
	}

	/**
	 * Pages through rows whose pen name starts with sKey. String.valueOf turns a null key into the
	 * text "null", and any % or _ inside sKey acts as a LIKE wildcard. Sorting and paging follow
	 * the same rules as getItems.
	 */
	public static OnlineWriterSet getItemsByKey(String sKey, int iPage, int iPageSize, int iOrderMode, int iOrderDirect)
	{
		OnlineWriterSet vos = new OnlineWriterSet();
		OnlineWriter vo = null;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sSql = "";
		try
		{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn == null) return null;
			String sFormade = "";
			String sOrder = "";
			String sAD = " desc ";
			if(iOrderDirect == 1)
				sAD = " asc ";
			switch(iOrderMode)
			{
			case 1: // '\001'
				sOrder = (new StringBuilder(" order by name ")).append(sAD).toString();
				break;

			case 2: // '\002'
				sOrder = (new StringBuilder(" order by penname ")).append(sAD).toString();
				break;

			case 3: // '\003'
				sOrder = (new StringBuilder(" order by accredittime ")).append(sAD).toString();
				break;

			case 4: // '\004'
				sOrder = (new StringBuilder(" order by age ")).append(sAD).toString();
				break;

			case 5: // '\005'
				sOrder = (new StringBuilder(" order by address ")).append(sAD).toString();
				break;

			default:
				sOrder = (new StringBuilder(" order by accredittime ")).append(sAD).toString();
				break;
			}
			// Only the key is bound; the order and limit parts are built from the int arguments,
			// so the single placeholder is parameter 1.
			sSql = (new StringBuilder("select ")).append(COLS).append(" from comwriter.writer ").append(" where penname like ? ").append(sOrder).append(" limit ").append((iPage - 1) * iPageSize).append(",").append(iPageSize).toString();
			ps = conn.prepareStatement(sSql);
			ps.setString(1, (new StringBuilder(String.valueOf(sKey))).append("%").toString());
			for(rs = ps.executeQuery(); rs != null && rs.next();)
				vos.add(new OnlineWriter(rs.getLong("memberid"), rs.getString("name"), rs.getString("penname"), rs.getInt("sex"), rs.getInt("age"), rs.getString("telphone"), rs.getString("mobile"), rs.getString("email"), rs.getString("address"), rs.getTimestamp("accredittime"), rs.getInt("state"), rs.getInt("protect"), rs.getInt("confidence"), rs.getInt("publishid"), rs.getString("fromip")));

		}
		catch(Exception ce)
		{
			log.error((new StringBuilder("getItemsByKey error:")).append(ce.getMessage()).toString());
		}
		finally
		{
			try
			{
				if(rs != null)
					rs.close();
				if(ps != null)
					ps.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close rs/ps getItemsByKey")).append(e.getMessage()).toString());
			}
			try
			{
				if(conn != null)
					conn.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close conn getItemsByKey")).append(e.getMessage()).toString());
			}
		}
		return vos;
	}

	/**
	 * Runs two queries on one connection: a count over the same sWhere for the total, then the
	 * requested page, wrapped in an OnlineWriterSetList. The total covers every match, not just
	 * this page. Unlike getItems, any exception returns null, because the wrapper is built only
	 * after both queries succeed.
	 */
	public static OnlineWriterSetList getItemsList(String sWhere, int iPage, int iPageSize, int iOrderMode, int iOrderDirect)
	{
		OnlineWriterSetList vos = null;
		OnlineWriterSet items = new OnlineWriterSet();
		OnlineWriter vo = null;
		Connection conn = null;
		PreparedStatement ps = null;
		PreparedStatement psTm = null;
		ResultSet rs = null;
		ResultSet rsTm = null;
		String sSql = "";
		int total = 0;
		try
		{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn == null) return null;
			// count(memberid) counts rows whose memberid is not NULL; the where text has to read
			// the same way in both queries for the total to match the rows being paged.
			sSql = (new StringBuilder("select count(memberid) from comwriter.writer ")).append(sWhere).toString();
			psTm = conn.prepareStatement(sSql);
			rsTm = psTm.executeQuery();
			if(rsTm != null && rsTm.next())
				total = rsTm.getInt(1);
			String sFormade = "";
			sSql = "";
			String sOrder = "";
			String sAD = " desc ";
			if(iOrderDirect == 1)
				sAD = " asc ";
			switch(iOrderMode)
			{
			case 1: // '\001'
				sOrder = (new StringBuilder(" order by name ")).append(sAD).toString();
				break;

			case 2: // '\002'
				sOrder = (new StringBuilder(" order by penname ")).append(sAD).toString();
				break;

			case 3: // '\003'
				sOrder = (new StringBuilder(" order by accredittime ")).append(sAD).toString();
				break;

			case 4: // '\004'
				sOrder = (new StringBuilder(" order by age ")).append(sAD).toString();
				break;

			case 5: // '\005'
				sOrder = (new StringBuilder(" order by address ")).append(sAD).toString();
				break;

			default:
				sOrder = (new StringBuilder(" order by accredittime ")).append(sAD).toString();
				break;
			}
			sSql = (new StringBuilder("select ")).append(COLS).append(" from comwriter.writer ").append(sWhere).toString();
			sSql += sOrder;
			sSql += (new StringBuilder(" limit ")).append((iPage - 1) * iPageSize).append(",").append(iPageSize).toString();
			ps = conn.prepareStatement(sSql);
			for(rs = ps.executeQuery(); rs != null && rs.next();)
				items.add(new OnlineWriter(rs.getLong("memberid"), rs.getString("name"), rs.getString("penname"), rs.getInt("sex"), rs.getInt("age"), rs.getString("telphone"), rs.getString("mobile"), rs.getString("email"), rs.getString("address"), rs.getTimestamp("accredittime"), rs.getInt("state"), rs.getInt("protect"), rs.getInt("confidence"), rs.getInt("publishid"), rs.getString("fromip")));

			// iPage is passed twice, in the first and fifth positions, and total comes from the
			// count query above.
			vos = new OnlineWriterSetList(iPage, "writerSetList", items, total, iPage, iPageSize);
		}
		catch(Exception ce)
		{
			log.error((new StringBuilder("getItemsList error:")).append(ce.getMessage()).toString());
		}
		finally
		{
			// Both result sets and both statements are closed in one try block, so an exception
			// from one close skips the closes after it before the connection is closed.
			try
			{
				if(rs != null)
					rs.close();
				if(ps != null)
					ps.close();
				if(psTm != null)
					psTm.close();
				if(rsTm != null)
					rsTm.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close rs/ps getItemsList")).append(e.getMessage()).toString());
			}
			try
			{
				if(conn != null)
					conn.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close conn getItemsList")).append(e.getMessage()).toString());
			}
		}
		return vos;
	}

	/**
	 * Fixed filter state = 0, the rows that setState has not yet moved to 1. Counting, sorting and
	 * paging work as in getItemsList.
	 */
	public static OnlineWriterSetList getApplyItems(int iPage, int iPageSize, int iOrderMode, int iOrderDirect)
	{
		OnlineWriterSetList vos = null;
		OnlineWriterSet items = new OnlineWriterSet();
		OnlineWriter vo = null;
		Connection conn = null;
		PreparedStatement ps = null;
		PreparedStatement psTm = null;
		ResultSet rs = null;
		ResultSet rsTm = null;
		String sSql = "";
		String sFormade = "";
		int total = 0;
		try
		{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn == null) return null;
			// The where text is a constant here, and the count and the page query share it.
			String sWhere = " where state = 0 ";
			sSql = (new StringBuilder("select count(*) from comwriter.writer ")).append(sWhere).toString();
			psTm = conn.prepareStatement(sSql);
			rsTm = psTm.executeQuery();
			if(rsTm != null && rsTm.next())
				total = rsTm.getInt(1);
			sSql = "";
			String sOrder = "";
			String sAD = " desc ";
			if(iOrderDirect == 1)
				sAD = " asc ";
			switch(iOrderMode)
			{
			case 1: // '\001'
				sOrder = (new StringBuilder(" order by name ")).append(sAD).toString();
				break;

			case 2: // '\002'
				sOrder = (new StringBuilder(" order by penname ")).append(sAD).toString();
				break;

			case 3: // '\003'
				sOrder = (new StringBuilder(" order by accredittime ")).append(sAD).toString();
				break;

			case 4: // '\004'
				sOrder = (new StringBuilder(" order by age ")).append(sAD).toString();
				break;

			case 5: // '\005'
				sOrder = (new StringBuilder(" order by address ")).append(sAD).toString();
				break;

			default:
				sOrder = (new StringBuilder(" order by accredittime ")).append(sAD).toString();
				break;
			}
			sSql = (new StringBuilder("select ")).append(COLS).append(" from comwriter.writer ").append(sWhere).toString();
			sSql += sOrder;
			sSql += (new StringBuilder(" limit ")).append((iPage - 1) * iPageSize).append(",").append(iPageSize).toString();
			ps = conn.prepareStatement(sSql);
			for(rs = ps.executeQuery(); rs != null && rs.next();)
				items.add(new OnlineWriter(rs.getLong("memberid"), rs.getString("name"), rs.getString("penname"), rs.getInt("sex"), rs.getInt("age"), rs.getString("telphone"), rs.getString("mobile"), rs.getString("email"), rs.getString("address"), rs.getTimestamp("accredittime"), rs.getInt("state"), rs.getInt("protect"), rs.getInt("confidence"), rs.getInt("publishid"), rs.getString("fromip")));

			vos = new OnlineWriterSetList(iPage, "writerSetList", items, total, iPage, iPageSize);
		}
		catch(Exception ce)
		{
			log.error((new StringBuilder("getItemsList error:")).append(ce.getMessage()).toString());
		}
		finally
		{
			try
			{
				if(rs != null)
					rs.close();
				if(ps != null)
					ps.close();
				if(psTm != null)
					psTm.close();
				if(rsTm != null)
					rsTm.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close rs/ps getItemsList")).append(e.getMessage()).toString());
			}
			try
			{
				if(conn != null)
					conn.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close conn getItemsList")).append(e.getMessage()).toString());
			}
		}
		return vos;
	}

	/**
	 * Fixed filter state = 1, the rows set by setState or setState(memberId). Otherwise identical
	 * to getApplyItems.
	 */
	public static OnlineWriterSetList getAccreditItems(int iPage, int iPageSize, int iOrderMode, int iOrderDirect)
	{
		OnlineWriterSetList vos = null;
		OnlineWriterSet items = new OnlineWriterSet();
		OnlineWriter vo = null;
		Connection conn = null;
		PreparedStatement ps = null;
		PreparedStatement psTm = null;
		ResultSet rs = null;
		ResultSet rsTm = null;
		String sSql = "";
		String sFormade = "";
		int total = 0;
		try
		{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn == null) return null;
			String sWhere = " where state = 1 ";
			sSql = (new StringBuilder("select count(*) from comwriter.writer ")).append(sWhere).toString();
			psTm = conn.prepareStatement(sSql);
			rsTm = psTm.executeQuery();
			if(rsTm != null && rsTm.next())
				total = rsTm.getInt(1);
			sSql = "";
			String sOrder = "";
			String sAD = " desc ";
			if(iOrderDirect == 1)
				sAD = " asc ";
			switch(iOrderMode)
			{
			case 1: // '\001'
				sOrder = (new StringBuilder(" order by name ")).append(sAD).toString();
				break;

			case 2: // '\002'
				sOrder = (new StringBuilder(" order by penname ")).append(sAD).toString();
				break;

			case 3: // '\003'
				sOrder = (new StringBuilder(" order by accredittime ")).append(sAD).toString();
				break;

			case 4: // '\004'
				sOrder = (new StringBuilder(" order by age ")).append(sAD).toString();
				break;

			case 5: // '\005'
				sOrder = (new StringBuilder(" order by address ")).append(sAD).toString();
				break;

			default:
				sOrder = (new StringBuilder(" order by accredittime ")).append(sAD).toString();
				break;
			}
			sSql = (new StringBuilder("select ")).append(COLS).append(" from comwriter.writer ").append(sWhere).toString();
			sSql += sOrder;
			sSql += (new StringBuilder(" limit ")).append((iPage - 1) * iPageSize).append(",").append(iPageSize).toString();
			ps = conn.prepareStatement(sSql);
			for(rs = ps.executeQuery(); rs != null && rs.next();)
				items.add(new OnlineWriter(rs.getLong("memberid"), rs.getString("name"), rs.getString("penname"), rs.getInt("sex"), rs.getInt("age"), rs.getString("telphone"), rs.getString("mobile"), rs.getString("email"), rs.getString("address"), rs.getTimestamp("accredittime"), rs.getInt("state"), rs.getInt("protect"), rs.getInt("confidence"), rs.getInt("publishid"), rs.getString("fromip")));

			vos = new OnlineWriterSetList(iPage, "writerSetList", items, total, iPage, iPageSize);
		}
		catch(Exception ce)
		{
			log.error((new StringBuilder("getAccreditItems error:")).append(ce.getMessage()).toString());
		}
		finally
		{
			try
			{
				if(rs != null)
					rs.close();
				if(ps != null)
					ps.close();
				if(psTm != null)
					psTm.close();
				if(rsTm != null)
					rsTm.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close rs/ps getAccreditItems")).append(e.getMessage()).toString());
			}
			try
			{
				if(conn != null)
					conn.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close conn getAccreditItems")).append(e.getMessage()).toString());
			}
		}
		return vos;
	}

	/**
	 * Paged prefix search on pen name with a total. The count and the page are separate
	 * statements, so each binds the same sKey-plus-% pattern as its own parameter 1; a null key
	 * searches for "null%".
	 */
	public static OnlineWriterSetList getItemsListByKey(String sKey, int iPage, int iPageSize, int iOrderMode, int iOrderDirect)
	{
		OnlineWriterSetList vos = null;
		OnlineWriterSet items = new OnlineWriterSet();
		OnlineWriter vo = null;
		Connection conn = null;
		PreparedStatement ps = null;
		PreparedStatement psTm = null;
		ResultSet rs = null;
		ResultSet rsTm = null;
		String sSql = "";
		String sFormade = "";
		int total = 0;
		try
		{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn == null) return null;
			String sWhere = " where penname like ? ";
			sSql = (new StringBuilder("select count(*) from comwriter.writer ")).append(sWhere).toString();
			psTm = conn.prepareStatement(sSql);
			// The pattern is built identically for both statements so that the total and the page
			// describe the same rows.
			psTm.setString(1, (new StringBuilder(String.valueOf(sKey))).append("%").toString());
			rsTm = psTm.executeQuery();
			if(rsTm != null && rsTm.next())
				total = rsTm.getInt(1);
			sSql = "";
			String sOrder = "";
			String sAD = " desc ";
			if(iOrderDirect == 1)
				sAD = " asc ";
			switch(iOrderMode)
			{
			case 1: // '\001'
				sOrder = (new StringBuilder(" order by name ")).append(sAD).toString();
				break;

			case 2: // '\002'
				sOrder = (new StringBuilder(" order by penname ")).append(sAD).toString();
				break;

			case 3: // '\003'
				sOrder = (new StringBuilder(" order by accredittime ")).append(sAD).toString();
				break;

			case 4: // '\004'
				sOrder = (new StringBuilder(" order by age ")).append(sAD).toString();
				break;

			case 5: // '\005'
				sOrder = (new StringBuilder(" order by address ")).append(sAD).toString();
				break;

			default:
				sOrder = (new StringBuilder(" order by accredittime ")).append(sAD).toString();
				break;
			}
			sSql = (new StringBuilder("select ")).append(COLS).append(" from comwriter.writer ").append(sWhere).toString();
			sSql += sOrder;
			sSql += (new StringBuilder(" limit ")).append((iPage - 1) * iPageSize).append(",").append(iPageSize).toString();
			ps = conn.prepareStatement(sSql);
			ps.setString(1, (new StringBuilder(String.valueOf(sKey))).append("%").toString());
			for(rs = ps.executeQuery(); rs != null && rs.next();)
				items.add(new OnlineWriter(rs.getLong("memberid"), rs.getString("name"), rs.getString("penname"), rs.getInt("sex"), rs.getInt("age"), rs.getString("telphone"), rs.getString("mobile"), rs.getString("email"), rs.getString("address"), rs.getTimestamp("accredittime"), rs.getInt("state"), rs.getInt("protect"), rs.getInt("confidence"), rs.getInt("publishid"), rs.getString("fromip")));

			vos = new OnlineWriterSetList(iPage, "writerSetList", items, total, iPage, iPageSize);
		}
		catch(Exception ce)
		{
			log.error((new StringBuilder("getItemsList error:")).append(ce.getMessage()).toString());
		}
		finally
		{
			try
			{
				if(rs != null)
					rs.close();
				if(ps != null)
					ps.close();
				if(psTm != null)
					psTm.close();
				if(rsTm != null)
					rsTm.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close rs/ps getItemsList")).append(e.getMessage()).toString());
			}
			try
			{
				if(conn != null)
					conn.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close conn getItemsList")).append(e.getMessage()).toString());
			}
		}
		return vos;
	}

	/**
	 * Returns the member id of every row whose protect counter is at least iProtect. A member with
	 * several qualifying pen-name rows appears once per row. The result is a zero-length array
	 * when no row qualifies, and null on error or when no connection is available.
	 */
	public static int[] getWriters(int iProtect)
	{
		int memberIds[] = null;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sSql = "";
		List vos = null;
		try
		{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn == null) return null;
			// The threshold is inclusive: with iProtect 2, rows at 2 and 3 are returned and rows
			// at 1 or -1 are not.
			sSql = "select memberid from comwriter.writer where protect >= ?";
			ps = conn.prepareStatement(sSql);
			ps.setInt(1, iProtect);
			rs = ps.executeQuery();
			if(rs != null)
			{
				vos = new ArrayList();
				// The loop body is empty; each successful next() is followed by the update clause,
				// which boxes the first column and adds it to the list.
				for(; rs.next(); vos.add(Integer.valueOf(rs.getInt(1)))) { }
			}
			if(vos != null || vos.size() > 0)
			{
				// The boxed list is copied into a primitive array of exactly its size, keeping the
				// order the rows were read in.
				memberIds = new int[vos.size()];
				for(int i = 0; i < vos.size(); i++)
					memberIds[i] = ((Integer)vos.get(i)).intValue();

			}
		}
		catch(Exception ce)
		{
			log.error((new StringBuilder("getItemsList error:")).append(ce.getMessage()).toString());
		}
		finally
		{
			try
			{
				if(rs != null)
					rs.close();
				if(ps != null)
					ps.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close rs/ps getItemsList")).append(e.getMessage()).toString());
			}
			try
			{
				if(conn != null)
					conn.close();
			}
			catch(Exception e)
			{
				log.error((new StringBuilder("error close conn getItemsList")).append(e.getMessage()).toString());
			}
		}
		return memberIds;
	}

	/**
	 * Empty entry point; running the class performs no work.
	 */
	public static void main(String args[])
	{
	}

}
