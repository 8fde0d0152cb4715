/*
 * Reads and writes club membership rows over JDBC. The three insert methods bind their values
 * through placeholders, while every other method appends its numeric arguments straight into the
 * SQL text. The paged listers run a count query and then a limit query on one connection, and pass
 * both the total and the page's rows to ClubMemberSetList. Some methods chain others:
 * getMemberClubs sizes its array with getClubCounts before selecting, and repair copies the
 * club_article count from getArticles into the Articles column through setArticles. Writers report
 * success once executeUpdate returns, without checking how many rows changed.
 */
package com.sellano.impl;

import com.sellano.util.DbUtil;
import com.sellano.valueobject.ClubMember;
import com.sellano.valueobject.ClubMemberSet;
import com.sellano.valueobject.ClubMemberSetList;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Static accessors for the comxiaoshuo.clubmember table, keyed by MemberId and ClubId. The State
 * values used here are: 0 written by addApply, 1 by addInvite, 2 by setItem and unforbid, and 3 by
 * forbid. isApplyed, isInvited, isMember and isForbided each test one of these. Every method opens
 * its own connection and closes it before returning, so no two calls share a transaction. Lookups
 * use getSellanoConnectionRead and writes use getSellanoConnection. No method throws: errors are
 * logged and turned into false, 0, -1 or null, so a failure looks the same as "no such row".
 */
public class ClubMemberImpl {
    /**
     * Shared commons-logging logger. Every catch block writes e.getMessage() here, prefixed with
     * the method name. This log is the only trace a failure leaves, because callers see just the
     * fallback value.
     */
    private static Log log = LogFactory.getLog(ClubMemberImpl.class);

    /**
     * All members are static and read no instance state, so constructing this class gives nothing
     * the static calls lack.
     */
    public ClubMemberImpl() {
        super();
    }

