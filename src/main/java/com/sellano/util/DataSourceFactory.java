/*
 * Builds and caches one DBCP BasicDataSource per database behind a process-wide singleton:
 * comxiaoshuo and newxiaoshuo on the main host, and comxiaoshuo on the remote host with the remote
 * credentials. Each public getter passes a type code to getDataSource, which creates the pool from
 * Globals settings on first request and returns the cached one afterwards.
 */
package com.sellano.util;

import com.sellano.core.Globals;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;

public class DataSourceFactory {
	private static DataSourceFactory instance;

	/**
	 * Cached pools, null until first requested; getDataSource2 fills the same fields, so whichever
	 * method runs first decides which pool a field holds.
	 */
	private DataSource sellanoDS = null;
	private DataSource remoteDS = null;
	private DataSource newDS = null;

	private static String DB_DRIVER_CLASS_NAME = "com.mysql.jdbc.Driver";

	private static final int DS_SELLANO = 1;
	private static final int DS_NEW_SELLANO = 2;
	private static final int DS_REMOTE_SELLANO = 3;

	private DataSourceFactory() {

	}

	/**
	 * Looks pools up through JNDI instead of building them; the remote code has no case here and
	 * falls to the default, which shares sellanoDS.
	 */
	private DataSource getDataSource2(int type) throws NamingException {
		switch (type) {
		case DS_SELLANO:
			if (sellanoDS == null) {
				sellanoDS = (DataSource) (new InitialContext())
						.lookup("java:comp/env/jdbc/newxiaoshuo");
			}
			return sellanoDS;
		case DS_NEW_SELLANO:
			if (newDS == null) {
				newDS = (DataSource) (new InitialContext())
						.lookup("java:comp/env/jdbc/sellano");
			}
			return newDS;
		default:
			if (sellanoDS == null) {
				sellanoDS = (DataSource) (new InitialContext())
						.lookup("java:comp/env/jdbc/newxiaoshuo");
			}
			return sellanoDS;
		}
	}

	/**
	 * Synchronized so two threads cannot both see a null field and build two pools for it.
	 */
	private synchronized DataSource getDataSource(int type) {
		switch (type) {
		case DS_SELLANO:
			if (sellanoDS == null) {
				BasicDataSource a = new BasicDataSource();
				a.setDriverClassName(DB_DRIVER_CLASS_NAME);
				a.setUsername(Globals.getInstance().getDbUser());
				a.setPassword(Globals.getInstance().getDbPassword());
				// useUnicode with characterEncoding=GBK makes the MySQL driver convert strings as
				// GBK, and autoReconnect lets it reopen dropped connections.
				a.setUrl("jdbc:mysql://"
						+ Globals.getInstance().getDbHost()
						+ "/comxiaoshuo?useUnicode=true&characterEncoding=GBK&autoReconnect=true");
				a.setMaxActive(0);
				// Up to 50 idle connections stay pooled, and a borrow waits at most 500
				// milliseconds.
				a.setMaxIdle(50);
				a.setMaxWait(500);
				sellanoDS = a;
			}
			return sellanoDS;
		case DS_REMOTE_SELLANO:
			if (remoteDS == null) {
				BasicDataSource a = new BasicDataSource();
				a.setDriverClassName(DB_DRIVER_CLASS_NAME);
				// The remote pool uses the separate remote user, password and host, with a smaller
				// idle cap of 25.
				a.setUsername(Globals.getInstance().getDbRemoteUser());
				a.setPassword(Globals.getInstance().getDbRemotePassword());
				a.setUrl("jdbc:mysql://"
						+ Globals.getInstance().getDbRemoteHost()
						+ "/comxiaoshuo?useUnicode=true&characterEncoding=GBK&autoReconnect=true");
				a.setMaxActive(0);
				a.setMaxIdle(25);
				a.setMaxWait(500);
				remoteDS = a;
			}
			return remoteDS;
		case DS_NEW_SELLANO:
			if (newDS == null) {
				BasicDataSource a = new BasicDataSource();
				a.setDriverClassName(DB_DRIVER_CLASS_NAME);
				a.setUsername(Globals.getInstance().getDbUser());
				a.setPassword(Globals.getInstance().getDbPassword());
				a.setUrl("jdbc:mysql://"
						+ Globals.getInstance().getDbHost()
						+ "/newxiaoshuo?useUnicode=true&characterEncoding=GBK&autoReconnect=true");
				a.setMaxActive(0);
				a.setMaxIdle(50);
				a.setMaxWait(500);
				newDS = a;
			}
			return newDS;
		// Unknown type codes fall back to the comxiaoshuo pool and share the sellanoDS field with
		// DS_SELLANO.
		default:
			if (sellanoDS == null) {
				BasicDataSource a = new BasicDataSource();
				a.setDriverClassName(DB_DRIVER_CLASS_NAME);
				a.setUsername(Globals.getInstance().getDbUser());
				a.setPassword(Globals.getInstance().getDbPassword());
				a.setUrl("jdbc:mysql://"
						+ Globals.getInstance().getDbHost()
						+ "/comxiaoshuo?useUnicode=true&characterEncoding=GBK&autoReconnect=true");
				a.setMaxActive(0);
				a.setMaxIdle(50);
				a.setMaxWait(500);
				sellanoDS = a;
			}
			return sellanoDS;
		}
	}

	/**
	 * Synchronized so concurrent first calls create only one factory.
	 */
	public static synchronized DataSourceFactory getInstance() {
		if (null == instance) {
			instance = new DataSourceFactory();
		}
		return instance;
	}

	public DataSource getSellanoDS() throws NamingException {
		return getDataSource(DS_SELLANO);
	}

	public DataSource getNewSellanoDS() throws NamingException {
		return getDataSource(DS_NEW_SELLANO);
	}

	public DataSource getRemoteDS() throws NamingException {
		return getDataSource(DS_REMOTE_SELLANO);
	}

}
