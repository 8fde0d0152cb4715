/*
 * Moves an article to another club with a card. use records the move in dj_movecard and then
 * changes the article's clubid field through BsImpl. The overall result is taken from that article
 * update.
 */
package com.sellano.daoju;

import com.sellano.impl.BsImpl;
import com.sellano.util.DbUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MoveCard extends AbstractCard {
    private static Log log = LogFactory.getLog(MoveCard.class);

    /**
     * This constant is not read by any method in this class.
     */
    public static int MUSICCARD = 9;

    public boolean edit(Map params) {
        return false;
    }

    /**
     * All five keys must be present, and each missing one returns false with its own message. The
     * int casts below run outside the try, so a wrong type throws to the caller.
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
            setMessage("没有这个文章！");
            return false;
        }
        if (!params.containsKey("clubId")) {
            setMessage("没有这个俱乐部！");
            return false;
        }
        int artId = (Integer) params.get("artId");
        int clubId = (Integer) params.get("clubId");
        int userId = (Integer) params.get("userId");
        int cardBoxId = (Integer) params.get("cardBoxId");
        int cardId = (Integer) params.get("cardId");
        boolean flag = false;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = DbUtil.getInstance().getNewSellanoConnection();
            // All values are numeric ints joined into the SQL text, and addTime is taken from the
            // database clock.
            String sql = "insert into dj_movecard (clubId, artId, userId, cardBoxId, cardId, addTime) values ("+ clubId + ", " + artId +", "+userId+", "+cardBoxId+", "+cardId+", now())";
            ps = conn.prepareStatement(sql);
            ps.executeUpdate();
            // The success message is set once the insert succeeds, before the article is changed.
            setMessage("移动卡使用成功！");
            // This runs only after the insert succeeded. If the insert throws, the article keeps
            // its club and the result is false. The club id is passed as its decimal string, so 12
            // becomes "12".
            flag = (new BsImpl()).modifyArticle(artId, "clubid", new Integer(clubId).toString());
        } catch (Exception ex) {
            setMessage("移动卡使用失败！");
            log.error("use error:" + ex.toString());
        } finally {
            // The result set and statement are closed apart from the connection, so a failure
            // there still lets the connection close.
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
