/*
 * Stores and reads per-club visitor records in the club_visitor table, where each row is keyed
 * either by a member id or by an IP address together with a club id. Every write, update and
 * delete opens its own connection from DbUtil's write connection, while the lookups and page
 * queries use its read connection; each connection is closed before the method returns. visit ties
 * the methods together: it looks up the visitor's existing row, then either inserts a new row or
 * increments its Count. The forbid and unforbid helpers set the State column on an existing row
 * through setState. No state is shared between calls beyond the static logger and the two state
 * codes.
 */
package com.sellano.temp;

import com.sellano.util.DbUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * All members are static, and each public method catches every exception itself. Callers learn of
 * a failure only through a false or null result, or not at all for the void helpers.
 */
public class ClubVisitorImpl {
    
    /**
     * Shared logger for every method. Failures are logged here and are not thrown to the caller.
     */
    private static Log log = LogFactory.getLog(ClubVisitorImpl.class);
    /**
     * Value written to the State column by forbidId and forbidIP.
     */
    private static final int STATE_FORBID = 1;
    /**
     * Value written to the State column by unforbidId and unforbidIP, bringing a row back from the
     * forbidden state.
     */
    private static final int STATE_NORMAL = 0;
    /**
     * Inserts a full row from the given object, while the database sets VisitTime to its own
     * now(). Returns true once executeUpdate completes without throwing. It returns false when
     * DbUtil hands back no connection or any step throws.
     */
    public static boolean addItem(ClubVisitor o){
       	
        boolean flag = false;
        Connection con  = null;
        PreparedStatement ps=null;  
        String sql = "";
        try{
            con = DbUtil.getInstance().getSellanoConnection();
            // With no connection the method returns false at once; the finally block still runs
            // but has nothing to close.
            if(con == null)return flag;
            sql = "insert into comxiaoshuo.club_visitor (MemberId,IP,VisitTime,Count,State,ClubId) values(?,?,now(),?,?,?)";
            ps = con.prepareStatement(sql);
            ps.setLong(1, o.getMemberId());
            ps.setString(2, o.getIp());
            ps.setInt(3, o.getCount());
            ps.setInt(4, o.getState());
            ps.setInt(5, o.getClubid());
            // The affected-row count is ignored, so success means only that the insert raised no
            // exception.
            ps.executeUpdate();

            flag = true; 
        }catch(Exception e){ 
            log.error("addItem error:"+e.getMessage());
        }finally{
        	// The statement and the connection are closed in separate try blocks, so a failure
        	// while closing the statement still lets the connection be closed.
        	try{
                if(ps!=null)ps.close();
            }catch(Exception e){
            	log.error("error close rs/ps addItem"+e.getMessage());
            }
        	try{
                if(con!=null)con.close();
            }catch(Exception e){
            	log.error("error close conn addItem"+e.getMessage());
            }
        }return flag;	  	
    }
    
    /**
     * Short insert used by visit for a first visit. Count and State are left out of the column
     * list, so a new row takes whatever defaults the table defines for them. The member id is
     * stored as given, which includes zero or a negative value when visit records an anonymous
     * IP-only visitor.
     */
    public static boolean addItem(long memberid,String ip,int clubid){
        boolean flag = false;
        Connection con  = null;
        PreparedStatement ps=null;  
        String sql = "";
        try{
            con = DbUtil.getInstance().getSellanoConnection();
            if(con == null)return flag;
            sql = "insert into comxiaoshuo.club_visitor (MemberId,IP,VisitTime,ClubId) values(?,?,now(),?)";
            ps = con.prepareStatement(sql);
            ps.setLong(1, memberid);
            ps.setString(2, ip);
            ps.setInt(3, clubid);
            ps.executeUpdate();
            flag = true; 
        }catch(Exception e){ 
        	log.error("addItem error:"+e.getMessage());
        }finally{
        	try{
                if(ps!=null)ps.close();
            }catch(Exception e){
            	log.error("error close rs/ps addItem"+e.getMessage());
            }
        	try{
                if(con!=null)con.close();
            }catch(Exception e){
            	log.error("error close conn addItem"+e.getMessage());
            }
        }return flag;
    }
    
