/*
 * Manages the sanctumnominate table, which lists nominated members by MemberId with a KindId and a
 * NominateTime. The two getTopNominateMemberSet overloads read the newest nominations whose KindId
 * matches a LIKE pattern. They turn each MemberId into a full Member through
 * MemberImplNew.getMember, one lookup per row. addNominateMember inserts rows and
 * delNominateMember removes them. Each method opens and closes its own connection and logs
 * failures instead of throwing.
 */
package com.sellano.impl;

import com.sellano.util.DbUtil;
import com.sellano.valueobject.Member;
import com.sellano.valueobject.MemberSet;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ExtMemberImpl {

	private static Log log = LogFactory.getLog(ExtMemberImpl.class);

	/**
	 * Returns at most limit members, taken from the newest nominations. The orderby argument is
	 * bound as the LIKE pattern for KindId rather than used as an ordering, so "000" selects rows
	 * written by addNominateMember and "%" selects every kind. Rows whose member lookup returns
	 * null are skipped, so the set can be smaller than limit. The result is null when there is no
	 * connection or when the query fails before the set is created.
	 */
	public static MemberSet getTopNominateMemberSet(int limit,String orderby)
	{
		MemberSet memberSet = null;
		String sql = "";
		
		Connection connection = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			connection = DbUtil.getInstance().getSellanoConnectionRead();
			if(connection == null)
				return null;
			//执行SQL语句
			sql = "select MemberId,KindId,NominateTime from sanctumnominate WHERE KindId like ? order by NominateTime desc limit 0,"+limit;

			stmt = connection.prepareStatement(sql);
			stmt.setString(1, orderby);
			rs = stmt.executeQuery();
			
			if(rs != null)
				memberSet = new MemberSet();
			
			while(rs != null && rs.next())
			{
				//从rs里面取各个属性值
				long Id = rs.getLong("MemberId");
				//取得Member属性
				Member member = MemberImplNew.getMember(Id);
				if(member != null)
					memberSet.add(member);
			}
		}
		catch(Exception ex)
		{
			log.error("MemberImpl.getTopNominateMemberSet("+limit+") error:"+ex.toString());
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
				log.error("error close rs/ps getTopNominateMemberSet"+ex4.getMessage());
			}
			try
			{
				if(connection!= null)
					connection.close();
			}
			catch(Exception ex5)
			{
				log.error("error close conn getTopNominateMemberSet"+ex5.getMessage());
			}
		}		
		return memberSet;
	}
	//取得更多的
	public static MemberSet getTopNominateMemberSet(int num,int limit,String orderby)
	{
		MemberSet memberSet = null;
		String sql = "";		
		Connection connection = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			connection = DbUtil.getInstance().getSellanoConnection();
			if(connection == null)
				return null;
			//执行SQL语句
			sql = "select MemberId,KindId,NominateTime from sanctumnominate WHERE KindId like ? order by NominateTime desc limit "+num+","+limit;

			stmt = connection.prepareStatement(sql);
			stmt.setString(1, orderby);
			rs = stmt.executeQuery();
			
			if(rs != null)
				memberSet = new MemberSet();
			
			while(rs != null && rs.next())
			{
				//从rs里面取各个属性值
				long Id = rs.getLong("MemberId");
				//取得Member属性
				Member member = MemberImplNew.getMember(Id);
				if(member != null)
					memberSet.add(member);
			}
		}
		catch(Exception ex)
		{
			log.error("MemberImpl.getTopNominateMemberSet("+limit+") error:"+ex.toString());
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
				log.error("error close rs/ps getTopNominateMemberSet"+ex4.getMessage());
			}
			try
			{
				if(connection!= null)
					connection.close();
			}
			catch(Exception ex5)
			{
				log.error("error close conn getTopNominateMemberSet"+ex5.getMessage());
			}
		}		
		return memberSet;
	}
	
	/**
	 * Records a nomination with KindId "000" and the database's current time. Nothing checks for
	 * an existing row, so repeated calls can add several nominations for one member. Returns true
	 * once the insert runs without an exception.
	 */
	public static boolean addNominateMember(long memberId)
	{
		boolean result = false;
		String sql = "";		
		Connection connection = null;
		PreparedStatement stmt = null;
		try
		{
			connection = DbUtil.getInstance().getSellanoConnection();
			if(connection == null)
				return false;
			
			sql = "insert into sanctumnominate(MemberId,KindId,NominateTime) values(?,'000',now())";

			stmt = connection.prepareStatement(sql);
			stmt.setLong(1, memberId);
			stmt.executeUpdate();
			
			result = true;
		}
		catch(Exception ex)
		{
			log.error("ExtMemberImpl.addNominateMember error:"+ex.toString());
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
				log.error("error close rs/ps addNominateMember"+ex4.getMessage());
			}
			try
			{
				if(connection!= null)
					connection.close();
			}
			catch(Exception ex5)
			{
				log.error("error close conn addNominateMember"+ex5.getMessage());
			}
		}		
		return result;
	}

	
	/**
	 * Removes every nomination of the member, whatever its KindId. Returns true whenever the
	 * delete runs without an exception, even if no row matched.
	 */
	public static boolean delNominateMember(long memberId)
	{
		boolean result = false;
		String sql = "";		
		Connection connection = null;
		PreparedStatement stmt = null;
		try
		{
			connection = DbUtil.getInstance().getSellanoConnection();
			if(connection == null)
				return false;
			
			sql = "delete from sanctumnominate WHERE MemberId = ?";

			stmt = connection.prepareStatement(sql);
			stmt.setLong(1, memberId);
			stmt.executeUpdate();
			
			result = true;
		}
		catch(Exception ex)
		{
			log.error("ExtMemberImpl.addNominateMember error:"+ex.toString());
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
				log.error("error close rs/ps addNominateMember"+ex4.getMessage());
			}
			try
			{
				if(connection!= null)
					connection.close();
			}
			catch(Exception ex5)
			{
				log.error("error close conn addNominateMember"+ex5.getMessage());
			}
		}		
		return result;	
	}
	
}
