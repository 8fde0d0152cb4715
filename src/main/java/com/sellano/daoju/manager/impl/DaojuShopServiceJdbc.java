/*
 * Reads item rows from dj_cards and records purchases in dj_cardbox over plain JDBC. Each method
 * opens its own connection from DbUtil: the queries use getNewSellanoConnectionRead and the insert
 * uses getNewSellanoConnection. Result set, statement and connection are closed in finally, each
 * close guarded so one failure does not skip the rest. Errors are logged and swallowed, so callers
 * get 0, null or false instead of an exception. getCountByType gives the total that a caller can
 * page through with getListByType's offset and limit.
 */
package com.sellano.daoju.manager.impl;

import com.sellano.daoju.manager.DaojuShopService;
import com.sellano.daoju.module.Daoju;
import com.sellano.util.DbUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DaojuShopServiceJdbc implements DaojuShopService {
	private static Log log = LogFactory.getLog(DaojuShopServiceJdbc.class);

	public int getCountByType(int type) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		int result = 0;
		try {
			conn = DbUtil.getInstance().getNewSellanoConnectionRead();
			ps = conn
					.prepareStatement("select count(*) as num from dj_cards where type='"
							+ type + "'");
			rs = ps.executeQuery();
			// count(*) yields one row even when nothing matches, so result becomes 0 for an
			// unknown type; it also stays 0 on any error.
			if (rs != null) {
				if (rs.next())
					result = rs.getInt(1);
			}
		} catch (Exception ee) {
			ee.printStackTrace();
			log.error("getCountByType error:" + ee.toString());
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
				log.error("error close rs/ps getCountByType"
						+ e.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
					conn = null;
				}
			} catch (Exception e1) {
				log.error("error close conn getCountByType"
						+ e1.getMessage());
			}
		}
		
		return result;
	}

	public List<Daoju> getListByType(int type, int offset, int limit) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Stays null when the query fails before executing; a query that runs but matches nothing
		// returns an empty list, so callers must handle both.
		List<Daoju> list = null;		
		try {
			conn = DbUtil.getInstance().getNewSellanoConnectionRead();
			ps = conn
					.prepareStatement("select id, pic, name, forWhom, price, canSend, description, type, effectTime, pageName from dj_cards where type="
							+ type + " limit " + offset + ", " + limit);
			rs = ps.executeQuery();
			if (rs != null) {
				list = new ArrayList<Daoju>();
			}
			while (rs != null && rs.next()) {
				Daoju daoju = new Daoju();
				// canSend, forWhom and type are read as ints and passed through Daoju's tran
				// helpers instead of being stored as raw column values.
				daoju.setCanSend(Daoju.tranCanSend(rs.getInt("canSend")));
				daoju.setDescription(rs.getString("description"));
				daoju.setEffectTime(rs.getInt("effectTime"));
				daoju.setForWhom(Daoju.tranForWhom(rs.getInt("forWhom")));
				daoju.setId(rs.getInt("id"));
				daoju.setName(rs.getString("name"));
				daoju.setPic(rs.getString("pic"));
				daoju.setPrice(rs.getInt("price"));
				daoju.setPageName(rs.getString("pageName"));
				daoju.setType(Daoju.tranType(rs.getInt("type")));
				list.add(daoju);
			}
		} catch (Exception ee) {
			log.error("getListByType error:" + ee.toString());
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
				log.error("error close rs/ps getListByType"
						+ e.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
					conn = null;
				}
			} catch (Exception e1) {
				log.error("error close conn getListByType"
						+ e1.getMessage());
			}
		}
		
		return list;
	}

	public int getPrice(int id) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		int result = 0;
		try {
			conn = DbUtil.getInstance().getNewSellanoConnectionRead();
			ps = conn
					.prepareStatement("select price from dj_cards where id=" + id);
			rs = ps.executeQuery();
			if (rs != null) {
				// A missing id and any exception both leave result at 0, which looks the same as a
				// stored price of 0.
				if(rs.next())
					result = rs.getInt(1);
			}
		} catch (Exception ee) {
			ee.printStackTrace();
			log.error("getPrice error:" + ee.toString());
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
				log.error("error close rs/ps getPrice"
						+ e.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
					conn = null;
				}
			} catch (Exception e1) {
				log.error("error close conn getPrice"
						+ e1.getMessage());
			}
		}
		
		return result;
	}

	/**
	 * Inserts one dj_cardbox row with status 0 and the database's now() as buyTime. Returns true
	 * as soon as executeUpdate completes, without checking the affected row count, and false on
	 * any exception.
	 */
	public boolean buyDaoju(int userId, int id, int type) {
		Connection conn = null;
		PreparedStatement ps = null;
		boolean result = false;
		try {
			conn = DbUtil.getInstance().getNewSellanoConnection();
			ps = conn.prepareStatement("insert into dj_cardbox (userId, cardId, buyTime, status) values (" + userId + ", " + id + ", now(), 0)");			
			ps.executeUpdate();
			result = true;
		} catch (Exception ee) {
			log.error("buyDaoju(\"" + id + "\") error:" + ee.toString());
			ee.printStackTrace();
		} finally {
			try {
				if (ps != null) {
					ps.close();
					ps = null;
				}
			} catch (Exception e) {
				log.error("error close rs/ps buyDaoju"
						+ e.getMessage());
			}
			try {
				if (conn != null) {
					conn.close();
					conn = null;
				}
			} catch (Exception e1) {
				log.error("error close conn buyDaoju"
						+ e1.getMessage());
			}
		}		
		return result;
	}

}
