/*
 * Stores and looks up a title colour that a user applies to an article with a card from their card
 * box. use inserts a row into dj_changetitlecolorcard, and getColor and isUsed read that table
 * back, joined to dj_cardbox. A row only counts while its box entry has status 1, card id CARDID,
 * the same user as forWhom, and an end time equal to its use time or still in the future. Each
 * method opens its own connection and closes it before returning. Errors are logged and not
 * rethrown.
 */
package com.sellano.daoju;

import com.sellano.util.DbUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 修改标题颜色卡
 */
public class ChangeTitleColorCard extends AbstractCard {
    private static Log log = LogFactory.getLog(ChangeTitleColorCard.class);

    /**
     * Both queries match this value against dj_cardbox.cardId, so changing it changes which box
     * rows count as this card.
     */
    public static int CARDID = 10;

    /**
     * Returns the colour of the active card that was used last on artId. Returns the empty string
     * when no such card exists or any database step fails.
     */
    public static String getColor(int artId) {
        String color = "";
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = DbUtil.getInstance().getNewSellanoConnectionRead();
            StringBuffer sb = new StringBuffer();
            // An entry with endTime equal to useTime passes whatever the clock says. Any other
            // entry passes only while endTime is later than now().
            sb.append("select b.color from dj_cardbox a, dj_changetitlecolorcard b where b.artId=")
                    .append(artId).append(" ")
                    .append("and a.status=1 and (a.endTime=a.useTime or a.endTime>now()) ")
                    .append("and a.cardId=").append(CARDID).append(" and b.userId=a.forWhom ")
                    .append("and b.cardBoxId=a.id order by a.useTime desc");
            ps = conn.prepareStatement(sb.toString());
            rs = ps.executeQuery();
            // Only the first row is read, and the descending useTime order makes it the card used
            // most recently.
            if (rs != null && rs.next()) {
                color = rs.getString(1);
            }
        } catch (Exception ex) {
            log.error("getColor error:" + ex.toString());
        } finally {
            // Result set and statement are closed apart from the connection, so a failure there
            // still lets the connection close. A throw from rs.close skips ps.close.
            try {
                if (rs != null) {
                    rs.close();
                }
                if (ps != null) {
                    ps.close();
                }
            } catch (Exception ex) {
                log.error("error close rs/ps getColor" + ex.getMessage());
            }
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ex) {
                log.error("error close conn getColor" + ex.getMessage());
            }
        }
        return color;
    }

    /**
     * Counts the active colour-card rows for artId with the same join and filters as getColor,
     * without ordering. Returns 0 when there are none or on error, so a positive result means the
     * article currently has a colour.
     */
    public static int isUsed(int artId) {
        int num = 0;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = DbUtil.getInstance().getNewSellanoConnectionRead();
            StringBuffer sb = new StringBuffer();
            sb.append("select count(*) as num from dj_cardbox a, dj_changetitlecolorcard b where b.artId=")
                    .append(artId).append(" ")
                    .append("and a.status=1 and (a.endTime=a.useTime or a.endTime>now()) ")
                    .append("and a.cardId=").append(CARDID).append(" and b.userId=a.forWhom ")
                    .append("and b.cardBoxId=a.id");
            ps = conn.prepareStatement(sb.toString());
            rs = ps.executeQuery();
            if (rs != null && rs.next()) {
                num = rs.getInt(1);
            }
        } catch (Exception ex) {
            log.error("isUsed error:" + ex.toString());
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (ps != null) {
                    ps.close();
                }
            } catch (Exception ex) {
                log.error("error close rs/ps isUsed" + ex.getMessage());
            }
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ex) {
                log.error("error close conn isUsed" + ex.getMessage());
            }
        }
        return num;
    }

    public boolean edit(Map params) {
        return false;
    }

    /**
     * The five keys are checked in order, and the first one missing sets its message and returns
     * false. The result is true only when the insert ran without throwing.
     */
    public boolean use(Map params) {
        if (!params.containsKey("userId")) {
            setMessage("用户不存在！");
            return false;
        }
        if (!params.containsKey("cardBoxId")) {
            setMessage("工具箱中不存在这个卡片！");
            return false;
        }
        if (!params.containsKey("cardId")) {
            setMessage("没有这个卡片！");
            return false;
        }
        if (!params.containsKey("artId")) {
            setMessage("没有这个卡片！");
            return false;
        }
        if (!params.containsKey("color")) {
            setMessage("颜色的值不正确！");
            return false;
        }
        // These casts are outside the try. A value of the wrong type, or a null stored under a
        // present key, throws to the caller instead of returning false.
        String color = (String) params.get("color");
        int userId = (Integer) params.get("userId");
        int cardBoxId = (Integer) params.get("cardBoxId");
        int cardId = (Integer) params.get("cardId");
        int artId = (Integer) params.get("artId");
        boolean flag = false;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = DbUtil.getInstance().getNewSellanoConnection();
            StringBuffer sb = new StringBuffer();
            // Only color is bound as a parameter. The ids are appended as numbers, and addTime
            // comes from the database clock.
            sb.append("insert into dj_changetitlecolorcard (")
                    .append("color, userId, cardBoxId, cardId, addTime, artId")
                    .append(") values (")
                    .append("?, ")
                    .append(userId).append(", ")
                    .append(cardBoxId).append(", ")
                    .append(cardId).append(", ")
                    .append("now(), ")
                    .append(artId)
                    .append(")");
            ps = conn.prepareStatement(sb.toString());
            ps.setString(1, color);
            ps.executeUpdate();
            setMessage("标题变色卡使用成功！");
            flag = true;
        } catch (Exception ex) {
            setMessage("标题变色卡使用失败！");
            log.error("use error:" + ex.toString());
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (ps != null) {
                    ps.close();
                }
            } catch (Exception ex) {
                log.error("error close rs/ps use" + ex.getMessage());
            }
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ex) {
                log.error("error close conn use" + ex.getMessage());
            }
        }
        return flag;
    }
}
