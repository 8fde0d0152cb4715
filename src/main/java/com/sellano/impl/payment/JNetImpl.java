/*
 * Records a completed payment notification. paySuccess checks that the bill number is unused, that
 * the member's email is known and that the sender IP is allowed. It then inserts a jnet row,
 * credits the bought product to the member through PaymentDirector with a PaypalBuilder, and
 * writes a t_history row. Each database method opens its own DbUtil connection and closes it in
 * finally. isAllowIp depends on the static testSign switch, which setTestSign changes.
 */
package com.sellano.impl.payment;

import com.sellano.impl.MemberImplNew;
import com.sellano.impl.ProductImpl;
import com.sellano.util.DbUtil;
import com.sellano.valueobject.JNet;
import com.sellano.valueobject.Product;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class JNetImpl {

	private static Log log = LogFactory.getLog(JNetImpl.class);	
		
	// 支付成功的入库操作
	public synchronized int paySuccess(JNet jnet) {
		// Result codes: -1 for a used bill, no connection or any exception; -2 for an unknown
		// email; -3 for a refused IP. Otherwise it is the row count of the last insert run, so 1
		// after both inserts and 0 if the jnet insert changed nothing.
		int result = -1;
		Connection conn = null;
		PreparedStatement ps = null;
		StringBuilder sql = null;
		String sql_alternate = "";

		// 首先判断此订单号码是否未被使用
		if (isOrderExist(jnet.getBill()) == false) {
			return -1;
		}
		
		// 判断用户是否存在
		if (MemberImplNew.getMember(jnet.getEmail()) == null) {
			return -2;
		}
		
		// 判断IP是否允许
		if (!isAllowIp(jnet.getIp())) {
			return -3;
		}
					
		// 进行支付成功的入库操作
		try {
			// 连接数据库
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return -1;
			}
			// 保存当前的支付信息
			sql = new StringBuilder("INSERT INTO jnet (Id,ProductId,MemberId,Email,Bill,StsDate,sts) ");
			// Id is passed as NULL and StsDate comes from the database's NOW(), so only four
			// values are bound.
			sql.append("VALUES (NULL,?,?,?,?,NOW(),'A')");
			ps = conn.prepareStatement(sql.toString());
			ps.setString(1, jnet.getProductId());
			ps.setLong(2, jnet.getMemberId());
			ps.setString(3, jnet.getEmail());
			ps.setString(4, jnet.getBill());
			result = ps.executeUpdate();
			if (result > 0) {
				// 执行其它的一些操作
				PaymentBuilder builder = new PaypalBuilder();
				Product product = ProductImpl.getProductById(jnet.getProductId());
				PaymentDirector director = new PaymentDirector(jnet.getMemberId(), product);
				director.transaction(builder);
				
				// 保存交易记录
				sql_alternate = "INSERT INTO t_history (MemberId, TransTime, Amount, Balance, Direction, Type, Description) VALUES (?,now(),?,?,?,?,?)";
				// The first statement is closed before ps is reassigned, because finally only
				// closes whatever ps refers to last.
				ps.close();
				ps = conn.prepareStatement(sql_alternate);
				
				ps.setLong(1, jnet.getMemberId());
				ps.setDouble(2, product.getPoints());
				// Balance is the points read back now plus the product's points: 120 read and 30
				// in the product stores 150.
				ps.setInt(3, getPointsByUserId(jnet.getMemberId())+ product.getPoints());
				ps.setInt(4, 2);
				ps.setInt(5, 15);
				ps.setString(6, product.getDescription());
				result = ps.executeUpdate();
			}
		} catch (Exception e) {
			log.error("paySuccess error:" + e.toString());
			result = -1;
		} finally {
			try {
				if (ps != null && ps!= null)
					ps.close();
				if (conn != null && conn != null)
					conn.close();
			} catch (Exception ex) {
				;
			}
		}

		return result;

	}
	
	// 判断订单是否可用(未重复)
	public boolean isOrderExist(String order) {
		boolean result = false;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuilder sql = null;
		// num starts at -1, so no connection, no row or an exception all leave it non-zero and the
		// method returns false.
		int num = -1;
				
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();			
			if (conn == null) {
				return result;
			}
			sql = new StringBuilder("select count(*) from jnet where bill =?");
			ps = conn.prepareStatement(sql.toString());
			ps.setString(1, order.trim());			
			rs = ps.executeQuery();
			if (rs != null && rs.next()) {
				num = rs.getInt(1);
			}								
		} catch (Exception e) {
			log.error("isOrderExist error:" + e.toString());			
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (ps != null && ps != null)
					ps.close();
				if (conn != null && conn != null)
					conn.close();
			} catch (Exception ex) {
				;
			}
		}
	     //当前订单号在jnet表中不存在返回true，存在或查询失败返回false
		if(num==0){
		   result=true;
		}else{
		   result=false;
		}
		
		return result;
	}
	
	// 根据用户id，获取其现有点数
	public int getPointsByUserId(long memberId) {
		// 0 is returned for a member with no points and also for no connection, no row or an
		// error.
		int result = 0;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuilder sql = null;
		String sql_alternate = "";
		// The table name is derived from the member id and concatenated into the SQL; only the id
		// is bound.
		String memberTable = MemberImplNew.getMemberTableName(memberId);

		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null)
				return result;
			sql = new StringBuilder("select Points from " + memberTable + " where Id =?");
			ps = conn.prepareStatement(sql.toString());
			ps.setLong(1, memberId);
			rs = ps.executeQuery();
			if (rs != null && rs.next()) {
				result = rs.getInt("Points");				
			}
		} catch (Exception ex) {
			log.error("getPointsByUserId error:" + ex.toString());
		} finally {
			try {
				if (rs != null && rs != null)
					rs.close();
				if (ps != null)
					ps.close();
				if (conn != null)
					conn.close();
			} catch (Exception ex) {
				;
			}
		}

		return result;
	}
	
	// 根据用户id,判断是否该用户已经存在
		public boolean isExitMember(long memberId) {
			boolean result = false;
			Connection conn = null;
			PreparedStatement ps = null;
			ResultSet rs = null;
			StringBuilder sql = null;
			String sql_alternate = "";
			String memberTable = MemberImplNew.getMemberTableName(memberId);

			try {
				conn = DbUtil.getInstance().getSellanoConnectionRead();
				if (conn == null)
					return result;
				sql = new StringBuilder("select Points from " + memberTable + " where Id =?");
				ps = conn.prepareStatement(sql.toString());
				ps.setLong(1, memberId);
				rs = ps.executeQuery();
				if (rs != null && rs.next()) {
					// Any row counts as an existing member; the Points value itself is ignored.
					result = true;
				}
				
			} catch (Exception ex) {
				log.error("isExitMember error:" + ex.toString());
			} finally {
				try {
					if (rs != null)
						rs.close();
					if (ps != null)
						ps.close();
					if (conn != null)
						conn.close();
				} catch (Exception ex) {
					;
				}
			}

			return result;
		}
		
		private static boolean testSign = false; 
		/**
		 * While testSign is set, only one fixed address passes, otherwise either of two others;
		 * matching is exact string equality.
		 */
		private boolean isAllowIp(String ip) {
			if(testSign){
				return ip.equals("203.0.113.1");
			}else{
				return ip.equals("203.0.113.2")||ip.equals("203.0.113.3");
			}
		}
		public static void setTestSign(boolean testSign) {
			JNetImpl.testSign = testSign;
		}
}
