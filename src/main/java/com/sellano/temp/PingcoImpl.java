/*
 * Creates and looks up member accounts for users of a partner service identified by a "pingco"
 * member number, storing that number in the Mobile column and a phone number in the MobileNumber
 * column. New accounts get a nickname and email derived from the member number, a random six-digit
 * password and fixed starting values, and are inserted into the member10 table. Id lookups read
 * member10 only, while full Member lookups scan every table returned by
 * MemberImplNew.getMemberTableName(). Each method opens its own connection from DbUtil, closes it
 * in a finally block, and reports failure as null, false or 0 instead of throwing.
 */
package com.sellano.temp;

import com.sellano.impl.MemberImplNew;
import com.sellano.impl.SanctumImplNew;
import com.sellano.impl.SysInfoImpl;
import com.sellano.impl.payment.MobileImpl;
import com.sellano.util.DbUtil;
import com.sellano.valueobject.Member;

import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 联通平果合作用的会员操作。
 * 系统为联通平果用户自动开通帐号和书房空间,帐号和昵称由平果会员号码生成。
 */
public class PingcoImpl {
	//init log
	private static Log log = LogFactory.getLog(PingcoImpl.class);
	/**
	 * Shared generator for the random initial passwords; it is the only state the methods share
	 * besides the logger.
	 */
	private static final SecureRandom RANDOM = new SecureRandom();
	/**
	 * Delegates entirely to MemberImplNew.addMember with the fixed table name member10, so the
	 * caller must already have filled in every field of the Member; the result is whatever that
	 * call returns.
	 */
	public static boolean addPingcoMember(Member member) {
		boolean ret = false;
		int fee = 0;
		ret = MemberImplNew.addMember(member	, "member10");
		return ret;
	}
	
