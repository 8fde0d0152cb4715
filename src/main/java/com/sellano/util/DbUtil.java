/*
 * Hands out JDBC connections to the comxiaoshuo and newxiaoshuo MySQL databases from a singleton,
 * taking them from TomcatDataSource pools (DBCP by default, or C3P0) or opening them directly
 * through DriverManager. Two static flags shared by all callers steer the choice: RW_STATE at 1 or
 * more makes the write getters return null, and MS_STATE at 1 routes the read getters to the write
 * getters. A read getter sets MS_STATE to 1 when it fails, and only setMsState clears it. Every
 * getter logs errors and returns null instead of throwing.
 */
package com.sellano.util;

import com.sellano.core.Globals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.logicalcobwebs.proxool.ProxoolException;

/**
 * <p>
 * Title: common class for connect to mysql db
 * </p>
 */
public class DbUtil {
	// db config
	private static Log log = LogFactory.getLog(DbUtil.class);
	private static DbUtil self = null;
	/**
	 * Both states are static, so the setters on the singleton change behaviour for every caller;
	 * the read getters ignore RW_STATE until MS_STATE is 1.
	 */
	private static int RW_STATE = 0;// 0-read_write,1-read only
	private static int MS_STATE = 0;// 0-ms0k,1-ms0error
	public enum DS_TYPES {PROXOOL,DBCP,C3P0,DIRECT};
	/**
	 * Selects the connection source; the getters below branch only on DBCP, C3P0 and DIRECT.
	 */
	private DS_TYPES DS_TYPE = DS_TYPES.DBCP;

	private DbUtil() {
	}

	public void setRwState(int a) {
		RW_STATE = a;
	}

	public int getRwState() {
		return RW_STATE;
	}

	public void setMsState(int a) {
		MS_STATE = a;
	}

	public int getMsState() {
		return MS_STATE;
	}

	/**
	 * Synchronized lazy creation so concurrent first calls share one instance.
	 */
	public synchronized static DbUtil getInstance() {
		if (self == null)
			self = new DbUtil();
		return self;
	}


    /**
     * Read connection for comxiaoshuo. Once MS_STATE is 1, it delegates to getSellanoConnection,
     * which itself returns null in read-only mode. Any failure returns null for this call and sets
     * MS_STATE to 1.
     */
    public Connection getSellanoConnectionRead() {
        Connection con = null;

        if (MS_STATE == 1) {
            return this.getSellanoConnection();
        }

        try {
			if (DS_TYPE == DS_TYPES.DBCP) {
				// Read pools come from TomcatDataSource's separate read sources, while DIRECT has
				// no read host and opens the same main-host connection as writes.
				con = TomcatDataSource.getSellanoDataSourceRead().getConnection();
			} else if (DS_TYPE == DS_TYPES.C3P0) {
				con = TomcatDataSource.getC3P0SellanoDataSourceRead().getConnection();
			} else if (DS_TYPE == DS_TYPES.DIRECT) {
				con = getSellanoConnection2();
			}
        } catch (SQLException ex) {
            log.error("getSellanoConnectionRead error! " + ex);
            MS_STATE = 1;
        } catch (ProxoolException pe) {
            log.error("getSellanoConnectionRead error! " + pe);
            MS_STATE = 1;
        } catch (Exception ee) {
            log.error("getSellanoConnectionRead error! " + ee);
            MS_STATE = 1;
        }
        return con;
    }

	/**
	 * Write connection for comxiaoshuo; it returns null without trying once RW_STATE is 1 or more,
	 * and null on any failure, so callers must check.
	 */
	public Connection getSellanoConnection() {
		Connection con = null;
		if (RW_STATE >= 1) {
			return null;
		}
		try {
			if (DS_TYPE == DS_TYPES.DBCP) {
				con = TomcatDataSource.getSellanoDataSource().getConnection();
			} else if (DS_TYPE == DS_TYPES.C3P0) {
				con = TomcatDataSource.getC3P0SellanoDataSource().getConnection();
			} else if (DS_TYPE == DS_TYPES.DIRECT) {
				con = getSellanoConnection2();
			}
		} catch (SQLException ex) {
			log.error("getSellanoConnection error! " + ex);
		} catch (ProxoolException pe) {
			log.error("getSellanoConnection error! " + pe);
		} catch (Exception ee) {
			log.error("getSellanoConnection error! " + ee);
		}
		return con;
	}