    /**
     * Inserts one row from a ClubMember value, taking MemberId, ClubId, ApplyContent and State
     * from it and stamping ApplyTime with the database's now(). JoinTime, AllowMemberId, Articles
     * and Replys are not in the column list, so they get whatever the table defines for them.
     * Unlike addApply and addInvite, the caller chooses State here, so any int can be written.
     */
    public static boolean addItem(ClubMember clubMember) {
        boolean result = false;
        StringBuilder preStrBuilder = new StringBuilder();
        preStrBuilder.append("insert into comxiaoshuo.clubmember");
        preStrBuilder.append(" (MemberId,ClubId,ApplyTime,ApplyContent,State)");
        // Placeholders 1 to 4 map to MemberId, ClubId, ApplyContent and State in that order, and
        // the setters below must keep this numbering.
        preStrBuilder.append(" values (?,?,now(),?,?)");
        String preStrInsert = preStrBuilder.toString();
        Connection con = null;
        PreparedStatement ps = null;
        String sql = "";
        try {
            // Writes go through the write connection. A null connection makes the method return
            // false before any statement is prepared.
            con = DbUtil.getInstance().getSellanoConnection();
            if (con == null)
                return result;
            ps = con.prepareStatement(preStrInsert);
            ps.setLong(1, clubMember.getMemberid());
            ps.setInt(2, clubMember.getClubid());
            ps.setString(3, clubMember.getApplycontent());
            ps.setInt(4, clubMember.getState());
            // The affected-row count is discarded, so true means only that the statement ran
            // without an exception. A second row for the same MemberId and ClubId fails here only
            // if the table's keys reject it; then the exception is logged and false is returned.
            ps.executeUpdate();
            result = true;
        } catch (Exception e) {
            log.error("addItem error:" + e.getMessage());
        } finally {
            // The statement and the connection are closed in separate try blocks, so a failure
            // while closing the statement still lets the connection close.
            try {
                if (ps != null)
                    ps.close();
            } catch (Exception e) {
                log.error("error close rs/ps addItem" + e.getMessage());
            }
            try {
                if (con != null)
                    con.close();
            } catch (Exception e) {
                log.error("error close conn addItem" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Inserts a pending application with State fixed at 0, the value that isApplyed and both
     * getApplyMembers overloads look for. No existence check is made here; isItemExists answers
     * that question separately.
     */
    public static boolean addApply(long memberId, int clubId,
                                   String applyContent) {
        boolean result = false;
        StringBuilder preStrBuilder = new StringBuilder();
        preStrBuilder.append("insert into comxiaoshuo.clubmember");
        preStrBuilder.append(" (MemberId,ClubId,ApplyTime,ApplyContent,State)");
        // The 0 is a literal in the SQL, so only three placeholders are bound below, unlike the
        // four in addItem.
        preStrBuilder.append(" values (?,?,now(),?,0)");
        String preStrInsert = preStrBuilder.toString();
        Connection con = null;
        PreparedStatement ps = null;
        String sql = "";
        try {
            con = DbUtil.getInstance().getSellanoConnection();
            if (con == null)
                return result;
            ps = con.prepareStatement(preStrInsert);
            ps.setLong(1, memberId);
            ps.setInt(2, clubId);
            ps.setString(3, applyContent);
            // Returns true as soon as executeUpdate completes. A null applyContent passed to
            // setString is sent as SQL NULL, and whether the column accepts it is up to the table.
            ps.executeUpdate();
            result = true;
        } catch (Exception e) {
            log.error("addApply error:" + e.getMessage());
        } finally {
            try {
                if (ps != null)
                    ps.close();
            } catch (Exception e) {
                log.error("error close rs/ps addApply" + e.getMessage());
            }
            try {
                if (con != null)
                    con.close();
            } catch (Exception e) {
                log.error("error close conn addApply" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Same insert as addApply except that State is the literal 1, the value isInvited and
     * getInviteMembers filter on. The applyContent argument still goes into ApplyContent, so an
     * invitation keeps its text in the same column as an application.
     */
    public static boolean addInvite(long memberId, int clubId,
                                    String applyContent) {
        boolean result = false;
        StringBuilder preStrBuilder = new StringBuilder();
        preStrBuilder.append("insert into comxiaoshuo.clubmember");
        preStrBuilder.append(" (MemberId,ClubId,ApplyTime,ApplyContent,State)");
        // Only the trailing literal differs from the SQL in addApply; changing it moves new rows
        // between the lists that filter on State.
        preStrBuilder.append(" values (?,?,now(),?,1)");
        String preStrInsert = preStrBuilder.toString();
        Connection con = null;
        PreparedStatement ps = null;
        String sql = "";
        try {
            con = DbUtil.getInstance().getSellanoConnection();
            if (con == null)
                return result;
            ps = con.prepareStatement(preStrInsert);
            ps.setLong(1, memberId);
            ps.setInt(2, clubId);
            ps.setString(3, applyContent);
            // As in the other inserts, reaching this point without an exception is all that makes
            // the result true.
            ps.executeUpdate();
            result = true;
        } catch (Exception e) {
            log.error("addInvite error:" + e.getMessage());
        } finally {
            try {
                if (ps != null)
                    ps.close();
            } catch (Exception e) {
                log.error("error close rs/ps addInvite" + e.getMessage());
            }
            try {
                if (con != null)
                    con.close();
            } catch (Exception e) {
                log.error("error close conn addInvite" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Loads the row for a member and club into a new ClubMember. Only the first row is read, so if
     * the table held several rows for the pair, the rest would be ignored.
     */
    public static ClubMember getItem(long memberId, int clubId) {
        ClubMember result = null;
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
        try {
            // Lookups use the read connection; a null one leaves result null, the same value as a
            // pair with no row.
            con = DbUtil.getInstance().getSellanoConnectionRead();
            if (con == null)
                return result;
            StringBuilder preStrBuilder = new StringBuilder();
            preStrBuilder.append("select MemberId,ClubId,ApplyTime,ApplyContent,JoinTime,");
            preStrBuilder.append("AllowMemberId, Articles,Replys,State");
            preStrBuilder.append(" from comxiaoshuo.clubmember ");
            preStrBuilder.append(" where ");
            // memberId and clubId are numeric, so appending them yields plain number literals,
            // e.g. memberId 42 and clubId 7 give MemberId = 42 and ClubId = 7.
            preStrBuilder.append(" MemberId = " + memberId);
            preStrBuilder.append(" and ClubId = " + clubId);
            String preStrInsert = preStrBuilder.toString();
            ps = con.prepareStatement(preStrInsert);
            rs = ps.executeQuery();
            // With no matching row, next() is false and result stays null rather than an empty
            // ClubMember.
            if (rs != null && rs.next()) {
                result = new ClubMember();
                result.setMemberid(rs.getLong("MemberId"));
                result.setClubid(rs.getInt("ClubId"));
                result.setApplytime(rs.getTimestamp("ApplyTime"));
                result.setApplycontent(rs.getString("ApplyContent"));
                // getTimestamp returns null for a NULL column, while getLong and getInt return 0.
                // A NULL AllowMemberId, Articles or Replys therefore reads back as 0 and cannot be
                // told apart from a stored 0.
                result.setJointime(rs.getTimestamp("JoinTime"));
                result.setAllowmemberid(rs.getLong("AllowMemberId"));
                result.setArticles(rs.getInt("Articles"));
                result.setReplys(rs.getInt("Replys"));
                result.setState(rs.getInt("State"));
            }
        } catch (Exception e) {
            log.error("getItem error:" + e.getMessage());
        } finally {
            try {
                // rs is closed before ps. Both sit in one try, so if closing rs throws, ps.close
                // is skipped, while the connection below is still closed in its own block.
                if (rs != null)
                    rs.close();
                if (ps != null)
                    ps.close();
            } catch (Exception e) {
                log.error("error close rs/ps getItem" + e.getMessage());
            }
            try {
                if (con != null)
                    con.close();
            } catch (Exception e) {
                log.error("error close conn getItem" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Returns the State of the member's row in the club. The fallback -1 lies outside the 0 to 3
     * range the writers produce, so callers can test for it directly.
     */
    public static int getState(long memberId, int clubId) {
        int result = -1;
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
        try {
            // Reads go to the read connection, so a value written a moment earlier through the
            // write connection is read back only if that connection sees it.
            con = DbUtil.getInstance().getSellanoConnectionRead();
            if (con == null)
                return result;
            StringBuilder preStrBuilder = new StringBuilder();
            preStrBuilder.append("select State");
            preStrBuilder.append(" from comxiaoshuo.clubmember ");
            preStrBuilder.append(" where ");
            preStrBuilder.append(" MemberId = " + memberId);
            preStrBuilder.append(" and ClubId = " + clubId);
            String preStrInsert = preStrBuilder.toString();
            ps = con.prepareStatement(preStrInsert);
            rs = ps.executeQuery();
            if (rs != null && rs.next()) {
                // Reads by column label; if several rows matched, the first one wins.
                result = rs.getInt("State");
            }
        } catch (Exception e) {
            log.error("getState error:" + e.getMessage());
        } finally {
            try {
                if (rs != null)
                    rs.close();
                if (ps != null)
                    ps.close();
            } catch (Exception e) {
                log.error("error close rs/ps getState" + e.getMessage());
            }
            try {
                if (con != null)
                    con.close();
            } catch (Exception e) {
                log.error("error close conn getState" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Counts the rows for the pair in any State and reports whether the count is above zero. An
     * applicant, an invitee, a member and a forbidden row all count as existing.
     */
    public static boolean isItemExists(long memberId, int clubId) {
        boolean result = false;
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
        try {
            con = DbUtil.getInstance().getSellanoConnectionRead();
            if (con == null)
                return result;
            StringBuilder preStrBuilder = new StringBuilder();
            preStrBuilder.append("select count(MemberId)");
            preStrBuilder.append(" from comxiaoshuo.clubmember ");
            preStrBuilder.append(" where ");
            preStrBuilder.append(" MemberId = " + memberId);
            preStrBuilder.append(" and ClubId = " + clubId);
            String preStrInsert = preStrBuilder.toString();
            ps = con.prepareStatement(preStrInsert);
            rs = ps.executeQuery();
            // An aggregate without group by always returns one row, so next() is true on success
            // and the test is on its value: 0 gives false, 1 or more gives true.
            if (rs != null && rs.next()) {
                if (rs.getInt(1) > 0)
                    result = true;
            }
        } catch (Exception e) {
            log.error("isItemExists error:" + e.getMessage());
        } finally {
            try {
                if (rs != null)
                    rs.close();
                if (ps != null)
                    ps.close();
            } catch (Exception e) {
                log.error("error close rs/ps isItemExists" + e.getMessage());
            }
            try {
                if (con != null)
                    con.close();
            } catch (Exception e) {
                log.error("error close conn isItemExists" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Same count as the two-argument overload with State = state appended, so isItemExists(m, c,
     * 2) gives the same answer as isMember(m, c). A state outside 0 to 3 matches no row written by
     * this class and returns false.
     */
    public static boolean isItemExists(long memberId, int clubId, int state) {
        boolean result = false;
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
        try {
            con = DbUtil.getInstance().getSellanoConnectionRead();
            if (con == null)
                return result;
            StringBuilder preStrBuilder = new StringBuilder();
            preStrBuilder.append("select count(MemberId)");
            preStrBuilder.append(" from comxiaoshuo.clubmember ");
            preStrBuilder.append(" where ");
            preStrBuilder.append(" MemberId = " + memberId);
            preStrBuilder.append(" and ClubId = " + clubId);
            // state is an int appended as a literal, e.g. state 3 adds and State = 3.
            preStrBuilder.append(" and State = " + state);
            String preStrInsert = preStrBuilder.toString();
            ps = con.prepareStatement(preStrInsert);
            rs = ps.executeQuery();
            if (rs != null && rs.next()) {
                if (rs.getInt(1) > 0)
                    result = true;
            }
        } catch (Exception e) {
            log.error("isItemExists error:" + e.getMessage());
        } finally {
            try {
                if (rs != null)
                    rs.close();
                if (ps != null)
                    ps.close();
            } catch (Exception e) {
                log.error("error close rs/ps isItemExists" + e.getMessage());
            }
            try {
                if (con != null)
                    con.close();
            } catch (Exception e) {
                log.error("error close conn isItemExists" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Counts the rows for the pair with State 0, the value addApply writes. setItem or forbid on
     * that row moves it out of this test.
     */
    public static boolean isApplyed(long memberId, int clubId) {
        boolean result = false;
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
        try {
            con = DbUtil.getInstance().getSellanoConnectionRead();
            if (con == null)
                return result;
            StringBuilder preStrBuilder = new StringBuilder();
            preStrBuilder.append("select count(MemberId)");
            preStrBuilder.append(" from comxiaoshuo.clubmember ");
            preStrBuilder.append(" where ");
            preStrBuilder.append(" MemberId = " + memberId);
            preStrBuilder.append(" and ClubId = " + clubId);
            // The trailing space keeps the literal separate from anything appended after it.
            // Nothing follows it here, so removing the space would not change the query.
            preStrBuilder.append(" and State = 0 ");
            String preStrInsert = preStrBuilder.toString();
            ps = con.prepareStatement(preStrInsert);
            rs = ps.executeQuery();
            if (rs != null && rs.next()) {
                if (rs.getInt(1) > 0)
                    result = true;
            }
        } catch (Exception e) {
            log.error("isApplyed error:" + e.getMessage());
        } finally {
            try {
                if (rs != null)
                    rs.close();
                if (ps != null)
                    ps.close();
            } catch (Exception e) {
                log.error("error close rs/ps isApplyed" + e.getMessage());
            }
            try {
                if (con != null)
                    con.close();
            } catch (Exception e) {
                log.error("error close conn isApplyed" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * True when the pair has a row with State 1, as written by addInvite. Once setItem turns the
     * row to 2, this returns false and isMember returns true.
     */
    public static boolean isInvited(long memberId, int clubId) {
        boolean result = false;
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
        try {
            con = DbUtil.getInstance().getSellanoConnectionRead();
            if (con == null)
                return result;
            StringBuilder preStrBuilder = new StringBuilder();
            preStrBuilder.append("select count(MemberId)");
            preStrBuilder.append(" from comxiaoshuo.clubmember ");
            preStrBuilder.append(" where ");
            preStrBuilder.append(" MemberId = " + memberId);
            preStrBuilder.append(" and ClubId = " + clubId);
            preStrBuilder.append(" and State = 1 ");
            String preStrInsert = preStrBuilder.toString();
            ps = con.prepareStatement(preStrInsert);
            rs = ps.executeQuery();
            if (rs != null && rs.next()) {
                if (rs.getInt(1) > 0)
                    result = true;
            }
        } catch (Exception e) {
            log.error("isInvited error:" + e.getMessage());
        } finally {
            try {
                if (rs != null)
                    rs.close();
                if (ps != null)
                    ps.close();
            } catch (Exception e) {
                log.error("error close rs/ps isInvited" + e.getMessage());
            }
            try {
                if (con != null)
                    con.close();
            } catch (Exception e) {
                log.error("error close conn isInvited" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * True only for State 2, which setItem and unforbid write. Forbidden rows (3) and pending rows
     * (0 and 1) give false, unlike getMemberCountEx and getRealMembers, which also count State 1.
     */
    public static boolean isMember(long memberId, int clubId) {
        boolean result = false;
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
        try {
            con = DbUtil.getInstance().getSellanoConnectionRead();
            if (con == null)
                return result;
            StringBuilder preStrBuilder = new StringBuilder();
            preStrBuilder.append("select count(MemberId)");
            preStrBuilder.append(" from comxiaoshuo.clubmember ");
            preStrBuilder.append(" where ");
            preStrBuilder.append(" MemberId = " + memberId);
            preStrBuilder.append(" and ClubId = " + clubId);
            preStrBuilder.append(" and State = 2 ");
            String preStrInsert = preStrBuilder.toString();
            ps = con.prepareStatement(preStrInsert);
            rs = ps.executeQuery();
            if (rs != null && rs.next()) {
                if (rs.getInt(1) > 0)
                    result = true;
            }
        } catch (Exception e) {
            log.error("isMember error:" + e.getMessage());
        } finally {
            try {
                if (rs != null)
                    rs.close();
                if (ps != null)
                    ps.close();
            } catch (Exception e) {
                log.error("error close rs/ps isMember" + e.getMessage());
            }
            try {
                if (con != null)
                    con.close();
            } catch (Exception e) {
                log.error("error close conn isMember" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * True only when the pair's row has State 3, the value forbid writes. unforbid sets it back to
     * 2, and then this returns false.
     */
    public static boolean isForbided(long memberId, int clubId) {
        boolean result = false;
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
        try {
            con = DbUtil.getInstance().getSellanoConnectionRead();
            if (con == null)
                return result;
            StringBuilder preStrBuilder = new StringBuilder();
            preStrBuilder.append("select count(MemberId)");
            preStrBuilder.append(" from comxiaoshuo.clubmember ");
            preStrBuilder.append(" where ");
            preStrBuilder.append(" MemberId = " + memberId);
            preStrBuilder.append(" and ClubId = " + clubId);
            preStrBuilder.append(" and State = 3 ");
            String preStrInsert = preStrBuilder.toString();
            ps = con.prepareStatement(preStrInsert);
            rs = ps.executeQuery();
            if (rs != null && rs.next()) {
                if (rs.getInt(1) > 0)
                    result = true;
            }
        } catch (Exception e) {
            log.error("isForbided error:" + e.getMessage());
        } finally {
            try {
                if (rs != null)
                    rs.close();
                if (ps != null)
                    ps.close();
            } catch (Exception e) {
                log.error("error close rs/ps isForbided" + e.getMessage());
            }
            try {
                if (con != null)
                    con.close();
            } catch (Exception e) {
                log.error("error close conn isForbided" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Deletes every row for the member and club regardless of State, so it removes applications,
     * invitations, memberships and forbidden rows alike.
     */
    public static boolean delItem(long memberId, int clubId) {
        boolean result = false;
        StringBuilder preStrBuilder = new StringBuilder();
        preStrBuilder.append("delete from comxiaoshuo.clubmember");
        preStrBuilder.append(" where");
        preStrBuilder.append(" MemberId = " + memberId);
        preStrBuilder.append(" and ClubId = " + clubId);
        String preStrInsert = preStrBuilder.toString();
        Connection con = null;
        PreparedStatement ps = null;
        String sql = "";
        try {
            con = DbUtil.getInstance().getSellanoConnection();
            if (con == null)
                return result;
            ps = con.prepareStatement(preStrInsert);
            // Deleting a pair that has no row still returns true, because the count returned by
            // executeUpdate is not checked.
            ps.executeUpdate();
            result = true;
        } catch (Exception e) {
            log.error("delItem error:" + e.getMessage());
        } finally {
            try {
                if (ps != null)
                    ps.close();
            } catch (Exception e) {
                log.error("error close rs/ps delItem" + e.getMessage());
            }
            try {
                if (con != null)
                    con.close();
            } catch (Exception e) {
                log.error("error close conn delItem" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Turns an existing row into a membership: State becomes 2, JoinTime is stamped with now() and
     * AllowMemberId records the given id. It only updates, so for a pair with no row nothing is
     * inserted and the method still returns true.
     */
    public static boolean setItem(long memberId, int clubId,
                                  long allowMemberId) {
        boolean result = false;
        StringBuilder preStrBuilder = new StringBuilder();
        preStrBuilder.append("update comxiaoshuo.clubmember ");
        preStrBuilder.append(" set JoinTime = now(), State = 2 ");
        // The leading comma joins this assignment to the set list above, giving for example set
        // JoinTime = now(), State = 2 , AllowMemberId = 5 where MemberId = 42 and ClubId = 7.
        preStrBuilder.append(", AllowMemberId = " + allowMemberId);
        preStrBuilder.append(" where MemberId = " + memberId);
        preStrBuilder.append(" and ClubId = " + clubId);
        String preStrInsert = preStrBuilder.toString();
        Connection con = null;
        PreparedStatement ps = null;
        String sql = "";
        try {
            con = DbUtil.getInstance().getSellanoConnection();
            if (con == null)
                return result;
            ps = con.prepareStatement(preStrInsert);
            ps.executeUpdate();
            result = true;
        } catch (Exception e) {
            log.error("setItem error:" + e.getMessage());
        } finally {
            try {
                if (ps != null)
                    ps.close();
            } catch (Exception e) {
                log.error("error close rs/ps setItem" + e.getMessage());
            }
            try {
                if (con != null)
                    con.close();
            } catch (Exception e) {
                log.error("error close conn setItem" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Adds one to the Articles counter of the pair's row in a single update. No prior read is
     * needed, and the new value depends on what is stored when the statement runs. A missing row
     * stays missing, and true is still returned.
     */
    public static boolean setArticles(long memberId, int clubId) {
        boolean result = false;
        StringBuilder preStrBuilder = new StringBuilder();
        preStrBuilder.append("update comxiaoshuo.clubmember ");
        preStrBuilder.append(" set Articles=Articles+1 ");
        preStrBuilder.append(" where MemberId = " + memberId);
        preStrBuilder.append(" and ClubId = " + clubId);
        String preStrInsert = preStrBuilder.toString();
        Connection con = null;
        PreparedStatement ps = null;
        String sql = "";
        try {
            con = DbUtil.getInstance().getSellanoConnection();
            if (con == null)
                return result;
            ps = con.prepareStatement(preStrInsert);
            ps.executeUpdate();
            result = true;
        } catch (Exception e) {
            log.error("setArticles error:" + e.getMessage());
        } finally {
            try {
                if (ps != null)
                    ps.close();
            } catch (Exception e) {
                log.error("error close rs/ps setArticles" + e.getMessage());
            }
            try {
                if (con != null)
                    con.close();
            } catch (Exception e) {
                log.error("error close conn setArticles" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Overwrites Articles with an absolute value instead of incrementing it; repair uses this to
     * store a recounted total. Zero or a negative argument is written as given.
     */
    public static boolean setArticles(long memberId, int clubId, int articles) {
        boolean result = false;
        StringBuilder preStrBuilder = new StringBuilder();
        preStrBuilder.append("update comxiaoshuo.clubmember ");
        // The int is appended straight after the space, e.g. articles 12 gives set Articles= 12
        // where MemberId = 42 and ClubId = 7.
        preStrBuilder.append(" set Articles= ").append(articles);
        preStrBuilder.append(" where MemberId = " + memberId);
        preStrBuilder.append(" and ClubId = " + clubId);
        String preStrInsert = preStrBuilder.toString();
        Connection con = null;
        PreparedStatement ps = null;
        String sql = "";
        try {
            con = DbUtil.getInstance().getSellanoConnection();
            if (con == null)
                return result;
            ps = con.prepareStatement(preStrInsert);
            ps.executeUpdate();
            result = true;
        } catch (Exception e) {
            log.error("setArticles error:" + e.getMessage());
        } finally {
            try {
                if (ps != null)
                    ps.close();
            } catch (Exception e) {
                log.error("error close rs/ps setArticles" + e.getMessage());
            }
            try {
                if (con != null)
                    con.close();
            } catch (Exception e) {
                log.error("error close conn setArticles" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Adds one to the Replys counter for the pair in one update statement. No method in this class
     * sets an absolute value or recounts Replys, so repair leaves this counter alone.
     */
    public static boolean setReplys(long memberId, int clubId) {
        boolean result = false;
        StringBuilder preStrBuilder = new StringBuilder();
        preStrBuilder.append("update comxiaoshuo.clubmember ");
        preStrBuilder.append(" set Replys=Replys+1 ");
        preStrBuilder.append(" where MemberId = " + memberId);
        preStrBuilder.append(" and ClubId = " + clubId);
        String preStrInsert = preStrBuilder.toString();
        Connection con = null;
        PreparedStatement ps = null;
        String sql = "";
        try {
            con = DbUtil.getInstance().getSellanoConnection();
            if (con == null)
                return result;
            ps = con.prepareStatement(preStrInsert);
            ps.executeUpdate();
            result = true;
        } catch (Exception e) {
            log.error("setReplys error:" + e.getMessage());
        } finally {
            try {
                if (ps != null)
                    ps.close();
            } catch (Exception e) {
                log.error("error close rs/ps setReplys" + e.getMessage());
            }
            try {
                if (con != null)
                    con.close();
            } catch (Exception e) {
                log.error("error close conn setReplys" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Counts the rows in comxiaoshuo.club_article whose authorid and clubid match. It does not
     * read the Articles column of clubmember, so its result can differ from the stored counter;
     * repair copies this count into that counter.
     */
    public static int getArticles(long memberId, int clubId) {
        int result = 0;
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
        try {
            con = DbUtil.getInstance().getSellanoConnectionRead();
            if (con == null)
                return result;
            StringBuilder preStrBuilder = new StringBuilder();
            // The count is taken over the id column of club_article, so the result is the number
            // of matching article rows.
            preStrBuilder.append("select count(id)");
            preStrBuilder
                    .append(" from comxiaoshuo.club_article ");
            preStrBuilder.append(" where ");
            preStrBuilder.append(" authorid = " + memberId);
            preStrBuilder.append(" and clubid = " + clubId);
            String preStrInsert = preStrBuilder.toString();
            ps = con.prepareStatement(preStrInsert);
            rs = ps.executeQuery();
            if (rs != null && rs.next()) {
                // result starts at 0, so a member with no articles in the club and a failed query
                // both return 0.
                result = rs.getInt(1);
            }
        } catch (Exception e) {
            log.error("getArticles error:" + e.getMessage());
        } finally {
            try {
                if (rs != null)
                    rs.close();
                if (ps != null)
                    ps.close();
            } catch (Exception e) {
                log.error("error close rs/ps getArticles" + e.getMessage());
            }
            try {
                if (con != null)
                    con.close();
            } catch (Exception e) {
                log.error("error close conn getArticles" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Recounts the member's articles in club_article and writes that number into
     * clubmember.Articles, each step on its own connection. Because getArticles returns 0 on
     * failure, a failed count would be written as 0. The boolean from setArticles is dropped, so
     * the caller learns nothing about either step's outcome.
     */
    public static void repair(long memberId, int clubId) {
        int articles = getArticles(memberId, clubId);
        setArticles(memberId, clubId, articles);
    }

    /**
     * Sets State to 3 for the pair whatever its current State, so a pending applicant or invitee
     * is forbidden as well as a member. JoinTime and AllowMemberId are left as they were.
     */
    public static boolean forbid(long memberId, int clubId) {
        boolean result = false;
        StringBuilder preStrBuilder = new StringBuilder();
        preStrBuilder.append("update comxiaoshuo.clubmember ");
        preStrBuilder.append(" set State = 3 ");
        preStrBuilder.append(" where MemberId = " + memberId);
        preStrBuilder.append(" and ClubId = " + clubId);
        String preStrInsert = preStrBuilder.toString();
        Connection con = null;
        PreparedStatement ps = null;
        String sql = "";
        try {
            con = DbUtil.getInstance().getSellanoConnection();
            if (con == null)
                return result;
            ps = con.prepareStatement(preStrInsert);
            ps.executeUpdate();
            result = true;
        } catch (Exception e) {
            log.error("forbid error:" + e.getMessage());
        } finally {
            try {
                if (ps != null)
                    ps.close();
            } catch (Exception e) {
                log.error("error close rs/ps forbid" + e.getMessage());
            }
            try {
                if (con != null)
                    con.close();
            } catch (Exception e) {
                log.error("error close conn forbid" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Sets State to 2 whatever the current State. On a row that was 0 or 1 rather than 3, this
     * makes it a member without touching JoinTime or AllowMemberId, which setItem would have
     * filled.
     */
    public static boolean unforbid(long memberId, int clubId) {
        boolean result = false;
        StringBuilder preStrBuilder = new StringBuilder();
        preStrBuilder.append("update comxiaoshuo.clubmember ");
        preStrBuilder.append(" set State = 2 ");
        preStrBuilder.append(" where MemberId = " + memberId);
        preStrBuilder.append(" and ClubId = " + clubId);
        String preStrInsert = preStrBuilder.toString();
        Connection con = null;
        PreparedStatement ps = null;
        String sql = "";
        try {
            con = DbUtil.getInstance().getSellanoConnection();
            if (con == null)
                return result;
            ps = con.prepareStatement(preStrInsert);
            ps.executeUpdate();
            result = true;
        } catch (Exception e) {
            log.error("unforbid error:" + e.getMessage());
        } finally {
            try {
                if (ps != null)
                    ps.close();
            } catch (Exception e) {
                log.error("error close rs/ps unforbid" + e.getMessage());
            }
            try {
                if (con != null)
                    con.close();
            } catch (Exception e) {
                log.error("error close conn unforbid" + e.getMessage());
            }
        }
        return result;
    }
    /**
     * Counts the club's rows in every State, including applicants, invitees and forbidden rows.
     * The overload with a state and getMemberCountEx give narrower counts.
     */
    public static int getMemberCount(int clubId) {
        int result = 0;
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
        try {
            con = DbUtil.getInstance().getSellanoConnectionRead();
            if (con == null)
                return result;
            StringBuilder preStrBuilder = new StringBuilder();
            preStrBuilder.append("select count(MemberId)");
            preStrBuilder.append(" from comxiaoshuo.clubmember ");
            preStrBuilder.append(" where ");
            preStrBuilder.append(" ClubId = " + clubId);
            String preStrInsert = preStrBuilder.toString();
            ps = con.prepareStatement(preStrInsert);
            rs = ps.executeQuery();
            if (rs != null && rs.next()) {
                result = rs.getInt(1);
            }
        } catch (Exception e) {
            log.error("getMemberCount error:" + e.getMessage());
        } finally {
            try {
                if (rs != null)
                    rs.close();
                if (ps != null)
                    ps.close();
            } catch (Exception e) {
                log.error("error close rs/ps getMemberCount" + e.getMessage());
            }
            try {
                if (con != null)
                    con.close();
            } catch (Exception e) {
                log.error("error close conn getMemberCount" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Counts the club's rows with exactly the given State. For example, getMemberCount(7, 0) gives
     * the number of pending applications that getApplyMembers(7, ...) pages through.
     */
    public static int getMemberCount(int cid, int state) {
        int result = 0;
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
        try {
            con = DbUtil.getInstance().getSellanoConnectionRead();
            if (con == null)
                return result;
            StringBuilder preStrBuilder = new StringBuilder();
            preStrBuilder.append("select count(MemberId)");
            preStrBuilder.append(" from comxiaoshuo.clubmember ");
            preStrBuilder.append(" where ");
            preStrBuilder.append(" ClubId = " + cid);
            preStrBuilder.append(" and State = " + state);
            String preStrInsert = preStrBuilder.toString();
            ps = con.prepareStatement(preStrInsert);
            rs = ps.executeQuery();
            if (rs != null && rs.next()) {
                result = rs.getInt(1);
            }
        } catch (Exception e) {
            log.error("getMemberCount error:" + e.getMessage());
        } finally {
            try {
                if (rs != null)
                    rs.close();
                if (ps != null)
                    ps.close();
            } catch (Exception e) {
                log.error("error close rs/ps getMemberCount" + e.getMessage());
            }
            try {
                if (con != null)
                    con.close();
            } catch (Exception e) {
                log.error("error close conn getMemberCount" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Counts the club's rows in State 1 or 2, the same filter getRealMembers uses for its total,
     * so the two agree on how many rows exist.
     */
    public static int getMemberCountEx(int cid) {
        int result = 0;
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
        try {
            con = DbUtil.getInstance().getSellanoConnectionRead();
            if (con == null)
                return result;
            StringBuilder preStrBuilder = new StringBuilder();
            preStrBuilder.append("select count(MemberId)");
            preStrBuilder.append(" from comxiaoshuo.clubmember ");
            preStrBuilder.append(" where ");
            preStrBuilder.append(" ClubId = " + cid);
            preStrBuilder.append(" and (State=1 or State=2)");
            String preStrInsert = preStrBuilder.toString();
            ps = con.prepareStatement(preStrInsert);
            rs = ps.executeQuery();
            if (rs != null && rs.next()) {
                result = rs.getInt(1);
            }
        } catch (Exception e) {
            log.error("getMemberCountEx error:" + e.getMessage());
        } finally {
            try {
                if (rs != null)
                    rs.close();
                if (ps != null)
                    ps.close();
            } catch (Exception e) {
                log.error("error close rs/ps getMemberCountEx" + e.getMessage());
            }
            try {
                if (con != null)
                    con.close();
            } catch (Exception e) {
                log.error("error close conn getMemberCountEx" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Counts the member's rows in any State across all clubs; getMemberClubs uses this number as
     * the length of its array.
     */
    public static int getClubCounts(long memberId) {
        int result = 0;
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
        try {
            con = DbUtil.getInstance().getSellanoConnectionRead();
            if (con == null)
                return result;
            StringBuilder preStrBuilder = new StringBuilder();
            preStrBuilder.append("select count(ClubId)");
            preStrBuilder.append(" from comxiaoshuo.clubmember ");
            preStrBuilder.append(" where ");
            preStrBuilder.append(" MemberId = " + memberId);
            String preStrInsert = preStrBuilder.toString();
            ps = con.prepareStatement(preStrInsert);
            rs = ps.executeQuery();
            // The aggregate gives one row, so this loop body runs once and leaves the count in
            // result.
            while (rs != null && rs.next()) {
                result = rs.getInt(1);
            }
        } catch (Exception e) {
            log.error("getClubCounts error:" + e.getMessage());
        } finally {
            try {
                if (rs != null)
                    rs.close();
                if (ps != null)
                    ps.close();
            } catch (Exception e) {
                log.error("error close rs/ps getClubCounts" + e.getMessage());
            }
            try {
                if (con != null)
                    con.close();
            } catch (Exception e) {
                log.error("error close conn getClubCounts" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Counts the member's rows with one State across clubs. For example, state 2 gives the number
     * of clubs where setItem or unforbid made them a member. getMemberClubs(memberId, state) sizes
     * its array with this count.
     */
    public static int getClubCounts(long memberId, int state) {
        int result = 0;
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
        try {
            con = DbUtil.getInstance().getSellanoConnectionRead();
            if (con == null)
                return result;
            StringBuilder preStrBuilder = new StringBuilder();
            preStrBuilder.append("select count(ClubId)");
            preStrBuilder.append(" from comxiaoshuo.clubmember ");
            preStrBuilder.append(" where ");
            preStrBuilder.append(" MemberId = " + memberId);
            preStrBuilder.append(" and State = " + state);
            String preStrInsert = preStrBuilder.toString();
            ps = con.prepareStatement(preStrInsert);
            rs = ps.executeQuery();
            // Single aggregate row, so the loop body runs once and leaves the count in result.
            while (rs != null && rs.next()) {
                result = rs.getInt(1);
            }
        } catch (Exception e) {
            log.error("getClubCounts error:" + e.getMessage());
        } finally {
            try {
                if (rs != null)
                    rs.close();
                if (ps != null)
                    ps.close();
            } catch (Exception e) {
                log.error("error close rs/ps getClubCounts" + e.getMessage());
            }
            try {
                if (con != null)
                    con.close();
            } catch (Exception e) {
                log.error("error close conn getClubCounts" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Returns the ids of every club the member has a row in, in any State. The array length comes
     * from getClubCounts, which runs on its own connection before this one opens. The select then
     * fills slots from index 0 in the order the database returns them.
     */
    public static int[] getMemberClubs(long memberId) {
        int[] cids = new int[getClubCounts(memberId)];
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
        try {
            con = DbUtil.getInstance().getSellanoConnectionRead();
            // Without a read connection this returns null, even though the count above has already
            // run, so callers must handle both null and an array.
            if (con == null)
                return null;
            StringBuilder preStrBuilder = new StringBuilder();
            preStrBuilder.append("select ClubId");
            preStrBuilder.append(" from comxiaoshuo.clubmember ");
            preStrBuilder.append(" where ");
            preStrBuilder.append(" MemberId = " + memberId);
            String preStrInsert = preStrBuilder.toString();
            ps = con.prepareStatement(preStrInsert);
            rs = ps.executeQuery();
            int i = 0;
            // The loop writes one slot per returned row. Any exception inside it is logged and the
            // array is returned as filled so far, with untouched slots left at 0.
            while (rs != null && rs.next()) {
                cids[i] = rs.getInt("ClubId");
                i++;
            }
        } catch (Exception e) {
            log.error("getMemberClubs error:" + e.getMessage());
        } finally {
            try {
                if (rs != null)
                    rs.close();
                if (ps != null)
                    ps.close();
            } catch (Exception e) {
                log.error("error close rs/ps getMemberClubs" + e.getMessage());
            }
            try {
                if (con != null)
                    con.close();
            } catch (Exception e) {
                log.error("error close conn getMemberClubs" + e.getMessage());
            }
        }
        return cids;
    }

    /**
     * Same two-step lookup as the single-argument overload, restricted to one State in both the
     * count and the select, so getMemberClubs(m, 2) lists the clubs where m is a member.
     */
    public static int[] getMemberClubs(long memberId, int state) {
        int[] cids = new int[getClubCounts(memberId, state)];
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
        try {
            con = DbUtil.getInstance().getSellanoConnectionRead();
            if (con == null)
                return null;
            StringBuilder preStrBuilder = new StringBuilder();
            preStrBuilder.append("select ClubId");
            preStrBuilder.append(" from comxiaoshuo.clubmember ");
            preStrBuilder.append(" where ");
            preStrBuilder.append(" MemberId = " + memberId);
            preStrBuilder.append(" and State = " + state);
            String preStrInsert = preStrBuilder.toString();
            ps = con.prepareStatement(preStrInsert);
            rs = ps.executeQuery();
            // i tracks the next free slot; after the loop it equals the number of rows read.
            int i = 0;
            while (rs != null && rs.next()) {
                cids[i] = rs.getInt("ClubId");
                i++;
            }
        } catch (Exception e) {
            log.error("getMemberClubs error:" + e.getMessage());
        } finally {
            try {
                if (rs != null)
                    rs.close();
                if (ps != null)
                    ps.close();
            } catch (Exception e) {
                log.error("error close rs/ps getMemberClubs" + e.getMessage());
            }
            try {
                if (con != null)
                    con.close();
            } catch (Exception e) {
                log.error("error close conn getMemberClubs" + e.getMessage());
            }
        }
        return cids;
    }

    /**
     * Pages through the club's rows with one State, latest JoinTime first. The count query gives
     * the total over all pages and the limit query gives only this page. Both use the same ClubId
     * and State filter, so the total matches the rows that paging can reach.
     */
    public static ClubMemberSetList getClubMembers(int cid, int state, int pageIndex,
                                         int pageSize) {
        Connection conn = null;
        PreparedStatement ps = null;
        // The count query has its own statement and ResultSet, so both stay open until the finally
        // block closes them with the page's pair.
        PreparedStatement pscount = null;
        ResultSet rs = null;
        ResultSet rscount = null;
        String sql = "";
        ClubMemberSetList result = null;

        // cms is created before the connection opens, but it reaches the caller only inside
        // result, which is built after both queries finish.
        ClubMemberSet cms = new ClubMemberSet();
        ClubMember cm = null;
        int rowCount = 0;

        try {
            conn = DbUtil.getInstance().getSellanoConnectionRead();
            if (conn == null)
                return result;
            StringBuilder preStrBuilder = new StringBuilder();
            preStrBuilder.append("select count(MemberId)");
            preStrBuilder
                    .append(" from comxiaoshuo.clubmember ");
            // Both filters are appended as int literals, e.g. cid 7 and state 2 give where ClubId
            // = 7 and State = 2.
            preStrBuilder.append(" where ClubId = ").append(cid);
            preStrBuilder.append(" and State = ").append(state);


            String preStrCount = preStrBuilder.toString();
            pscount = conn.prepareStatement(preStrCount);
            rscount = pscount.executeQuery();
            // The aggregate yields one row, so rowCount becomes the total number of matching rows
            // across all pages. If the query throws, the catch below runs and result stays null.
            if (rscount != null && rscount.next())
                rowCount = rscount.getInt(1);
            preStrBuilder = new StringBuilder();
            preStrBuilder
                    .append("select MemberId,ClubId,ApplyTime,ApplyContent,JoinTime,");
            preStrBuilder.append("AllowMemberId, Articles,Replys,State");
            preStrBuilder
                    .append("  from comxiaoshuo.clubmember where clubid = ");
            preStrBuilder.append(cid);
            preStrBuilder.append(" and State = ").append(state);
            preStrBuilder.append(" order by JoinTime desc ");
            preStrBuilder.append(" limit ");
            // The offset is (pageIndex - 1) * pageSize, so pageIndex is 1-based. For example,
            // pageIndex 3 with pageSize 20 gives limit 40,20, which is rows 41 to 60, and
            // pageIndex 0 would give a negative offset.
            preStrBuilder.append((pageIndex - 1) * pageSize);
            preStrBuilder.append(",").append(pageSize);

            String preStrSelect = preStrBuilder.toString();
            ps = conn.prepareStatement(preStrSelect);
            rs = ps.executeQuery();
            // Each row becomes a new ClubMember added to cms in result-set order, so cms holds at
            // most pageSize entries.
            while (rs != null && rs.next()) {
                cm = new ClubMember();
                cm.setMemberid(rs.getLong("MemberId"));
                cm.setClubid(rs.getInt("ClubId"));
                cm.setApplytime(rs.getTimestamp("ApplyTime"));
                cm.setApplycontent(rs.getString("ApplyContent"));
                cm.setJointime(rs.getTimestamp("JoinTime"));
                cm.setAllowmemberid(rs.getLong("AllowMemberId"));
                cm.setArticles(rs.getInt("Articles"));
                cm.setReplys(rs.getInt("Replys"));
                cm.setState(rs.getInt("State"));
                cms.add(cm);
            }
            // The list is built only after both queries have succeeded, so any exception leaves
            // result null rather than returning a partly filled page.
            result = new ClubMemberSetList(pageIndex, "ClubMemberSetList", cms,
                    rowCount, pageIndex, pageSize);
        } catch (Exception e) {
            log.error("getClubMembers error:" + e.getMessage());
        } finally {
            try {
                // The page's ResultSet and statement are closed before the count's. All four
                // closes share one try, so an exception from an earlier close skips the later
                // ones, while the connection is closed in its own block.
                if (rs != null)
                    rs.close();
                if (ps != null)
                    ps.close();
                if (rscount != null)
                    rscount.close();
                if (pscount != null)
                    pscount.close();
            } catch (Exception e) {
                log.error("error close rs/ps getClubMembers" + e.getMessage());
            }
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e) {
                log.error("error close conn getClubMembers" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Pages through all of the club's rows regardless of State. The count and the select share
     * only the ClubId filter, so rowCount here equals getMemberCount(cid).
     */
    public static ClubMemberSetList getClubMembers(int cid, int pageIndex,
                                         int pageSize) {
        Connection conn = null;
        PreparedStatement ps = null;
        PreparedStatement pscount = null;
        ResultSet rs = null;
        ResultSet rscount = null;
        String sql = "";
        ClubMemberSetList result = null;

        ClubMemberSet cms = new ClubMemberSet();
        ClubMember cm = null;
        int rowCount = 0;

        try {
            conn = DbUtil.getInstance().getSellanoConnectionRead();
            if (conn == null)
                return result;
            StringBuilder preStrBuilder = new StringBuilder();
            preStrBuilder.append("select count(MemberId)");
            preStrBuilder
                    .append(" from comxiaoshuo.clubmember");
            preStrBuilder.append(" where ClubId = ").append(cid);


            String preStrCount = preStrBuilder.toString();
            pscount = conn.prepareStatement(preStrCount);
            rscount = pscount.executeQuery();
            if (rscount != null && rscount.next())
                rowCount = rscount.getInt(1);
            preStrBuilder = new StringBuilder();
            preStrBuilder
                    .append("select MemberId,ClubId,ApplyTime,ApplyContent,JoinTime,");
            preStrBuilder.append("AllowMemberId, Articles,Replys,State");
            preStrBuilder
                    .append("  from comxiaoshuo.clubmember where clubid = ");
            preStrBuilder.append(cid);
            preStrBuilder.append(" limit ");
            // Same 1-based offset as the overload with a state: pageIndex 1 with pageSize 10 gives
            // limit 0,10.
            preStrBuilder.append((pageIndex - 1) * pageSize);
            preStrBuilder.append(",").append(pageSize);

            String preStrSelect = preStrBuilder.toString();
            ps = conn.prepareStatement(preStrSelect);
            rs = ps.executeQuery();
            while (rs != null && rs.next()) {
                cm = new ClubMember();
                cm.setMemberid(rs.getLong("MemberId"));
                cm.setClubid(rs.getInt("ClubId"));
                cm.setApplytime(rs.getTimestamp("ApplyTime"));
                cm.setApplycontent(rs.getString("ApplyContent"));
                cm.setJointime(rs.getTimestamp("JoinTime"));
                cm.setAllowmemberid(rs.getLong("AllowMemberId"));
                cm.setArticles(rs.getInt("Articles"));
                cm.setReplys(rs.getInt("Replys"));
                cm.setState(rs.getInt("State"));
                cms.add(cm);
            }
            // rowCount counts every State, matching the select, so the page numbers built from it
            // cover exactly the rows this query can return.
            result = new ClubMemberSetList(pageIndex, "ClubMemberSetList", cms,
                    rowCount, pageIndex, pageSize);
        } catch (Exception e) {
            log.error("getClubMembers error:" + e.getMessage());
        } finally {
            try {
                if (rs != null)
                    rs.close();
                if (ps != null)
                    ps.close();
                if (rscount != null)
                    rscount.close();
                if (pscount != null)
                    pscount.close();
            } catch (Exception e) {
                log.error("error close rs/ps getClubMembers" + e.getMessage());
            }
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e) {
                log.error("error close conn getClubMembers" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Pages through one club's pending applications, the State 0 rows that addApply inserts. The
     * total comes from the same filter that getMemberCount(cid, 0) uses.
     */
    public static ClubMemberSetList getApplyMembers(int cid, int pageIndex,
                                          int pageSize) {
        Connection conn = null;
        PreparedStatement ps = null;
        PreparedStatement pscount = null;
        ResultSet rs = null;
        ResultSet rscount = null;
        String sql = "";
        ClubMemberSetList result = null;

        ClubMemberSet cms = new ClubMemberSet();
        ClubMember cm = null;
        int rowCount = 0;

        try {
            conn = DbUtil.getInstance().getSellanoConnectionRead();
            if (conn == null)
                return result;
            StringBuilder preStrBuilder = new StringBuilder();
            preStrBuilder.append("select count(MemberId)");
            preStrBuilder.append(" from comxiaoshuo.clubmember");
            preStrBuilder.append(" where ClubId = ").append(cid);
            // The count and the select below must keep the same State filter, or rowCount stops
            // matching the rows that paging can reach.
            preStrBuilder.append(" and State = 0 ");

            String preStrCount = preStrBuilder.toString();
            pscount = conn.prepareStatement(preStrCount);
            rscount = pscount.executeQuery();
            if (rscount != null && rscount.next())
                rowCount = rscount.getInt(1);
            preStrBuilder = new StringBuilder();
            preStrBuilder
                    .append("select MemberId,ClubId,ApplyTime,ApplyContent,JoinTime,");
            preStrBuilder.append("AllowMemberId, Articles,Replys,State");
            preStrBuilder
                    .append("  from comxiaoshuo.clubmember where clubid = ");
            preStrBuilder.append(cid);
            preStrBuilder.append(" and State = 0 ");
            preStrBuilder.append(" limit ");
            preStrBuilder.append((pageIndex - 1) * pageSize);
            preStrBuilder.append(",").append(pageSize);

            String preStrSelect = preStrBuilder.toString();
            ps = conn.prepareStatement(preStrSelect);
            rs = ps.executeQuery();
            while (rs != null && rs.next()) {
                cm = new ClubMember();
                cm.setMemberid(rs.getLong("MemberId"));
                cm.setClubid(rs.getInt("ClubId"));
                cm.setApplytime(rs.getTimestamp("ApplyTime"));
                cm.setApplycontent(rs.getString("ApplyContent"));
                cm.setJointime(rs.getTimestamp("JoinTime"));
                cm.setAllowmemberid(rs.getLong("AllowMemberId"));
                cm.setArticles(rs.getInt("Articles"));
                cm.setReplys(rs.getInt("Replys"));
                cm.setState(rs.getInt("State"));
                cms.add(cm);
            }
            result = new ClubMemberSetList(pageIndex, "ClubMemberSetList", cms,
                    rowCount, pageIndex, pageSize);
        } catch (Exception e) {
            log.error("getApplyMembers error:" + e.getMessage());
        } finally {
            try {
                if (rs != null)
                    rs.close();
                if (ps != null)
                    ps.close();
                if (rscount != null)
                    rscount.close();
                if (pscount != null)
                    pscount.close();
            } catch (Exception e) {
                log.error("error close rs/ps getApplyMembers" + e.getMessage());
            }
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e) {
                log.error("error close conn getApplyMembers" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Pages through State 0 rows across every club, with no ClubId filter in either query, so each
     * ClubMember's clubid shows which club an application is for.
     */
    public static ClubMemberSetList getApplyMembers(int pageIndex, int pageSize) {
        Connection conn = null;
        PreparedStatement ps = null;
        PreparedStatement pscount = null;
        ResultSet rs = null;
        ResultSet rscount = null;
        String sql = "";
        ClubMemberSetList result = null;

        ClubMemberSet cms = new ClubMemberSet();
        ClubMember cm = null;
        int rowCount = 0;

        try {
            conn = DbUtil.getInstance().getSellanoConnectionRead();
            if (conn == null)
                return result;
            StringBuilder preStrBuilder = new StringBuilder();
            preStrBuilder.append("select count(MemberId)");
            preStrBuilder.append(" from comxiaoshuo.clubmember");
            // With no club filter, this total covers all pending applications in the table.
            preStrBuilder.append(" where State = 0 ");

            String preStrCount = preStrBuilder.toString();
            pscount = conn.prepareStatement(preStrCount);
            rscount = pscount.executeQuery();
            if (rscount != null && rscount.next())
                rowCount = rscount.getInt(1);
            preStrBuilder = new StringBuilder();
            preStrBuilder
                    .append("select MemberId,ClubId,ApplyTime,ApplyContent,JoinTime,");
            preStrBuilder.append("AllowMemberId, Articles,Replys,State");
            preStrBuilder
                    .append("  from comxiaoshuo.clubmember where State = 0 ");
            preStrBuilder.append(" limit ");
            preStrBuilder.append((pageIndex - 1) * pageSize);
            preStrBuilder.append(",").append(pageSize);

            String preStrSelect = preStrBuilder.toString();
            ps = conn.prepareStatement(preStrSelect);
            rs = ps.executeQuery();
            while (rs != null && rs.next()) {
                cm = new ClubMember();
                cm.setMemberid(rs.getLong("MemberId"));
                cm.setClubid(rs.getInt("ClubId"));
                cm.setApplytime(rs.getTimestamp("ApplyTime"));
                cm.setApplycontent(rs.getString("ApplyContent"));
                cm.setJointime(rs.getTimestamp("JoinTime"));
                cm.setAllowmemberid(rs.getLong("AllowMemberId"));
                cm.setArticles(rs.getInt("Articles"));
                cm.setReplys(rs.getInt("Replys"));
                cm.setState(rs.getInt("State"));
                cms.add(cm);
            }
            result = new ClubMemberSetList(pageIndex, "ClubMemberSetList", cms,
                    rowCount, pageIndex, pageSize);
        } catch (Exception e) {
            log.error("getApplyMembers error:" + e.getMessage());
        } finally {
            try {
                if (rs != null)
                    rs.close();
                if (ps != null)
                    ps.close();
                if (rscount != null)
                    rscount.close();
                if (pscount != null)
                    pscount.close();
            } catch (Exception e) {
                log.error("error close rs/ps getApplyMembers" + e.getMessage());
            }
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e) {
                log.error("error close conn getApplyMembers" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Pages through one club's State 1 rows, the invitations addInvite inserts, with the same
     * count-then-limit steps as getApplyMembers.
     */
    public static ClubMemberSetList getInviteMembers(int cid, int pageIndex,
                                           int pageSize) {
        Connection conn = null;
        PreparedStatement ps = null;
        PreparedStatement pscount = null;
        ResultSet rs = null;
        ResultSet rscount = null;
        String sql = "";
        ClubMemberSetList result = null;
        ClubMemberSet cms = new ClubMemberSet();
        ClubMember cm = null;
        int rowCount = 0;

        try {
            conn = DbUtil.getInstance().getSellanoConnectionRead();
            if (conn == null)
                return result;
            StringBuilder preStrBuilder = new StringBuilder();
            preStrBuilder.append("select count(MemberId)");
            preStrBuilder
                    .append(" from comxiaoshuo.clubmember");
            preStrBuilder.append(" where ClubId = ").append(cid);
            preStrBuilder.append(" and State = 1 ");
            String preStrCount = preStrBuilder.toString();
            pscount = conn.prepareStatement(preStrCount);
            rscount = pscount.executeQuery();
            if (rscount != null && rscount.next())
                rowCount = rscount.getInt(1);
            preStrBuilder = new StringBuilder();
            preStrBuilder
                    .append("select MemberId,ClubId,ApplyTime,ApplyContent,JoinTime,");
            preStrBuilder.append("AllowMemberId, Articles,Replys,State");
            preStrBuilder
                    .append("  from comxiaoshuo.clubmember where clubid = ");
            preStrBuilder.append(cid);
            preStrBuilder.append(" and State = 1 ");
            preStrBuilder.append(" limit ");
            // pageIndex 2 with pageSize 15 gives limit 15,15, the sixteenth to thirtieth
            // invitation.
            preStrBuilder.append((pageIndex - 1) * pageSize);
            preStrBuilder.append(",").append(pageSize);
            String preStrSelect = preStrBuilder.toString();
            ps = conn.prepareStatement(preStrSelect);
            rs = ps.executeQuery();
            while (rs != null && rs.next()) {
                cm = new ClubMember();
                cm.setMemberid(rs.getLong("MemberId"));
                cm.setClubid(rs.getInt("ClubId"));
                cm.setApplytime(rs.getTimestamp("ApplyTime"));
                cm.setApplycontent(rs.getString("ApplyContent"));
                cm.setJointime(rs.getTimestamp("JoinTime"));
                cm.setAllowmemberid(rs.getLong("AllowMemberId"));
                cm.setArticles(rs.getInt("Articles"));
                cm.setReplys(rs.getInt("Replys"));
                cm.setState(rs.getInt("State"));
                cms.add(cm);
            }
            result = new ClubMemberSetList(pageIndex, "ClubMemberSetList", cms,
                    rowCount, pageIndex, pageSize);
        } catch (Exception e) {
            log.error("getInviteMembers error:" + e.getMessage());
        } finally {
            try {
                if (rs != null)
                    rs.close();
                if (ps != null)
                    ps.close();
                if (rscount != null)
                    rscount.close();
                if (pscount != null)
                    pscount.close();
            } catch (Exception e) {
                log
                        .error("error close rs/ps getInviteMembers"
                                + e.getMessage());
            }
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e) {
                log
                        .error("error close conn getInviteMembers"
                                + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Pages through the club's rows with State 1 or 2. Invitees are listed together with accepted
     * members, while applicants (0) and forbidden rows (3) are left out.
     */
    public static ClubMemberSetList getRealMembers(int cid, int pageIndex,
                                         int pageSize) {
        Connection conn = null;
        PreparedStatement ps = null;
        PreparedStatement pscount = null;
        ResultSet rs = null;
        ResultSet rscount = null;
        String sql = "";
        ClubMemberSetList result = null;
        ClubMemberSet cms = new ClubMemberSet();
        ClubMember cm = null;
        int rowCount = 0;

        try {
            conn = DbUtil.getInstance().getSellanoConnectionRead();
            if (conn == null)
                return result;
            StringBuilder preStrBuilder = new StringBuilder();
            preStrBuilder.append("select count(MemberId)");
            preStrBuilder
                    .append(" from comxiaoshuo.clubmember");
            preStrBuilder.append(" where ClubId = ").append(cid);
            // For the integer values the writers store, State <= 2 and State >= 1 selects the same
            // rows as the State=1 or State=2 test in getMemberCountEx.
            preStrBuilder.append(" and State <= 2 and State >= 1");
            String preStrCount = preStrBuilder.toString();
            pscount = conn.prepareStatement(preStrCount);
            rscount = pscount.executeQuery();
            if (rscount != null && rscount.next())
                rowCount = rscount.getInt(1);
            preStrBuilder = new StringBuilder();
            preStrBuilder
                    .append("select MemberId,ClubId,ApplyTime,ApplyContent,JoinTime,");
            preStrBuilder.append("AllowMemberId, Articles,Replys,State");
            preStrBuilder
                    .append("  from comxiaoshuo.clubmember where clubid = ");
            preStrBuilder.append(cid);
            preStrBuilder.append(" and State <= 2 and State >= 1");
            preStrBuilder.append(" limit ");
            preStrBuilder.append((pageIndex - 1) * pageSize);
            preStrBuilder.append(",").append(pageSize);
            String preStrSelect = preStrBuilder.toString();
            ps = conn.prepareStatement(preStrSelect);
            rs = ps.executeQuery();
            while (rs != null && rs.next()) {
                cm = new ClubMember();
                cm.setMemberid(rs.getLong("MemberId"));
                cm.setClubid(rs.getInt("ClubId"));
                cm.setApplytime(rs.getTimestamp("ApplyTime"));
                cm.setApplycontent(rs.getString("ApplyContent"));
                cm.setJointime(rs.getTimestamp("JoinTime"));
                cm.setAllowmemberid(rs.getLong("AllowMemberId"));
                cm.setArticles(rs.getInt("Articles"));
                cm.setReplys(rs.getInt("Replys"));
                cm.setState(rs.getInt("State"));
                cms.add(cm);
            }
            result = new ClubMemberSetList(pageIndex, "ClubMemberSetList", cms,
                    rowCount, pageIndex, pageSize);
        } catch (Exception e) {
            log.error("getRealMembers error:" + e.getMessage());
        } finally {
            try {
                if (rs != null)
                    rs.close();
                if (ps != null)
                    ps.close();
                if (rscount != null)
                    rscount.close();
                if (pscount != null)
                    pscount.close();
            } catch (Exception e) {
                log
                        .error("error close rs/ps getRealMembers"
                                + e.getMessage());
            }
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e) {
                log
                        .error("error close conn getRealMembers"
                                + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Pages through the club's State 3 rows, the ones forbid produced; unforbid on such a row
     * takes it off this list.
     */
    public static ClubMemberSetList getForbidMembers(int cid, int pageIndex,
                                           int pageSize) {
        Connection conn = null;
        PreparedStatement ps = null;
        PreparedStatement pscount = null;
        ResultSet rs = null;
        ResultSet rscount = null;
        String sql = "";
        ClubMemberSetList result = null;
        ClubMemberSet cms = new ClubMemberSet();
        ClubMember cm = null;
        int rowCount = 0;

        try {
            conn = DbUtil.getInstance().getSellanoConnectionRead();
            if (conn == null)
                return result;
            StringBuilder preStrBuilder = new StringBuilder();
            preStrBuilder.append("select count(MemberId)");
            preStrBuilder
                    .append(" from comxiaoshuo.clubmember");
            preStrBuilder.append(" where ClubId = ").append(cid);
            // Same State 3 test as isForbided, applied to the whole club instead of one member.
            preStrBuilder.append(" and State = 3 ");
            String preStrCount = preStrBuilder.toString();
            pscount = conn.prepareStatement(preStrCount);
            rscount = pscount.executeQuery();
            if (rscount != null && rscount.next())
                rowCount = rscount.getInt(1);
            preStrBuilder = new StringBuilder();
            preStrBuilder
                    .append("select MemberId,ClubId,ApplyTime,ApplyContent,JoinTime,");
            preStrBuilder.append("AllowMemberId, Articles,Replys,State");
            preStrBuilder
                    .append("  from comxiaoshuo.clubmember where clubid = ");
            preStrBuilder.append(cid);
            preStrBuilder.append(" and State = 3 ");
            preStrBuilder.append(" limit ");
            preStrBuilder.append((pageIndex - 1) * pageSize);
            preStrBuilder.append(",").append(pageSize);
            String preStrSelect = preStrBuilder.toString();
            ps = conn.prepareStatement(preStrSelect);
            rs = ps.executeQuery();
            while (rs != null && rs.next()) {
                cm = new ClubMember();
                cm.setMemberid(rs.getLong("MemberId"));
                cm.setClubid(rs.getInt("ClubId"));
                cm.setApplytime(rs.getTimestamp("ApplyTime"));
                cm.setApplycontent(rs.getString("ApplyContent"));
                cm.setJointime(rs.getTimestamp("JoinTime"));
                cm.setAllowmemberid(rs.getLong("AllowMemberId"));
                cm.setArticles(rs.getInt("Articles"));
                cm.setReplys(rs.getInt("Replys"));
                cm.setState(rs.getInt("State"));
                cms.add(cm);
            }
            result = new ClubMemberSetList(pageIndex, "ClubMemberSetList", cms,
                    rowCount, pageIndex, pageSize);
        } catch (Exception e) {
            log.error("getForbidMembers error:" + e.getMessage());
        } finally {
            try {
                if (rs != null)
                    rs.close();
                if (ps != null)
                    ps.close();
                if (rscount != null)
                    rscount.close();
                if (pscount != null)
                    pscount.close();
            } catch (Exception e) {
                log.error("error close rs/ps getForbidMembers" + e.getMessage());
            }
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e) {
                log
                        .error("error close conn getForbidMembers"
                                + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Returns up to numbers rows of the club in any State, latest JoinTime first, as a plain
     * ClubMemberSet with no total. It returns null only when no connection is available; on a
     * query failure it returns the set as filled so far, possibly empty.
     */
    public static ClubMemberSet getNewestMembers(int cid, int numbers) {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";

        ClubMemberSet cms = new ClubMemberSet();
        ClubMember cm = null;

        try {
            conn = DbUtil.getInstance().getSellanoConnectionRead();
            if (conn == null)
                return null;
            StringBuilder preStrBuilder = new StringBuilder();
            preStrBuilder
                    .append("select MemberId,ClubId,ApplyTime,ApplyContent,JoinTime,");
            preStrBuilder.append("AllowMemberId, Articles,Replys,State");
            preStrBuilder
                    .append("  from comxiaoshuo.clubmember where clubid = ");
            preStrBuilder.append(cid);
            preStrBuilder.append(" order by JoinTime desc ");
            preStrBuilder.append(" limit ");
            // limit 0,numbers starts at the first row, so numbers 5 returns at most five rows and
            // numbers 0 returns none.
            preStrBuilder.append("0").append(",").append(numbers);
            String preStrSelect = preStrBuilder.toString();
            ps = conn.prepareStatement(preStrSelect);
            rs = ps.executeQuery();
            // Rows arrive latest JoinTime first and are added in that order.
            while (rs != null && rs.next()) {
                cm = new ClubMember();
                cm.setMemberid(rs.getLong("MemberId"));
                cm.setClubid(rs.getInt("ClubId"));
                cm.setApplytime(rs.getTimestamp("ApplyTime"));
                cm.setApplycontent(rs.getString("ApplyContent"));
                cm.setJointime(rs.getTimestamp("JoinTime"));
                cm.setAllowmemberid(rs.getLong("AllowMemberId"));
                cm.setArticles(rs.getInt("Articles"));
                cm.setReplys(rs.getInt("Replys"));
                cm.setState(rs.getInt("State"));
                cms.add(cm);
            }
        } catch (Exception e) {
            log.error("getNewestMembers error:" + e.getMessage());
        } finally {
            try {
                if (rs != null)
                    rs.close();
                if (ps != null)
                    ps.close();
            } catch (Exception e) {
                log
                        .error("error close rs/ps getNewestMembers"
                                + e.getMessage());
            }
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e) {
                log.error("error close conn getNewestMembers" + e.getMessage());
            }
        }
        return cms;
    }

    /**
     * Works like getNewestMembers but ranks the club's rows by the stored Articles counter,
     * highest first. The order therefore depends on setArticles and repair having kept that
     * counter in step with club_article.
     */
    public static ClubMemberSet getTopMembers(int cid, int numbers) {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";

        ClubMemberSet cms = new ClubMemberSet();
        ClubMember cm = null;
        try {
            conn = DbUtil.getInstance().getSellanoConnectionRead();
            if (conn == null)
                return null;
            StringBuilder preStrBuilder = new StringBuilder();
            preStrBuilder
                    .append("select MemberId,ClubId,ApplyTime,ApplyContent,JoinTime,");
            preStrBuilder.append("AllowMemberId, Articles,Replys,State");
            preStrBuilder
                    .append("  from comxiaoshuo.clubmember where clubid = ");
            preStrBuilder.append(cid);
            // Every State is included, so an applicant or a forbidden row with a high Articles
            // value can appear in the ranking.
            preStrBuilder.append(" order by Articles desc ");
            preStrBuilder.append(" limit ");
            preStrBuilder.append("0").append(",").append(numbers);
            String preStrSelect = preStrBuilder.toString();
            ps = conn.prepareStatement(preStrSelect);
            rs = ps.executeQuery();
            // Rows are appended in ranking order, so the first entry in cms has the highest
            // Articles value among those returned.
            while (rs != null && rs.next()) {
                cm = new ClubMember();
                cm.setMemberid(rs.getLong("MemberId"));
                cm.setClubid(rs.getInt("ClubId"));
                cm.setApplytime(rs.getTimestamp("ApplyTime"));
                cm.setApplycontent(rs.getString("ApplyContent"));
                cm.setJointime(rs.getTimestamp("JoinTime"));
                cm.setAllowmemberid(rs.getLong("AllowMemberId"));
                cm.setArticles(rs.getInt("Articles"));
                cm.setReplys(rs.getInt("Replys"));
                cm.setState(rs.getInt("State"));
                cms.add(cm);
            }
        } catch (Exception e) {
            log.error("getTopMembers error:" + e.getMessage());
        } finally {
            try {
                if (rs != null)
                    rs.close();
                if (ps != null)
                    ps.close();
            } catch (Exception e) {
                log.error("error close rs/ps getTopMembers" + e.getMessage());
            }
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e) {
                log.error("error close conn getTopMembers" + e.getMessage());
            }
        }
        return cms;
    }

    /**
     * Ranks the club's rows by the Replys counter, highest first, and returns at most numbers
     * entries; otherwise it matches getTopMembers.
     */
    public static ClubMemberSet getTopMembers1(int cid, int numbers) {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";

        ClubMemberSet cms = new ClubMemberSet();
        ClubMember cm = null;
        try {
            conn = DbUtil.getInstance().getSellanoConnectionRead();
            if (conn == null)
                return null;
            StringBuilder preStrBuilder = new StringBuilder();
            preStrBuilder
                    .append("select MemberId,ClubId,ApplyTime,ApplyContent,JoinTime,");
            preStrBuilder.append("AllowMemberId, Articles,Replys,State");
            preStrBuilder
                    .append("  from comxiaoshuo.clubmember where clubid = ");
            preStrBuilder.append(cid);
            // Within this class, Replys changes only through setReplys, so this ranking uses the
            // counter as those increments left it.
            preStrBuilder.append(" order by Replys desc ");
            preStrBuilder.append(" limit ");
            preStrBuilder.append("0").append(",").append(numbers);
            String preStrSelect = preStrBuilder.toString();
            ps = conn.prepareStatement(preStrSelect);
            rs = ps.executeQuery();
            // Entries are added in Replys order, so the first entry in cms has the highest reply
            // count among the rows returned.
            while (rs != null && rs.next()) {
                cm = new ClubMember();
                cm.setMemberid(rs.getLong("MemberId"));
                cm.setClubid(rs.getInt("ClubId"));
                cm.setApplytime(rs.getTimestamp("ApplyTime"));
                cm.setApplycontent(rs.getString("ApplyContent"));
                cm.setJointime(rs.getTimestamp("JoinTime"));
                cm.setAllowmemberid(rs.getLong("AllowMemberId"));
                cm.setArticles(rs.getInt("Articles"));
                cm.setReplys(rs.getInt("Replys"));
                cm.setState(rs.getInt("State"));
                cms.add(cm);
            }
        } catch (Exception e) {
            log.error("getTopMembers1 error:" + e.getMessage());
        } finally {
            try {
                if (rs != null)
                    rs.close();
                if (ps != null)
                    ps.close();
            } catch (Exception e) {
                log.error("error close rs/ps getTopMembers1" + e.getMessage());
            }
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e) {
                log.error("error close conn getTopMembers1" + e.getMessage());
            }
        }
        return cms;
    }
}
