/*
 * Static JDBC helpers that look up channels, test and count channel membership, and page through a
 * channel's members. Each method that touches the database gets its own connection from DbUtil and
 * runs prepared statements. It maps the rows, then closes result sets, statements and the
 * connection in a finally block. When the connection is null or any exception is caught, it logs
 * the error and returns a fallback: 0, false or null. The public member-list overloads funnel into
 * one private method that counts matching rows and then fetches one ORDER BY/LIMIT page. The VIP
 * list builds each page from mobile subscribers first and then PayPal members. The only state
 * shared between calls is the logger and the code constants.
 */
package com.sellano.impl;

import com.sellano.util.Convert;
import com.sellano.util.DbUtil;
import com.sellano.valueobject.Channel;
import com.sellano.valueobject.Member;
import com.sellano.valueobject.MemberSet;
import com.sellano.valueobject.MemberSetList;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ChannelImpl {
    /**
     * Every catch block in the class writes here. Most log the exception's toString; the two list
     * methods log getMessage instead.
     */
    private static Log log = LogFactory.getLog(ChannelImpl.class);
    
    /**
     * getMemberCount compares MemberType against these codes with ==, and the matching code picks
     * which join and filter build the count query.
     */
    public static int MEMBER_TYPE_ALL       = 0;
    public static int MEMBER_TYPE_VIP       = 1;
    public static int MEMBER_TYPE_NORMAL    = 2;    
    public static int MEMBER_TYPE_PAYPAL    = 3;    
    public static int MEMBER_TYPE_CAP       = 4;    
    public static int MEMBER_TYPE_VNET      = 5;    
    
    /**
     * Only SORT_ORDER_ASC produces ascending order in the list methods. Every other value, such as
     * 0 or 3, sorts descending.
     */
    public static int SORT_ORDER_ASC  = 1;
    public static int SORT_ORDER_DESC = 2;
    /*
     * 通过频道的title获取频道ID
     */
    public static long getChannelId(String title){
        // The result 0 means no matching channel, no connection or a failed query alike, so
        // callers cannot tell these cases apart.
        long iResult = 0;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = DbUtil.getInstance().getSellanoConnectionRead();
            if(conn == null){
                return 0;
            }
            ps = conn.prepareStatement("SELECT Id FROM channel WHERE Title like ?");
            ps.setString(1, "%"+title+"%");
            rs = ps.executeQuery();
            // Only the first row is read. With no ORDER BY, which channel wins when several titles
            // match is left to the database.
            if (rs != null && rs.next()) {
                iResult = rs.getLong("Id");
            }
        } catch (Exception e) {
            iResult = 0;
            log.error("getChannelId(" + title + ") error:" + e.toString());
        } finally {
            // The close steps run in reverse order of opening, and any exception thrown while
            // closing is discarded so it cannot replace the result.
            try {
                if (rs != null) {
                    rs.close();
                }
                if (ps != null) {
                    ps.close();
                }

                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ex) {
            }
        }
        return iResult;
    }
/*
 * 判断memberId是否为channelId频道的成员
 */
    public static boolean isChannelMember(long channelId, long memberId){
        // This method returns false for a non-member, for a missing connection and for a query
        // error alike.
        boolean iResult = false;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = DbUtil.getInstance().getSellanoConnectionRead();
            if(conn == null){
                return false;
            }
            // This is a pure existence check. One matching row is enough for true, and duplicate
            // rows change nothing.
            ps = conn.prepareStatement("SELECT MemberId FROM member_ref WHERE MemberId=? AND ChannelId=?");
            ps.setLong(1, memberId);
            ps.setLong(2, channelId);
            rs = ps.executeQuery();
            if (rs != null && rs.next()) {
                iResult = true;
            }
        } catch (Exception e) {
            iResult = false;
            log.error("isChannelMember(" + channelId +"," + memberId +") error:" + e.toString());
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (ps != null) {
                    ps.close();
                }

                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ex) {
            }
        }
        return iResult;
    }
    /*
     * 返回adminId的频道
     */
    public static Channel getChannelByAdmin(long AdminId){
        // This method returns null when no channel matches, when there is no connection, or on any
        // exception.
        Channel iResult = null;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
         
            conn = DbUtil.getInstance().getSellanoConnectionRead();
            if (conn == null) {
                return null;
            }
            // AdminId is bound as a long to the single placeholder. Only the first returned row
            // becomes a Channel, and which one comes first is up to the database because there is
            // no ORDER BY.
            ps = conn.prepareStatement("SELECT * FROM channel WHERE AdminId like ?");
            ps.setLong(1, AdminId);
            rs = ps.executeQuery();
            if (rs != null && rs.next()) {
                // The Channel is built from exactly four columns: Id, AdminId, Title and
                // Description.
                iResult = new Channel(rs.getLong("Id"), rs.getLong("AdminId"), 
                        rs.getString("Title"), rs.getString("Description"));
            }
        } catch (Exception e) {
            iResult = null;
            log.error("getChannelByAdmin(" + AdminId + ") error:" + e.toString());
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (ps != null) {
                    ps.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ex) {
            }
        }
        return iResult;
    }