	/**
	 * 添加联通平果的会员和书房
	 * 密码随机6位数字,昵称pingco+会员号码，邮箱pingco+会员号码
	 * @param memberId 联通平果的会员号码
	 * @return 返回生成的小说会的会员,异常返回null
	 */
	public static Member addPingcoMember(String memberId) {
		int ret = 0;
		Connection conn = null;
		PreparedStatement ps = null;
		// Builds the Member in memory first, then inserts it and fills in the database id, so the
		// returned object carries the plain password that was stored.
		Member member = new Member();
		member.setName(getPingcoName(memberId));//设置昵称

		member.setEmail(getPingcoEmail(memberId));
		String pwd = "";
		// nextInt(900000) yields 0 to 899999, so the sum is always 100000 to 999999 and always six
		// digits; for example, 23456 gives "123456", and substring(0, 6) returns the whole string.
		String tmpby = String.valueOf(100000 + RANDOM.nextInt(900000));
		member.setPassword(tmpby.substring(0, 6));
		member.setIntro("我的书房");
		member.setSanctumName(SysInfoImpl.getValue(1));
		member.setSanctumSpace(2000);
		member.setPoints(300);
		// Only Mobile (the partner member number) is set here; MobileNumber is left at whatever
		// Member holds by default, and that value is what gets bound to the MobileNumber column
		// below.
		member.setMobile(memberId);
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			// The early return still passes through the finally block, where both handles are null
			// and nothing is closed.
			if (conn == null) {
				return null;
			}
			// Both table helpers run before the insert, using the same SysInfoImpl.getValue(1)
			// value that becomes the sanctum name, and the fixed name member10 that the INSERT
			// targets.
			SanctumImplNew.createSanctumTable(SysInfoImpl.getValue(1));
			String myTableName = "member10";
			MemberImplNew.createMemberTable(myTableName);
			// Id is bound as NULL so the database assigns it and RETURN_GENERATED_KEYS can hand it
			// back. Bonus is fixed at 0, Rank at 1, FreeAmount and Freezed at 0, and the three
			// dates are set to Now(). That leaves twelve placeholders.
			ps = conn
					.prepareStatement("INSERT INTO " + myTableName +
									  " (Id, "
									  + "Name, Password, Email"
									  +
									  ", MobileNumber, SanctumName"
									  + ", SanctumSpace, Bonus, Rank,"
									  +
									  " RegisterDate, LastLoginDate,PayDate, Points"
									  + ", FeeType, FreeAmount, Freezed,"
									  +
									  "SanctumTable,Intro,Mobile,Sign"
									  +
									  ") VALUES (NULL, "
									  + "?, ?, ?, ?,"
									  + " ?,?, 0, 1,"
									  + " Now(), Now(),Now(), ?,"
									  + " ?, 0, 0,"
									  +
									  "?,?,?,?)",
					Statement.RETURN_GENERATED_KEYS);

			// The placeholder order must match the column list exactly: 1 Name, 2 Password, 3
			// Email, 4 MobileNumber, 5 SanctumName, 6 SanctumSpace, 7 Points, 8 FeeType, 9
			// SanctumTable, 10 Intro, 11 Mobile, 12 Sign.
			ps.setString(1, member.getName());
			ps.setString(2, member.getPassword());
			ps.setString(3, member.getEmail());
			ps.setString(4, member.getMobileNumber());
			ps.setString(5, member.getSanctumName());
			ps.setInt(6, member.getSanctumSpace());
			ps.setInt(7, member.getPoints());
			ps.setInt(8, member.getFeeType());
			// SanctumTable is read with a second key, "sanctuminfo", so it can differ from the
			// SanctumName bound at index 5.
			ps.setString(9, SysInfoImpl.getValue(1, "sanctuminfo"));
			ps.setString(10, member.getIntro());
			ps.setString(11, member.getMobile());
			ps.setString(12, member.getSign());

			ps.executeUpdate();
			// If the driver returns no key row, the Member keeps its default id, yet the method
			// still reports success.
			ResultSet keys = ps.getGeneratedKeys();
			if (keys.next()) {
				member.setId(keys.getLong(1));
			}
			keys.close();
			// The success marker is set only after the insert and the key read both complete, so
			// any exception leaves it at 0 and the method returns null.
			ret = 1;
		}
		catch (Exception e) {
			// Only the exception text is logged; the stack trace is lost and the caller sees only
			// a null result.
			log.error("addPingcoMember error:" + e.toString());
		}
		finally {
			try {
				if (ps != null) {
					ps.close();
				}
			}
			catch (Exception e) {
				log.error("error close rs/ps addPingcoMember" + e.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			}
			catch (Exception e) {
				log.error("error close conn addPingcoMember" + e.getMessage());
			}
		}
		// Returning after the finally block ensures the statement and connection are closed before
		// the caller gets the Member.
		if (ret == 1) {
			return member;
		}
		else {
			return null;
		}
		
	}
	
	
	/**
	 * 添加联通平果的会员和书房
	 * 密码随机6位数字,昵称pingco+会员号码，邮箱pingco+会员号码
	 * @param memberId 联通平果的会员号码
	 * @param mobile 手机注册的mobile帐号(也是手机号码)
	 * @return 返回生成的小说会的会员,异常返回null
	 */
	public static Member addPingcoMember(String memberId,String mobile) {
		// Same flow as the one-argument version, except that the phone number is also stored, so
		// the insert binds a caller-supplied MobileNumber instead of the Member default.
		int ret = 0;
		Connection conn = null;
		PreparedStatement ps = null;
		Member member = new Member();
		member.setName(getPingcoName(memberId));//设置昵称

		member.setEmail(getPingcoEmail(memberId));
		String pwd = "";
		String tmpby = String.valueOf(100000 + RANDOM.nextInt(900000));
		member.setPassword(tmpby.substring(0, 6));
		member.setIntro("我的书房");
		member.setSanctumName(SysInfoImpl.getValue(1));
		member.setSanctumSpace(2000);
		member.setPoints(300);
		// mobile goes to MobileNumber (bound at index 4) and memberId to Mobile (bound at index
		// 11); swapping them would break lookups by either column.
		member.setMobileNumber(mobile);
		member.setMobile(memberId);
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return null;
			}
			SanctumImplNew.createSanctumTable(SysInfoImpl.getValue(1));
			String myTableName = "member10";
			MemberImplNew.createMemberTable(myTableName);
			ps = conn
					.prepareStatement("INSERT INTO " + myTableName +
									  " (Id, "
									  + "Name, Password, Email"
									  +
									  ", MobileNumber, SanctumName"
									  + ", SanctumSpace, Bonus, Rank,"
									  +
									  " RegisterDate, LastLoginDate,PayDate, Points"
									  + ", FeeType, FreeAmount, Freezed,"
									  +
									  "SanctumTable,Intro,Mobile,Sign"
									  +
									  ") VALUES ("
									  + "NULL, ?, ?, ?, ?,"
									  + " ?,?, 0, 1,"
									  + " Now(), Now(),Now(), ?,"
									  + " ?, 0, 0,"
									  +
									  "?,?,?,?)",
					Statement.RETURN_GENERATED_KEYS);