    /**
     * Same fallback rules as getSellanoConnectionRead, applied to the newxiaoshuo database.
     */
    public Connection getNewSellanoConnectionRead() {
        Connection con = null;

        if (MS_STATE == 1) {
            return this.getNewSellanoConnection();
        }

        try {
			if (DS_TYPE == DS_TYPES.DBCP) {
				con = TomcatDataSource.getNewSellanoDataSourceRead().getConnection();
			} else if (DS_TYPE == DS_TYPES.C3P0) {
				con = TomcatDataSource.getC3P0NewSellanoDataSourceRead().getConnection();
			} else if (DS_TYPE == DS_TYPES.DIRECT) {
				con = getNewSellanoConnection2();
			}
        } catch (SQLException ex) {
            log.error("getNewSellanoConnectionRead error! " + ex);
            MS_STATE = 1;
        } catch (Exception ee) {
            log.error("getNewSellanoConnectionRead error! " + ee);
            MS_STATE = 1;
        }
        return con;
    }

	/**
	 * Same rules as getSellanoConnection, for the newxiaoshuo database.
	 */
	public Connection getNewSellanoConnection() {
		Connection con = null;
		if (RW_STATE >= 1) {
			return null;
		}
		try {
			if (DS_TYPE == DS_TYPES.DBCP) {
				con = TomcatDataSource.getNewSellanoDataSource().getConnection();
			} else if (DS_TYPE == DS_TYPES.C3P0) {
				con = TomcatDataSource.getC3P0NewSellanoDataSource().getConnection();
			} else if (DS_TYPE == DS_TYPES.DIRECT) {
				con = getNewSellanoConnection2();
			}
		} catch (SQLException ex) {
			log.error("getNewSellanoConnection error! " + ex);
		} catch (Exception ee) {
			log.error("getNewSellanoConnection error! " + ee);
		}
		return con;
	}


    /**
     * Both remote getters reuse the main-host comxiaoshuo getters; only getRemoteConnection2
     * connects with the remote host settings.
     */
    public Connection getRemoteConnectionRead() {
        return this.getSellanoConnectionRead();
    }

    public Connection getRemoteConnection() {
        return this.getSellanoConnection();
    }




    /**
     * Opens an unpooled connection on each call; the caller owns it and must close it. Unlike the
     * DataSourceFactory URLs, no autoReconnect flag is set.
     */
    public Connection getSellanoConnection2() {
        Connection conIrmp = null;
        String msgNum = "";
        try {
            // Holds host and user only, so the error log names the target without the password.
            msgNum = Globals.getInstance().getDbHost() + "***" +
                    Globals.getInstance().getDbUser();
            // Loading the driver class triggers its static registration with DriverManager; a
            // missing class lands in the catch and yields null.
            Class.forName("org.gjt.mm.mysql.Driver").newInstance();
            conIrmp = DriverManager.getConnection("jdbc:mysql://" +
                    Globals.getInstance().getDbHost() +
                    "/comxiaoshuo?useUnicode=true&characterEncoding=GBK",
                    Globals.getInstance().getDbUser(),
                    Globals.getInstance().getDbPassword());
        } catch (Exception e) {
            log.error("DbUtil.getSellanoConnection() error:" + e.toString() +
                      "***" + msgNum);
            e.printStackTrace();
        }
        return conIrmp;
    }

    public Connection getNewSellanoConnection2() {

        // Like getSellanoConnection2 but for newxiaoshuo, and its failure log carries no host or
        // user.
        Connection conIrmp = null;

        try {

            Class.forName("org.gjt.mm.mysql.Driver").newInstance();
            conIrmp = DriverManager.getConnection("jdbc:mysql://" +
                    Globals.getInstance().getDbHost() +
                    "/newxiaoshuo?useUnicode=true&characterEncoding=GBK",
                    Globals.getInstance().getDbUser(),
                    Globals.getInstance().getDbPassword());
        } catch (Exception e) {
            log.error("DbUtil.getSellanoConnection() error:" + e.toString());
            e.printStackTrace();
        }

        return conIrmp;
    }

    /**
     * Uses the remote host, user and password, still on the comxiaoshuo database.
     */
    public Connection getRemoteConnection2() {
        Connection conIrmp = null;

        String msgNum = "";

        try {

            msgNum = Globals.getInstance().getDbRemoteHost() + "***" +
                    Globals.getInstance().getDbRemoteUser();
            Class.forName("org.gjt.mm.mysql.Driver").newInstance();
            conIrmp = DriverManager.getConnection("jdbc:mysql://" +
                    Globals.getInstance().getDbRemoteHost() +
                    "/comxiaoshuo?useUnicode=true&characterEncoding=GBK",
                    Globals.getInstance().getDbRemoteUser(),
                    Globals.getInstance().getDbRemotePassword());
        } catch (Exception e) {
            log.error("DbUtil.getRemoteConnection() error:" + e.toString() +
                      "***" + msgNum);
            e.printStackTrace();
        }

        return conIrmp;
    }
}
