/*
 * Keeps one shared instance that caches the rows of the feetype table, ordered by Type, as FeeType
 * objects in a FeeTypeSet. Each getInstance call runs initial, which queries the database only
 * while the reload flag is set. Calling setReloadFlag(true) therefore makes the next getInstance
 * rebuild the cache. getFeeTypeSet hands the same cached set to every caller, and getFeeType scans
 * it for a matching type.
 */
package com.sellano.impl;

import com.sellano.util.DbUtil;
import com.sellano.valueobject.FeeType;
import com.sellano.valueobject.FeeTypeSet;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FeeTypeImpl {

    private static FeeTypeImpl self = null;

    private FeeTypeSet        feeTypeSet;

    /**
     * Starts true so that the first getInstance loads the table.
     */
    private boolean           bNeedReload = true;

    /** the logger */
    private static Log        log         = LogFactory.getLog(FeeTypeImpl.class);

    private FeeTypeImpl() {
        // Don't extend
    }

    /**
     * This function can get the single FeeTypeImpl object
     * 
     * @return an object of FeeTypeImpl
     */
    public static synchronized FeeTypeImpl getInstance() {
        if (self == null) {
            self = new FeeTypeImpl();
        }
        // Runs on every call but returns at once unless a reload is pending.
        self.initial();
        return self;
    }

    /**
     * load all the FeeType object into the memory
     */
    private void initial() {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        if (!bNeedReload) {
            return;
        }

        try {
            // The flag is cleared and the set replaced before the query runs. A missing connection
            // or a failed query therefore leaves an empty or partial set, which stays in use until
            // setReloadFlag(true) is called again.
            bNeedReload = false;
            feeTypeSet = new FeeTypeSet();
            conn = DbUtil.getInstance().getSellanoConnectionRead();
            if (conn == null) {
                return;
            }
            ps = conn.prepareStatement("select * from feetype order by Type");

            rs = ps.executeQuery();
            while (rs != null && rs.next()) {
                feeTypeSet.add(new FeeType(rs.getInt("Type"), rs.getString("Title"), rs
                    .getInt("MonthRent"), rs.getInt("FreeAmount"), rs.getInt("Discount")));
            }

        } catch (Exception e) {
            log.error("initial() error:" + e.toString());
        } finally {
            try {
                if (ps != null)
                    ps.close();
                if (rs != null)
                    rs.close();
                if (conn != null)
                    conn.close();
            } catch (Exception e) {
                // don't care
            }
        }
    }

    /**
     * set reload flag
     * 
     * @param b
     */
    public void setReloadFlag(boolean b) {
        bNeedReload = b;
    }

    /**
     * @return the feeTypeSet
     */
    public FeeTypeSet getFeeTypeSet() {
        // Every caller gets the same set object. reset is called on it first, and the hasNext/next
        // scan in getFeeType relies on that.
        feeTypeSet.reset();
        return feeTypeSet;
    }

    /**
     * find the FeeType by ID
     * 
     * @param id
     * @return object | null
     */
    public FeeType getFeeType(int id) {
        // Scans in order and returns the first entry whose type equals id, or null when none
        // matches.
        FeeTypeSet set = getFeeTypeSet();
        FeeType feeType = null;

        while (set.hasNext()) {
            FeeType obj = set.next();
            if (obj.getType() == id) {
                feeType = obj;
                break;
            }
        }
        return feeType;
    }

}