    /**
     * Deletes every row with this IP across all clubs. Returns true even when no row matched,
     * because only the absence of an exception is checked.
     */
    public static boolean delItem(String ip){
        boolean flag = false;
        Connection con  = null;
        PreparedStatement ps=null;  
        String sql = "";
        try{
            con = DbUtil.getInstance().getSellanoConnection();
            if(con == null)return flag;
            sql = "delete from comxiaoshuo.club_visitor  where IP = ? ";
            ps = con.prepareStatement(sql);
            ps.setString(1,ip);
            ps.executeUpdate();
            flag = true; 
        }catch(Exception e){
        	log.error("delItem error:"+e.getMessage());
        }finally{
        	try{
                if(ps!=null)ps.close();
            }catch(Exception e){
            	log.error("error close rs/ps delItem"+e.getMessage());
            }
        	try{
                if(con!=null)con.close();
            }catch(Exception e){
            	log.error("error close conn delItem"+e.getMessage());
            }
        }return flag;
    }
    
    /**
     * Deletes every row for this member id in every club. A run that matches nothing still returns
     * true.
     */
    public static boolean delItem(long memberid){
        boolean flag = false;
        Connection con  = null;
        PreparedStatement ps=null;  
        String sql = "";
        try{
            con = DbUtil.getInstance().getSellanoConnection();
            if(con == null)return flag;
            sql = "delete from comxiaoshuo.club_visitor  where MemberId = ? ";
            ps = con.prepareStatement(sql);
            ps.setLong(1,memberid);
            ps.executeUpdate();
            flag = true; 
        }catch(Exception e){
        	log.error("delItem error:"+e.getMessage());
        }finally{
        	try{
                if(ps!=null)ps.close();
            }catch(Exception e){
            	log.error("error close rs/ps delItem"+e.getMessage());
            }
        	try{
                if(con!=null)con.close();
            }catch(Exception e){
            	log.error("error close conn delItem"+e.getMessage());
            }
        }return flag;
    }
    
    /**
     * Deletes the rows for one IP within one club only. Other clubs' rows for the same IP are
     * kept.
     */
    public static boolean delItem(String ip,int clubid){
        boolean flag = false;
        Connection con  = null;
        PreparedStatement ps=null;  
        String sql = "";
        try{
            con = DbUtil.getInstance().getSellanoConnection();
            if(con == null)return flag;
            sql = "delete from comxiaoshuo.club_visitor  where IP = ? and ClubId = ?";
            ps = con.prepareStatement(sql);
            ps.setString(1,ip);
            ps.setInt(2,clubid);
            ps.executeUpdate();
            flag = true; 
        }catch(Exception e){
        	log.error("delItem error:"+e.getMessage());
        }finally{
        	try{
                if(ps!=null)ps.close();
            }catch(Exception e){
            	log.error("error close rs/ps delItem"+e.getMessage());
            }
        	try{
                if(con!=null)con.close();
            }catch(Exception e){
            	log.error("error close conn delItem"+e.getMessage());
            }
        }return flag;
    }
    
    
    /**
     * Deletes the rows for one member within one club only. It returns true whether or not any row
     * was removed.
     */
    public static boolean delItem(long memberid,int clubid){
        boolean flag = false;
        Connection con  = null;
        PreparedStatement ps=null;  
        String sql = "";
        try{
            con = DbUtil.getInstance().getSellanoConnection();
            if(con == null)return flag;
            sql = "delete from comxiaoshuo.club_visitor  where MemberId = ? and ClubId = ?";
            ps = con.prepareStatement(sql);
            ps.setLong(1,memberid);
            ps.setInt(2,clubid);
            ps.executeUpdate();
            flag = true; 
        }catch(Exception e){
        	log.error("delItem error:"+e.getMessage());
        }finally{
        	try{
                if(ps!=null)ps.close();
            }catch(Exception e){
            	log.error("error close rs/ps delItem"+e.getMessage());
            }
        	try{
                if(con!=null)con.close();
            }catch(Exception e){
            	log.error("error close conn delItem"+e.getMessage());
            }
        }return flag;
    }
    
