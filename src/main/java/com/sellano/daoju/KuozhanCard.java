/*
 * Handles the club member expansion card. use raises a club's rated member limit by 50 through
 * ClubImpl. isUsedKuozhanCard counts a member's active cards of this type in dj_cardbox, using the
 * same active test as the other cards: status 1 and an end time equal to the use time or still in
 * the future.
 */
package com.sellano.daoju;

import com.sellano.impl.ClubImpl;
import com.sellano.util.DbUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 俱乐部成员扩展卡
 */
public class KuozhanCard extends AbstractCard {
    private static Log log = LogFactory.getLog(KuozhanCard.class);

    /**
     * This is matched against dj_cardbox.cardId when counting active expansion cards.
     */
    public static final int KUOZHANCARD = 7;

    public boolean edit(Map params) {
        return false;
    }

    /**
     * The memberId and clubId keys must be present. The new limit is read from the club's current
     * value, so each call adds another 50, for example 100 becomes 150.
     */
    public boolean use(Map params) {
        if (!params.containsKey("memberId")) {
            setMessage("用户不存在或用户错误！");
            return false;
        }
        if (!params.containsKey("clubId")) {
            setMessage("俱乐部不存在或俱乐部错误！");
            return false;
        }
        // This cast is outside any try. A missing or non-Integer value throws to the caller.
        int clubId = (Integer) params.get("clubId");
        int ratedMembers = ClubImpl.getClub(clubId).getRatedMembers();
        boolean flag = ClubImpl.setRatedMembers(clubId, ratedMembers + 50);
        return flag;
    }

    /**
     * Returns how many active expansion cards the member holds. Returns 0 when there are none or
     * any database step fails.
     */
    public static int isUsedKuozhanCard(long memberId) {
        int num = 0;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        String sql = "";
        try {
            conn = DbUtil.getInstance().getNewSellanoConnectionRead();
            StringBuffer sb = new StringBuffer();
            // memberId is written into the SQL as a quoted literal and not bound as a parameter.
            sb.append("select count(*) as num from dj_cardbox where forWhom='").append(memberId).append("' ")
                    .append("and status=1 and (endTime=useTime or endTime>now()) ")
                    .append("and cardId=").append(KuozhanCard.KUOZHANCARD).append(" order by useTime desc");
            sql = sb.toString();
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
            if (rs != null && rs.next())
                num = rs.getInt(1);
        } catch (Exception ex) {
            log.error("isUsedKuozhanCard error:" + ex.toString());
        } finally {
            // The statement resources and the connection are closed in separate blocks so that a
            // close failure in the first still lets the connection close.
            try {
                if (rs != null) {
                    rs.close();
                }
                if (ps != null) {
                    ps.close();
                }
            } catch (Exception ex) {
                log.error("error close rs/ps isUsedKuozhanCard" + ex.getMessage());
            }
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ex) {
                log.error("error close conn isUsedKuozhanCard" + ex.getMessage());
            }
        }

        return num;
    }
}