/*
 * 返回频道的成员个数
 */
    public static int getMemberCount(long ChannelId, int MemberType, int Interval){
        // This method returns 0 when there is no connection, when no row comes back, on any
        // exception, and for MEMBER_TYPE_NORMAL.
        int iResult=0;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The query text is assembled by concatenation. ChannelId and Interval are numeric, so
        // their values sit inline and no parameters are bound later.
        String sql = "";
        
        // With Interval > 0, only bindings newer than NOW() minus Interval days count; for
        // example, Interval 7 keeps BindingTime within the last week. This branch uses >=, so a
        // row exactly at the cutoff is kept, while the VIP and PayPal branches use a strict >. An
        // Interval of 0 or less drops the date filter entirely.
        if (MemberType == MEMBER_TYPE_ALL){
            if (Interval > 0) {
                sql = "SELECT count(MemberId) FROM member_ref WHERE ChannelId=" + ChannelId +
                    " AND BindingTime>=(DATE_ADD(NOW(),interval -" + Interval + " DAY)) ";
            } else {
                sql = "SELECT count(MemberId) FROM member_ref WHERE ChannelId=" + ChannelId; 
            }
        } else if (MemberType == MEMBER_TYPE_VIP){
            // VIP counts member_ref rows joined to mobile where both ServiceFlag and SmsFlag equal
            // 1.
            if (Interval > 0) {
                sql = "SELECT count(ref.MemberId) FROM member_ref as ref,mobile as m  WHERE ref.ChannelId = "
                    + ChannelId + " AND ref.BindingTime>(DATE_ADD(NOW(),interval -" + Interval + " DAY))"
                    + " AND ref.MemberId = m.MemberId and m.ServiceFlag = 1 and m.SmsFlag=1";
            } else {
                sql = "SELECT count(ref.MemberId) FROM member_ref as ref,mobile as m  WHERE ref.ChannelId = "
                    + ChannelId + " AND ref.MemberId = m.MemberId and m.ServiceFlag = 1 and m.SmsFlag=1";
            }
        }else if (MemberType == MEMBER_TYPE_PAYPAL){
            // PayPal counts member_ref rows joined to paypal rows whose State equals 4.
            if (Interval > 0) {
                sql = "SELECT count(ref.MemberId) FROM member_ref as ref,paypal as m  WHERE ref.ChannelId = "
                    + ChannelId + " AND ref.BindingTime>(DATE_ADD(NOW(),interval -" + Interval + " DAY))"
                    + " AND ref.MemberId = m.MemberId and m.State = 4";
            } else {
                sql = "SELECT count(ref.MemberId) FROM member_ref as ref,paypal as m  WHERE ref.ChannelId = "
                    + ChannelId + " AND ref.MemberId = m.MemberId and m.State = 4";
            }
        }else if (MemberType == MEMBER_TYPE_NORMAL){
		// For MEMBER_TYPE_NORMAL the method returns 0 before opening any connection.
		String sql2 = "SELECT count(MemberId) FROM member_ref WHERE ChannelId = " + ChannelId;
        	return 0;
	}
        
        try {
         
            // Unlike the other methods, this count uses getSellanoConnection rather than the read
            // connection.
            conn = DbUtil.getInstance().getSellanoConnection();
            if (conn == null) {
                return 0;
            }
            // Nothing is bound before executing, because every value is already written into the
            // query text.
            ps = conn.prepareStatement(sql);
        
            rs = ps.executeQuery();
            if (rs != null && rs.next()) {
                // The single count column is read by position. With no row, the result stays at 0.
                iResult = rs.getInt(1);
            }
        } catch (Exception e) {
            iResult = 0;
            // The log text shows the parameter names, not their values, unlike the other methods.
            log.error("getMemberCount(channelId,memberType,intervalDays) error:" + e.toString());
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (ps != null) {
                    ps.close();
                }

                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ex) {
            }
        }
        return iResult;
    }