    /**
     * Sets VisitTime to the database's current time on the IP's row for this club. No row is
     * created if none exists; the call still returns true.
     */
    public static boolean setVisitTime(String ip,int clubid){
        boolean flag = false;
        Connection con  = null;
        PreparedStatement ps=null;  
        String sql = "";
        try{
            con = DbUtil.getInstance().getSellanoConnection();
            if(con == null)return flag;
            sql = "update comxiaoshuo.club_visitor set VisitTime=now()  where IP = ? and ClubId = ?";
            ps = con.prepareStatement(sql);
            ps.setString(1,ip);
            ps.setInt(2, clubid);
            ps.executeUpdate();
            flag = true; 
        }catch(Exception e){
        	log.error("setVisitTime error:"+e.getMessage());
        }finally{
        	try{
                if(ps!=null)ps.close();
            }catch(Exception e){
            	log.error("error close rs/ps setVisitTime"+e.getMessage());
            }
        	try{
                if(con!=null)con.close();
            }catch(Exception e){
            	log.error("error close conn setVisitTime"+e.getMessage());
            }
        }return flag;
    }
    
    /**
     * Member-keyed form of the VisitTime refresh. The timestamp comes from the database clock, not
     * from the application server.
     */
    public static boolean setVisitTime(long memberid,int clubid){
        boolean flag = false;
        Connection con  = null;
        PreparedStatement ps=null;  
        String sql = "";
        try{
            con = DbUtil.getInstance().getSellanoConnection();
            if(con == null)return flag;
            sql = "update comxiaoshuo.club_visitor set VisitTime=now()  where MemberId = ? and ClubId = ?";
            ps = con.prepareStatement(sql);
            ps.setLong(1,memberid);
            ps.setInt(2, clubid);
            ps.executeUpdate();
            flag = true; 
        }catch(Exception e){
        	log.error("setVisitTime error:"+e.getMessage());
        }finally{
        	try{
                if(ps!=null)ps.close();
            }catch(Exception e){
            	log.error("error close rs/ps setVisitTime"+e.getMessage());
            }
        	try{
                if(con!=null)con.close();
            }catch(Exception e){
            	log.error("error close conn setVisitTime"+e.getMessage());
            }
        }return flag;
    }
    
    /**
     * Returns true when a row exists for this IP and club whose VisitTime plus the given number of
     * hours is already in the past. For example, with VisitTime 10:00 and hour 2, a query at 12:30
     * compares 12:30 > 12:00 and yields true, while the same query at 11:30 yields false. It also
     * returns false when no row exists, when there is no connection, or when the query throws, so
     * false alone does not mean a recent visit.
     */
    public static boolean getInterVal(String ip,int clubid,int hour){
    	Connection con  = null;
        PreparedStatement ps=null;  
        String sql = "";
        boolean ret = false;
        ResultSet rs = null;
        try{
            con = DbUtil.getInstance().getSellanoConnectionRead();
            if(con == null) return false;
            // The hour value is placed directly into the statement text, so hour 2 produces
            // INTERVAL 2 hour. Only ip and clubid are bound as parameters.
            sql = "select IP from comxiaoshuo.club_visitor "+" where IP=? and ClubId=? and NOW() > DATE_ADD(VisitTime,INTERVAL "+hour+" hour)";
            ps = con.prepareStatement(sql);
            ps.setString(1, ip);
            ps.setInt(2, clubid);
            rs = ps.executeQuery();
            // One matching row is enough; the selected IP value itself is never read.
            if(rs != null && rs.next()) {
                ret = true;
            }
            
        }catch(Exception e){
        	log.error("getInterVal("+ip+","+clubid+","+hour+") error:"+e.toString());
        }finally{
        	try{
                if(ps!=null)ps.close();
            }catch(Exception e){
            	log.error("error close rs/ps getInterVal"+e.getMessage());
            }
        	try{
                if(con!=null)con.close();
            }catch(Exception e){
            	log.error("error close conn getInterVal"+e.getMessage());
            }
        }
    	
        return ret;
    	
    }
    
