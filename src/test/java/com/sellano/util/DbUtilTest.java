package com.sellano.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.apache.commons.dbcp.BasicDataSource;
import org.junit.Test;

public class DbUtilTest {

	private static String database(Connection con) throws Exception {
		assertNotNull(con);
		try {
			Statement st = con.createStatement();
			ResultSet rs = st.executeQuery("SELECT DATABASE()");
			assertTrue(rs.next());
			return rs.getString(1);
		} finally {
			con.close();
		}
	}

	@Test
	public void readAndWriteConnectionsReachBothDatabasesThroughThePool() throws Exception {
		DbUtil db = DbUtil.getInstance();
		// the flags are static: start from read-write, read pool in order
		db.setRwState(0);
		db.setMsState(0);
		assertEquals("comxiaoshuo", database(db.getSellanoConnection()));
		assertEquals("comxiaoshuo", database(db.getSellanoConnectionRead()));
		assertEquals("newxiaoshuo", database(db.getNewSellanoConnection()));
		assertEquals("newxiaoshuo", database(db.getNewSellanoConnectionRead()));
		// the read getter did not fall back to the write pool
		assertEquals(0, db.getMsState());

		// closed connections went back to DataSourceFactory's pools
		BasicDataSource sellano = (BasicDataSource) DataSourceFactory.getInstance().getSellanoDS();
		BasicDataSource newSellano = (BasicDataSource) DataSourceFactory.getInstance().getNewSellanoDS();
		assertTrue(sellano.getNumIdle() >= 1);
		assertTrue(newSellano.getNumIdle() >= 1);

		// the proxool pools of proxool.xml reach the same databases
		assertEquals("comxiaoshuo", database(ProxoolFactory.getInstance().getComSellanoConnection()));
		assertEquals("newxiaoshuo", database(ProxoolFactory.getInstance().getNewSellanoConnection()));
	}
}