/*
 * 获取频道ID为channelId的成员列表
 */
    public static MemberSetList getMemberSetList(long channelId, int iPageNo, int iPageSize){
        // Delegates with no extra condition, sorting by RegisterDate (sort type 1) in descending
        // order.
        return getMemberSetListByChannel(channelId, "", iPageNo, iPageSize,1,SORT_ORDER_DESC);
    }
/*
 * 根据条件获取频道ID为channelId的成员列表
 */
    public static MemberSetList getMemberSetListByQuery(long channelId, String query, int iPageNo, int iPageSize){
        // The same %query% value is bound to the three LIKE placeholders for Name, SanctumName and
        // Email. The value Convert.strToLong returns for query, with 0 as its second argument, is
        // written inline as the Id comparison.
        String likeQuery = "%" + query + "%";
        return getMemberSetListByChannel(channelId,
            " AND (member.Id=" + Convert.strToLong(query ,0) +
            " OR member.Name like ?" +
            " OR member.SanctumName like ?" +
            " OR member.Email like ?" +
            ") ", new String[] { likeQuery, likeQuery, likeQuery },
            iPageNo, iPageSize,1,SORT_ORDER_DESC);        
    }
/*
 * 获取频道ID为channelId的成员列表
 */
    public static MemberSetList getMemberSetListByChannel(long channelId, String addCondition, int iPageNo, int iPageSize, int iSortType, int iSortOrder ){
        // This overload binds no condition parameters. addCondition must therefore contain no ?
        // placeholders, or one would be left unbound.
        return getMemberSetListByChannel(channelId, addCondition, new String[0], iPageNo, iPageSize, iSortType, iSortOrder);
    }

    /**
     * This method runs a count query and then a page query over the same WHERE clause plus
     * addCondition. As a result, the total and the rows returned always describe the same filtered
     * set.
     */
    private static MemberSetList getMemberSetListByChannel(long channelId, String addCondition, String[] conditionParams, int iPageNo, int iPageSize, int iSortType, int iSortOrder ){
        MemberSetList list = null;
        MemberSet members = new MemberSet();
        Connection conn = null;
        PreparedStatement ps = null;
        PreparedStatement ps2 = null;
        ResultSet rs = null;
        ResultSet rs2 = null;
        String sql = "";
        String countSql = "";
        int iTotalCount = 0;
        int iFrom = 0;
        int iPageSize1 = 0;

        try {

            conn = DbUtil.getInstance().getSellanoConnectionRead();

            if (conn == null) {
                return null;
            }
            iPageSize1 = iPageSize;
            // addCondition is appended as raw SQL and must begin with its own AND, as the callers'
            // strings do.
            countSql = "select count(ref.MemberId) from member_ref as ref,member WHERE member.Id = ref.MemberId and ref.ChannelId=? " + addCondition;    
            ps2 = conn.prepareStatement(countSql);
            ps2.setLong(1, channelId);
            // Condition parameters start at index 2 because index 1 is the ChannelId placeholder.
            // They are bound in array order, matching the order of ? in addCondition.
            for (int i = 0; i < conditionParams.length; i++) {
                ps2.setString(i + 2, conditionParams[i]);
            }
            rs2 = ps2.executeQuery();
            if (rs2.next()){
                iTotalCount = rs2.getInt(1);
            }
            // A page number below 1 is clamped to 1. The offset is (page - 1) * size, so page 3
            // with size 20 starts at row 40.
            if (iPageNo < 1) iPageNo = 1;
            iFrom = (iPageNo - 1) * iPageSize1;
            String sOrder="";
            String sOrderType="";
            if (iSortOrder == SORT_ORDER_ASC){
                sOrderType=" asc ";
            }else{
                sOrderType=" desc ";
            }
            // Sort types 1 to 6 map to columns. Any other value falls back to RegisterDate, just
            // like type 1.
            switch(iSortType){
                case 1:
                    sOrder=" order by RegisterDate" + sOrderType;
                break;
                case 2:
                    sOrder=" order by Name" + sOrderType;
                break;
                case 3:
                    sOrder=" order by SanctumName" + sOrderType;                
                break;
                case 4:
                    sOrder=" order by SanctumSpace" + sOrderType;
                break;
                case 5:
                    sOrder=" order by Bonus" + sOrderType;
                break;
                case 6:
                    sOrder=" order by Rank" + sOrderType;
                break;
                default:
                    sOrder=" order by RegisterDate" + sOrderType;
                break;
            }
            // The LIMIT clause uses the offset,count form, so page 3 of size 20 produces "limit
            // 40,20".
            sql = "select Id,Name,SanctumName,SanctumSpace,Bonus,Rank,RegisterDate,UsedSpace,Type,AgentId,Limitation,ClubTable,Sex,Birthday,Country,City,Qq,Tel,Mobile,PaperType,PaperNum,Sign from member_ref as ref,member  WHERE member.Id = ref.MemberId and ref.ChannelId=? " + addCondition 
                + sOrder + " limit " + iFrom + "," + iPageSize1;
            ps = conn.prepareStatement(sql);
            ps.setLong(1, channelId);
            for (int i = 0; i < conditionParams.length; i++) {
                ps.setString(i + 2, conditionParams[i]);
            }
            rs = ps.executeQuery();
            while (rs != null && rs.next()) {
                // Several Member arguments are filled with fixed empty strings or zeros rather
                // than columns, and RegisterDate is passed in three positions.
                members.add(new Member(rs.getLong("Id"),
                            rs.getString("Name"),
                            "",
                            "",
                            "",
                            rs.getString("SanctumName"),
                            rs.getInt("SanctumSpace"),
                            rs.getInt("Bonus"),
                            rs.getInt("Rank"),
                            rs.getTimestamp("RegisterDate"),
                            rs.getTimestamp("RegisterDate"),
                            rs.getTimestamp("RegisterDate"),
                            0,
                            0,
                            0,
                            0,
                            "",
                            "",
                            rs.getInt("UsedSpace"),
                            rs.getInt("Type"),
                            rs.getInt("AgentId"),
                            rs.getInt("Limitation"),
                            rs.getString("ClubTable"),
                            rs.getString("Sex"),
                            rs.getString("Birthday"),
                            rs.getString("Country"),
                            rs.getString("City"),
                            rs.getString("Qq"),
                            rs.getString("Tel"),
                            rs.getString("Mobile"),
                            rs.getString("PaperType"),
                            rs.getString("PaperNum"),
                            rs.getString("Sign")));
            }
            // The result carries the page number, the total from the count query, the offset and
            // the page size, so callers can work out the number of pages.
            list = new MemberSetList(iPageNo, "MemberSetList", members, iTotalCount, iFrom, iPageSize1);
        } catch (Exception e) {
            // Callers must handle null, which comes back both on an exception and when no
            // connection was available.
            list = null;
            log.error("getMemberSetListByChannel() error:" + e.getMessage());
        } finally {
            try {
                // Statements and result sets are closed here, including the count pair ps2/rs2,
                // before the connection itself is closed.
                if (ps != null) {
                    ps.close();
                }
                if (rs != null) {
                    rs.close();
                }
                if (rs2 != null) {
                    rs2.close();
                }
                if (ps2 != null) {
                    ps2.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ex) {
            }
        }
        return list;
    }
/*
 * 获取频道ID为channelId的VIP成员列表
 */
        public static MemberSetList getVIPMemberSetList(long channelId, int iPageNo, int iPageSize) {

            // Defaults to sorting by RegisterDate in descending order.
            return getVIPMemberSetList(channelId, iPageNo, iPageSize, 1, SORT_ORDER_DESC);
        }
    /**
     * This method treats the VIP list as one sequence: all mobile subscribers, then all PayPal
     * members. A page can straddle the boundary between the two.
     */
    public static MemberSetList getVIPMemberSetList(long channelId, int iPageNo, int iPageSize, int iSortType, int iSortOrder ){
        MemberSetList list = null;
        MemberSet members = new MemberSet();
        Connection conn = null;
        PreparedStatement ps = null;
        PreparedStatement ps2 = null;
		PreparedStatement ps3 = null;
        ResultSet rs = null;
        ResultSet rs2 = null;
		ResultSet rs3 = null;
        String sql = "";
        String countSql = "";
        int iTotalCount = 0;
        int iFrom = 0;
        int iPageSize1 = 0;
        
        try {
         
            conn = DbUtil.getInstance().getSellanoConnectionRead();
            if (conn == null) {
                return null;
            }
            iPageSize1 = iPageSize;
            
            // Unlike getMemberCount's VIP branch, this count filters on ServiceFlag=1 alone.
            countSql = "select count(ref.MemberId) from member_ref as ref,member,mobile as m WHERE member.Id = ref.MemberId AND ref.MemberId = m.MemberId and m.ServiceFlag=1 AND ref.ChannelId=? ";
            ps2 = conn.prepareStatement(countSql);
            ps2.setLong(1, channelId);
            rs2 = ps2.executeQuery();
            if (rs2.next()){
                iTotalCount = rs2.getInt(1);
            }
            // iMobileCount keeps the mobile total before the PayPal count is added to iTotalCount.
            // iMobileRows counts the mobile rows placed on this page, and both values drive the
            // PayPal offset and limit.
            int iMobileCount = iTotalCount;
            int iMobileRows = 0;
            // The first count's result set and statement are closed before ps2 and rs2 are reassigned for the
            // PayPal count.
            rs2.close();ps2.close();
			countSql = "select count(distinct(ref.memberId)) as cou from member_ref as ref,paypal as m WHERE ref.MemberId = m.MemberId and m.State=4 AND ref.ChannelId=? ";
            ps2 = conn.prepareStatement(countSql);
            ps2.setLong(1, channelId);
            rs2 = ps2.executeQuery();
            if (rs2.next()){
                // The total is the mobile count plus the PayPal count, and this sum is the size of
                // the combined sequence being paged.
                iTotalCount += rs2.getInt("cou");
            }
            if (iPageNo < 1) iPageNo = 1;
            iFrom = (iPageNo - 1) * iPageSize1;
            String sOrder="";
            String sOrderType="";
            if (iSortOrder == SORT_ORDER_ASC){
                sOrderType=" asc ";
            }else{
                sOrderType=" desc ";
            }
            switch(iSortType){
                case 1:
                    sOrder=" order by RegisterDate" + sOrderType;
                break;
                case 2:
                    sOrder=" order by Name" + sOrderType;
                break;
                case 3:
                    sOrder=" order by SanctumName" + sOrderType;                
                break;
                case 4:
                    sOrder=" order by SanctumSpace" + sOrderType;
                break;
                case 5:
                    sOrder=" order by Bonus" + sOrderType;
                break;
                case 6:
                    sOrder=" order by Rank" + sOrderType;
                break;
                default:
                    sOrder=" order by RegisterDate" + sOrderType;
                break;
            }
			// The mobile page uses the full offset. Once iFrom reaches the mobile count, this
			// query returns no rows.
			sql = "select Id,Name,SanctumName,SanctumSpace,Bonus,Rank,RegisterDate,UsedSpace,Type,AgentId,Limitation,ClubTable,Sex,Birthday,Country,City,Qq,Tel,member.Mobile,PaperType,PaperNum,Sign from member_ref as ref,member,mobile as m  WHERE member.Id = ref.MemberId AND ref.MemberId = m.MemberId and m.ServiceFlag=1 AND ref.ChannelId=? " + sOrder + " limit " + iFrom + "," + iPageSize1;				
				ps = conn.prepareStatement(sql);
                ps.setLong(1, channelId);
                rs = ps.executeQuery();
                while (rs != null && rs.next()) {
					
                    iMobileRows++;
                    members.add(new Member(rs.getLong("Id"),
                                rs.getString("Name"),
                                "",
                                "",
                                "",
                                rs.getString("SanctumName"),
                                rs.getInt("SanctumSpace"),
                                rs.getInt("Bonus"),
                                rs.getInt("Rank"),
                                rs.getTimestamp("RegisterDate"),
                                rs.getTimestamp("RegisterDate"),
                                rs.getTimestamp("RegisterDate"),
                                0,
                                0,
                                0,
                                0,
                                "",
                                "手机包月",
                                rs.getInt("UsedSpace"),
                                rs.getInt("Type"),
                                rs.getInt("AgentId"),
                                rs.getInt("Limitation"),
                                rs.getString("ClubTable"),
                                rs.getString("Sex"),
                                rs.getString("Birthday"),
                                rs.getString("Country"),
                                rs.getString("City"),
                                rs.getString("Qq"),
                                rs.getString("Tel"),
                                rs.getString("Mobile"),
                                rs.getString("PaperType"),
                                rs.getString("PaperNum"),
                                rs.getString("Sign")));
                }
				// The mobile result set and statement are closed here because ps and rs are reused
				// for the PayPal query.
				if (rs != null) {
					rs.close();
				}
				ps.close();
				
				sql = "select distinct(ref.memberId)  as id from member_ref as ref,paypal as m WHERE ref.MemberId = m.MemberId and m.State=4 AND ref.ChannelId=? ";				
				// Example with 25 mobile members and page size 10. Page 3 has offset 20 and gets 5
				// mobile rows, so the PayPal part is "limit 0,5". Page 4 has offset 30 and gets no
				// mobile rows, so it is "limit 5,10". Ordering by id keeps these offsets stable
				// from page to page.
				sql += " order by id limit " + Math.max(0, iFrom - iMobileCount) + "," + (iPageSize1 - iMobileRows);
				ps = conn.prepareStatement(sql);
                ps.setLong(1, channelId);
                rs = ps.executeQuery();
                while (rs != null && rs.next()) {
					// Each PayPal member id drives a separate lookup of that member's full row.
					int memberId = rs.getInt("id");
					// sOrder is appended to a lookup by a single Id, where only the first returned
					// row is used.
					sql = "select Id,Name,SanctumName,SanctumSpace,Bonus,Rank,RegisterDate,UsedSpace,Type,AgentId,Limitation,ClubTable,Sex,Birthday,Country,City,Qq,Tel,Mobile,PaperType,PaperNum,Sign from member  WHERE Id =? " + sOrder;
					// The previous iteration's lookup is closed before the next is prepared, so
					// only one is open at a time. The last one is closed in the finally block.
					if (rs3 != null) {
						rs3.close();
					}
					if (ps3 != null) {
						ps3.close();
					}
					ps3 = conn.prepareStatement(sql);
					ps3.setLong(1,memberId);
					rs3 = ps3.executeQuery();
					// When no member row exists for a PayPal id, that id is skipped, so the page
					// can hold fewer rows than the page size.
					if (rs3.next()) {
						members.add(new Member(rs3.getLong("Id"),
                                rs3.getString("Name"),
                                "",
                                "",
                                "",
                                rs3.getString("SanctumName"),
                                rs3.getInt("SanctumSpace"),
                                rs3.getInt("Bonus"),
                                rs3.getInt("Rank"),
                                rs3.getTimestamp("RegisterDate"),
                                rs3.getTimestamp("RegisterDate"),
                                rs3.getTimestamp("RegisterDate"),
                                0,
                                0,
                                0,
                                0,
                                "",
                                "paypal支付",
                                rs3.getInt("UsedSpace"),
                                rs3.getInt("Type"),
                                rs3.getInt("AgentId"),
                                rs3.getInt("Limitation"),
                                rs3.getString("ClubTable"),
                                rs3.getString("Sex"),
                                rs3.getString("Birthday"),
                                rs3.getString("Country"),
                                rs3.getString("City"),
                                rs3.getString("Qq"),
                                rs3.getString("Tel"),
                                rs3.getString("Mobile"),
                                rs3.getString("PaperType"),
                                rs3.getString("PaperNum"),
                                rs3.getString("Sign")));	
					}
				}
      
            // The total passed here is the combined mobile plus PayPal count, while the offset and
            // size are those of the whole page.
            list = new MemberSetList(iPageNo, "MemberSetList", members, iTotalCount, iFrom, iPageSize1);
        } catch (Exception e) {
            list = null;
            log.error("getMemberSetListByChannel() error:" + e.getMessage());
        } finally {
            try {
				// This closes the per-member lookup left open by the last loop iteration, before
				// the shared statements and the connection.
				if (rs3 != null) {
					rs3.close();
				}
				if (ps3 != null) {
					ps3.close();
				}
				if (ps != null) {
					ps.close();
				}
                if (rs != null) {
                    rs.close();
                }
                if (rs2 != null) {
                    rs2.close();
                }
                if (ps2 != null) {
                    ps2.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ex) {
            }
        }
        return list;
    }


}