    /**
     * Adds one to Count for the IP's row in this club. The increment is computed by the database
     * inside a single UPDATE, with no read first. If no row matches, nothing changes and the
     * method still returns true.
     */
    public static boolean incCount(String ip,int clubid){
        boolean flag = false;
        Connection con  = null;
        PreparedStatement ps=null;  
        String sql = "";
        try{
            con = DbUtil.getInstance().getSellanoConnection();
            if(con == null)return flag;
            sql = "update comxiaoshuo.club_visitor set Count=Count+1  where IP = ? and ClubId = ?";
            ps = con.prepareStatement(sql);
            ps.setString(1,ip);
            ps.setInt(2, clubid);
            ps.executeUpdate();
            flag = true; 
        }catch(Exception e){
        	log.error("incCount error:"+e.getMessage());
        }finally{
        	try{
                if(ps!=null)ps.close();
            }catch(Exception e){
            	log.error("error close rs/ps incCount"+e.getMessage());
            }
        	try{
                if(con!=null)con.close();
            }catch(Exception e){
            	log.error("error close conn incCount"+e.getMessage());
            }
        }return flag;
    }
    
    /**
     * Member-keyed increment, called by visit when the member already has a row for the club.
     */
    public static boolean incCount(long memberid,int clubid){
        boolean flag = false;
        Connection con  = null;
        PreparedStatement ps=null;  
        String sql = "";
        try{
            con = DbUtil.getInstance().getSellanoConnection();
            if(con == null)return flag;
            sql = "update comxiaoshuo.club_visitor set Count=Count+1  where MemberId = ? and ClubId = ?";
            ps = con.prepareStatement(sql);
            ps.setLong(1, memberid);
            ps.setInt(2, clubid);
            ps.executeUpdate();
            flag = true; 
        }catch(Exception e){
        	log.error("incCount error:"+e.getMessage());
        }finally{
        	try{
                if(ps!=null)ps.close();
            }catch(Exception e){
            	log.error("error close rs/ps incCount"+e.getMessage());
            }
        	try{
                if(con!=null)con.close();
            }catch(Exception e){
            	log.error("error close conn incCount"+e.getMessage());
            }
        }return flag;
    }

    /**
     * Writes the given state code to the IP's rows in this club. The placeholders are bound in
     * statement order: state first, then IP, then club id.
     */
    public static boolean setState(String ip,int clubid,int state){
        boolean flag = false;
        Connection con  = null;
        PreparedStatement ps=null;  
        String sql = "";
        try{
            con = DbUtil.getInstance().getSellanoConnection();
            if(con == null)return flag;
            sql = "update comxiaoshuo.club_visitor set State = ?  where IP = ? and ClubId = ?";
            ps = con.prepareStatement(sql);
            ps.setInt(1, state);
            ps.setString(2,ip);
            ps.setInt(3, clubid);
            ps.executeUpdate();
            flag = true; 
        }catch(Exception e){ 
        	log.error("setState error:"+e.getMessage());
        }finally{
        	try{
                if(ps!=null)ps.close();
            }catch(Exception e){
            	log.error("error close rs/ps setState"+e.getMessage());
            }
        	try{
                if(con!=null)con.close();
            }catch(Exception e){
            	log.error("error close conn setState"+e.getMessage());
            }
        }return flag;
    }
    
    /**
     * Member-keyed form of setState, used by forbidId and unforbidId. Like the IP form, it changes
     * only existing rows and never inserts one.
     */
    public static boolean setState(long memberid,int clubid,int state){
        boolean flag = false;
        Connection con  = null;
        PreparedStatement ps=null;  
        String sql = "";
        try{
            con = DbUtil.getInstance().getSellanoConnection();
            if(con == null)return flag;
            sql = "update comxiaoshuo.club_visitor set State = ?  where MemberId = ? and ClubId = ?";
            ps = con.prepareStatement(sql);
            ps.setInt(1,state);
            ps.setLong(2, memberid);
            ps.setInt(3, clubid);
            ps.executeUpdate();
            flag = true; 
        }catch(Exception e){
        	log.error("setState error:"+e.getMessage());
        }finally{
        	try{
                if(ps!=null)ps.close();
            }catch(Exception e){
            	log.error("error close rs/ps setState"+e.getMessage());
            }
        	try{
                if(con!=null)con.close();
            }catch(Exception e){
            	log.error("error close conn setState"+e.getMessage());
            }
        }return flag;
    }
    
