/*
 * Manages dj_sendbox records of items sent to a user. It counts and pages a recipient's records by
 * status, moves a record into the recipient's dj_cardbox, marks a record removed, and forwards a
 * record to another user. The status values written here are 0 for a new send, 1 after moving to
 * the box, 2 after forwarding and 3 after removal, and the reads filter on that same column.
 * toDaojuBox and send each run an update and an insert in one transaction, rolling back on failure
 * and restoring auto-commit before closing. Every method logs and swallows exceptions, returning
 * 0, null or false.
 */
package com.sellano.daoju.manager.impl;

import com.sellano.daoju.manager.SendBoxService;
import com.sellano.daoju.module.Daoju;
import com.sellano.daoju.module.SendBox;
import com.sellano.util.DbUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SendBoxServiceJdbc implements SendBoxService {
	private static Log log = LogFactory.getLog(SendBoxServiceJdbc.class);

	public int getCountByUserId(int userId, int status) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		int result = 0;
		try {
			conn = DbUtil.getInstance().getNewSellanoConnectionRead();
			// toUserId is quoted as a literal while status is compared bare; count(*) always
			// returns one row, so result is 0 when nothing matches.
			ps = conn.prepareStatement( new StringBuilder()
					.append("select count(*) as num from dj_sendbox where toUserId='")
					.append(userId).append("' ")
					.append("and status=").append(status)
					.toString());
			rs = ps.executeQuery();
			if (rs != null) {
				if (rs.next())
					result = rs.getInt(1);
			}
		} catch (Exception ee) {
			ee.printStackTrace();
			log.error("getCountByUserId error:" + ee.toString());
		} finally {
			try {
				if(rs!=null){
					rs.close();
					rs=null;
				}
				if (ps != null) {
					ps.close();
					ps = null;
				}
			} catch (Exception e) {
				log.error("error close rs/ps getCountByUserId"
						+ e.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
					conn = null;
				}
			} catch (Exception e1) {
				log.error("error close conn getCountByUserId"
						+ e1.getMessage());
			}
		}
		
		return result;
	}

	/**
	 * The parameter named type is the dj_sendbox status filter, not an item type.
	 */
	public List<SendBox> getListByUserId(int userId, int offset, int limit, int type) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<SendBox> list = null;		
		try {
			conn = DbUtil.getInstance().getNewSellanoConnectionRead();
			// Although written as a left join, the where clause on b columns keeps only dj_cards
			// rows that have a matching send record. Ordering by b.id desc puts the highest ids
			// first: offset 0, limit 10 gives the ten highest ids for that recipient and status.
			ps = conn
					.prepareStatement( new StringBuilder()
					.append("select a.id as cardId, a.pic as pic, a.name as name, a.forWhom as forWhom, a.price as price, a.canSend as canSend, a.description as description, ")
					.append("a.type as type, a.effectTime as effectTime, b.sendTime as sendTime, b.id as id, b.fromUserId as fromUserId ")
					.append("from dj_cards as a left join dj_sendbox as b on b.cardId=a.id ")
					.append("where b.toUserId=").append(userId).append(" ")
					.append("and b.status=").append(type)
					.append(" order by b.id desc")
					.append(" limit ").append(offset).append(", ").append(limit)
					.toString());
			rs = ps.executeQuery();
			if (rs != null) {
				// As in the other list queries, the list is null if an exception occurs before the
				// query runs, and empty if no rows match.
				list = new ArrayList<SendBox>();
			}
			while (rs != null && rs.next()) {
				SendBox sendBox = new SendBox();
				sendBox.setFromUserId(rs.getInt("fromUserId"));
				sendBox.setCanSend(Daoju.tranCanSend(rs.getInt("canSend")));
				sendBox.setDescription(rs.getString("description"));
				sendBox.setEffectTime(rs.getInt("effectTime"));
				sendBox.setForWhom(Daoju.tranForWhom(rs.getInt("forWhom")));
				// id is the dj_sendbox record id, the one toDaojuBox, remove and send take, while
				// daojuId holds the dj_cards id.
				sendBox.setId(rs.getInt("id"));
				sendBox.setName(rs.getString("name"));
				sendBox.setPic(rs.getString("pic"));
				sendBox.setPrice(rs.getInt("price"));
				sendBox.setType(Daoju.tranType(rs.getInt("type")));
				sendBox.setDaojuId(rs.getInt("cardId"));
				// getDate returns a java.sql.Date for sendTime.
				sendBox.setSendTime(rs.getDate("sendTime"));
				list.add(sendBox);
			}
		} catch (Exception ee) {
			ee.printStackTrace();
			log.error("getListByUserId error:" + ee.toString());
		} finally {
			try {
				if(rs!=null){
					rs.close();
					rs=null;
				}
				if (ps != null) {
					ps.close();
					ps = null;
				}
			} catch (Exception e) {
				log.error("error close rs/ps getListByUserId"
						+ e.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
					conn = null;
				}
			} catch (Exception e1) {
				log.error("error close conn getListByUserId"
						+ e1.getMessage());
			}
		}
		
		return list;
	}

	public boolean toDaojuBox(int userId, int id, int daojuId) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		boolean result = false;
		try {
			conn = DbUtil.getInstance().getNewSellanoConnection();
			// Auto-commit is turned off so the status update and the cardbox insert commit
			// together or not at all.
			conn.setAutoCommit(false);
			ps = conn.prepareStatement("update dj_sendbox set status=1,useTime=now() where id=" + id);
			ps.executeUpdate();
			// The first statement is closed before ps is reassigned, because finally can only
			// close the statement ps still refers to.
			ps.close();
			// The new cardbox row mirrors buyDaoju's insert: status 0 and buyTime set to now().
			ps = conn.prepareStatement("insert into dj_cardbox (userId, cardId, buyTime, status) values (" + userId + ", " + daojuId + ", now(), 0)");			
			ps.executeUpdate();
			conn.commit();
			result = true;
		} catch (Exception ee) {
			ee.printStackTrace();
			log.error("toDaojuBox error:" + ee.toString());
			try {
				// Rollback undoes the status update if the insert or commit fails, so the send
				// record does not appear moved without a matching cardbox row.
				if (conn != null)
					conn.rollback();
			} catch (Exception e2) {
				log.error("error rollback toDaojuBox" + e2.getMessage());
			}
		} finally {
			try {
				if(rs!=null){
					rs.close();
					rs=null;
				}
				if (ps != null) {
					ps.close();
					ps = null;
				}
			} catch (Exception e) {
				log.error("error close rs/ps toDaojuBox"
						+ e.getMessage());
			}
			try {
				// Puts the connection back into auto-commit mode before it is closed.
				if (conn != null)
					conn.setAutoCommit(true);
			} catch (Exception e2) {
				log.error("error reset autocommit toDaojuBox" + e2.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
					conn = null;
				}
			} catch (Exception e1) {
				log.error("error close conn toDaojuBox"
						+ e1.getMessage());
			}
		}
		
		return result;
	}

	/**
	 * Runs a single update without an explicit transaction, setting status 3 and overwriting
	 * sendTime with now(). Returns true even when no row has that id.
	 */
	public boolean remove(int id) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		boolean result = false;
		try {
			conn = DbUtil.getInstance().getNewSellanoConnection();
			ps = conn.prepareStatement("update dj_sendbox set status=3,sendTime=now() where id=" + id);
			ps.executeUpdate();
			result = true;
		} catch (Exception ee) {
			ee.printStackTrace();
			log.error("remove error:" + ee.toString());
		} finally {
			try {
				if(rs!=null){
					rs.close();
					rs=null;
				}
				if (ps != null) {
					ps.close();
					ps = null;
				}
			} catch (Exception e) {
				log.error("error close rs/ps remove"
						+ e.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
					conn = null;
				}
			} catch (Exception e1) {
				log.error("error close conn remove"
						+ e1.getMessage());
			}
		}
		
		return result;
	}
	
	/**
	 * The argument order is daojuId, userId, id, toUserId. id names the record being forwarded and
	 * userId becomes the new record's fromUserId.
	 */
	public boolean send(int daojuId, int userId, int id, int toUserId) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		boolean result = false;
		try {
			conn = DbUtil.getInstance().getNewSellanoConnection();
			conn.setAutoCommit(false);
			ps = conn.prepareStatement("update dj_sendbox set status=2,useTime=now() where id=" + id);
			ps.executeUpdate();
			ps.close();
			// The new record starts at status 0 with cardId set to daojuId, so it shows up in the
			// recipient's getCountByUserId and getListByUserId when they are called with status 0.
			ps = conn.prepareStatement("insert into dj_sendbox (fromUserId, toUserId, sendTime, status, cardId) values (" + userId + ", " + toUserId + ", now(), 0, " + daojuId + ")");			
			ps.executeUpdate();
			conn.commit();
			result = true;
		} catch (Exception ee) {
			ee.printStackTrace();
			log.error("send error:" + ee.toString());
			try {
				// Rollback restores the original record's status when the insert or commit fails,
				// so the item is not marked forwarded without a new record.
				if (conn != null)
					conn.rollback();
			} catch (Exception e2) {
				log.error("error rollback send" + e2.getMessage());
			}
		} finally {
			try {
				if(rs!=null){
					rs.close();
					rs=null;
				}
				if (ps != null) {
					ps.close();
					ps = null;
				}
			} catch (Exception e) {
				log.error("error close rs/ps send"
						+ e.getMessage());
			}
			try {
				if (conn != null)
					conn.setAutoCommit(true);
			} catch (Exception e2) {
				log.error("error reset autocommit send" + e2.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
					conn = null;
				}
			} catch (Exception e1) {
				log.error("error close conn send"
						+ e1.getMessage());
			}
		}
		
		return result;
	}
}
