/*
 * Reads products from the database through a read connection from DbUtil and maps each row into a
 * Product. One method collects an agent's products whose State is '1' into a ProductSet, and the
 * other looks up one product by Id. Each call opens its own connection and binds its argument in a
 * prepared statement. The finally block then closes the result set, statement and connection, and
 * close errors are only logged.
 */
package com.sellano.impl;

import com.sellano.util.DbUtil;
import com.sellano.valueobject.Product;
import com.sellano.valueobject.ProductSet;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ProductImpl {
	private static Log log = LogFactory.getLog(ProductImpl.class);
	public static ProductSet getProductSetByAgent(String agent){
		ProductSet result = new ProductSet();
		String sql = "";
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn == null){
				// Returning here still runs the finally block, which finds nothing to close.
				return null;
			}
			// Only rows whose State is the string '1' are listed, so an agent with no such rows
			// gets an empty set, not null.
			sql = "select * from product where State='1' and Agent=?";
			ps = conn.prepareStatement(sql);
			ps.setString(1, agent);
			rs = ps.executeQuery();
			while(rs!=null && rs.next()){
				// Columns are read by name, so a missing column throws and the whole call returns
				// null. A SQL NULL in a numeric column reads as 0.
				Product product = new Product(rs.getString("Id"), rs.getString("Title"),
						rs.getString("Description"), rs.getString("Agent") , rs.getInt("Points"),
						rs.getInt("FixedSpace"), rs.getInt("GivenSpace"), rs.getInt("GivenDays"),
						rs.getDouble("Price"), rs.getInt("Bonus"), rs.getInt("FreeAmount"),rs.getString("State"));
				result.add(product);
			}
		}catch(Exception e){
			log.error("getProductSetByAgent error:" + e.toString());
			// On a query or read failure null is returned, as when no connection is available,
			// so callers can tell a failure from a short list.
			return null;
		}finally{
			try{
				if(rs != null){
					rs.close();
				}
				if(ps != null){
					ps.close();
				}
			}catch(Exception e){
				log.error("error close rs/ps getProductSetByAgent" + e.getMessage());
			}
			// The connection is closed in its own try, so a failure while closing rs or ps cannot
			// skip it.
			try{
				if(conn != null){
					conn.close();
				}
			}catch(Exception e2){
				log.error("error close conn getProductSetByAgent" + e2.getMessage());
			}
		}
		return result;
	}
	
	public static Product getProductById(String id){
		Product result = null;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn == null){
				return null;
			}
			// Nothing filters on State here, so products of any state are returned.
			String sql = "select * from product where Id=?";
			ps = conn.prepareStatement(sql);
			ps.setString(1, id);
			rs = ps.executeQuery();
			if(rs!=null && rs.next()){
				result = new Product(rs.getString("Id"), rs.getString("Title"),
						rs.getString("Description"), rs.getString("Agent") , rs.getInt("Points"),
						rs.getInt("FixedSpace"), rs.getInt("GivenSpace"), rs.getInt("GivenDays"),
						rs.getDouble("Price"), rs.getInt("Bonus"), rs.getInt("FreeAmount"),rs.getString("State"));
			}
		}catch(Exception e){
			log.error("getProductById error:" + e.toString());
			// result is still null here, so a failure looks the same as an unknown Id.
			return result;
		}finally{
			try{
				if(rs != null){
					rs.close();
				}
				if(ps != null){
					ps.close();
				}
			}catch(Exception e){
				log.error("error close rs/ps getProductById" + e.getMessage());
			}
			try{
				if(conn != null){
					conn.close();
				}
			}catch(Exception e2){
				log.error("error close conn getProductById" + e2.getMessage());
			}
		}
		return result;
	}
}
