/*
 * Static helpers read a member's transaction history from t_history and get or set single columns
 * of member rows. The two paged readers first count the matching rows and clamp the page to at
 * least 1. They then fetch one page, newest first, with a LIMIT offset,count clause and wrap it in
 * a HistorySetList together with the count and offset. getHistorySet returns every match for a
 * filter the caller builds, with no paging. getValue and setValue share one rule for mapping a
 * member id to a member table, and quote the column name through quoteIdentifier. Each method
 * opens and closes its own connection and reports failures only through the log.
 */
package com.sellano.impl;

import com.sellano.util.DbUtil;
import com.sellano.valueobject.History;
import com.sellano.valueobject.HistorySet;
import com.sellano.valueobject.HistorySetList;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HistoryImpl {

    /** the logger */
    private static Log log = LogFactory.getLog(HistoryImpl.class);

    private HistoryImpl() {
        // Don't extend
    }

    /**
     * get user histories
     * 
     * @param id
     * @param page
     * @param itemsPerPage
     * @return histories
     */
    public static HistorySetList getHistorySetList(long id, int page, int itemsPerPage) {
        HistorySetList set = null;
        HistorySet sets = new HistorySet();
        Connection conn = null;
        PreparedStatement ps = null, pstCount = null;
        ResultSet rs = null, rsCount = null;

        int startAt = 0;
        int page_items = itemsPerPage;
        int rowCount = 0;
        try {
            conn = DbUtil.getInstance().getSellanoConnectionRead();
            if (conn == null) {
                return null;
            }

            // rowCount is the member's total, not the page size. A page past the end therefore
            // gives an empty set while the count still covers all rows.
            pstCount = conn.prepareStatement("select count(*) from t_history where MemberId = ?");
            pstCount.setLong(1, id);

            rsCount = pstCount.executeQuery();

            if (rsCount.next()) {
                rowCount = rsCount.getInt(1);
            }

            // Pages below 1 become 1. With page 3 and 20 per page, startAt is 40, so LIMIT 40,20
            // returns the 41st to 60th newest rows.
            if (page < 1) {
                page = 1;
            }
            startAt = (page - 1) * page_items;

            ps = conn.prepareStatement("select * from t_history where MemberId = ? order by Id desc "
                                       + " limit " + startAt + ","+page_items);

            ps.setLong(1, id);

            rs = ps.executeQuery();
            // Columns are read by name and passed to History in the order Id, MemberId, TransTime,
            // Amount, Balance, Direction, Type, Description.
            while (rs != null && rs.next()) {
                sets.add(new History(rs.getLong("Id"), rs.getLong("MemberId"), rs
                    .getTimestamp("TransTime"), rs.getInt("Amount"), rs.getInt("Balance"), rs
                    .getInt("Direction"), rs.getInt("Type"), rs.getString("Description")));
            }

            set = new HistorySetList(page, "historySetList", sets, rowCount, startAt, page_items);
        } catch (Exception e) {
            log.error("getHistorySetList() error:" + e.getMessage());
            // A query error returns null rather than a partial list; a missing connection also
            // returns null.
            set = null;
        } finally {
            try {
                if (ps != null) {
                    ps.close();
                }
                if (rs != null) {
                    rs.close();
                }
                if (rsCount != null) {
                    rsCount.close();
                }
                if (pstCount != null) {
                    pstCount.close();
                }
            } catch (Exception e2) {
                log.error("error close rs/ps getHistorySetList" + e2.getMessage());
            }

            // The connection is closed in its own try block, so a failure while closing a
            // statement or result set still releases it.
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e2) {
                log.error("error close conn getHistorySetList" + e2.getMessage());
            }
        }

        return set;
    }

    /**
     * get histories of one type
     * 
     * @param type
     * @param page
     * @param itemsPerPage
     * @return histories
     */
    public static HistorySetList getHistorySetListByType(int type, int page, int itemsPerPage) {
        HistorySetList set = null;
        HistorySet sets = new HistorySet();
        Connection conn = null;
        PreparedStatement ps = null, pstCount = null;
        ResultSet rs = null, rsCount = null;

        int rowCount = 0;
        int page_items = itemsPerPage;
        int startAt = 0;

        try {
            conn = DbUtil.getInstance().getSellanoConnectionRead();
            if (conn == null) {
                return null;
            }

            // type is an int, so the text spliced in here can only be a number.
            String where = " where Type = " + type;

            pstCount = conn.prepareStatement("select count(Id) from t_history " + where);
            rsCount = pstCount.executeQuery();

            if (rsCount.next()) {
                rowCount = rsCount.getInt(1);
            }

            if (page < 1) {
                page = 1;
            }
            // Uses the same paging as getHistorySetList: the offset is (page - 1) * itemsPerPage.
            startAt = (page - 1) * page_items;

            ps = conn.prepareStatement("select Id, MemberId, TransTime, Amount, Balance, Direction, Type, Description from t_history "
                                       + where
                                       + " order by Id desc "
                                       + " limit "
                                       + startAt + "," + page_items);

            rs = ps.executeQuery();
            while (rs != null && rs.next()) {
                sets.add(new History(rs.getLong("Id"), rs.getLong("MemberId"), rs
                    .getTimestamp("TransTime"), rs.getInt("Amount"), rs.getInt("Balance"), rs
                    .getInt("Direction"), rs.getInt("Type"), rs.getString("Description")));
            }

            set = new HistorySetList(page, "historySetList", sets, rowCount, startAt, page_items);
        } catch (Exception e) {
            log.error("getHistorySetListByType() error:" + e.getMessage());
            set = null;
        } finally {
            try {
                if (ps != null) {
                    ps.close();
                }
                if (rs != null) {
                    rs.close();
                }
                if (rsCount != null) {
                    rsCount.close();
                }
                if (pstCount != null) {
                    pstCount.close();
                }
            } catch (Exception e2) {
                log.error("error close rs/ps getHistorySetListByType" + e2.getMessage());
            }

            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e2) {
                log.error("error close conn getHistorySetListByType" + e2.getMessage());
            }
        }

        return set;
    }

    /**
     * get histories matching a where clause
     * 
     * @param where
     * @return histories
     */
    public static HistorySet getHistorySet(String where) {
        HistorySet sets = new HistorySet();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            conn = DbUtil.getInstance().getSellanoConnectionRead();
            if (conn == null) {
                return null;
            }

            // where is inserted verbatim before the ordering and nothing is escaped. The caller
            // must pass either an empty string or a full clause starting with where, such as "
            // where MemberId = 5".
            ps = conn.prepareStatement("select Id, MemberId, TransTime, Amount, Balance, Direction, Type, Description from t_history "
                                       + where + " order by Id desc ");

            rs = ps.executeQuery();
            while (rs != null && rs.next()) {
                sets.add(new History(rs.getLong("Id"), rs.getLong("MemberId"), rs
                    .getTimestamp("TransTime"), rs.getInt("Amount"), rs.getInt("Balance"), rs
                    .getInt("Direction"), rs.getInt("Type"), rs.getString("Description")));
            }
        } catch (Exception e) {
            log.error("getHistorySetListByType() error:" + e.getMessage());
            // A query error or a missing connection returns null, while no matching rows return an
            // empty set.
            sets = null;
        } finally {
            try {
                if (ps != null) {
                    ps.close();
                }
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e2) {
                log.error("error close rs/ps getHistorySetListByType" + e2.getMessage());
            }

            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e2) {
                log.error("error close conn getHistorySetListByType" + e2.getMessage());
            }
        }

        return sets;
    }

    /**
     * read one column of a member's row
     * 
     * @param id
     * @param field
     * @return the column value
     */
    public static String getValue(long id, String field) {
        // Returns "" when no row matches or the query fails, and null when there is no connection
        // or the column holds SQL NULL.
        String vl = "";
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String tablename = "";

        // Ids are split into member tables by millions: t_id is id / 1000000, and both 0 and 1 map
        // to member. So ids up to 1,999,999 use member, 2,300,000 uses member2 and 5,000,000 uses
        // member5.
        long t_id = (id / 1000000);
        if (t_id <= 1)
            tablename = "member";
        else
            tablename = "member" + t_id;
        try {

            conn = DbUtil.getInstance().getSellanoConnectionRead();

            if (conn == null) {
                return null;
            }
            // Only the column name is quoted and the id is bound as a parameter. The value is read
            // back using the unquoted name as its label.
            ps = conn.prepareStatement("select " + quoteIdentifier(field) + " from " + tablename + " where Id = ?");

            ps.setLong(1, id);
            rs = ps.executeQuery();
            if (rs != null && rs.next()) {
                vl = rs.getString(field);
            }
        } catch (Exception e) {
            log.error("getValue(" + id + ") error:" + e.toString());
        } finally {
            try {
                if (rs != null)
                    rs.close();
                if (ps != null)
                    ps.close();
            } catch (Exception e2) {
                log.error("error close rs/ps getValue" + e2.getMessage());
            }

            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e2) {
                log.error("error close conn getValue" + e2.getMessage());
            }
        }

        return vl;
    }

    /**
     * Writes value into one column of the member row for id, choosing the table by the same rule
     * as getValue. Failures are only logged and nothing is returned, so a caller cannot tell
     * whether a row changed; an unknown id updates no rows.
     */
    public static void setValue(long id, String field, String value) {
        Connection conn = null;
        PreparedStatement ps = null;
        String tablename = "";

        long t_id = (id / 1000000);
        if (t_id <= 1)
            tablename = "member";
        else
            tablename = "member" + t_id;

        try {

            conn = DbUtil.getInstance().getSellanoConnection();

            if (conn == null) {
                return;
            }
            // id is a long, so concatenating it adds only digits; value is bound as a parameter.
            ps = conn
                .prepareStatement("update " + tablename + " set " + quoteIdentifier(field) + " = ? where Id = " + id);
            ps.setString(1, value);

            ps.executeUpdate();
        } catch (Exception e) {
            log.error("setValue(" + id + ") error:" + e.toString());
        } finally {
            try {
                if (ps != null)
                    ps.close();
            } catch (Exception e2) {
                log.error("error close rs/ps setValue" + e2.getMessage());
            }

            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e2) {
                log.error("error close conn setValue" + e2.getMessage());
            }
        }
    }

    /**
     * quote a column name as a MySQL identifier
     * 
     * @param name
     * @return the quoted identifier
     */
    private static String quoteIdentifier(String name) {
        // Wraps name in backticks and doubles any backtick inside it, so a`b becomes `a``b`. A
        // null name throws NullPointerException, which the callers' catch blocks log.
        return "`" + name.replace("`", "``") + "`";
    }

    /**
     * @param args
     */
    public static void main(String[] args) {

    }

}
