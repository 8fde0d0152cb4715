/*
 * Keeps the mobile table, which links a member to a phone number and a service id with
 * subscription flags and timestamps, and turns subscriptions into member benefits. Lookups by
 * member or by number read a single row through the read connection, while binding, activation,
 * cancellation and flag updates write through the other connection; each database method opens and
 * closes its own connection. Activation (isOK, reached from doMobilMessage) marks a row active and
 * calls giveNewService, which grants points and space through MemberImplNew. processService is the
 * recurring path: it loads active rows whose ProcessTime is more than a month old, grants each row
 * its service's benefits, and pushes that row's ProcessTime forward one month. Failures are logged
 * and turned into null, false or 0 rather than thrown.
 */
package com.sellano.impl.payment;

import com.sellano.impl.MemberImplNew;
import com.sellano.util.DbUtil;
import com.sellano.valueobject.Mobile;
import com.sellano.valueobject.MobileSet;
import com.sellano.valueobject.Service;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MobileImpl {
	/**
	 * Shared logger. Every catch block here only logs, so callers learn of a failure solely
	 * through the returned null, false or 0.
	 */
	private static Log log = LogFactory.getLog(MobileImpl.class);

	/**
	 * Returns the first mobile row for the member and ignores any later rows. It returns null when
	 * there is no row, no read connection, or the query fails. Callers check getServiceFlag()==1
	 * to treat the result as an active binding.
	 */
	public static Mobile getMobile(long memberId) {
		Mobile target = null;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null)
				return null;

			ps = conn
					.prepareStatement("SELECT MemberId,Mobile,ServiceId,AddTime, SubTime,UnSubTime,ProcessTime,ServiceFlag,SmsFlag FROM mobile WHERE MemberId = ?");
			ps.setLong(1, memberId);
			rs = ps.executeQuery();
			if (rs != null && rs.next()) {
				target = new Mobile(rs.getLong("MemberId"), rs
						.getString("Mobile"), rs.getString("ServiceId"), rs
						.getTimestamp("AddTime"), rs.getTimestamp("SubTime"),
						rs.getTimestamp("UnSubTime"), rs
								.getTimestamp("ProcessTime"), rs
								.getInt("ServiceFlag"), rs.getInt("SmsFlag"));
			}
		} catch (Exception e) {
			log.error("getMobile(" + memberId + ") error:" + e.toString());
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}

				if (rs != null) {
					rs.close();
				}

				if (conn != null) {
					conn.close();
				}
			} catch (Exception ex) {
			}
		}

		return target;
	}

	/**
	 * Same lookup keyed by phone number. binding and newBinding use it to refuse a number that is
	 * already active for anyone.
	 */
	public static Mobile getMobile(String mobile) {
		Mobile target = null;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null)
				return null;

			ps = conn
					.prepareStatement("SELECT MemberId,Mobile,ServiceId,AddTime, SubTime,UnSubTime,ProcessTime,ServiceFlag,SmsFlag FROM mobile WHERE Mobile = ?");
			ps.setString(1, mobile);
			rs = ps.executeQuery();
			if (rs != null && rs.next()) {
				target = new Mobile(rs.getLong("MemberId"), rs
						.getString("Mobile"), rs.getString("ServiceId"), rs
						.getTimestamp("AddTime"), rs.getTimestamp("SubTime"),
						rs.getTimestamp("UnSubTime"), rs
								.getTimestamp("ProcessTime"), rs
								.getInt("ServiceFlag"), rs.getInt("SmsFlag"));
			}
		} catch (Exception e) {
			log.error("getMobile(\"" + mobile + "\") error:" + e.toString());
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}

				if (rs != null) {
					rs.close();
				}

				if (conn != null) {
					conn.close();
				}
			} catch (Exception ex) {
			}
		}

		return target;
	}

	/**
	 * Collects active rows (ServiceFlag=1) whose ProcessTime plus one month is already past, which
	 * are the rows due for their next monthly grant. It returns an empty set when nothing is due.
	 * It returns null only when no connection could be had, and processService treats that as zero
	 * work.
	 */
	private static MobileSet getPayMobileSet() {

		MobileSet target = new MobileSet();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null)
				return null;

			ps = conn
					.prepareStatement("select MemberId,Mobile,ServiceId,AddTime, SubTime,UnSubTime,ProcessTime,ServiceFlag,SmsFlag from mobile where AddDate(ProcessTime, interval 1 MONTH)<NOW() AND ServiceFlag=1");
			rs = ps.executeQuery();
			while (rs != null && rs.next()) {
				target.add(new Mobile(rs.getLong("MemberId"), rs
						.getString("Mobile"), rs.getString("ServiceId"), rs
						.getTimestamp("AddTime"), rs.getTimestamp("SubTime"),
						rs.getTimestamp("UnSubTime"), rs
								.getTimestamp("ProcessTime"), rs
								.getInt("ServiceFlag"), rs.getInt("SmsFlag")));
			}
		} catch (Exception e) {
			log.error("getPayMobileSet() error:" + e.toString());
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}

				if (rs != null) {
					rs.close();
				}

				if (conn != null) {
					conn.close();
				}
			} catch (Exception ex) {
			}
		}

		return target;
	}

	/**
	 * Accepts exactly 11 ASCII digits that start with "13". For example "13812345678" passes,
	 * while "12812345678" (wrong prefix), "1381234567" (10 digits), "1381234567a" and null all
	 * fail.
	 */
	public static boolean isValidMobileNumber(String mobile) {
		if (mobile == null || mobile.length() != 11) {
			return false;
		}

		for (int i = 0; i < mobile.length(); i++) {
			if (mobile.charAt(i) < '0' || mobile.charAt(i) > '9')
				return false;
		}

		// The substring cannot go out of range here because the length of 11 was checked first.
		if (!(mobile.substring(0, 2).equals("13"))) {
			return false;
		}

		return true;
	}

	/**
	 * Binds the number to the member as an inactive row (ServiceFlag 0, SmsFlag 0). It returns
	 * false if the number is invalid, or if the member or the number already has an active row.
	 * Otherwise it first deletes inactive rows for the member or the number, so the new row does
	 * not sit beside an old inactive one.
	 */
	public static boolean binding(long memberId, String mobile, String serviceId) {
		boolean target = false;

		if (!isValidMobileNumber(mobile))
			return false;
		Mobile aMobile = getMobile(memberId);
		if (aMobile != null && aMobile.getServiceFlag() == 1)
			return false;

		aMobile = getMobile(mobile);
		if (aMobile != null && aMobile.getServiceFlag() == 1)
			return false;

		Connection conn = null;
		PreparedStatement ps = null;
		PreparedStatement ps2 = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null)
				return false;

			// The ServiceFlag<>1 condition keeps any active row out of the delete, whatever the
			// checks above saw.
			ps2 = conn
					.prepareStatement("DELETE FROM mobile WHERE (MemberId=? or Mobile = ?) and (ServiceFlag<>1)");
			ps2.setLong(1, memberId);
			ps2.setString(2, mobile);
			ps2.executeUpdate();

			ps = conn
					.prepareStatement("INSERT INTO mobile (MemberId, Mobile, ServiceId, AddTime,  SubTime,  UnSubTime, ProcessTime, ServiceFlag, SmsFlag) VALUES (?,?,?,NOW(),NOW(),NOW(),NOW(), 0,0)");
			ps.setLong(1, memberId);
			ps.setString(2, mobile);
			ps.setString(3, serviceId);
			ps.executeUpdate();

			target = true;
		} catch (Exception e) {
			log.error("binding(" + memberId + ",\"" + mobile + "\",\""
					+ serviceId + "\") error:" + e.toString());
			e.printStackTrace();
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
				if (ps2 != null) {
					ps2.close();
				}
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ex) {
			}
		}

		return target;
	}
	/**
	 * Same checks and delete as binding, but it inserts the row already active with SmsFlag 1, and
	 * it logs why a request was refused. It grants no benefits itself.
	 */
	public static boolean newBinding(long memberId, String mobile, String serviceId) {
		boolean target = false;

		if (!isValidMobileNumber(mobile)) {
			log.info("invalid mobile number:" + mobile +" of member: "+ memberId);
			return false;
		}
		Mobile aMobile = getMobile(memberId);
		if (aMobile != null && aMobile.getServiceFlag() == 1) {
			log.info("member:"+memberId+" had this service on.");
			return false;
		}

		aMobile = getMobile(mobile);
		if (aMobile != null && aMobile.getServiceFlag() == 1) {
			log.info("member:"+memberId+"'s mobile:"+mobile+" had this service on.");
			return false;
		}

		Connection conn = null;
		PreparedStatement ps = null;
		PreparedStatement ps2 = null;
		log.info("");
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null)
				return false;
			ps2 = conn
					.prepareStatement("DELETE FROM mobile WHERE (MemberId=? or Mobile = ?) and (ServiceFlag<>1)");
			ps2.setLong(1, memberId);
			ps2.setString(2, mobile);
			ps2.executeUpdate();
			String temp = "INSERT INTO mobile (MemberId, Mobile, ServiceId, AddTime,  SubTime,  UnSubTime, ProcessTime, ServiceFlag, SmsFlag) VALUES (?,?,?,NOW(),NOW(),NOW(),NOW(), 1,1)";
			log.info(temp);
			ps = conn
					.prepareStatement(temp);
			ps.setLong(1, memberId);
			ps.setString(2, mobile);
			ps.setString(3, serviceId);			
			ps.executeUpdate();

			target = true;
		} catch (Exception e) {
			log.error("newBinding(" + memberId + ",\"" + mobile + "\",\""
					+ serviceId + "\") error:" + e.toString());
			e.printStackTrace();
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
				if (ps2 != null) {
					ps2.close();
				}
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ex) {
			}
		}

		return target;
	}

	/**
	 * Runs one monthly grant pass and returns how many rows were due, counted before granting.
	 * Rows whose service id is unknown still count, although giveService skips them. Each due row
	 * advances only one month per pass, so a row three months behind needs three passes to catch
	 * up.
	 */
	public static int processService() {
		MobileSet mbs = MobileImpl.getPayMobileSet();
		if (mbs == null)
			return 0;
		int total = mbs.getSize();
		while (mbs.hasNext()) {
			MobileImpl.giveService(mbs.next());
		}

		return total;
	}

	/**
	 * Moves ProcessTime forward one calendar month for every row with this number and service id.
	 * This keeps the row out of getPayMobileSet until another month has passed.
	 */
	private static void incProcessTime(String mobile, String serviceId) {
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null)
				return;
			ps = conn
					.prepareStatement("update mobile set ProcessTime=AddDate(ProcessTime,INTERVAL 1 MONTH) WHERE Mobile = ? AND ServiceId = ?");
			ps.setString(1, mobile);
			ps.setString(2, serviceId);
			ps.executeUpdate();
		} catch (Exception e) {
			log.error("incProcessTime(" + mobile + "," + serviceId + ") error:"
					+ e.toString());
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Grants the service's points and extra space to the row's member and records a transaction
	 * whose note includes the service's free amount. It then advances ProcessTime. When the
	 * service id is unknown nothing happens: ProcessTime stays put, so the row is picked again on
	 * the next pass.
	 */
	private static void giveService(Mobile mobile) {
		Service service = ServiceImpl.getService(mobile.getServiceId());
		if (service != null) {
			log.info("mobileimpl.giveService:" + mobile.getMemberId() + " points:"+ service.getPoints());

			MemberImplNew.incPoints(mobile.getMemberId(), service.getPoints());
			MemberImplNew.incSpaces(mobile.getMemberId(), service
					.getExtraSpace());
			MemberImplNew.logTransaction(mobile.getMemberId(), service
					.getPoints(), 2, 14, "包月服务，赠送"
					+ service.getFreeAmount() + "本下载数量");
			MobileImpl.incProcessTime(mobile.getMobile(), mobile.getServiceId());
		}
	}

	/**
	 * Activation grant. The long argument is passed to every MemberImplNew call as the member id;
	 * those calls set the member's type to 1, add points and fixed space, and log a transaction.
	 * The transaction note shows getExtraSpace()/10 with integer division, so 55 shows as 5. An
	 * unknown service id grants nothing.
	 */
	public static void giveNewService(long  mobile, String serviceId) {
		Service service = ServiceImpl.getService(serviceId);
		if (service != null) {
			log.info("mobileimpl giveservice:" + mobile + " service:"+ serviceId);
			MemberImplNew.updateType(mobile, 1);
			MemberImplNew.incPoints(mobile, service.getPoints());
			MemberImplNew.incFixedSpace(mobile, service.getExtraSpace());					
			MemberImplNew.logTransaction(mobile, service
					.getPoints(), 2, 14, "包月服务，赠送"
					+ service.getExtraSpace() / 10 + "兆下载数量");
		}
	}

	/**
	 * The two-argument form passes member id 0. A number with no row for this service is therefore
	 * never inserted, and the call returns 0.
	 */
	public static int isOK(String message, String serviceId) {
		return MobileImpl.isOK(message, serviceId, 0L);
	}
	/**
	 * Activates the subscription for this number and service, and returns 1 only when it did so.
	 * An existing inactive row is switched on, with SubTime and ProcessTime reset to now, and its
	 * stored member gets the benefits. An existing active row returns 0 with no change. With no
	 * row, a positive memberId gets a new active row and the benefits; otherwise the result is 0.
	 */
	public static int isOK(String mobile, String serviceId, long memberId) {
		int target = 0;
		Connection conn = null;
		PreparedStatement ps = null;
		PreparedStatement ps2 = null;
		PreparedStatement ps3 = null;
		ResultSet rs = null;
		try {
			// Both trimmed lengths are tested before any query. A null mobile or serviceId throws
			// here, ends in the catch, and returns 0.
			if ((mobile.trim().length() != 11) || (serviceId.trim().length() <= 0))
				return 0;

			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return 0;
			}
			ps = conn
					.prepareStatement("SELECT MemberId,Mobile,ServiceId,AddTime, SubTime,UnSubTime,ProcessTime,ServiceFlag,SmsFlag FROM mobile where Mobile = ? and ServiceId = ?");
			ps.setString(1, mobile);
			ps.setString(2, serviceId);
			rs = ps.executeQuery();
			if (rs != null && rs.next()) {
				if (rs.getInt("ServiceFlag") != 1) {

					ps2 = conn
							.prepareStatement("UPDATE mobile SET SubTime = NOW(),ProcessTime=NOW(), ServiceFlag = 1 where Mobile = ? and ServiceId = ?");
					ps2.setString(1, mobile);
					ps2.setString(2, serviceId);
					ps2.executeUpdate();
					// The member id comes from the row that was found, not from the memberId
					// argument, which is not used on this branch.
					MobileImpl.giveNewService(rs
							.getLong("MemberId"), serviceId);
					target = 1;
				}
			}else{
				// no record for this mobile yet: subscribe it for the given member
				if ( memberId > 0) {
					target = 0;
					ps3 = conn
					.prepareStatement("INSERT INTO mobile (MemberId, Mobile, ServiceId, AddTime, SubTime, UnSubTime, ProcessTime, ServiceFlag, SmsFlag) VALUES (?, ?,?,NOW(),NOW(),NOW(),NOW(),1, 0)");
					ps3.setLong(1, memberId);
					ps3.setString(2, mobile);
					ps3.setString(3, serviceId);
					ps3.executeUpdate();
					MobileImpl.giveNewService(memberId, serviceId);
					target = 1;
				}
			}
		} catch (Exception e) {
			log.error("MobilePayImpl.isOK(" + mobile + ") error:" + e.getMessage());
			e.printStackTrace();
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}

				if (rs != null) {
					rs.close();
				}
				if (ps2 != null) {
					ps2.close();
				}
				if (ps3 != null) {
					ps3.close();
				}
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ex) {
			}
		}

		return target;
	}

	/**
	 * Marks inactive the row matching this member, number and service, and stamps UnSubTime. No
	 * row changes unless all three match. Benefits already granted are left as they are.
	 */
	public static void cancel(long memberId, String mobile, String serviceId) {
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null)
				return;

			ps = conn
					.prepareStatement("UPDATE mobile SET ServiceFlag = 0,UnSubTime=NOW() WHERE MemberId=? AND Mobile = ? AND ServiceId = ?");
			ps.setLong(1, memberId);
			ps.setString(2, mobile);
			ps.setString(3, serviceId);
			ps.executeUpdate();
		} catch (Exception e) {
			log.error("cancel(" + memberId + "\"" + mobile + "\",\""
					+ serviceId + "\") error:" + e.toString());
		} finally {
			try {

				if (ps != null) {
					ps.close();
				}

				if (conn != null) {
					conn.close();
				}
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Same as above but matches on number and service only, so every row with that pair is turned
	 * off whatever its member. doMobilMessage uses this form for type 0 messages.
	 */
	public static void cancel(String mobile, String serviceId) {
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null)
				return;

			ps = conn
					.prepareStatement("UPDATE mobile SET ServiceFlag = 0,UnSubTime=NOW() WHERE Mobile = ? AND ServiceId = ?");
			ps.setString(1, mobile);
			ps.setString(2, serviceId);
			ps.executeUpdate();
		} catch (Exception e) {
			log.error("cancel(\"" + mobile + "\",\"" + serviceId
					+ "\") error:" + e.toString());
		} finally {
			try {

				if (ps != null) {
					ps.close();
				}

				if (conn != null) {
					conn.close();
				}
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Sets SmsFlag on every row with this number, whatever its service id.
	 */
	public static void updateSmsFlag(String mobile, int flag) {
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null)
				return;

			ps = conn
					.prepareStatement("UPDATE mobile SET SmsFlag = ? WHERE Mobile = ? ");
			ps.setInt(1, flag);
			ps.setString(2, mobile);
			ps.executeUpdate();
		} catch (Exception e) {
			log.error("updateSmsFlag(\"" + mobile + "\") error:" + e.toString());
		} finally {
			try {

				if (ps != null) {
					ps.close();
				}

				if (conn != null) {
					conn.close();
				}
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Sets ServiceFlag directly on every row with this number. It does none of the timestamp
	 * updates or benefit grants that isOK and cancel perform.
	 */
	public static void updateServiceFlag(String mobile, int flag) {
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null)
				return;

			ps = conn
					.prepareStatement("UPDATE mobile SET ServiceFlag = ? WHERE Mobile = ? ");
			ps.setInt(1, flag);
			ps.setString(2, mobile);
			ps.executeUpdate();
		} catch (Exception e) {
			log.error("updateServiceFlag(\"" + mobile + "\") error:"
					+ e.toString());
		} finally {
			try {

				if (ps != null) {
					ps.close();
				}

				if (conn != null) {
					conn.close();
				}
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Returns the stored SmsFlag only for an active binding. With no row or an inactive row it
	 * returns 1.
	 */
	public static int getSmsFlag(long memberId) {
		Mobile mobile = MobileImpl.getMobile(memberId);
		if (mobile != null && mobile.getServiceFlag() == 1)
			return mobile.getSmsFlag();
		else
			return 1;
	}

	// 获得已开通移动服务会员的绑定号码
	public static String getBindingMobile(long memberId) {
		// Returns "" rather than null when the member has no row or the row is inactive.
		Mobile mobile = getMobile(memberId);
		if (mobile != null && mobile.getServiceFlag() == 1)
			return mobile.getMobile();
		else
			return "";
	}

	/**
	 * Extra space granted by the member's active service. It is 0 when there is no active binding
	 * or the service id is unknown.
	 */
	public static int getExtraSpace(long memberId) {
		int target = 0;
		Mobile mobile = MobileImpl.getMobile(memberId);
		if (mobile != null && mobile.getServiceFlag() == 1) {
			Service service = ServiceImpl.getService(mobile.getServiceId());
			if (service != null)
				target = service.getExtraSpace();
		}

		return target;
	}

	public static void main(String args[]) {
	}
	/**
	 * isOK's result is discarded here, and any type other than 0 or 1 does nothing.
	 */
	public static void doMobilMessage(String mobile, String serviceId, int type){
		if(type==0){//退订
			cancel(mobile, serviceId);
		}else if(type==1){//订购
			isOK(mobile,serviceId);
		}
	}
}