			ps.setString(1, member.getName());
			ps.setString(2, member.getPassword());
			ps.setString(3, member.getEmail());
			ps.setString(4, member.getMobileNumber());
			ps.setString(5, member.getSanctumName());
			ps.setInt(6, member.getSanctumSpace());
			ps.setInt(7, member.getPoints());
			ps.setInt(8, member.getFeeType());
			ps.setString(9, SysInfoImpl.getValue(1, "sanctuminfo"));
			ps.setString(10, member.getIntro());
			ps.setString(11, member.getMobile());
			ps.setString(12, member.getSign());

			ps.executeUpdate();
			ResultSet keys = ps.getGeneratedKeys();
			if (keys.next()) {
				member.setId(keys.getLong(1));
			}
			keys.close();
			ret = 1;
		}
		catch (Exception e) {
			log.error("addPingcoMember error:" + e.toString());
		}
		finally {
			try {
				if (ps != null) {
					ps.close();
				}
			}
			catch (Exception e) {
				log.error("error close rs/ps addPingcoMember" + e.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			}
			catch (Exception e) {
				log.error("error close conn addPingcoMember" + e.getMessage());
			}
		}
		if (ret == 1) {
			return member;
		}
		else {
			return null;
		}
		
	}
	
	/**
	 * Writes the partner member number into the Mobile column of the row with the given Id.
	 */
	public static boolean setPingcoId(long myId, String pingcoId) {
		boolean ret = false;
		Connection conn = null;
		PreparedStatement ps = null;

		String pwd = "";
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return false;
			}
			// The table is chosen from the id, so rows outside member10 can be updated here.
			String myTableName =    MemberImplNew.getMemberTableName(myId);
			ps = conn
					.prepareStatement("update "+myTableName+" set Mobile=? where Id = ?");
			ps.setString(1, pingcoId);
			ps.setLong(2, myId);
			// The affected-row count is not checked, so true means only that the statement ran; an
			// unknown Id still returns true.
			ps.executeUpdate();
			ret = true;
		}
		catch (Exception e) {
			log.error("setPingcoId error:" + e.toString());
		}
		finally {
			try {
				if (ps != null) {
					ps.close();
				}
			}
			catch (Exception e) {
				log.error("error close rs/ps setPingcoId" + e.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			}
			catch (Exception e) {
				log.error("error close conn setPingcoId" + e.getMessage());
			}
		}

		return ret;
	}
	
	/**
	 * Unlike the id-based overload, this one always targets member10 and matches rows on
	 * MobileNumber. Every row with that phone number gets the partner id, and zero matches still
	 * return true.
	 */
	public static boolean setPingcoId(String mobileNumber,String pingcoId) {
		boolean ret = false;
		Connection conn = null;
		PreparedStatement ps = null;

		String pwd = "";
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return false;
			}

			ps = conn
					.prepareStatement("update member10 set Mobile=? where MobileNumber=?");
			ps.setString(1, pingcoId);
			ps.setString(2, mobileNumber);
			ps.executeUpdate();
			ret = true;
		}
		catch (Exception e) {
			log.error("setPingcoId error:" + e.toString());
		}
		finally {
			try {
				if (ps != null) {
					ps.close();
				}
			}
			catch (Exception e) {
				log.error("error close rs/ps setPingcoId" + e.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			}
			catch (Exception e) {
				log.error("error close conn setPingcoId" + e.getMessage());
			}
		}

		return ret;
	}
	
	
	/**
	 * Sets both the phone number and the partner member number on one row in a single UPDATE, with
	 * the table chosen from the id as in the two-argument id overload.
	 */
	public static boolean setPingcoId(long myId, String pingcoId,String mobileNumber) {
		boolean ret = false;
		Connection conn = null;
		PreparedStatement ps = null;

		String pwd = "";
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return false;
			}
			String myTableName =    MemberImplNew.getMemberTableName(myId);

			ps = conn
					.prepareStatement("update "+myTableName+" set MobileNumber=?,Mobile=? where Id = ?");
			ps.setString(1, mobileNumber);
			ps.setString(2, pingcoId);
			ps.setLong(3, myId);
			ps.executeUpdate();
			ret = true;
		}
		catch (Exception e) {
			log.error("setPingcoId error:" + e.toString());
		}
		finally {
			try {
				if (ps != null) {
					ps.close();
				}
			}
			catch (Exception e) {
				log.error("error close rs/ps setPingcoId" + e.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			}
			catch (Exception e) {
				log.error("error close conn setPingcoId" + e.getMessage());
			}
		}

		return ret;
	}
	
	/**
	 * Returns the Mobile column (the partner member number) for the given Id, or null when there
	 * is no row, no connection or an error. A stored NULL also comes back as null.
	 */
	public static String getPingcoId(long myId) {
		String ret = null;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String pwd = "";
		try {
			// Lookups use the read connection from DbUtil, while the inserts and updates above use
			// getSellanoConnection.
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return null;
			}
			String myTableName =    MemberImplNew.getMemberTableName(myId);
			

			ps = conn
					.prepareStatement("select Mobile from " + myTableName + "  where Id = ?");
			ps.setLong(1, myId);
			rs = ps.executeQuery();
			if (rs != null && rs.next()) {
				ret = rs.getString("Mobile");
			}
		}
		catch (Exception e) {
			log.error("getPingcoId error:" + e.toString());
		}
		finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
			}
			catch (Exception e) {
				log.error("error close rs/ps getPingcoId" + e.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			}
			catch (Exception e) {
				log.error("error close conn getPingcoId" + e.getMessage());
			}
		}
		
		return ret;
	}
	/**
	 * Reverse of getPingcoId, but it searches only member10. It returns the Id of the first row
	 * whose Mobile equals the argument, and 0 when nothing matches, no connection is available or
	 * an error occurs, so 0 cannot be told apart from a failure.
	 */
	public static long getMemberIdByPingco(String myId) {
		long ret = 0;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String pwd = "";
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return 0;
			}		
			 ps = conn
					.prepareStatement("select Id from member10  where Mobile = ?");
			ps.setString(1, myId);
			rs = ps.executeQuery();
			if (rs != null && rs.next()) {
				ret = rs.getLong("Id");
			}
		}
		catch (Exception e) {
			log.error("getMemberIdByPingco error:" + e.toString());
		}
		finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
			}
			catch (Exception e) {
				log.error("error close rs/ps getMemberIdByPingco" + e.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			}
			catch (Exception e) {
				log.error("error close conn getMemberIdByPingco" + e.getMessage());
			}
		}
		
		return ret;
	}
	/**
	 * Same as getMemberIdByPingco but matches on the MobileNumber column; it also searches
	 * member10 only and returns 0 on no match or error.
	 */
	public static long getMemberIdByMobile(String myId) {
		long ret = 0;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String pwd = "";
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return 0;
			}		
			 ps = conn
					.prepareStatement("select Id from member10  where MobileNumber = ?");
			ps.setString(1, myId);
			rs = ps.executeQuery();
			if (rs != null && rs.next()) {
				ret = rs.getLong("Id");
			}
		}
		catch (Exception e) {
			log.error("getMemberIdByMobile error:" + e.toString());
		}
		finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
			}
			catch (Exception e) {
				log.error("error close rs/ps getMemberIdByMobile" + e.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			}
			catch (Exception e) {
				log.error("error close conn getMemberIdByMobile" + e.getMessage());
			}
		}
		
		return ret;
	}
	
	
	/**
	 * Finds a full Member by partner member number (the Mobile column) across all member tables,
	 * returning the first match in table order, or null if none matches or an error occurs.
	 */
	public static Member getMember(String myId) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Member member = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return null;
			}		
			
			// Tables are tried in the order the array lists them; for example, with three tables
			// and a match in the second, the third is never queried.
			String[] tableNames = MemberImplNew.getMemberTableName();
			for (int i = 0; i < tableNames.length; i++) {
				// The statement from the previous table is closed before a new one is prepared, so
				// at most one statement is open on the connection.
				if (ps != null) {
					ps.close();
				}
				ps = conn
						.prepareStatement("select Id,Name,Password,Email,MobileNumber,SanctumName,SanctumSpace,Bonus,Rank,RegisterDate,LastLoginDate,PayDate,Points,Funds,FeeType,FreeAmount,Freezed,SanctumTable,Intro,UsedSpace,type,AgentId,Limitation,ClubTable,Sex,Birthday,Country,City,Qq,Tel,Mobile,PaperType,PaperNum,Sign from " + tableNames[i]+" where Mobile = ?");
				ps.setString(1, myId);
				rs = ps.executeQuery();
				boolean hasRs = false;
				if (rs != null) {
					// The inner loop's break means only the first matching row in a table is used,
					// even if several rows share the same value.
					while (rs.next()) {
						hasRs = true;
						member = new Member(rs.getLong("Id"),
										rs.getString("Name"),
										rs.getString("Password"),
										rs.getString("Email"),
										rs.getString("MobileNumber"),
										rs.getString("SanctumName"),
										rs.getInt("SanctumSpace"),
										rs.getInt("Bonus"),
										rs.getInt("Rank"),
										rs.getTimestamp("RegisterDate"),
										rs.getTimestamp("LastLoginDate"),
										rs.getTimestamp("PayDate"),
										rs.getInt("Points"),
										rs.getDouble("Funds"),
										rs.getInt("FeeType"),
										rs.getInt("FreeAmount"),
										rs.getInt("Freezed"),
										rs.getString("SanctumTable"),
										rs.getString("Intro"),
										rs.getInt("UsedSpace"),
										rs.getInt("type"),
										rs.getInt("AgentId"),
										rs.getInt("Limitation"),
										rs.getString("ClubTable"),
										rs.getString("Sex"),
										rs.getString("Birthday"),
										rs.getString("Country"),
										rs.getString("City"),
										rs.getString("Qq"),
										rs.getString("Tel"),
										rs.getString("Mobile"),
										rs.getString("PaperType"),
										rs.getString("PaperNum"),
										rs.getString("Sign")
										);
						// Two extra lookups through MobileImpl fill in the binding mobile and
						// extra space, keyed by the id just read, so each match costs two more
						// queries.
						member.setBindingMobile(MobileImpl.getBindingMobile(member.
								getId()));

						member.setExtraSpace(MobileImpl.getExtraSpace(member.getId()));
						break;
					}
				}
				// Stops scanning tables after the first match; rs is left open so the finally
				// block closes it together with ps.
				if(hasRs){
					break;
				}
				// A result set with no match is closed and nulled here so the next table's query
				// does not leave it open, and the finally block does not close it twice.
				if(rs!=null){
					rs.close();
					rs=null;
				}	
			}
		}
		catch (Exception e) {
			log.error("getMember(\""+myId+"\") error:" + e.toString());
		}
		finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
			}
			catch (Exception e) {
				log.error("error close rs/ps getMember" + e.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			}
			catch (Exception e) {
				log.error("error close conn getMember" + e.getMessage());
			}
		}
		
		return member;
	}
	
	
	/**
	 * Identical table scan to getMember, but it matches on the MobileNumber column (the phone
	 * number) instead of Mobile; it returns the first match or null.
	 */
	public static Member getMemberByMobile(String myId) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Member member = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return null;
			}		
			
			String[] tableNames = MemberImplNew.getMemberTableName();
			for (int i = 0; i < tableNames.length; i++) {
				if (ps != null) {
					ps.close();
				}
				ps = conn
						.prepareStatement("select Id,Name,Password,Email,MobileNumber,SanctumName,SanctumSpace,Bonus,Rank,RegisterDate,LastLoginDate,PayDate,Points,Funds,FeeType,FreeAmount,Freezed,SanctumTable,Intro,UsedSpace,type,AgentId,Limitation,ClubTable,Sex,Birthday,Country,City,Qq,Tel,Mobile,PaperType,PaperNum,Sign from " + tableNames[i]+" where MobileNumber = ?");
				ps.setString(1, myId);
				rs = ps.executeQuery();
				boolean hasRs = false;
				if (rs != null) {
					while (rs.next()) {
						hasRs = true;
						member = new Member(rs.getLong("Id"),
										rs.getString("Name"),
										rs.getString("Password"),
										rs.getString("Email"),
										rs.getString("MobileNumber"),
										rs.getString("SanctumName"),
										rs.getInt("SanctumSpace"),
										rs.getInt("Bonus"),
										rs.getInt("Rank"),
										rs.getTimestamp("RegisterDate"),
										rs.getTimestamp("LastLoginDate"),
										rs.getTimestamp("PayDate"),
										rs.getInt("Points"),
										rs.getDouble("Funds"),
										rs.getInt("FeeType"),
										rs.getInt("FreeAmount"),
										rs.getInt("Freezed"),
										rs.getString("SanctumTable"),
										rs.getString("Intro"),
										rs.getInt("UsedSpace"),
										rs.getInt("type"),
										rs.getInt("AgentId"),
										rs.getInt("Limitation"),
										rs.getString("ClubTable"),
										rs.getString("Sex"),
										rs.getString("Birthday"),
										rs.getString("Country"),
										rs.getString("City"),
										rs.getString("Qq"),
										rs.getString("Tel"),
										rs.getString("Mobile"),
										rs.getString("PaperType"),
										rs.getString("PaperNum"),
										rs.getString("Sign")
										);
						member.setBindingMobile(MobileImpl.getBindingMobile(member.
								getId()));

						member.setExtraSpace(MobileImpl.getExtraSpace(member.getId()));
						break;
					}
				}
				if(hasRs){
					break;
				}
				if(rs!=null){
					rs.close();
					rs=null;
				}	
			}
		}
		catch (Exception e) {
			log.error("getMemberByMobile(\""+myId+"\") error:" + e.toString());
		}
		finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
			}
			catch (Exception e) {
				log.error("error close rs/ps getMemberByMobile" + e.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
				}
			}
			catch (Exception e) {
				log.error("error close conn getMemberByMobile" + e.getMessage());
			}
		}
		
		return member;
	}
	
	/**
	 * 根据联通平果的会员id,生成联通平果相关的email
	 * @param memberId 联通平果的会员id
	 * @return 返回联通平果的相关email,以pingco+memberId开头
	 */
	private static String getPingcoEmail(String memberId){
		// For example, memberId "8001" gives "pingco8001" followed by a fixed domain; it shares
		// the nickname prefix, so the email and name stay paired.
		return "pingco"+memberId+"@novel-club.example";
	}
	
	/**
	 * 根据联通平果的会员id,生成联通平果相关的昵称
	 * @param memberId 联通平果的会员id
	 * @return 返回联通平果的相关昵称默认是pingco+memberId
	 */
	private static String getPingcoName(String memberId){
		// Plain concatenation, so "8001" becomes "pingco8001"; there is no uniqueness check, and a
		// repeated memberId yields the same nickname.
		return "pingco"+memberId;
	}
}
