/*
 * Reads value-added service rows from the service table over the read connection and builds each
 * Service from the same eight columns. getService returns one match for an id, and getServiceSet
 * gathers every row for an agent id into a ServiceSet.
 */
package com.sellano.impl.payment;

import com.sellano.util.DbUtil;
import com.sellano.valueobject.Service;
import com.sellano.valueobject.ServiceSet;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * @note 提供增值服务列表
 */
public class ServiceImpl {
	private static Log log = LogFactory.getLog(ServiceImpl.class);
	
	public static Service getService(String productId){
		Service service = null;
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			con = DbUtil.getInstance().getSellanoConnectionRead();

			if (con == null) {
				return null;
			}

			// The id is matched with LIKE, so % or _ in productId act as wildcards and only the
			// first matching row is used. Null comes back for no connection, no row or an error.
			ps = con.prepareStatement("SELECT * FROM service WHERE Id like ?");		
			ps.setString(1, productId);
			rs = ps.executeQuery();

			if (rs != null && rs.next()) {	
				service = new Service(
						rs.getString("Id"), rs.getString("Title"), rs.getInt("Price"), rs.getInt("Points"), rs.getInt("ExtraSpace"), rs.getInt("FreeAmount"), rs.getInt("AgentId"), rs.getString("Description")
				);
			}
		} catch (Exception ex) {
			log.error("getService(\""+productId+"\") error:" + ex.toString());
		} finally {
			try {
				if (ps != null)
					ps.close();
				if (rs != null)
					rs.close();
				if (con != null)
					con.close();
			} catch (Exception ex) {
				;
			}
		}
		
		return service;
	}
	
	public static ServiceSet getServiceSet(int agentId){
		// Null is returned for no connection or a failed query, while a query with no rows returns
		// an empty set, so the two cases can be told apart.
		ServiceSet serviceSet = new ServiceSet();
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			con = DbUtil.getInstance().getSellanoConnectionRead();

			if (con == null) {
				return null;
			}

			ps = con.prepareStatement("SELECT * FROM service WHERE AgentId like ?");		
			ps.setInt(1, agentId);
			rs = ps.executeQuery();

			while (rs != null && rs.next()) {				
				serviceSet.add(new Service(
						rs.getString("Id"), rs.getString("Title"), rs.getInt("Price"), rs.getInt("Points"), rs.getInt("ExtraSpace"), rs.getInt("FreeAmount"), rs.getInt("AgentId"), rs.getString("Description")
						));
			}
		} catch (Exception ex) {
			log.error("getServiceSet(\""+agentId+"\") error:" + ex.toString());
			serviceSet = null;
		} finally {
			try {
				if (ps != null)
					ps.close();
				if (rs != null)
					rs.close();
				if (con != null)
					con.close();
			} catch (Exception ex) {
				;
			}
		}
		
		return serviceSet;
	}
}
