/*
 * Reads and writes rows of the encouragement table over JDBC. Each row holds a member's points,
 * bonus, sanctum space, free amount, rank and user id, with a timestamp. The insert uses the
 * connection from getSellanoConnection, and the three readers use getSellanoConnectionRead. Each
 * query method takes its own connection from DbUtil and closes its statements, result sets and
 * connection in its finally block. Failures are only logged, so callers get a null, an empty or
 * partial set, or nothing at all rather than an exception.
 */
package com.sellano.impl;

import com.sellano.util.Convert;
import com.sellano.util.DbUtil;
import com.sellano.valueobject.Encouragement;
import com.sellano.valueobject.EncouragementSet;
import com.sellano.valueobject.EncouragementSetList;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EncouragementImpl {
	
	private static Log log = LogFactory.getLog(EncouragementImpl.class);
	
	/**
	 * Accepts either blank text or "order by" followed by one or more comma-separated column
	 * names, in any case. A column name is letters, digits, underscores and dots, not starting
	 * with a digit, with an optional asc or desc. For example "ORDER BY StsDate desc, Id" matches,
	 * while "order by StsDate; delete" or anything with a parenthesis does not.
	 */
	private static final Pattern ORDER_CLAUSE = Pattern.compile(
		"\\s*(order\\s+by\\s+[A-Za-z_][A-Za-z0-9_.]*(\\s+(asc|desc))?(\\s*,\\s*[A-Za-z_][A-Za-z0-9_.]*(\\s+(asc|desc))?)*)?\\s*",
		Pattern.CASE_INSENSITIVE);
	
	/**
	 * Because matches() must cover the whole string, any text outside the pattern yields an empty
	 * string, and the query then runs without ordering. A matching value, surrounding spaces
	 * included, is returned unchanged.
	 */
	private static String orderClause(String order)
	{
		if(order == null || !ORDER_CLAUSE.matcher(order).matches())
			return "";
		return order;
	}
	
	/**
	 * Inserts one row. A null argument or a missing connection returns without doing anything, and
	 * a SQL failure is only logged, so the caller cannot tell whether the row was written.
	 */
	public static void addEncouragement(Encouragement 
			encouragement)
	{
		Connection connection = null;
		PreparedStatement stmt = null;
		
		String sql = "";
		
		if(encouragement == null)
			return;
		try
		{
			connection = DbUtil.getInstance().getSellanoConnection();
			if(connection == null)
				return;
			
			// Id is given as null and StsDate comes from the database's NOW(), so neither value is
			// taken from the object. The placeholder indexes follow this column list, which puts
			// Rank after FreeAmount, unlike the select statements.
			sql = "insert into encouragement (Id,MemberId,Points,Bonus,SanctumSpace,FreeAmount,Rank,UserId,StsDate) values (null,?,?,?,?,?,?,?,NOW())";

			stmt = connection.prepareStatement(sql);
			stmt.setInt(1, encouragement.getMemberId());
			stmt.setInt(2, encouragement.getPoints());
			stmt.setInt(3, encouragement.getBonus());
			stmt.setInt(4, encouragement.getSanctumSpace());
			stmt.setInt(5, encouragement.getFreeAmount());
			stmt.setInt(6, encouragement.getRank());
			stmt.setInt(7, encouragement.getUserId());
			stmt.executeUpdate();
		}
		catch(Exception ex)
		{
			log.error("MemberImpl.addEncouragement() error:"+ex.toString());
		}
		finally
		{
			try
			{
				if(stmt != null)
					stmt.close();
			}
			catch(Exception ex4)
			{
				log.error("error close rs/ps addEncouragement"+ex4.getMessage());
			}
			try
			{
				if(connection!= null)
					connection.close();
			}
			catch(Exception ex5)
			{
				log.error("error close conn addEncouragement"+ex5.getMessage());
			}
		}		
	}

	/**
	 * Returns null when there is no connection, when no row has that id, or when any exception
	 * occurs.
	 */
	public static Encouragement getEncouragementById(int encId)
	{
		Encouragement enc = null;
		
		String sql = "";
		
		Connection connection = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			connection = DbUtil.getInstance().getSellanoConnectionRead();
			if(connection == null)
				return null;
			
			sql = "select Id,MemberId,Points,Bonus,Rank,SanctumSpace,FreeAmount,UserId,StsDate from encouragement where id=?";

			stmt = connection.prepareStatement(sql);
			stmt.setInt(1, encId);
			rs = stmt.executeQuery();
			
			if(rs != null && rs.next())
			{
				// Points comes before Bonus, as the Encouragement constructor takes them; all three
				// readers pass the values in this same order.
				enc = new Encouragement(rs.getInt("Id"),rs.getInt("MemberId"),rs.getInt("Points"),rs.getInt("Bonus"),rs.getInt("Rank"),
					rs.getInt("SanctumSpace"),rs.getInt("FreeAmount"),rs.getInt("UserId"),Convert.formatDate(rs.getTimestamp("StsDate")));
			}
			if(rs != null)
				rs.close();
		}
		catch(Exception ex)
		{
			log.error("getEncouragementById() error:"+ex.getMessage());
		}
		finally
		{
			try
			{
				if(rs != null)
					rs.close();
				if(stmt != null)
					stmt.close();
			}
			catch(Exception ex4)
			{
				log.error("error close rs/ps getEncouragementById"+ex4.getMessage());
			}
			try
			{
				if(connection!= null)
					connection.close();
			}
			catch(Exception ex5)
			{
				log.error("error close conn getEncouragementById"+ex5.getMessage());
			}
		}			
		return enc;
	}
	
	/**
	 * Returns null only when no connection is available. A member with no rows gives an empty set,
	 * and an exception part-way through the loop leaves the rows already added, newest StsDate
	 * first.
	 */
	public static EncouragementSet getEncouragementSetByMemberId(int memberId)
	{
		EncouragementSet encSet = new EncouragementSet();
		
		String sql = "";
		
		Connection connection = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			connection = DbUtil.getInstance().getSellanoConnectionRead();
			if(connection == null)
				return null;
			
			sql = "select Id,MemberId,Points,Bonus,Rank,SanctumSpace,FreeAmount,UserId,StsDate from encouragement where MemberId=? order by StsDate desc";

			stmt = connection.prepareStatement(sql);
			stmt.setInt(1, memberId);
			
			rs = stmt.executeQuery();
			
			while(rs != null && rs.next())
			{
				Encouragement enc = new Encouragement(rs.getInt("Id"),rs.getInt("MemberId"),rs.getInt("Points"),rs.getInt("Bonus"),rs.getInt("Rank"),
							rs.getInt("SanctumSpace"),rs.getInt("FreeAmount"),rs.getInt("UserId"),Convert.formatDate(rs.getTimestamp("StsDate")));
				encSet.add(enc);
			}
		}
		catch(Exception ex)
		{
			log.error("getEncouragementSetByMemberId("+memberId+") error:"+ex.toString());
		}
		finally
		{
			try
			{
				if(rs != null)
					rs.close();
				if(stmt != null)
					stmt.close();
			}
			catch(Exception ex4)
			{
				log.error("error close rs/ps getEncouragementSetByMemberId"+ex4.getMessage());
			}
			try
			{
				if(connection!= null)
					connection.close();
			}
			catch(Exception ex5)
			{
				log.error("error close conn getEncouragementSetByMemberId"+ex5.getMessage());
			}
		}				
		return encSet;
	}
	
	/**
	 * Builds one page, where rowId is the 1-based page number and rowSize is the number of rows
	 * per page. count is the member's total number of rows, and EncouragementSetList receives it
	 * along with the offset and the page size. Returns null if there is no connection or if
	 * anything in the try fails, since the list is built last.
	 */
	public static EncouragementSetList getEncouragementSetListByMemberId(
		int memberId,int rowId,int rowSize,String order)
	{
		EncouragementSetList encSetList = null;
		EncouragementSet encSet = new EncouragementSet();
		
		String sql = "";
		
		Connection connection = null;
		PreparedStatement stmt = null;
		PreparedStatement stmt1 = null;
		ResultSet rs = null;
		ResultSet rs1 = null;
		int count=0;
		int limit=0;
		int number=0;
		try
		{
			connection = DbUtil.getInstance().getSellanoConnectionRead();
			if(connection == null)
				return null;
			
			number = rowSize;
			sql = "select count(*) from encouragement where MemberId=?";
			stmt1 = connection.prepareStatement(sql);
			stmt1.setInt(1, memberId);
			rs1 = stmt1.executeQuery();
            if(rs1 != null && rs1.next())
            	count = rs1.getInt(1);
            // 如果目前页面小于1
			if(rowId < 1)
				rowId = 1;
			// Offset of the page's first row: rowId 3 with rowSize 10 gives 20, so "limit 20,10"
			// returns rows 21 to 30. A rowId of 0 or below has already been raised to 1, which
			// gives offset 0.
			limit = (rowId-1)*number;
			// Only the member id is a bound parameter; the order text, offset and size are
			// concatenated into the SQL, which is why order goes through orderClause first. With
			// no ordering, the database decides which rows land on each page.
			sql = "select Id,MemberId,Points,Bonus,Rank,SanctumSpace,FreeAmount,UserId,StsDate " +
				"from encouragement where MemberId=? "+orderClause(order)+" limit "+limit+","+number;

			stmt = connection.prepareStatement(sql);
			stmt.setInt(1, memberId);
			rs = stmt.executeQuery();
			
			while(rs != null && rs.next())
			{
				Encouragement enc = new Encouragement(rs.getInt("Id"),rs.getInt("MemberId"),rs.getInt("Points"),rs.getInt("Bonus"),rs.getInt("Rank"),
							rs.getInt("SanctumSpace"),rs.getInt("FreeAmount"),rs.getInt("UserId"),Convert.formatDate(rs.getTimestamp("StsDate")));
				encSet.add(enc);
			}
			encSetList = new EncouragementSetList(rowId,"EncouragementSetList",encSet,count,limit,number);
		}
		catch(Exception ex)
		{
			log.error("getEncouragementSetListByMemberId() error:"+ex.getMessage());
		}
		finally
		{
			try
			{
				if(rs != null)
					rs.close();
				if(stmt != null)
					stmt.close();
				if(rs1 != null)
					rs1.close();
				if(stmt1 != null)
					stmt1.close();
			}
			catch(Exception ex4)
			{
				log.error("error close rs/ps getEncouragementSetListByMemberId"+ex4.getMessage());
			}
			try
			{
				if(connection!= null)
					connection.close();
			}
			catch(Exception ex5)
			{
				log.error("error close conn getEncouragementSetListByMemberId"+ex5.getMessage());
			}
		}				
		return encSetList;
	}
}
