/*
 * Reads and updates each user's item box, the dj_cardbox rows joined to their dj_cards
 * definitions. Reads go through DbUtil's read connection and writes through
 * getNewSellanoConnection. Each method opens, uses and closes its own connection, so the only
 * shared state is the logger. The status column is moved to 1 by use, 2 by send and 3 by remove.
 * use and edit look up a class name in dj_cards, load that class reflectively as a Card and
 * delegate to it. Errors are logged and turned into 0, null or false instead of being thrown.
 */
package com.sellano.daoju.manager.impl;

import com.sellano.cc.CCMessageImpl;
import com.sellano.daoju.Card;
import com.sellano.daoju.manager.DaojuBoxService;
import com.sellano.daoju.module.Daoju;
import com.sellano.daoju.module.DaojuBox;
import com.sellano.impl.MemberImplNew;
import com.sellano.util.DbUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DaojuBoxServiceJdbc implements DaojuBoxService {

	private static Log log = LogFactory.getLog(DaojuBoxServiceJdbc.class);

	/**
	 * Counts the user's box rows with the given status. It returns 0 both when nothing matches and
	 * when the query fails, so callers cannot tell the two apart. getCount runs the same count
	 * with its parameters in the opposite order.
	 */
	public int getCountByUserId(int userId, int status) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		int count = 0;
		try {
			conn = DbUtil.getInstance().getNewSellanoConnectionRead();
			ps = conn.prepareStatement("select count(*) as num from dj_cardbox where userId=\'" + userId + "\' "
					+ "and status=" + status);
			rs = ps.executeQuery();
			if (rs != null) {
				if (rs.next()) {
					count = rs.getInt(1);
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			log.error("getCountByUserId error:" + e.toString());
		}
		finally {
			try {
				if (rs != null) {
					rs.close();
					rs = null;
				}
				if (ps != null) {
					ps.close();
					ps = null;
				}
			}
			catch (Exception ex) {
				log.error("error close rs/ps getCountByUserId" + ex.getMessage());
			}

			try {
				if (conn != null) {
					conn.close();
					conn = null;
				}
			}
			catch (Exception ex) {
				log.error("error close conn getCountByUserId" + ex.getMessage());
			}
		}

		return count;
	}

	/**
	 * Returns one page of the user's entries, newest box id first, where start is the row offset
	 * and size the row count. For example, start 20 and size 10 returns matches 21 to 30. The
	 * result is an empty list when nothing matches and null when the query fails before the list
	 * exists. If reading fails partway through, the rows built so far are still returned.
	 */
	public List<DaojuBox> getListByUserId(int userId, int start, int size, int status) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<DaojuBox> list = null;
		try {
			conn = DbUtil.getInstance().getNewSellanoConnectionRead();
			ps = conn
					.prepareStatement("select a.id as cardId, a.pic as pic, a.name as name, a.forWhom as forWhom, a.price as price, "
							+ "a.canSend as canSend, a.description as description, a.type as type, a.effectTime as effectTime, a.pageName as pageName, "
							+ "a.className as className, b.useTime as usetime, b.id as id, b.buyTime as buyTime "
							+ "from dj_cards as a left join dj_cardbox as b on b.cardId=a.id where b.userId="
							+ userId
							+ " and b.status="
							+ status
							+ " order by b.id desc" + " limit " + start + ", " + size);
			rs = ps.executeQuery();
			if (rs != null) {
				list = new ArrayList<DaojuBox>();
			}
			while (rs != null && rs.next()) {
				DaojuBox card = new DaojuBox();
				// getDate yields a java.sql.Date, so the time of day stored in the column is not
				// kept on the object.
				card.setBuyTime(rs.getDate("buyTime"));
				card.setUseTime(rs.getDate("useTime"));
				card.setCanSend(Daoju.tranCanSend(rs.getInt("canSend")));
				card.setDescription(rs.getString("description"));
				card.setEffectTime(rs.getInt("effectTime"));
				card.setForWhom(Daoju.tranForWhom(rs.getInt("forWhom")));
				// id is the dj_cardbox row id, which remove, send and use expect, while daojuId
				// holds the dj_cards definition id.
				card.setId(rs.getInt("id"));
				card.setName(rs.getString("name"));
				card.setPic(rs.getString("pic"));
				card.setPrice(rs.getInt("price"));
				card.setType(Daoju.tranType(rs.getInt("type")));
				card.setDaojuId(rs.getInt("cardId"));
				card.setPageName(rs.getString("pageName"));
				card.setClassName(rs.getString("className"));
				list.add(card);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			log.error("getListByUserId error:" + e.toString());
		}
		finally {
			try {
				if (rs != null) {
					rs.close();
					rs = null;
				}
				if (ps != null) {
					ps.close();
					ps = null;
				}
			}
			catch (Exception ex) {
				log.error("error close rs/ps getListByUserId" + ex.getMessage());
			}

			try {
				if (conn != null) {
					conn.close();
					conn = null;
				}
			}
			catch (Exception ex) {
				log.error("error close conn getListByUserId" + ex.getMessage());
			}
		}

		return list;
	}

	/**
	 * Sets the box row to status 3 and stamps useTime. It returns true only when some row has this
	 * id; the row's owner is not checked here.
	 */
	public boolean remove(int id) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		int count = 0;
		boolean flag = false;
		try {
			conn = DbUtil.getInstance().getNewSellanoConnection();
			ps = conn.prepareStatement("update dj_cardbox set status=3,useTime=now() where id=" + id);
			count = ps.executeUpdate();
			flag = count > 0;
		}
		catch (Exception e) {
			e.printStackTrace();
			log.error("remove error:" + e.toString());
		}
		finally {
			try {
				if (rs != null) {
					rs.close();
					rs = null;
				}
				if (ps != null) {
					ps.close();
					ps = null;
				}
			}
			catch (Exception ex) {
				log.error("error close rs/ps remove" + ex.getMessage());
			}

			try {
				if (conn != null) {
					conn.close();
					conn = null;
				}
			}
			catch (Exception ex) {
				log.error("error close conn remove" + ex.getMessage());
			}
		}

		return flag;
	}

	/**
	 * Moves one box entry from fromUserId to toUserId. A transaction marks the sender's row with
	 * status 2 and inserts a dj_sendbox row with status 0, and then a notice is sent to the
	 * recipient. It returns false when the recipient is unknown, when the sender does not own
	 * boxId, or on any exception.
	 */
	public boolean send(int cardId, int fromUserId, int boxId, int toUserId) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		int count = 0;
		boolean flag = false;

		// The recipient is checked before any connection is opened, so an unknown user costs no
		// database work.
		if (MemberImplNew.getMember(toUserId) == null) {
			return false;
		}

		try {
			conn = DbUtil.getInstance().getNewSellanoConnection();
			conn.setAutoCommit(false);
			// The userId condition limits the update to the sender's own row; 0 updated rows means
			// boxId is missing or belongs to someone else.
			ps = conn.prepareStatement("update dj_cardbox set status=2,useTime=now() where id=" + boxId + " and userId="
					+ fromUserId);
			count = ps.executeUpdate();
			// The first statement is closed here because ps is reassigned below, and the finally
			// block only closes the last one.
			ps.close();
			ps = null;
			if (count == 0) {
				conn.rollback();
				// Returning from inside try still runs the finally block, which restores
				// autocommit and closes the connection.
				return false;
			}
			ps = conn
					.prepareStatement("insert into dj_sendbox (fromUserId, toUserId, sendTime, status, cardId) values ("
							+ fromUserId + ", " + toUserId + ", now(), 0, " + cardId + ")");
			count = ps.executeUpdate();
			conn.commit();

			// The name looked up is the recipient's, and it is used in the greeting.
			String fromName = MemberImplNew.getName(toUserId);
			// This runs after commit, so an exception here is caught, the rollback has nothing
			// left to undo, and the method returns false although the transfer is saved.
			CCMessageImpl.send(0, toUserId, 0, "收到道具礼物", "亲爱的" + fromName + "，您收到了一份道具礼物。<a href=\"/jsp/daoju/mypropp.jsp\" target=\"_blank\">查看</a>");
			flag = true;
		}
		catch (Exception e) {
			e.printStackTrace();
			log.error("send error:" + e.toString());
			try {
				if (conn != null) {
					conn.rollback();
				}
			}
			catch (Exception ex) {
				log.error("error rollback send" + ex.getMessage());
			}
		}
		finally {
			try {
				if (rs != null) {
					rs.close();
					rs = null;
				}
				if (ps != null) {
					ps.close();
					ps = null;
				}
			}
			catch (Exception ex) {
				log.error("error close rs/ps send" + ex.getMessage());
			}

			try {
				if (conn != null) {
					// Autocommit is set back to true before closing so the connection leaves in
					// its default mode.
					conn.setAutoCommit(true);
				}
			}
			catch (Exception ex) {
				log.error("error reset autocommit send" + ex.getMessage());
			}

			try {
				if (conn != null) {
					conn.close();
					conn = null;
				}
			}
			catch (Exception ex) {
				log.error("error close conn send" + ex.getMessage());
			}
		}

		return flag;
	}

	/**
	 * The map must hold Integer values under daojuId, forWhom and id (the box row id). A missing
	 * key fails on unboxing, and that failure is not caught. The Card subclass acts first, and
	 * only if its use returns true is the box row stamped with status 1, useTime, endTime and
	 * forWhom.
	 */
	public boolean use(Map map) {
		int daojuId = (Integer) map.get("daojuId");
		int forWhom = (Integer) map.get("forWhom");
		int id = (Integer) map.get("id");
		String className = this.getClassName(daojuId);
		try {
			// If getClassName found nothing it returns an empty name. The lookup is then for a
			// class named just "com.sellano.daoju.", which throws ClassNotFoundException, so the
			// method returns false. newInstance also needs a public no-argument constructor.
			Card card = (Card) Class.forName("com.sellano.daoju." + className).newInstance();
			boolean flag = card.use(map);
			if (flag) {
				Connection conn = null;
				PreparedStatement ps = null;
				ResultSet rs = null;
				int count = 0;
				// If the card row is missing, effectTime stays 0 and endTime equals the current
				// time.
				int effectTime = 0;
				try {
					conn = DbUtil.getInstance().getNewSellanoConnectionRead();
					ps = conn.prepareStatement("select effectTime from dj_cards where id=" + daojuId);
					rs = ps.executeQuery();
					if (rs != null) {
						if (rs.next()) {
							effectTime = rs.getInt("effectTime");
						}
					}
					// release the read connection before switching to the write connection
					if (rs != null) {
						rs.close();
						rs = null;
					}
					ps.close();
					ps = null;
					conn.close();
					conn = null;
					conn = DbUtil.getInstance().getNewSellanoConnection();
					// endTime is now plus effectTime days; for example, an effectTime of 7 puts
					// endTime one week after use.
					ps = conn
							.prepareStatement("update dj_cardbox set status=1,useTime=now(), endTime=DATE_ADD(now(), INTERVAL "
									+ effectTime + " DAY), forWhom=" + forWhom + " where id=" + id);
					count = ps.executeUpdate();
					// flag becomes true whatever the update count, so an id that matches no row
					// still yields true.
					flag = true;
				}
				catch (Exception e) {
					flag = false;
					e.printStackTrace();
					log.error("use error:" + e.toString());
				}
				finally {
					try {
						if (rs != null) {
							rs.close();
							rs = null;
						}
						if (ps != null) {
							ps.close();
							ps = null;
						}
					}
					catch (Exception ex) {
						log.error("error close rs/ps use" + ex.getMessage());
					}

					try {
						if (conn != null) {
							conn.close();
							conn = null;
						}
					}
					catch (Exception ex) {
						log.error("error close conn use" + ex.getMessage());
					}
				}
			}
			return flag;
		}
		catch (ClassNotFoundException e) {
			return false;
		}
		catch (InstantiationException e) {
			return false;
		}
		catch (IllegalAccessException e) {
			return false;
		}
	}

	/**
	 * Returns the className column for the card definition, or an empty string when no row matches
	 * or the query fails.
	 */
	private String getClassName(int daojuId) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String className = "";
		try {
			conn = DbUtil.getInstance().getNewSellanoConnectionRead();
			ps = conn.prepareStatement("select className from dj_cards where id=" + daojuId);
			rs = ps.executeQuery();
			if (rs != null) {
				if (rs.next()) {
					className = rs.getString(1);
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			log.error("getClassName error:" + e.toString());
		}
		finally {
			try {
				if (rs != null) {
					rs.close();
					rs = null;
				}
				if (ps != null) {
					ps.close();
					ps = null;
				}
			}
			catch (Exception ex) {
				log.error("error close rs/ps getClassName" + ex.getMessage());
			}

			try {
				if (conn != null) {
					conn.close();
					conn = null;
				}
			}
			catch (Exception ex) {
				log.error("error close conn getClassName" + ex.getMessage());
			}
		}

		return className;
	}

	/**
	 * Loads the card's class the same way use does and returns that Card's edit result. This
	 * method does no database write of its own, and class loading failures give false.
	 */
	public boolean edit(Map map) {
		int daojuId = (Integer) map.get("daojuId");
		String className = this.getClassName(daojuId);
		try {
			Card card = (Card) Class.forName("com.sellano.daoju." + className).newInstance();
			boolean flag = card.edit(map);
			if (!flag) {
				return false;
			}
			return true;
		}
		catch (ClassNotFoundException e) {
			return false;
		}
		catch (InstantiationException e) {
			return false;
		}
		catch (IllegalAccessException e) {
			return false;
		}
	}

	/**
	 * Same count as getCountByUserId with status first, and likewise 0 on error.
	 */
	public int getCount(int status, int userId) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		int count = 0;
		try {
			conn = DbUtil.getInstance().getNewSellanoConnectionRead();
			ps = conn.prepareStatement("select count(*) from dj_cardbox where status=" + status + " and userId="
					+ userId);
			rs = ps.executeQuery();
			if (rs != null) {
				if (rs.next()) {
					count = rs.getInt(1);
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			log.error("getCount error:" + e.toString());
		}
		finally {
			try {
				if (rs != null) {
					rs.close();
					rs = null;
				}
				if (ps != null) {
					ps.close();
					ps = null;
				}
			}
			catch (Exception ex) {
				log.error("error close rs/ps getCount" + ex.getMessage());
			}

			try {
				if (conn != null) {
					conn.close();
					conn = null;
				}
			}
			catch (Exception ex) {
				log.error("error close conn getCount" + ex.getMessage());
			}
		}

		return count;
	}
}
