/*
 * Creates a single shared factory that loads the Proxool pool definitions from proxool.xml and
 * hands out connections from three named pools through DriverManager. The Running flag is set by
 * the constructor and by start and cleared by close; while it is clear, each getter returns null
 * instead of a connection. close changes only that flag and leaves the pools configured.
 */
package com.sellano.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.logicalcobwebs.proxool.ProxoolException;
import org.logicalcobwebs.proxool.configuration.JAXPConfigurator;

public class ProxoolFactory {
	private static ProxoolFactory instance = null;

	private boolean Running = false;
	
	private ProxoolFactory() throws ProxoolException {
		// Loads pools from the proxool.xml resource with XML validation off; a bad file makes
		// getInstance throw, and instance stays null.
		JAXPConfigurator.configure("proxool.xml", false);
		Running = true;
	}
	
	public static synchronized ProxoolFactory getInstance() throws ProxoolException {
		if (null == instance) {
			instance = new ProxoolFactory();
		}
		return instance;
	}
	
	public void close() {
		 Running = false; 
	}
	
	public void start() { 
		Running = true; 
	}
	
	
	public Connection getComSellanoConnection() throws SQLException {
		if (!Running) {
			return null;
		}else {
			// The URL names one of the pools registered from proxool.xml; each of the three
			// getters differs only in this name.
			Connection conn = DriverManager.getConnection("proxool.xml-comxiaoshuo");
			return conn;
		}
	}
	
	public Connection getNewSellanoConnection() throws SQLException {
		if (!Running) {
			return null;
		}else {
			Connection conn = DriverManager.getConnection("proxool.xml-newxiaoshuo");
			return conn;
		}
	}

	public Connection getRemoteSellanoConnection() throws SQLException {
		if (!Running) {
			return null;
		}else {
			Connection conn = DriverManager.getConnection("proxool.xml-remotexiaoshuo");
			return conn;
		}
	}
    
}