    /**
     * Returns the first row matching this IP and club, or null. A null result comes back the same
     * way for a missing row, a missing connection and a query error, so callers cannot tell these
     * cases apart.
     */
    public static ClubVisitor getItem(String ip,int clubid){
        Connection con  = null;
        PreparedStatement ps=null;  
        ResultSet rs = null;
        String sql = "";
        ClubVisitor o = null;
        try{
            con = DbUtil.getInstance().getSellanoConnectionRead();
            if(con == null) return o;
            sql = "select MemberId,IP,VisitTime,Count,State,ClubId from comxiaoshuo.club_visitor " +" where IP = ? and ClubId = ?";
            ps = con.prepareStatement(sql);
            ps.setString(1, ip);
            ps.setInt(2, clubid);
            rs = ps.executeQuery();
            // Only the first row is read. If several rows share the IP and club, the rest are
            // ignored.
            if(rs != null && rs.next()){
                o = new ClubVisitor(rs.getLong("MemberId"),rs.getString("IP"),rs.getTimestamp("VisitTime"),rs.getInt("Count"),rs.getInt("State"),rs.getInt("ClubId"));
            }
        }catch(Exception e){
        	log.error("getItem error:"+e.getMessage());
        }finally{
        	try{
                if(rs!=null)rs.close();
                if(ps!=null)ps.close();
            }catch(Exception e){
            	log.error("error close rs/ps getItem"+e.getMessage());
            }
        	try{
                if(con!=null)con.close();
            }catch(Exception e){
            	log.error("error close conn getItem"+e.getMessage());
            }
        }return o;
    }
        
    /**
     * Public lookup by member and club. It creates a throwaway one-element flag array for the
     * private overload and discards it, so errors again look like a missing row.
     */
    public static ClubVisitor getItem(long memberid,int clubid){
        return getItem(memberid, clubid, new boolean[1]);
    }

    /**
     * Same query as the public lookup, but it reports exceptions through failed[0], which lets
     * visit tell a failed query apart from a row that does not exist. When DbUtil returns no
     * connection, it returns null and leaves failed[0] unset.
     */
    private static ClubVisitor getItem(long memberid,int clubid,boolean[] failed){
        Connection con  = null;
        PreparedStatement ps=null;  
        ResultSet rs = null;
        String sql = "";
        ClubVisitor o = null;
        try{
            con = DbUtil.getInstance().getSellanoConnectionRead();
            if(con == null) return o;
            sql = "select MemberId,IP,VisitTime,Count,State,ClubId from comxiaoshuo.club_visitor " +" where MemberId = ? and ClubId = ?";
            ps = con.prepareStatement(sql);
            ps.setLong(1, memberid);
            ps.setInt(2, clubid);
            rs = ps.executeQuery();
            if(rs != null && rs.next()){
                o = new ClubVisitor(rs.getLong("MemberId"),rs.getString("IP"),rs.getTimestamp("VisitTime"),rs.getInt("Count"),rs.getInt("State"),rs.getInt("ClubId"));
            }
        }catch(Exception e){
        	// The flag is set before logging, so the caller sees it even though the exception
        	// itself is swallowed.
        	failed[0] = true;
        	log.error("getItem error:"+e.getMessage());
        }finally{
        	try{
                if(rs!=null)rs.close();
                if(ps!=null)ps.close();
            }catch(Exception e){
            	log.error("error close rs/ps getItem"+e.getMessage());
            }
        	try{
                if(con!=null)con.close();
            }catch(Exception e){
            	log.error("error close conn getItem"+e.getMessage());
            }
        }return o;
    }
        
    /**
     * Returns all rows for a club. The result is null when there is no connection or when the
     * query throws before the set is created, and it is an empty set when no rows match. If an
     * exception occurs while rows are being read, the rows already added are still returned.
     */
    public static ClubVisitorSet getItems(int clubid){
        Connection con  = null;
        PreparedStatement ps=null;  
        ResultSet rs = null;
        String sql = "";
        ClubVisitorSet set = null;
        try{
            con = DbUtil.getInstance().getSellanoConnectionRead();
            if(con == null) return set;
            sql = "select MemberId,IP,VisitTime,Count,State,ClubId from comxiaoshuo.club_visitor " +" where ClubId = ? ";
            ps = con.prepareStatement(sql);
            ps.setInt(1, clubid);
            rs = ps.executeQuery();
            if(rs != null) set = new ClubVisitorSet();
            while(rs != null && rs.next()){
                set.add(new ClubVisitor(rs.getLong("MemberId"),rs.getString("IP"),rs.getTimestamp("VisitTime"),rs.getInt("Count"),rs.getInt("State"),rs.getInt("ClubId")));
            }
        }catch(Exception e){
        	log.error("getItems error:"+e.getMessage());
        }finally{
        	try{
                if(rs!=null)rs.close();
                if(ps!=null)ps.close();
            }catch(Exception e){
            	log.error("error close rs/ps getItems"+e.getMessage());
            }
        	try{
                if(con!=null)con.close();
            }catch(Exception e){
            	log.error("error close conn getItems"+e.getMessage());
            }
        }return set;
    }
        
