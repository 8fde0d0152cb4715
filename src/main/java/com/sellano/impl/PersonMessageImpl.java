/*
 * Reads and writes rows of the t_message table through JDBC, turning each row into a PersonMessage
 * and gathering rows into a PersonMessageSet or a paged PersonMessageSetList. Every method is
 * static. Each database method opens its own connection from DbUtil, runs one or two statements,
 * and closes the statement, result set and connection in finally, so calls share no state beyond
 * the logger and the type-code fields. Every insert starts a message in State 'A' and Position 0;
 * readMessage later sets State to 'R' and moveMessage changes Position, and the queries filter on
 * those columns and on Type. Caught failures are logged and turned into null, false, 0 or a silent
 * return instead of being thrown.
 */
package com.sellano.impl;

import com.sellano.util.Convert;
import com.sellano.util.DbUtil;
import com.sellano.valueobject.PersonMessage;
import com.sellano.valueobject.PersonMessageSet;
import com.sellano.valueobject.PersonMessageSetList;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PersonMessageImpl
{
    /**
     * Every catch block in this class writes here at error level, logging only the exception
     * message and not its stack trace, then falls back to a default result.
     */
    private static Log log = LogFactory.getLog(PersonMessageImpl.class);
    
    /**
     * Codes stored in the Type column. Each insert method hard-codes one of them, and the queries
     * filter on 3 (NORMAL_NOTIFY) or 6 (ADDFRIEND), so changing a value changes which rows those
     * queries return.
     */
    private static int SYSTEM_NOTIFY = 1;  //系统消息
    private static int AD_NOTIFY = 2;    //广告
    private static int NORMAL_NOTIFY = 3;  //普通（聊天消息）
    private static int BOOK_PRESENT = 4;  //好友推荐
    private static int BOOK_BYETO = 5;  //好友赠送

    /**
     * Type 6 is left out of most receiver queries (getPersonMessageSet, getNewMsgs, getNewMsgsList
     * and both inbox lists), but getNewCount and the type-3-excluding list still include it.
     */
    private static int ADDFRIEND = 6;  // 添加好友

    
    /**
     * Looks up one message by its Id using a read connection. It returns null when no connection
     * is available, when no row matches, or when any exception is caught, so a null result alone
     * does not show which of these happened.
     */
    public static PersonMessage getPersonMessage(int msgId)
    {
        PersonMessage mm = null;
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
        try
        {
            // Queries use the Read connection variant, while inserts, updates and deletes use
            // getNewSellanoConnection.
            con = DbUtil.getInstance().getNewSellanoConnectionRead();
            if(con==null)
                return mm;
            sql = "select Id,Version,Type,SendId,SendName,RecvId,RecvName,SendTime," +
                  "Content,Title,State,Position from t_message " +
                  "where Id=?";
            ps = con.prepareStatement(sql);
            ps.setInt(1,msgId);
            rs = ps.executeQuery();
            // Only the first row is read; a lookup by Id is expected to match at most one.
            if(rs.next())
            {
                // Constructor arguments follow the column order of the select. The same
                // twelve-argument mapping is repeated in every method that reads rows, so any
                // change to the constructor or the column list has to be made in each copy.
                mm = new PersonMessage(rs.getInt("Id"),
                            rs.getInt("Version"),
                            rs.getInt("Type"),
                            rs.getInt("SendId"),
                            rs.getString("SendName"),
                            rs.getInt("RecvId"),
                            rs.getString("RecvName"),
                            Convert.formatDate(rs.getTimestamp("SendTime")),
                            rs.getString("Content"),
                            rs.getString("Title"),
                            rs.getString("State"),
                            rs.getInt("Position"));
            }
        }catch(Exception ex)
        {
            log.error("getPersonMessage error:"+ex.getMessage());
        }finally
        {
            try
            {
                // The statement is closed before its result set. Under JDBC, closing a statement
                // also closes its current result set, so the later rs.close has nothing left to
                // do. Because both closes share one try, an exception from ps.close skips
                // rs.close.
                if(ps!=null)
                    ps.close();
                if(rs!=null)
                    rs.close();
            }catch(Exception e)
            {
                log.error("error close rs/ps getPersonMessage"+e.getMessage());
            }
            // The connection is closed in its own try, so a failure while closing the statement
            // still lets the connection be closed.
            try
            {
                if(con!=null)
                    con.close();
            }catch(Exception e)
            {
                log.error("error close conn getPersonMessage"+e.getMessage());
            }
        }
        return mm;
    }
    
    /**
     * Returns every message received by userId except type 6, newest first, across all states and
     * positions, with no paging.
     */
    public static PersonMessageSet getPersonMessageSet(int userId)
    {
        PersonMessage mm = null;
        PersonMessageSet mSet = new PersonMessageSet();
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
        try
        {
            con = DbUtil.getInstance().getNewSellanoConnectionRead();
            // Returns null rather than an empty set. This lets callers tell "no connection" (null)
            // apart from "no messages" (an empty set).
            if(con==null)
                return null;
            sql = "select Id,Version,Type,SendId,SendName,RecvId,RecvName,SendTime," +
                  "Content,Title,State,Position from t_message " +
                  "where RecvId=? and Type<>? order by SendTime desc";
            ps = con.prepareStatement(sql);
            ps.setInt(1,userId);
            ps.setInt(2,ADDFRIEND);
            rs = ps.executeQuery();
            while(rs.next())
            {
                mm = new PersonMessage(rs.getInt("Id"),
                            rs.getInt("Version"),
                            rs.getInt("Type"),
                            rs.getInt("SendId"),
                            rs.getString("SendName"),
                            rs.getInt("RecvId"),
                            rs.getString("RecvName"),
                            Convert.formatDate(rs.getTimestamp("SendTime")),
                            rs.getString("Content"),
                            rs.getString("Title"),
                            rs.getString("State"),
                            rs.getInt("Position"));
                // Rows are added in query order, so the set keeps the newest-first order.
                mSet.add(mm);
            }
        }catch(Exception ex)
        {
            log.error("getPersonMessageSet error:"+ex.getMessage());
            // On an error the partly built set is thrown away and null is returned, the same as
            // when no connection is available.
            mSet = null;
        }finally
        {
            try
            {
                if(ps!=null)
                    ps.close();
                if(rs!=null)
                    rs.close();
            }catch(Exception e)
            {
                log.error("error close rs/ps getPersonMessageSet"+e.getMessage());
            }
            try
            {
                if(con!=null)
                    con.close();
            }catch(Exception e)
            {
                log.error("error close conn getPersonMessageSet"+e.getMessage());
            }
        }
        return mSet;
    }
    
    /**
     * Deletes one row by Id on a write connection. The affected-row count is ignored, so an Id
     * that matches nothing passes silently, and errors are only logged.
     */
    public static void deleteMessage(int msgId)
    {
        Connection con = null;
        PreparedStatement ps = null;
        String sql = "";
        try
        {
            con = DbUtil.getInstance().getNewSellanoConnection();
            if(con==null)
                return;
            sql = "delete from t_message where Id=?";
            ps = con.prepareStatement(sql);
            ps.setInt(1,msgId);
            ps.executeUpdate();
        }catch(Exception ex)
        {
            log.error("deleteMessage(int) error:"+ex.getMessage());
        }finally
        {
            try
            {
                if(ps!=null)
                    ps.close();
            }catch(Exception e)
            {
                log.error("error close rs/ps deleteMessage"+e.getMessage());
            }
            try
            {
                if(con!=null)
                    con.close();
            }catch(Exception e)
            {
                log.error("error close conn deleteMessage"+e.getMessage());
            }
        }
    }
    
    /**
     * Deletes all rows whose id matches one of the given strings in a single statement. It returns
     * true once the statement has run, even if no row matched, and false for an empty array, a
     * missing connection or a caught exception.
     */
    public static boolean deleteMessage(String[] msgId)
    {
        // This check sits outside the try, so a null array throws NullPointerException to the
        // caller instead of returning false.
        if(msgId.length==0)
            return false;
        Connection con = null;
        PreparedStatement ps = null;
        String sql = "";
        String  sv = "";
        try
        {
            // Builds one placeholder per id. For three ids, sv becomes "id = ? or id = ? or id =
            // ?".
            for(int i=0;i<msgId.length;i++)
            {
                if(i==0)
                    sv = "id = ?";
                else
                    sv += " or id = ?";
            }
            con = DbUtil.getInstance().getNewSellanoConnection();
            if(con==null)
                return false;
            sql = "delete from t_message where " + sv;
            ps = con.prepareStatement(sql);
            // JDBC parameter indexes start at 1, hence i+1. The ids are bound as strings in array
            // order, and a repeated id just repeats a condition.
            for(int i=0;i<msgId.length;i++)
                ps.setString(i+1, msgId[i]);
            ps.executeUpdate();
            // Reached only after executeUpdate returns. A return inside try still runs the finally
            // block, so the resources are closed before the caller receives true.
            return true;
        }catch(Exception ex)
        {
            log.error("deleteMessage(String[]) error:"+ex.getMessage());
            return false;
        }finally
        {
            try
            {
                if(ps!=null)
                    ps.close();
            }catch(Exception e)
            {
                log.error("error close rs/ps deleteMessage"+e.getMessage());
            }
            try
            {
                if(con!=null)
                    con.close();
            }catch(Exception e)
            {
                log.error("error close conn deleteMessage"+e.getMessage());
            }
        }
    }
    
    /**
     * 移动到废纸篓
     * @param msgId
     */
    public static void moveMessage(String[] msgId,int position)
    {
        // Sets Position to the given value on every message whose id is listed, so a message can
        // be moved between the mailboxes that getPersonMessageSetList selects by Position. Nothing
        // is returned, and errors are only logged.
        Connection con = null;
        PreparedStatement ps = null;
        String sql = "";
        String  sv = "";
        try
        {
            // Uses the same placeholder building as deleteMessage(String[]); two ids give "id = ?
            // or id = ?".
            for(int i=0;i<msgId.length;i++)
            {
                if(i==0)
                    sv = "id = ?";
                else
                    sv += " or id = ?";
            }
            con = DbUtil.getInstance().getNewSellanoConnection();
            if(con==null)
                return;
            // position is an int and is appended as a numeric literal, while the ids stay bound
            // parameters. For position 2 and two ids the statement is "update t_message set
            // Position = 2 where id = ? or id = ?".
            sql = "update t_message set Position = " + position + " where " + sv;
            ps = con.prepareStatement(sql);
            for(int i=0;i<msgId.length;i++)
                ps.setString(i+1, msgId[i]);
            ps.executeUpdate();
        }catch(Exception ex)
        {
            log.error("moveMessage(String[],int) error:"+ex.getMessage());
        }finally
        {
            try
            {
                if(ps!=null)
                    ps.close();
            }catch(Exception e)
            {
                log.error("error close rs/ps moveMessage"+e.getMessage());
            }
            try
            {
                if(con!=null)
                    con.close();
            }catch(Exception e)
            {
                log.error("error close conn moveMessage"+e.getMessage());
            }
        }
    }
    
    /**
     * Inserts a chat message (type 3). Only the sender and receiver ids and names, the content and
     * the title are read from pm; its id, version, type, time, state and position are replaced by
     * fixed values.
     */
    public static boolean saveMessage(PersonMessage pm)
    {
        Connection con = null;
        PreparedStatement ps = null;
        String sql = "";
        try
        {
            con = DbUtil.getInstance().getNewSellanoConnection();
            if(con==null)
                return false;
            sql = "insert into t_message (Id,Version,Type,SendId,SendName,RecvId,RecvName,SendTime," +
                  "Content,title,State,Position) " +
                  "values (null,?,?,?,?,?,?,now(),?,?,'A',0)";
            ps = con.prepareStatement(sql);
            // Index 1 is Version, fixed at 1; index 2 is Type. Indexes 3 to 8 follow the remaining
            // placeholders: SendId, SendName, RecvId, RecvName, Content, title.
            ps.setInt(1,1);
            ps.setInt(2,NORMAL_NOTIFY);
            ps.setInt(3,pm.getSendId());
            ps.setString(4,pm.getSendName());
            ps.setInt(5,pm.getRecvId());
            ps.setString(6,pm.getRecvName());
            ps.setString(7,pm.getContent());
            ps.setString(8,pm.getTitle());
            ps.executeUpdate();
            // true means the insert ran. false covers both a missing connection and a caught
            // exception.
            return true;
        }catch(Exception ex)
        {
            log.error("saveMessage() error:"+ex.getMessage());
            return false;
        }finally
        {
            try
            {
                if(ps!=null)
                    ps.close();
            }catch(Exception e)
            {
                log.error("error close rs/ps saveMessage"+e.getMessage());
            }
            try
            {
                if(con!=null)
                    con.close();
            }catch(Exception e)
            {
                log.error("error close conn saveMessage"+e.getMessage());
            }
        }
    }

    /**
     * Same insert as saveMessage but with type 4 (BOOK_PRESENT). It returns nothing, so callers
     * cannot tell whether the row was written; failures are only logged.
     */
    public static void savePresentMessage(PersonMessage pm)
    {
        Connection con = null;
        PreparedStatement ps = null;
        String sql = "";
        try
        {
            con = DbUtil.getInstance().getNewSellanoConnection();
            if(con==null)
                return;
            sql = "insert into t_message (Id,Version,Type,SendId,SendName,RecvId,RecvName,SendTime," +
                  "Content,title,State,Position) " +
                  "values (null,?,?,?,?,?,?,now(),?,?,'A',0)";
            ps = con.prepareStatement(sql);
            ps.setInt(1,1);
            // The type is fixed by the method chosen, not taken from pm.
            ps.setInt(2,BOOK_PRESENT);
            ps.setInt(3,pm.getSendId());
            ps.setString(4,pm.getSendName());
            ps.setInt(5,pm.getRecvId());
            ps.setString(6,pm.getRecvName());
            ps.setString(7,pm.getContent());
            ps.setString(8,pm.getTitle());
            ps.executeUpdate();
        }catch(Exception ex)
        {
            log.error("savePresentMessage() error:"+ex.getMessage());
        }finally
        {
            try
            {
                if(ps!=null)
                    ps.close();
            }catch(Exception e)
            {
                log.error("error close rs/ps savePresentMessage"+e.getMessage());
            }
            try
            {
                if(con!=null)
                    con.close();
            }catch(Exception e)
            {
                log.error("error close conn savePresentMessage"+e.getMessage());
            }
        }
    }
    
    /**
     * Supplies a fixed title and delegates to the four-argument overload, which does the insert.
     */
    public static void saveSystemMessage(int userId,String userName,String message)
    {
        String title = "系统奖励";
        saveSystemMessage(userId,userName,title,message);
    }
    

    /**
     * 生成系统消息
     * @param userId
     * @param userName
     * @param title
     * @param message
     */
    public static void saveSystemMessage(int userId,String userName,String title, String message)
    {
        Connection con = null;
        PreparedStatement ps = null;
        String sql = "";
        try
        {
            // Writes a type 1 message to userId on a write connection. Failures are logged and the
            // method returns silently.
            con = DbUtil.getInstance().getNewSellanoConnection();
            if(con==null)
                return;
            sql = "insert into t_message (Id,Version,Type,SendId,SendName,RecvId,RecvName,SendTime," +
                    "Content,title,State,Position) " +
                    "values (null,?,?,?,?,?,?,now(),?,?,'A',0)";
            ps = con.prepareStatement(sql);
            ps.setInt(1,1);
            ps.setInt(2,SYSTEM_NOTIFY);
            // There is no real sender here: SendId is 0 and SendName is a fixed string, so readers
            // that show the sender will display that string.
            ps.setInt(3,0);
            ps.setString(4,"小说网");
            ps.setInt(5,userId);
            ps.setString(6,userName);
            // The signature takes title before message, but the binding puts message into Content
            // at index 7 and title at index 8. This matches the column order of the insert.
            ps.setString(7,message);
            ps.setString(8,title);
            ps.executeUpdate();
        }catch(Exception ex)
        {
            log.error("saveSystemMessage() error:"+ex.getMessage());
        }finally
        {
            try
            {
                if(ps!=null)
                    ps.close();
            }catch(Exception e)
            {
                log.error("error close rs/ps saveSystemMessage"+e.getMessage());
            }
            try
            {
                if(con!=null)
                    con.close();
            }catch(Exception e)
            {
                log.error("error close conn saveSystemMessage"+e.getMessage());
            }
        }
    }
    


    /**
     * Counts unread (State 'A') messages for a receiver across every type and every position.
     * getNewMsgs also drops type 6, so this count can be larger than the number of rows getNewMsgs
     * returns.
     */
    public static int getNewCount(int userId)
    {
        int n = 0;
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
        try
        {
            con = DbUtil.getInstance().getNewSellanoConnectionRead();
            // Returns 0 when no connection is available, so 0 can mean either no new messages or
            // no database access.
            if(con==null)
                return n;
            sql = "select count(Id) from t_message where State='A' and RecvId=?";
            ps = con.prepareStatement(sql);
            ps.setInt(1,userId);
            rs = ps.executeQuery();
            // count(Id) always yields one row, so this branch reads it whenever the query
            // succeeds.
            if(rs.next())
            {
                n = rs.getInt(1);
            }
            // The result set is closed here and again in finally. Closing an already closed
            // ResultSet has no effect under JDBC, so the repeat does no harm.
            if(rs!=null)
                rs.close();
        }catch(Exception ex)
        {
            log.error("getNewCount error:"+ex.getMessage());
        }finally
        {
            try
            {
                // Here the result set is closed before the statement, the reverse of the order
                // used by the getPersonMessage family.
                if(rs!=null)
                    rs.close();
                if(ps!=null)
                    ps.close();
            }catch(Exception e)
            {
                log.error("error close rs/ps getNewCount"+e.getMessage());
            }
            try
            {
                if(con!=null)
                    con.close();
            }catch(Exception e)
            {
                log.error("error close conn getNewCount"+e.getMessage());
            }
        }
        return n;
    }
    
    /**
     * Returns the unread (State 'A') messages received by userId, excluding type 6, newest first,
     * without paging.
     */
    public static PersonMessageSet getNewMsgs(int userId)
    {
        PersonMessage mm = null;
        PersonMessageSet mSet = new PersonMessageSet();
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
        try
        {
            con = DbUtil.getInstance().getNewSellanoConnectionRead();
            // A missing connection gives null. A caught exception, however, returns whatever rows
            // were added before the failure, unlike getPersonMessageSet, which returns null in
            // that case.
            if(con==null)
                return null;
            sql = "select Id,Version,Type,SendId,SendName,RecvId,RecvName,SendTime," +
                  "Content,Title,State,Position from t_message " +
                  "where RecvId=? and Type<>? and State='A' order by SendTime desc";
            ps = con.prepareStatement(sql);
            ps.setInt(1,userId);
            ps.setInt(2,ADDFRIEND);
            rs = ps.executeQuery();
            // The rs null test does not change the result, since executeQuery returns a result set
            // object.
            while(rs!= null && rs.next())
            {
                mm = new PersonMessage(rs.getInt("Id"),
                            rs.getInt("Version"),
                            rs.getInt("Type"),
                            rs.getInt("SendId"),
                            rs.getString("SendName"),
                            rs.getInt("RecvId"),
                            rs.getString("RecvName"),
                            Convert.formatDate(rs.getTimestamp("SendTime")),
                            rs.getString("Content"),
                            rs.getString("Title"),
                            rs.getString("State"),
                            rs.getInt("Position"));
                mSet.add(mm);
            }
        }catch(Exception ex)
        {
            // The log text names getPersonMessageSet, so errors from this method appear in the log
            // under that name.
            log.error("getPersonMessageSet error:"+ex.getMessage());
        }finally
        {
            try
            {
                if(rs!=null)
                    rs.close();
                if(ps!=null)
                    ps.close();
            }catch(Exception e)
            {
                log.error("error close rs/ps getPersonMessageSet"+e.getMessage());
            }
            try
            {
                if(con!=null)
                    con.close();
            }catch(Exception e)
            {
                log.error("error close conn getPersonMessageSet"+e.getMessage());
            }
        }
        return mSet;
    }

    /**
     * 得到指定类型消息的列表
     * @param userId
     */
    public static PersonMessageSetList getSpecialMessageSetList(long userId,int type, int currentPageNo, int pageSize)
    {
        // Pages through the messages of one given type received by userId, running a count query
        // and then a page query with the same where clause. The result is null if anything is
        // caught, including a failure to get a connection, since there is no null check before
        // prepareStatement.
        PersonMessageSetList mlist = null;
        PersonMessageSet set = new PersonMessageSet();
        Connection con = null;
        PreparedStatement ps = null;
        PreparedStatement psCount = null;
        ResultSet rs = null;
        ResultSet rsCount = null;
        String sql = "";
        int totalCount = 0;
        int firstPos = 0;
        try
        {
            con = DbUtil.getInstance().getNewSellanoConnectionRead();
            // precountNo is the page size, and it is used both as the LIMIT row count and as the
            // step for the offset.
            int precountNo = pageSize;
            String sqlwhere = " where RecvId=? and Type=? ";
            // The count uses the same filter as the page query, so totalCount covers all pages and
            // not just the one returned.
            sql = "select count(Id) from t_message " + sqlwhere;
            psCount = con.prepareStatement(sql);
            psCount.setLong(1, userId);
            psCount.setInt(2 , type);
            rsCount = psCount.executeQuery();
            if(rsCount!=null && rsCount.next())
            {
                totalCount = rsCount.getInt(1);
            }
            // A page number below 1 is treated as page 1. The clamped value is what gets passed to
            // PersonMessageSetList.
            if(currentPageNo<1)
                currentPageNo = 1;
            // The offset is (page - 1) * size. Page 3 with size 10 gives firstPos 20, and "limit
            // 20,10" returns rows 21 to 30. A page size of 0 gives "limit x,0", which returns no
            // rows.
            firstPos = (currentPageNo-1)*precountNo;
            // This query has no order by clause, so the order of rows within and across pages is
            // left to the database. It uses MySQL's "limit offset,count" form with both numbers
            // concatenated as integers.
            sql = "select Id,Version,Type,SendId,SendName,RecvId,RecvName,SendTime," +
                  "Content,title,State,Position from t_message " +
                  sqlwhere+
                  " limit "+firstPos+","+precountNo;
            ps = con.prepareStatement(sql);
            ps.setLong(1,userId);
            ps.setInt(2,type);
            rs = ps.executeQuery();
            while(rs!= null && rs.next())
            {
                // The select lists "title" but the row is read as "Title". JDBC matches column
                // labels without regard to case, so both refer to the same column.
                PersonMessage mm = new PersonMessage(rs.getInt("Id"),
                            rs.getInt("Version"),
                            rs.getInt("Type"),
                            rs.getInt("SendId"),
                            rs.getString("SendName"),
                            rs.getInt("RecvId"),
                            rs.getString("RecvName"),
                            Convert.formatDate(rs.getTimestamp("SendTime")),
                            rs.getString("Content"),
                            rs.getString("Title"),
                            rs.getString("State"),
                            rs.getInt("Position"));
                set.add(mm);
            }
            
            // Built only after both queries succeed, so a caught exception leaves mlist null.
            mlist = new PersonMessageSetList(currentPageNo,"PersonMessageSetList",
                             set,totalCount,firstPos,precountNo);
        }catch(Exception ex)
        {
            log.error("getSpecialMessageSetList() error:"+ex.getMessage());
        }finally
        {
            try
            {
                // Every resource is closed in one try, so an exception while closing an earlier
                // one skips the closes after it. The connection is still closed in its own try
                // below.
                if(ps!=null)
                    ps.close();
                if(rs!=null)
                    rs.close();
                if(psCount!=null)
                    psCount.close();
                if(rsCount!=null)
                    rsCount.close();
            }catch(Exception e)
            {
                log.error("error close rs/ps getSpecialMessageSetList"+e.getMessage());
            }
            try
            {
                if(con!=null)
                    con.close();
            }catch(Exception e)
            {
                log.error("error close conn getSpecialMessageSetList"+e.getMessage());
            }
        }
        return mlist;
    }

    /**
     * 得到非聊天消息的列表
     * @param userId
     */
    public static PersonMessageSetList getSpecialMessageSetList(long userId,int currentPageNo, int pageSize)
    {
        // Pages through every message received by userId whose type is not 3, which keeps types 1,
        // 2, 4, 5 and 6, including add-friend rows. The page rules match the typed overload: page
        // clamped to at least 1, offset (page - 1) * size, and no ordering.
        PersonMessageSetList mlist = null;
        PersonMessageSet set = new PersonMessageSet();
        Connection con = null;
        PreparedStatement ps = null;
        PreparedStatement psCount = null;
        ResultSet rs = null;
        ResultSet rsCount = null;
        String sql = "";
        int totalCount = 0;
        int firstPos = 0;
        try
        {
            con = DbUtil.getInstance().getNewSellanoConnectionRead();
            if(con==null)
            	return null;
            int precountNo = pageSize;
            String sqlwhere = " where RecvId=? and Type<>? ";
            sql = "select count(Id) from t_message " + sqlwhere;
            psCount = con.prepareStatement(sql);
            psCount.setLong(1, userId);
            // NORMAL_NOTIFY is bound at index 2 in both the count and the page query, so the two
            // stay consistent.
            psCount.setInt(2 , NORMAL_NOTIFY);
            rsCount = psCount.executeQuery();
            if(rsCount!=null && rsCount.next())
            {
                totalCount = rsCount.getInt(1);
            }
            if(currentPageNo<1)
                currentPageNo = 1;
            firstPos = (currentPageNo-1)*precountNo;
            sql = "select Id,Version,Type,SendId,SendName,RecvId,RecvName,SendTime," +
                  "Content,title,State,Position from t_message " +
                  sqlwhere+
                  " limit "+firstPos+","+precountNo;
            ps = con.prepareStatement(sql);
            ps.setLong(1,userId);
            ps.setInt(2,NORMAL_NOTIFY);
            rs = ps.executeQuery();
            while(rs!= null && rs.next())
            {
                PersonMessage mm = new PersonMessage(rs.getInt("Id"),
                            rs.getInt("Version"),
                            rs.getInt("Type"),
                            rs.getInt("SendId"),
                            rs.getString("SendName"),
                            rs.getInt("RecvId"),
                            rs.getString("RecvName"),
                            Convert.formatDate(rs.getTimestamp("SendTime")),
                            rs.getString("Content"),
                            rs.getString("Title"),
                            rs.getString("State"),
                            rs.getInt("Position"));
                set.add(mm);
            }
            
            mlist = new PersonMessageSetList(currentPageNo,"PersonMessageSetList",
                             set,totalCount,firstPos,precountNo);
        }catch(Exception ex)
        {
            log.error("getSpecialMessageSetList() error:"+ex.getMessage());
        }finally
        {
            try
            {
                if(ps!=null)
                    ps.close();
                if(rs!=null)
                    rs.close();
                if(psCount!=null)
                    psCount.close();
                if(rsCount!=null)
                    rsCount.close();
            }catch(Exception e)
            {
                log.error("error close rs/ps getSpecialMessageSetList"+e.getMessage());
            }
            try
            {
                if(con!=null)
                    con.close();
            }catch(Exception e)
            {
                log.error("error close conn getSpecialMessageSetList"+e.getMessage());
            }
        }
        return mlist;
    }

    /**
     * 得到我的消息-收件箱的列表（已排序）
     * @param userId
     * @param position
     * @param currentPageNo
     * @param pageSize
     * @param sortType
     * @param orderType
     */
    public static PersonMessageSetList getPersonMessageSetList(long userId,int position,int currentPageNo, int pageSize, int sortType, int orderType)
    {
        // Pages through one mailbox of a receiver: rows with the given Position, excluding type 6,
        // sorted by SendTime. Callers pass orderType and sortType to choose the direction, and the
        // page arguments are handled as in the other list methods.
        PersonMessageSetList mlist = null;
        PersonMessageSet set = new PersonMessageSet();
        Connection con = null;
        PreparedStatement ps = null;
        PreparedStatement psCount = null;
        ResultSet rs = null;
        ResultSet rsCount = null;
        String sql = "";
        String sqlwhere = "";
        String sqlsort = "";
        int totalCount = 0;
        int firstPos = 0;
        try
        {
            con = DbUtil.getInstance().getNewSellanoConnectionRead();
            if(con==null)
                return null;
            int precountNo = pageSize;
            // The values are concatenated rather than bound. Because they are long and int values
            // they become numeric literals: userId 42 and position 0 give " where RecvId=42 and
            // Position=0  and Type<>6".
            sqlwhere = " where RecvId=" + userId + " and Position=" + position + "  and Type<>" + ADDFRIEND;
            sql = "select count(Id) from t_message " + sqlwhere;
            psCount = con.prepareStatement(sql);
            rsCount = psCount.executeQuery();
            if(rsCount!=null && rsCount.next())
            {
                totalCount = rsCount.getInt(1);
            }
            if(currentPageNo<1)
                currentPageNo = 1;
            firstPos = (currentPageNo-1)*precountNo;
            
            String sordtp;
            // Only orderType 1 gives ascending order; any other value, including 0, sorts newest
            // first.
            if(orderType==1)
                sordtp = " asc ";
            else
                sordtp = " desc ";

            // Case 1 and default share one branch, so every sortType currently sorts by SendTime.
            switch(sortType)
            {
                case 1:  default:
                    sqlsort = " order by SendTime" + sordtp;
                    break;
            }

            // The order by comes before the limit, so each page is a slice of the fully sorted
            // sequence and consecutive pages do not overlap.
            sql = "select Id,Version,Type,SendId,SendName,RecvId,RecvName,SendTime," +
                  "Content,title,State,Position from t_message " +
                  sqlwhere + sqlsort +
                  " limit "+firstPos+","+precountNo;
            ps = con.prepareStatement(sql);
            rs = ps.executeQuery();
            while(rs!= null && rs.next())
            {
                PersonMessage mm = new PersonMessage(rs.getInt("Id"),
                            rs.getInt("Version"),
                            rs.getInt("Type"),
                            rs.getInt("SendId"),
                            rs.getString("SendName"),
                            rs.getInt("RecvId"),
                            rs.getString("RecvName"),
                            Convert.formatDate(rs.getTimestamp("SendTime")),
                            rs.getString("Content"),
                            rs.getString("Title"),
                            rs.getString("State"),
                            rs.getInt("Position"));
                set.add(mm);
            }
            
            mlist = new PersonMessageSetList(currentPageNo,"PersonMessageSetList",
                             set,totalCount,firstPos,precountNo);
        }catch(Exception ex)
        {
            log.error("getPersonMessageSetList() error:"+ex.getMessage());
        }finally
        {
            try
            {
                if(ps!=null)
                    ps.close();
                if(rs!=null)
                    rs.close();
                if(psCount!=null)
                    psCount.close();
                if(rsCount!=null)
                    rsCount.close();
            }catch(Exception e)
            {
                log.error("error close rs/ps getPersonMessageSetList"+e.getMessage());
            }
            try
            {
                if(con!=null)
                    con.close();
            }catch(Exception e)
            {
                log.error("error close conn getPersonMessageSetList"+e.getMessage());
            }
        }
        return mlist;
    }
    
    /**
     * 获取已发消息列表
     * @param userId
     * @param currentPageNo
     * @param pageSize
     * @param sortType
     * @param orderType
     */
    public static PersonMessageSetList getMySendSetList(long userId,int currentPageNo, int pageSize, int sortType, int orderType)
    {
        // Pages through every message sent by userId, of any type, state or position, sorted by
        // SendTime in the requested direction.
        PersonMessageSetList mlist = null;
        PersonMessageSet set = new PersonMessageSet();
        Connection con = null;
        PreparedStatement ps = null;
        PreparedStatement psCount = null;
        ResultSet rs = null;
        ResultSet rsCount = null;
        String sql = "";
        String sqlwhere = "";
        String sqlsort = "";
        int totalCount = 0;
        int firstPos = 0;
        try
        {
            con = DbUtil.getInstance().getNewSellanoConnectionRead();
            if(con==null)
                return null;
            int precountNo = pageSize;
            // userId is a long, so concatenating it gives a numeric literal; for userId 7 the
            // clause is " where SendId= 7".
            sqlwhere = " where SendId= "+ userId;
            sql = "select count(Id) from t_message " + sqlwhere;
            psCount = con.prepareStatement(sql);
            rsCount = psCount.executeQuery();
            if(rsCount!=null && rsCount.next())
            {
                totalCount = rsCount.getInt(1);
            }
            if(currentPageNo<1)
                currentPageNo = 1;
            firstPos = (currentPageNo-1)*precountNo;
            
            String sordtp;
            if(orderType==1)
                sordtp = " asc ";
            else
                sordtp = " desc ";

            switch(sortType)
            {
                case 1:  default:
                    sqlsort = " order by SendTime" + sordtp;
                    break;
            }

            sql = "select Id,Version,Type,SendId,SendName,RecvId,RecvName,SendTime," +
                  "Content,title,State,Position from t_message " +
                  sqlwhere + sqlsort +
                  " limit "+firstPos+","+precountNo;
            ps = con.prepareStatement(sql);
            rs = ps.executeQuery();
            while(rs!= null && rs.next())
            {
                PersonMessage mm = new PersonMessage(rs.getInt("Id"),
                            rs.getInt("Version"),
                            rs.getInt("Type"),
                            rs.getInt("SendId"),
                            rs.getString("SendName"),
                            rs.getInt("RecvId"),
                            rs.getString("RecvName"),
                            Convert.formatDate(rs.getTimestamp("SendTime")),
                            rs.getString("Content"),
                            rs.getString("Title"),
                            rs.getString("State"),
                            rs.getInt("Position"));
                set.add(mm);
            }
            
            mlist = new PersonMessageSetList(currentPageNo,"PersonMessageSetList",
                             set,totalCount,firstPos,precountNo);
        }catch(Exception ex)
        {
            log.error("getMySendSetList() error:"+ex.getMessage());
        }finally
        {
            try
            {
                if(ps!=null)
                    ps.close();
                if(rs!=null)
                    rs.close();
                if(psCount!=null)
                    psCount.close();
                if(rsCount!=null)
                    rsCount.close();
            }catch(Exception e)
            {
                log.error("error close rs/ps getMySendSetList"+e.getMessage());
            }
            try
            {
                if(con!=null)
                    con.close();
            }catch(Exception e)
            {
                log.error("error close conn getMySendSetList"+e.getMessage());
            }
        }
        return mlist;
    }

    /**
     * 按给定条件获取消息列表
     * @param sqlcondition
     * @param currentPageNo
     * @param pageSize
     * @param sortType
     * @param orderType
     */
    public static PersonMessageSetList getMySendSetList(String sqlcondition,int currentPageNo, int pageSize, int sortType, int orderType)
    {
        // The caller's condition text is placed right after "from t_message" in both the count and
        // the page query, exactly as given. It must therefore begin with a where keyword, or be
        // empty to match the whole table, and it decides which rows are counted as well as which
        // are listed.
        PersonMessageSetList mlist = null;
        PersonMessageSet set = new PersonMessageSet();
        Connection con = null;
        PreparedStatement ps = null;
        PreparedStatement psCount = null;
        ResultSet rs = null;
        ResultSet rsCount = null;
        String sql = "";
        String sqlsort = "";
        int totalCount = 0;
        int firstPos = 0;
        try
        {
            con = DbUtil.getInstance().getNewSellanoConnectionRead();
            if(con==null)
                return null;
            int precountNo = pageSize;
            sql = "select count(Id) from t_message " + sqlcondition;
            psCount = con.prepareStatement(sql);
            rsCount = psCount.executeQuery();
            if(rsCount!=null && rsCount.next())
            {
                totalCount = rsCount.getInt(1);
            }
            if(currentPageNo<1)
                currentPageNo = 1;
            firstPos = (currentPageNo-1)*precountNo;
            
            String sordtp;
            if(orderType==1)
                sordtp = " asc ";
            else
                sordtp = " desc ";

            switch(sortType)
            {
                case 1:  default:
                    sqlsort = " order by SendTime" + sordtp;
                    break;
            }

            // The sort and the limit are appended after the condition, so the condition must not
            // contain its own order by or limit.
            sql = "select Id,Version,Type,SendId,SendName,RecvId,RecvName,SendTime," +
                  "Content,title,State,Position from t_message " +
                  sqlcondition + sqlsort +
                  " limit "+firstPos+","+precountNo;
            ps = con.prepareStatement(sql);
            rs = ps.executeQuery();
            while(rs!= null && rs.next())
            {
                PersonMessage mm = new PersonMessage(rs.getInt("Id"),
                            rs.getInt("Version"),
                            rs.getInt("Type"),
                            rs.getInt("SendId"),
                            rs.getString("SendName"),
                            rs.getInt("RecvId"),
                            rs.getString("RecvName"),
                            Convert.formatDate(rs.getTimestamp("SendTime")),
                            rs.getString("Content"),
                            rs.getString("Title"),
                            rs.getString("State"),
                            rs.getInt("Position"));
                set.add(mm);
            }
            
            mlist = new PersonMessageSetList(currentPageNo,"PersonMessageSetList",
                             set,totalCount,firstPos,precountNo);
        }catch(Exception ex)
        {
            log.error("getMySendSetList() error:"+ex.getMessage());
        }finally
        {
            try
            {
                if(ps!=null)
                    ps.close();
                if(rs!=null)
                    rs.close();
                if(psCount!=null)
                    psCount.close();
                if(rsCount!=null)
                    rsCount.close();
            }catch(Exception e)
            {
                log.error("error close rs/ps getMySendSetList"+e.getMessage());
            }
            try
            {
                if(con!=null)
                    con.close();
            }catch(Exception e)
            {
                log.error("error close conn getMySendSetList"+e.getMessage());
            }
        }
        return mlist;
    }
    
    public static PersonMessageSetList getNewMsgsList(long pUserId,int currentPageNo, int pageSize, int sortType, int orderType)
    {
        // Paged and sorted form of getNewMsgs: unread (State 'A') messages received by pUserId,
        // excluding type 6, with the same page and ordering rules as the other list methods.
        PersonMessageSetList mlist = null;
        PersonMessageSet set = new PersonMessageSet();
        Connection con = null;
        PreparedStatement ps = null;
        PreparedStatement psCount = null;
        ResultSet rs = null;
        ResultSet rsCount = null;
        String sql = "";
        String sqlwhere = "";
        String sqlsort = "";
        int totalCount = 0;
        int firstPos = 0;
        try
        {
            // This query uses getNewSellanoConnection, not the Read variant that the other list
            // methods use.
            con = DbUtil.getInstance().getNewSellanoConnection();
            if(con==null)
                return null;
            int precountNo = pageSize;
            sqlwhere = " where RecvId=? and Type<>? and State='A'";
            sql = "select count(Id) from t_message " + sqlwhere;
            psCount = con.prepareStatement(sql);
            // The same two parameters are bound to the count and the page query, since both share
            // sqlwhere.
            psCount.setLong(1, pUserId);
            psCount.setInt(2, ADDFRIEND);
            rsCount = psCount.executeQuery();
            if(rsCount!=null && rsCount.next())
            {
                totalCount = rsCount.getInt(1);
            }
            if(currentPageNo<1)
                currentPageNo = 1;
            firstPos = (currentPageNo-1)*precountNo;
            
            String sordtp;
            if(orderType==1)
                sordtp = " asc ";
            else
                sordtp = " desc ";

            switch(sortType)
            {
                case 1:  default:
                    sqlsort = " order by SendTime" + sordtp;
                    break;
            }

            sql = "select Id,Version,Type,SendId,SendName,RecvId,RecvName,SendTime," +
                  "Content,title,State,Position from t_message " +
                  sqlwhere + sqlsort +
                  " limit "+firstPos+","+precountNo;
            ps = con.prepareStatement(sql);
            ps.setLong(1,pUserId);
            ps.setInt(2, ADDFRIEND);
            rs = ps.executeQuery();
            while(rs!= null && rs.next())
            {
                PersonMessage mm = new PersonMessage(rs.getInt("Id"),
                            rs.getInt("Version"),
                            rs.getInt("Type"),
                            rs.getInt("SendId"),
                            rs.getString("SendName"),
                            rs.getInt("RecvId"),
                            rs.getString("RecvName"),
                            Convert.formatDate(rs.getTimestamp("SendTime")),
                            rs.getString("Content"),
                            rs.getString("Title"),
                            rs.getString("State"),
                            rs.getInt("Position"));
                set.add(mm);
            }
            
            mlist = new PersonMessageSetList(currentPageNo,"PersonMessageSetList",
                             set,totalCount,firstPos,precountNo);
        }catch(Exception ex)
        {
            log.error("getNewMsgsList() error:"+ex.getMessage());
        }finally
        {
            try
            {
                // This method closes each result set before the statement that produced it.
                if(rs!=null)
                    rs.close();
                if(ps!=null)
                    ps.close();
                if(psCount!=null)
                    psCount.close();
                if(rsCount!=null)
                    rsCount.close();
            }catch(Exception e)
            {
                log.error("error close rs/ps getNewMsgsList"+e.getMessage());
            }
            try
            {
                if(con!=null)
                    con.close();
            }catch(Exception e)
            {
                log.error("error close conn getNewMsgsList"+e.getMessage());
            }
        }
        return mlist;
    }

    /**
     * 获取某个用户除添加好友外的所有信息
     * @param userId
     */
    public static PersonMessageSetList getPersonMessageSetList(long userId,int currentPageNo, int pageSize, int sortType, int orderType)
    {
    	// Pages through every message received by userId except type 6, across all positions and
    	// states, sorted by SendTime. It differs from the six-argument overload only in not
    	// filtering on Position.
    	PersonMessageSetList mlist = null;
        PersonMessageSet set = new PersonMessageSet();
        Connection con = null;
        PreparedStatement ps = null;
        PreparedStatement psCount = null;
        ResultSet rs = null;
        ResultSet rsCount = null;
        String sql = "";
        String sqlwhere = "";
        String sqlsort = "";
        int totalCount = 0;
        int firstPos = 0;
        try
        {
            con = DbUtil.getInstance().getNewSellanoConnectionRead();
            if(con==null)
                return null;
            int precountNo = pageSize;
            // Placeholders are used here, unlike the position-filtered overload, which
            // concatenates its values; the parameters are bound twice below, once per query.
            sqlwhere = " where RecvId=? and Type<>? ";
            sql = "select count(Id) from t_message " + sqlwhere;
            psCount = con.prepareStatement(sql);
            psCount.setLong(1, userId);
            psCount.setInt(2, ADDFRIEND);
            rsCount = psCount.executeQuery();
            if(rsCount!=null && rsCount.next())
            {
                totalCount = rsCount.getInt(1);
            }
            if(currentPageNo<1)
                currentPageNo = 1;
            firstPos = (currentPageNo-1)*precountNo;
            
            String sordtp;
            if(orderType==1)
                sordtp = " asc ";
            else
                sordtp = " desc ";

            switch(sortType)
            {
                case 1:  default:
                    sqlsort = " order by SendTime" + sordtp;
                    break;
            }

            sql = "select Id,Version,Type,SendId,SendName,RecvId,RecvName,SendTime," +
                  "Content,title,State,Position from t_message " +
                  sqlwhere + sqlsort +
                  " limit "+firstPos+","+precountNo;
            ps = con.prepareStatement(sql);
            ps.setLong(1,userId);
            ps.setInt(2, ADDFRIEND);
            rs = ps.executeQuery();
            while(rs!= null && rs.next())
            {
                PersonMessage mm = new PersonMessage(rs.getInt("Id"),
                            rs.getInt("Version"),
                            rs.getInt("Type"),
                            rs.getInt("SendId"),
                            rs.getString("SendName"),
                            rs.getInt("RecvId"),
                            rs.getString("RecvName"),
                            Convert.formatDate(rs.getTimestamp("SendTime")),
                            rs.getString("Content"),
                            rs.getString("Title"),
                            rs.getString("State"),
                            rs.getInt("Position"));
                set.add(mm);
            }
            
            mlist = new PersonMessageSetList(currentPageNo,"PersonMessageSetList",
                             set,totalCount,firstPos,precountNo);
        }catch(Exception ex)
        {
            log.error("getPersonMessageSetList() error:"+ex.getMessage());
        }finally
        {
            try
            {
                if(ps!=null)
                    ps.close();
                if(rs!=null)
                    rs.close();
                if(psCount!=null)
                    psCount.close();
                if(rsCount!=null)
                    rsCount.close();
            }catch(Exception e)
            {
                log.error("error close rs/ps getPersonMessageSetList"+e.getMessage());
            }
            try
            {
                if(con!=null)
                    con.close();
            }catch(Exception e)
            {
                log.error("error close conn getPersonMessageSetList"+e.getMessage());
            }
        }
        return mlist;
    }

    /**
     * Sets State to 'R' for one message. This removes it from getNewCount, getNewMsgs and
     * getNewMsgsList. The affected-row count is ignored, so an unknown Id passes silently.
     */
    public static void readMessage(int msgId)
    {
        Connection con = null;
        PreparedStatement ps = null;
        String sql = "";
        try
        {
            con = DbUtil.getInstance().getNewSellanoConnection();
            if(con==null)
                return;
            sql = "update t_message set State='R' where Id=?";
            ps = con.prepareStatement(sql);
            ps.setInt(1,msgId);
            ps.executeUpdate();
        }catch(Exception ex)
        {
            log.error("readMessage(int) error:"+ex.getMessage());
        }finally
        {
            try
            {
                if(ps!=null)
                    ps.close();
            }catch(Exception e)
            {
                log.error("error close rs/ps readMessage"+e.getMessage());
            }
            try
            {
                if(con!=null)
                    con.close();
            }catch(Exception e)
            {
                log.error("error close conn readMessage"+e.getMessage());
            }
        }
    }
    
    /**
     * Maps a type code to its display label, using the same constants the insert methods write.
     */
    public static String getTypeName(int type)
    {
        String ret = "";
        if(type == SYSTEM_NOTIFY)
            ret = "系统消息";
        else if(type == AD_NOTIFY)
            ret = "系统广告";
        else if(type == NORMAL_NOTIFY)
            ret = "聊天消息";
        else if(type == BOOK_PRESENT)
            ret = "好友推荐";
        else if(type == BOOK_BYETO)
            ret = "好友赠送";
        else if(type == ADDFRIEND)
            ret = "添加好友";
        else
            ret = "&nbsp;";
        return ret;
    }
    
    /**
     * Same insert as saveMessage but with type 5 (BOOK_BYETO). It returns nothing, and failures
     * are only logged.
     */
    public static void saveBuyToMessage(PersonMessage pm)
    {
        Connection con = null;
        PreparedStatement ps = null;
        String sql = "";
        try
        {
            con = DbUtil.getInstance().getNewSellanoConnection();
            if(con==null)
                return;
            sql = "insert into t_message (Id,Version,Type,SendId,SendName,RecvId,RecvName,SendTime," +
                  "Content,title,State,Position) " +
                  "values (null,?,?,?,?,?,?,now(),?,?,'A',0)";
            ps = con.prepareStatement(sql);
            ps.setInt(1,1);
            // Only the type differs from savePresentMessage; all other columns are filled the same
            // way.
            ps.setInt(2,BOOK_BYETO);
            ps.setInt(3,pm.getSendId());
            ps.setString(4,pm.getSendName());
            ps.setInt(5,pm.getRecvId());
            ps.setString(6,pm.getRecvName());
            ps.setString(7,pm.getContent());
            ps.setString(8,pm.getTitle());
            ps.executeUpdate();
        }catch(Exception ex)
        {
            log.error("saveBuyToMessage() error:"+ex.getMessage());
        }finally
        {
            try
            {
                if(ps!=null)
                    ps.close();
            }catch(Exception e)
            {
                log.error("error close rs/ps saveBuyToMessage"+e.getMessage());
            }
            try
            {
                if(con!=null)
                    con.close();
            }catch(Exception e)
            {
                log.error("error close conn saveBuyToMessage"+e.getMessage());
            }
        }
    }
    
}
