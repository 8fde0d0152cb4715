/*
 * Records online payments in the netpayment table and then credits the paying member. Both addItem
 * overloads first reject a v_oid that isOrderExist finds already stored, then insert the payment
 * with the current time. The first overload credits through MemberImpl.incPoints; the second runs
 * a PaymentDirector with a PaypalBuilder. Both then log through MemberImpl.logTransaction. Being
 * static synchronized, the two overloads share the class lock, so within one JVM their
 * check-then-insert steps never run at the same time.
 */
package com.sellano.impl;

import com.sellano.impl.payment.PaymentDirector;
import com.sellano.impl.payment.PaypalBuilder;
import com.sellano.util.DbUtil;
import com.sellano.valueobject.Netpay;
import com.sellano.valueobject.Product;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NetpayImpl {
	private static Log log = LogFactory.getLog(NetpayImpl.class);
	
	private NetpayImpl(){};
	
	/**
	 * Returns the result of crediting points, so true needs a transaction that passes
	 * isValidTransaction, a new v_oid, a successful insert and a successful incPoints. The amount
	 * string is parsed as a double; a non-numeric amount throws inside the try and gives false.
	 */
	public static synchronized boolean addItem(Netpay aNetpay){
		Connection dbConn = null;
		PreparedStatement ps = null;
		boolean bResult = false;
		if(!aNetpay.isValidTransaction()){
			return false;
		}
		if(NetpayImpl.isOrderExist(aNetpay.getV_oid())){
			return false;
		}
		
		try{
			dbConn = DbUtil.getInstance().getSellanoConnection();
			if(dbConn==null) return false;
			
			String insertSql = "INSERT INTO netpayment (v_oid, v_pmode, v_pstatus, v_pstring, v_amount, v_moneytype, v_logtime) "+
				"VALUES (?,?,?,?, ?,?, NOW())";
			ps = dbConn.prepareStatement(insertSql);
			ps.setString(1, aNetpay.getV_oid());
			ps.setString(2, aNetpay.getV_pmode());
			ps.setString(3, aNetpay.getV_pstatus());
			ps.setString(4, aNetpay.getV_pstring());
			ps.setDouble(5, Double.parseDouble(aNetpay.getV_amount()));
			ps.setInt(6, aNetpay.getV_moneytype());
			ps.executeUpdate();
			
			bResult = MemberImpl.incPoints(aNetpay.getMemberId(), aNetpay.getPoints());
			//写入log，
			MemberImpl.logTransaction(aNetpay.getMemberId(), aNetpay.getPoints(), 2, 11, "本次充值花费"+aNetpay.getV_amount()+"元");
		}
		catch(Exception ex){
			log.error("addItem() error:"+ex.getMessage());
			bResult = false;
		}
		finally{
			try{
				if(ps!=null) ps.close();
				if(dbConn!=null) dbConn.close();
			}catch(Exception ex){}
		}
		
		return bResult;
	}
	
	/**
	 * Returns the insert's update count: 1 for a stored payment, and 0 when the order exists, when
	 * there is no connection or when any step throws. Purchase handling runs only after a row was
	 * inserted. An exception there also yields 0, even though the payment row is already stored.
	 */
	public static synchronized int addItem(Netpay aNetpay, Product product, long memberId){
		Connection dbConn = null;
		PreparedStatement ps = null;
		int bResult = 0;
		if(NetpayImpl.isOrderExist(aNetpay.getV_oid())){
			log.info("v_oid had exists. error");
			return bResult;
		}
		
		try{
			log.info("netpay addItem():"+memberId +" points:"+product.getPoints()+" space: "+product.getGivenSpace());
			
			dbConn = DbUtil.getInstance().getSellanoConnection();
			if(dbConn==null) return bResult;
			
			String insertSql = "INSERT INTO netpayment (v_oid, v_pmode, v_pstatus, v_pstring, v_amount, v_moneytype, v_logtime) "+
				"VALUES (?,?,?,?, ?,?, NOW())";
			
			ps = dbConn.prepareStatement(insertSql);
			ps.setString(1, aNetpay.getV_oid());
			ps.setString(2, aNetpay.getV_pmode());
			ps.setString(3, aNetpay.getV_pstatus());
			ps.setString(4, aNetpay.getV_pstring());
			ps.setDouble(5, Double.parseDouble(aNetpay.getV_amount()));
			ps.setInt(6, aNetpay.getV_moneytype());
			bResult = ps.executeUpdate();
			
			// 插入成功后执行 paypal 购买处理
			if(bResult > 0 ){
				 PaypalBuilder paypal = new PaypalBuilder();
				 PaymentDirector directOrder = new PaymentDirector(memberId, product);
				 directOrder.transaction(paypal);
			}
			
			//写入log，
			MemberImpl.logTransaction(aNetpay.getMemberId(), product.getPoints(), 2, 11, "本次充值花费"+aNetpay.getV_amount()+"元");
		}
		catch(Exception ex){
			log.error("addItem() error:"+ex.getMessage());
			bResult = 0;
		}
		finally{
			try{
				if(ps!=null) ps.close();
				if(dbConn!=null) dbConn.close();
			}catch(Exception ex){}
		}
		
		return bResult;
	}
	
	// 根据订单号 检测订单是否存在
	public static boolean isOrderExist(String v_oid){
		// True only when at least one netpayment row has this v_oid; a missing connection or a
		// failed query returns false.
		boolean result = false;
		
		Connection conn = null;
		PreparedStatement ps = null; 
		ResultSet rs = null;
		String sql="";
		
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn == null) return false;
			
			sql = "select count(v_oid) from netpayment where v_oid = ?";
			ps = conn.prepareStatement(sql);
			ps.setString(1, v_oid);
			// 执行查询
			rs = ps.executeQuery();
			if(rs != null && rs.next()){
				if( rs.getInt(1) > 0)
					result = true;
			}
		} catch (Exception e) {
			log.error("isOrderExist("+v_oid+") error:"+e.getMessage());
			return false;
		} finally {
			try {
				if(ps!=null) ps.close();
				if(rs != null) rs.close();
				if(conn != null) conn.close();
			} catch (Exception e) {}
		}
		
		return result;
	}
}