    /**
     * Returns one page of a club's rows together with the club's total row count. A count query
     * runs first and a page query second, both on the same read connection. It returns null when
     * there is no connection or when either query throws.
     */
    public static ClubVisitorSetList getItemsList(int clubid, int pageNum, int pageSize){
        Connection con  = null;
        PreparedStatement ps=null;  
        PreparedStatement pscount=null;  
        ResultSet rs = null;
        ResultSet rscount = null;
        String sql = "";
        ClubVisitorSetList setlist = null;
        ClubVisitorSet set = new ClubVisitorSet();
        String where = null;
        int rowCount = 0;
        try{
            con = DbUtil.getInstance().getSellanoConnectionRead();
            if(con == null) return setlist;
            where = " where ClubId = ? ";
            
            // The count covers every matching row, not just the current page, so the caller
            // receives the full total alongside one page of rows.
            sql = "select count(IP) from comxiaoshuo.club_visitor ";
            pscount = con.prepareStatement(sql+where);
            pscount.setInt(1, clubid);
            rscount = pscount.executeQuery();
            if(rscount != null && rscount.next()){
                rowCount  = rscount.getInt(1);
            }
            
            sql = "select MemberId,IP,VisitTime,Count,State,ClubId " ;
            sql += " from comxiaoshuo.club_visitor ";
            // The offset is (pageNum-1)*pageSize. For example, pageNum 3 with pageSize 20 produces
            // limit 40,20, which returns rows 41 to 60. pageNum 1 gives offset 0.
            sql += where+" limit "+((pageNum-1)*pageSize)+","+pageSize;
            ps = con.prepareStatement(sql);
            // The shared where fragment holds a single placeholder, so each of the two statements
            // binds the club id on its own.
            ps.setInt(1, clubid);
            
            rs = ps.executeQuery();
            while(rs != null && rs.next()){
                set.add(new ClubVisitor(rs.getLong("MemberId"),rs.getString("IP"),rs.getTimestamp("VisitTime"),rs.getInt("Count"),rs.getInt("State"),rs.getInt("ClubId")));
            }
            // pageNum is passed as both the first and the fifth argument, beside the fixed label,
            // the rows, the total and the page size.
            setlist = new ClubVisitorSetList(pageNum,"getItemsList",set,rowCount,pageNum,pageSize);
        }catch(Exception e){
        	log.error("getItemsList error:"+e.getMessage());
        }finally{
        	try{
                if(rs!=null)rs.close();
                if(ps!=null)ps.close();
                if(rscount!=null)rscount.close();
                if(pscount!=null)pscount.close();
            }catch(Exception e){
            	log.error("error close rs/ps getItemsList"+e.getMessage());
            }
        	try{
                if(con!=null)con.close();
            }catch(Exception e){
            	log.error("error close conn getItemsList"+e.getMessage());
            }
        }return setlist;
    }
        
    /**
     * Paging variant that takes a caller-built condition. The where string is appended unchanged
     * to both queries right after the table name plus a space, so it must start with the where
     * keyword or be empty. Because no parameters are bound, it must contain no placeholders.
     */
    public static ClubVisitorSetList getItemsList(String where, int pageNum, int pageSize){
        Connection con  = null;
        PreparedStatement ps=null;  
        PreparedStatement pscount=null;  
        ResultSet rs = null;
        ResultSet rscount = null;
        String sql = "";
        ClubVisitorSetList setlist = null;
        ClubVisitorSet set = new ClubVisitorSet();
        int rowCount = 0;
        try{
            con = DbUtil.getInstance().getSellanoConnectionRead();
            if(con == null) return setlist;
            
            sql = "select count(IP) from comxiaoshuo.club_visitor ";
            // The same where text drives both the count and the page query, which keeps the total
            // consistent with the filter used for the page.
            pscount = con.prepareStatement(sql+where);
            rscount = pscount.executeQuery();
            if(rscount != null && rscount.next()){
                rowCount  = rscount.getInt(1);
            }
            
            sql = "select MemberId,IP,VisitTime,Count,State,ClubId " ;
            sql += " from comxiaoshuo.club_visitor ";
            // Offsets follow the same (pageNum-1)*pageSize rule as the club-id overload. For
            // example, pageNum 2 with pageSize 10 produces limit 10,10.
            sql += where+" limit "+((pageNum-1)*pageSize)+","+pageSize;
            ps = con.prepareStatement(sql);
            
            rs = ps.executeQuery();
            while(rs != null && rs.next()){
                set.add(new ClubVisitor(rs.getLong("MemberId"),rs.getString("IP"),rs.getTimestamp("VisitTime"),rs.getInt("Count"),rs.getInt("State"),rs.getInt("ClubId")));
            }
            setlist = new ClubVisitorSetList(pageNum,"getItemsList",set,rowCount,pageNum,pageSize);
        }catch(Exception e){
        	log.error("getItemsList error:"+e.getMessage());
        }finally{
        	try{
                if(rs!=null)rs.close();
                if(ps!=null)ps.close();
                if(rscount!=null)rscount.close();
                if(pscount!=null)pscount.close();
            }catch(Exception e){
            	log.error("error close rs/ps getItemsList"+e.getMessage());
            }
        	try{
                if(con!=null)con.close();
            }catch(Exception e){
            	log.error("error close conn getItemsList"+e.getMessage());
            }
        }return setlist;
    }
    
    /**
     * Records one visit to a club. A positive member id always takes priority over the IP. For
     * example, memberid 7 with any IP updates the member's row, and only memberid 0 or below falls
     * back to the IP. A first visit inserts a row through the short addItem. A repeat visit
     * increments Count but does not change VisitTime.
     */
    public static void visit(long memberid,String ip,int clubid){
        // With neither a positive member id nor an IP there is no key to record, so nothing is
        // written.
        if(memberid <= 0 && ip ==null)return;
        if(memberid>0){
            boolean[] failed = new boolean[1];
            ClubVisitor o = ClubVisitorImpl.getItem(memberid, clubid, failed);
            // If the lookup threw, the method stops instead of inserting. This avoids adding a
            // second row for a member whose row may already exist but could not be read.
            if(failed[0]) return;
            if(o == null){
                ClubVisitorImpl.addItem(memberid, ip, clubid);
            }else {
                ClubVisitorImpl.incCount(memberid, clubid);
            }
        }else if(ip!=null){
            ClubVisitor o = ClubVisitorImpl.getItem(ip, clubid);
            if(o == null){
                // The IP path passes the non-positive member id through unchanged, so anonymous
                // rows store that value in MemberId. Unlike the member path, a failed IP lookup is
                // treated as a missing row and leads to an insert.
                ClubVisitorImpl.addItem(memberid, ip, clubid);
            }else {
                ClubVisitorImpl.incCount(ip, clubid);
            }
        }
    }
    
    /**
     * Marks the member's row in this club as forbidden. It affects only a row already created by
     * an earlier visit, and the boolean result from setState is discarded.
     */
    public static void forbidId(long memberid,int clubid){
        ClubVisitorImpl.setState(memberid, clubid, STATE_FORBID);
    }
    
    /**
     * Resets the member's row to the normal state. It has no effect if the member has no row for
     * the club.
     */
    public static void unforbidId(long memberid,int clubid){
        ClubVisitorImpl.setState(memberid, clubid, STATE_NORMAL);
    }
    
    /**
     * Marks every row for this IP in the club as forbidden. Rows stored under a member id are not
     * touched, even when they share the same IP.
     */
    public static void forbidIP(String ip,int clubid){
        ClubVisitorImpl.setState(ip, clubid, STATE_FORBID);
    }
    
    /**
     * Resets the IP's rows in this club to the normal state. Any failure is only logged by
     * setState.
     */
    public static void unforbidIP(String ip,int clubid){
        ClubVisitorImpl.setState(ip, clubid, STATE_NORMAL);
    }

}
