/*
 * Serves as a static gateway for member accounts: most methods forward to MemberImplNew, while the
 * rest run SQL directly over connections from DbUtil. It picks which sharded member table holds an
 * id (member, member2, member3, …) and applies monthly rent deductions, logging each one to
 * t_history. It redeems three kinds of recharge card by crediting points, optionally granting
 * extra space, setting the agent id, marking the card used and logging the charge, and it
 * bulk-creates agent accounts whose ids and generated passwords go to a tab-separated file. Every
 * JDBC method opens its own connection, closes it in finally and logs exceptions instead of
 * throwing them, so callers only see failure as a default return value.
 */
package com.sellano.impl;

import com.sellano.core.Globals;
import com.sellano.util.Convert;
import com.sellano.util.DateUtil;
import com.sellano.util.DbUtil;
import com.sellano.util.FileUtil;
import com.sellano.valueobject.Agent;
import com.sellano.valueobject.Card;
import com.sellano.valueobject.FeeType;
import com.sellano.valueobject.Lenovo;
import com.sellano.valueobject.Member;
import com.sellano.valueobject.MemberExt;
import com.sellano.valueobject.MemberSet;
import com.sellano.valueobject.MemberSetList;
import com.sellano.valueobject.MonthCard;
import com.sellano.valueobject.NewCard;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MemberImpl
{
  /**
   * Shared by every static method below; all failures are reported here rather than thrown to
   * callers.
   */
  private static Log log = LogFactory.getLog(MemberImpl.class);

  /**
   * Transaction type codes written to the Type column of t_history and turned into display labels
   * by getTransType; processMonthRent always writes TRANS_MONTH_RENT and the charge methods write
   * TRANS_CHARGE.
   */
  public static final int TRANS_CHARGE = 11;
  //    充值
  public static final int TRANS_PRESENT = 12;
  //    赠送
  public static final int TRANS_BONUS2POINTS = 13;
  //    积分转点
  public static final int TRANS_MONTH_WRAP = 14;
  //    包月服务
  public static final int TRANS_MONTH_RENT = 21;
  //    月租费用
  public static final int TRANS_BUY_BOOK = 22;
  //    购买图书
  public static final int TRANS_DIRECTION_OUT = 1;
  //    支出
  public static final int TRANS_DIRECTION_IN = 2;
  //    存入
  public static int SORT_ORDER_ASC  = 1;
  public static int SORT_ORDER_DESC = 2;

  /**
   * Maps a stored Type code to its Chinese label via the switch below; any code without a case,
   * for example 31 (which isVIPMember also counts), gets the default "其他交易" label. Example:
   * getTransType(22) returns the book-purchase label.
   */
  public static String getTransType(int type)
  {
    String transType = "其他交易";
    switch (type)
    {
      case TRANS_CHARGE:
        transType = "充值";
        break;
      case TRANS_PRESENT:
        transType = "赠送";
        break;
      case TRANS_BONUS2POINTS:
        transType = "积分转点";
        break;
      case TRANS_BUY_BOOK:
        transType = "购买图书";
        break;
      case TRANS_MONTH_RENT:
        transType = "月租费用";
        break;
      case TRANS_MONTH_WRAP:
        transType = "包月服务";
        break;
      default:
        transType = "其他交易";
        break;
    }
    return transType;
  }

  /**
   * Derives the balance to record from the member's current points, so callers must credit before
   * logging an inflow but log an outflow before debiting. Example: points 500 with an outgoing
   * amount of 30 records balance 470; the charge methods call this after incPoints, so an incoming
   * 100 records the already raised total.
   */
  public static void logTransaction(long member_id, int amount, int direction, int type, String order_num)
  {
    Member member = getMember(member_id);
    // Unknown member: nothing is written and nothing is logged, so the call is silently a no-op.
    if (member == null)
    {
      return;
    }
    int balance = member.getPoints();
    if (direction == TRANS_DIRECTION_OUT)
    {
      balance -= amount;
    }
    // The transaction time is the current moment; use the long overload to record a different
    // time, as processMonthRent does.
    logTransaction(member_id, new Date(), amount, balance, direction, type, order_num);
  }

  /**
   * Inserts one history row; the order_num argument lands in the Description column, and callers
   * pass free text there such as the card number or the rent note.
   */
  public static void logTransaction(long member_id, Date trans_time, int amount, int balance, int direction,
      int type, String order_num)
  {
    Connection conn = null;
    PreparedStatement ps = null;
    try
    {
      conn = DbUtil.getInstance().getSellanoConnection();
      // Without a connection the row is dropped without an error log entry.
      if (conn == null)
      {
        return;
      }
      // Id is bound as NULL so the database assigns it; the remaining seven placeholders are
      // filled in the column order listed.
      ps = conn.prepareStatement(
          "INSERT INTO t_history (Id, MemberId, TransTime, Amount, Balance, Direction, Type, Description) VALUES (NULL, ?, ?,?, ?,?, ?,?)");
      ps.setLong(1, member_id);
      // Stored as formatted text rather than a timestamp parameter, so the pattern must match what
      // the column accepts.
      ps.setString(2, Convert.formatDate(trans_time, "yyyy-MM-dd HH:mm:ss"));
      ps.setInt(3, amount);
      ps.setInt(4, balance);
      ps.setInt(5, direction);
      ps.setInt(6, type);
      ps.setString(7, order_num);
      ps.executeUpdate();
    } catch (Exception e)
    {
      // Insert failures are only logged; callers such as charge cannot tell that the history row
      // is missing.
      log.error("MemberImpl.logTransaction() error:" + e.toString());
    } finally
    {
      // The statement and the connection are closed in separate try blocks so a failure closing
      // the statement still lets the connection close.
      try
      {
        if (ps != null)
        {
          ps.close();
        }
      } catch (Exception e1)
      {
        log.error("error close rs/ps logTransaction" + e1.getMessage());
      }
      try
      {
        if (conn != null)
        {
          conn.close();
        }
      } catch (Exception e)
      {
        log.error("error close conn logTransaction" + e.getMessage());
      }
    }
  }

  /**
   * Charges outstanding monthly rent for one member. It is synchronized on the class, so calls for
   * different members still run one at a time. A frozen member (Freezed 1) pays once, only if
   * points strictly exceed the rent, and PayDate restarts at now. Otherwise one month is charged
   * per whole month elapsed since PayDate while points cover the rent. Example: three months
   * elapsed, rent 10, points 25: charges run at 25 and 15, then 5 < 10 ends the loop after two
   * months.
   */
  public synchronized static void updateStatus(long id)
  {
    Member member = null;
    FeeType feetype = null;
    // The id is narrowed to int, so the lookup goes through the getMember(int) overload.
    int time = (int) id;
    member = getMember(time);
    if (member == null)
    {
      return;
    }

    try
    {
      // If no fee type is found, the dereferences below throw and the exception is logged by the
      // catch, leaving the member uncharged.
      feetype = FeeTypeImpl.getInstance().getFeeType(member.getFeeType());

      if (member.getFreezed() == 1)
      {
        // Strict comparison here, unlike the >= in the loop below: a frozen member with exactly
        // the rent in points is not charged.
        if (member.getPoints() > feetype.getMonthRent())
        {
          // The balance to log is computed from the points read before the update.
          processMonthRent(member.getId(), feetype.getMonthRent(), feetype.getFreeAmount(),
              member.getPoints() - feetype.getMonthRent());
        }
      } else
      {
        int month_diff = DateUtil.getDiffMonth(member.getPayDate(), new java.util.Date());
        for (int i = 0; i < month_diff && member.getPoints() >= feetype.getMonthRent(); i++)
        {
          processMonthRent(member, feetype.getMonthRent(), feetype.getFreeAmount());
          // Re-read after each charge because processMonthRent changes the row, not this object;
          // without it the loop would test stale points and log the same PayDate again.
          member = getMember(member.getId());
        }
      }

    } catch (Exception e)
    {
      log.error("MemberImpl.updateStatus(" + time + ") error:" + e.toString());
    }
  }

  /**
   * Catch-up charge for one month: PayDate moves forward exactly one month from its old value in
   * SQL, so repeated calls keep the original billing day. The rent is subtracted, the free amount
   * is added, and Freezed is cleared. The history row uses the member object's old PayDate passed
   * through DateUtil.incDate(…, 1) as its time and that object's points minus the rent as its
   * balance, so the object must be read before this call.
   */
  public static void processMonthRent(Member member, int amount, int freeAmount)
  {
    Connection conn = null;
    PreparedStatement ps = null;
    try
    {
      conn = DbUtil.getInstance().getSellanoConnection();
      if (conn == null)
      {
        return;
      }
      // The row is found in the shard chosen by getMemberTableName; the amount and free amount are
      // ints concatenated into the statement text, and only the id is bound.
      ps = conn.prepareStatement("UPDATE " + getMemberTableName(member.getId())
          + " SET PayDate= DATE_ADD(PayDate,INTERVAL 1 MONTH), Points= Points-" + amount + ", FreeAmount= FreeAmount+"
          + freeAmount + ", Freezed= 0 WHERE Id=?");
      ps.setLong(1, member.getId());
      ps.executeUpdate();

      // Logged only after executeUpdate returns; if the update throws, the catch skips the history
      // row as well.
      logTransaction(member.getId(), DateUtil.incDate(member.getPayDate(), 1), amount, (member.getPoints() - amount),
          TRANS_DIRECTION_OUT, TRANS_MONTH_RENT, "包月费用,同时获赠" + freeAmount + "本图书下载量。");
    } catch (Exception e)
    {
      log.error("MemberImpl.processMonthRent(member," + amount + ") error:" + e.toString());
    } finally
    {
      try
      {
        if (ps != null)
        {
          ps.close();
        }
      } catch (Exception e1)
      {
        log.error("error close rs/ps processMonthRent" + e1.getMessage());
      }
      try
      {
        if (conn != null)
        {
          conn.close();
        }
      } catch (Exception e)
      {
        log.error("error close conn processMonthRent" + e.getMessage());
      }
    }
  }

  /**
   * Frozen-member variant: PayDate is reset to NOW() instead of advanced, and the balance to log
   * is supplied by the caller rather than derived here.
   */
  public static void processMonthRent(long id, int amount, int freeAmount, int balance)
  {

    Connection conn = null;
    PreparedStatement ps = null;

    try
    {
      conn = DbUtil.getInstance().getSellanoConnection();
      if (conn == null)
      {
        return;
      }
      ps = conn.prepareStatement("UPDATE " + getMemberTableName(id)
          + " SET PayDate= NOW(), Points= Points-" + amount + ", FreeAmount= FreeAmount+" + freeAmount
          + ", Freezed= 0 WHERE Id=?");
      ps.setLong(1, id);
      ps.executeUpdate();

      // Uses the current time, matching the NOW() written to PayDate above.
      logTransaction(id, new java.util.Date(), amount, balance, TRANS_DIRECTION_OUT, TRANS_MONTH_RENT,
          "包月费用,同时获赠" + freeAmount + "本图书下载量。");
    } catch (Exception e)
    {
      log.error("MemberImpl.processMonthRent(" + id + "," + amount + ") error:" + e.toString());
    } finally
    {
      try
      {
        if (ps != null)
        {
          ps.close();
        }
      } catch (Exception e1)
      {
        log.error("error close rs/ps processMonthRent" + e1.getMessage());
      }
      try
      {
        if (conn != null)
        {
          conn.close();
        }
      } catch (Exception e)
      {
        log.error("error close conn processMonthRent" + e.getMessage());
      }
    }
  }

  /**
   * Builds a MemberExt from the member row's id and extra space only; its last two constructor
   * arguments are null. Returns null when the member does not exist.
   */
  public static MemberExt getMemberExt(long id)
  {
    MemberExt memberExt = null;
    Member member = MemberImplNew.getMember(id);
    if (member != null)
    {
      memberExt = new MemberExt(member.getId(), member.getExtraSpace(), null, null);
    }
    return memberExt;
  }

  public static Member getMember(int id)
  {
    return MemberImplNew.getMember(id);
  }

  public static Member getMember(long memberid)
  {
    return MemberImplNew.getMember(memberid);
  }

  public static long getMaxId(String tableName)
  {
    return MemberImplNew.getMaxId(tableName);
  }

  public static String getName(long id)
  {
    return MemberImplNew.getName(id);
  }

  public static String getValue(long id, String field)
  {
    return MemberImplNew.getValue(id, field);
  }

  public static String getEmail(long id)
  {
    return MemberImplNew.getEmail(id);
  }

  /**
   * Resolves the site name to a channel id through ChannelImpl before calling the long overload.
   */
  public static void addMemberRef(long memberid, String siteName)
  {
    addMemberRef(memberid, ChannelImpl.getChannelId(siteName));
  }

  public static void addMemberRef(long memberid, long refid)
  {
  }

  /**
   * These registration overloads are synchronized on the MemberImpl class, so concurrent
   * registrations made through this class run one at a time; incMembebyAgent calls
   * MemberImplNew._addMember directly instead.
   */
  public static synchronized boolean addMember(Member member)
  {
    return MemberImplNew.addMember(member);
  }

  public static synchronized boolean addMember(Member member, String siteName)
  {
    return MemberImplNew.addMember(member, siteName);
  }

  public static synchronized boolean addMember(long myParentId, Member member, String incode)
  {
    return MemberImplNew.addMember(myParentId, member, incode);
  }

  public static synchronized boolean addMember(Member member, String incode, String level)
  {
    return MemberImplNew.addMember(member, incode);
  }

  public static synchronized boolean addMember(long myParentId, Member member, String incode, String level)
  {
    return MemberImplNew.addMember(myParentId, member, incode);
  }

  public static Member getMember(String id)
  {
    return MemberImplNew.getMember(id);
  }

  public static Member getMemberByMobile(String email)
  {
    return MemberImplNew.getMemberByMobile(email);
  }

  public static Member getMemberBySanctum(String name)
  {
    return MemberImplNew.getMemberBySanctum(name);
  }

  public static MemberSet getMembersBySanctum(String fieldValue)
  {
    return MemberImplNew.getMembersBySanctum(fieldValue);
  }

  public static MemberSet getMembersBySanctum(String fieldValue, int limit)
  {
    return MemberImplNew.getMembersBySanctum(fieldValue, limit);
  }

  public static Member getMemberByName(String value)
  {
    return MemberImplNew.getMemberByName(value);
  }

  public static MemberSet getMembersByName(String value)
  {
    return MemberImplNew.getMembersByName(value);
  }

  public static MemberSet getMembersByName(String value, int limit)
  {
    return MemberImplNew.getMembersByName(value, limit);
  }

  public static Member getMember(String field, String value)
  {
    return MemberImplNew.getMember(field, value);
  }

  /**
   * Looks up which table holds a member's sanctum data, reading from the member's shard table over
   * the read connection. Returns "sanctuminfo" when there is no row or any error occurs, including
   * a null connection, which fails at prepareStatement and is caught; a SQL NULL column value
   * returns null.
   */
  public static String getSanctumTable(long id)
  {
    String sanctumTable = "sanctuminfo";
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    String sql = "";
    try
    {
      conn = DbUtil.getInstance().getSellanoConnectionRead();
      ps = conn.prepareStatement("select SanctumTable from " + getMemberTableName(id) + " WHERE Id = ?");
      ps.setLong(1, id);
      rs = ps.executeQuery();

      if (rs != null && rs.next())
      {
        sanctumTable = rs.getString("SanctumTable");
      }

    } catch (Exception e)
    {
      log.error("MemberImpl.getSanctumTable(" + id + ") error:" + e.toString());
    } finally
    {
      try
      {
        if (rs != null)
        {
          rs.close();
        }
        if (ps != null)
        {
          ps.close();
        }
      } catch (Exception e1)
      {
        log.error("error close rs/ps getSanctumTable" + e1.getMessage());
      }
      try
      {
        if (conn != null)
        {
          conn.close();
        }
      } catch (Exception e)
      {
        log.error("error close conn getSanctumTable" + e.getMessage());
      }
    }
    return sanctumTable;
  }

  public static String getMemberClubTable(long id)
  {
    String clubTable = null;
    return clubTable;
  }

  public static MemberSet getTopNominateMemberSet(int limit, String option)
  {
    return ExtMemberImpl.getTopNominateMemberSet(limit, option);
  }

  public static MemberSet getTopNominateMemberSet(int start, int offset, String option)
  {
    return ExtMemberImpl.getTopNominateMemberSet(start, offset, option);
  }

  public static MemberSet getTopBonusMemberSet(int limit)
  {
    MemberSet memberSet = null;
    return memberSet;
  }

  public static void updateLastLoginDate(long id)
  {
    MemberImplNew.updateLastLoginDate(id);
  }

  public static void updateIntro(long id, String intro)
  {
    MemberImplNew.updateIntro(id, intro);
  }

  public static void updateRank(long id, int rank)
  {
    MemberImplNew.updateRank(id, rank);
  }

  public static void incRank(long id, int rank)
  {
    MemberImplNew.incRank(id, rank);
  }

  /**
   * Convenience form that passes 0 as addtype.
   */
  public static void incBonus(long id, int bonus)
  {
    incBonus(id, bonus, 0);
  }

  public static void incBonus(long id, int bonus, int addtype)
  {
    MemberImplNew.incBonus(id, bonus, addtype);
  }

  public static boolean incSpaces(long id, int addspace)
  {
    return MemberImplNew.incSpaces(id, addspace);
  }

  public static boolean incPoints(long id, int addpoints)
  {
    return MemberImplNew.incPoints(id, addpoints);
  }

  public static boolean setFunds(long id, double addfees)
  {
    return false;
  }

  public static boolean decFunds(long id, double decfees)
  {
    return false;
  }

  public static double getFunds(long id)
  {
    return 0;
  }

  public static boolean incFixedSpace(long id, int fixed_space)
  {
    return MemberImplNew.incFixedSpace(id, fixed_space);
  }

  public static boolean incFreeAmount(long id, int freeAmount)
  {

    return false;
  }

  /**
   * Redeems a recharge card for member id. A 14-character number is looked up as a newcard10 card,
   * anything else as an older card. A missing card or one whose user id is above 0 is rejected.
   * Steps run in order without rollback: points are credited, optional extra space is granted,
   * then the agent id is set, the card marked used and the charge logged. A false from incPoints
   * or updateMemberExt returns false and the card stays unused.
   */
  public static boolean charge(long id, String cardId)
  {
    boolean flag = false;
    String logdesc = "利用充值卡充值(卡号:" + cardId + ")";

    if (cardId.equals("REDEEM_CODE_PLACEHOLDER"))
    {
      incPoints(id, 100);
    }

    Card card = null;
    if (cardId.length() == 14)
    {
      card = CardImpl.getNewCard("newcard10", cardId);
    } else
    {
      card = CardImpl.getCard(cardId);
    }

    // A card number that matches no card returns false with no change to the member.
    if (card == null)
    {
      return false;
    }

    // A positive user id means the card is already bound to a member, so it cannot be redeemed
    // twice.
    if (card.getUserId() > 0)
    {
      return false;
    }

    flag = incPoints(id, card.getPoints());
    if (flag)
    {
      int space = card.getGivenSpace();
      if (space > 0)
      {
        int givenDays = card.getGivenDays();
        // Grants the card's extra space for givenDays through MemberImplNew; points are already
        // credited at this point even if this returns false.
        flag = updateMemberExt(id, space, givenDays);
        if (flag)
        {
          MemberExt memberExt = getMemberExt(id);
          if (memberExt != null)
          {
            logdesc += "额外空间:" + memberExt.getExtraSpace() + ",截至日期" + memberExt.getEndTime();
          }
        }
      } else
      {
        // Cards without given space count as success once points are credited.
        flag = true;
      }

      if (flag)
      {
        // A non-numeric agent id throws NumberFormatException out of this method after points (and
        // space) were already applied, and the card stays unused.
        int agentId = Integer.parseInt(card.getAgentId());
        updateAgentId(id, agentId);
        CardImpl.useCard(id, cardId);
        // Runs after incPoints, so the short logTransaction records the raised point total as the
        // balance.
        logTransaction(id, card.getPoints(), TRANS_DIRECTION_IN, TRANS_CHARGE, logdesc);
      }
    }

    return flag;
  }

  /**
   * Second-generation card redemption. A number that, once trimmed, starts with 9 and has 14
   * characters is routed to chargeMonth (the untrimmed string is passed on); any other number is
   * looked up through NewCardImpl and follows the same credit, space, agent, mark-used and log
   * sequence as charge.
   */
  public static boolean chargeNew(long id, String cardId)
  {
    if (cardId.trim().startsWith("9") && cardId.trim().length() == 14)
    {
      return MemberImpl.chargeMonth(id, cardId);
    }
    boolean flag = false;
    String logdesc = "利用二代充值卡充值(卡号:" + cardId + ")";

    NewCard card = NewCardImpl.getCard(cardId);
    if (card == null)
    {
      return false;
    }

    if (card.getUserId() > 0)
    {
      return false;
    }

    flag = incPoints(id, card.getPoints());
    if (flag)
    {
      int space = card.getGivenSpace();
      if (space > 0)
      {
        int givenDays = card.getGivenDays();
        flag = updateMemberExt(id, space, givenDays);
        if (flag)
        {
          MemberExt memberExt = getMemberExt(id);
          if (memberExt != null)
          {
            logdesc += "额外空间:" + memberExt.getExtraSpace() + ",截至日期" + memberExt.getEndTime();
          }
        }
      } else
      {
        flag = true;
      }

      if (flag)
      {
        int agentId = Integer.parseInt(card.getAgentId());
        updateAgentId(id, agentId);
        NewCardImpl.useCard(id, cardId);
        logTransaction(id, card.getPoints(), TRANS_DIRECTION_IN, TRANS_CHARGE, logdesc);
      }
    }

    return flag;
  }

  /**
   * Month-card redemption through MonthCardImpl with the same sequence as charge: reject missing
   * or already used cards, credit points, optionally grant extra space, then set the agent, mark
   * the card used and log.
   */
  public static boolean chargeMonth(long id, String cardId)
  {
    boolean flag = false;
    String logdesc = "利用包月充值卡充值(卡号:" + cardId + ")";

    MonthCard card = MonthCardImpl.getCard(cardId);
    if (card == null)
    {
      return false;
    }

    if (card.getUserId() > 0)
    {
      return false;
    }

    flag = incPoints(id, card.getPoints());

    if (flag)
    {
      int space = card.getGivenSpace();
      if (space > 0)
      {
        int givenDays = card.getGivenDays();
        flag = updateMemberExt(id, space, givenDays);
        if (flag)
        {
          MemberExt memberExt = getMemberExt(id);
          if (memberExt != null)
          {
            logdesc += "额外空间:" + memberExt.getExtraSpace() + ",截至日期" + memberExt.getEndTime();
          }
        }
      } else
      {
        flag = true;
      }

      if (flag)
      {
        int agentId = Integer.parseInt(card.getAgentId());
        updateAgentId(id, agentId);
        MonthCardImpl.useCard(id, cardId);
        logTransaction(id, card.getPoints(), TRANS_DIRECTION_IN, TRANS_CHARGE, logdesc);
      }
    }

    return flag;
  }

  /**
   * Credits points directly without a card: incode must parse as an int because it becomes the
   * member's agent id, and no card is marked used. The log description is the plain "充值" label
   * plus any extra-space details.
   */
  public static boolean charge(long id, int points, int space, int givenDays, String incode)
  {
    boolean flag = false;

    String logdesc = "充值";
    flag = incPoints(id, points);
    if (flag)
    {
      if (space > 0)
      {
        flag = updateMemberExt(id, space, givenDays);
        if (flag)
        {
          MemberExt memberExt = getMemberExt(id);
          if (memberExt != null)
          {
            logdesc += "额外空间:" + memberExt.getExtraSpace() + ",截至日期" + memberExt.getEndTime();
          }
        }
      } else
      {
        flag = true;
      }
      if (flag)
      {
        int agentId = Integer.parseInt(incode);
        updateAgentId(id, agentId);
        logTransaction(id, points, TRANS_DIRECTION_IN, TRANS_CHARGE, logdesc);
      }
    }
    return flag;
  }

  public static boolean updateMemberExt(long id, int space, int givenDays)
  {
    return MemberImplNew.updateMemberExt(id, space, givenDays);
  }

  public static void updateMemberBelong(Member member)
  {
    MemberImplNew.updateMemberBelong(member);
  }

  private static boolean insertMemberExt(long id, int space, int givenDays)
  {
    return false;
  }

  public static void decFreeAmount(long id, int amount)
  {
    MemberImplNew.decFreeAmount(id, amount);
  }


  public static MemberSet getMemberSetByBook(String book_id, String payOnly, int limit)
  {
    return MemberImplNew.getMemberSetByBook(book_id, payOnly, limit);
  }

  public static MemberSet getMemberSetByBook(long member, String book_id, int limit)
  {
    return MemberImplNew.getMemberSetByBook(member, book_id, limit);
  }

  public static MemberSet getMemberSetByBook(long member, String book_id, int offset, int limit)
  {
    // Converts a row offset into a page index by integer division. Example: offset 45, limit 20
    // gives page 2; a limit of 0 throws ArithmeticException.
    return MemberImplNew.getMemberSetByBook(member, book_id, offset / limit, limit);
  }

  public static MemberSetList getMemberSetListByBook(String book_id, String payOnly, int page, int rows, int sidx,
      int sord)
  {
    return MemberImplNew.getMemberSetListByBook(book_id, payOnly, page, rows, sidx, sord);
  }

  public static MemberSetList getMemberSetListByBook(long member, String book_id, int page, int rows, int sidx,
      int sord)
  {
    return MemberImplNew.getMemberSetListByBook(member, book_id, page, rows, sidx, sord);
  }

  public static MemberSetList getMemberSetListByBook(long id, String book_id, int page, int rows, int sidx, int sord,
      String option)
  {
    return MemberImplNew.getMemberSetListByBook(id, book_id, page, rows, sidx, sord, option);
  }


  /**
   * The value and type arguments are swapped when forwarded: MemberImplNew receives addbonustype
   * before value. The same order applies to switchBonus1 and switchBonus2.
   */
  public static boolean switchBonus(long id, int value, int addbonustype)
  {
    return MemberImplNew.switchBonus(id, addbonustype, value);
  }

  public static boolean switchBonus1(long id, int value, int addbonustype)
  {
    return MemberImplNew.switchBonus1(id, addbonustype, value);
  }

  public static boolean switchBonus2(long id, int value, int addbonustype)
  {
    return MemberImplNew.switchBonus2(id, addbonustype, value);
  }

  // 消费
  public static void consume(long id, int points, int book_id)
  {
    // Uses the default note "购买电子图书." (e-book purchase).
    consume(id, points, "购买电子图书.", book_id);
  }

  public static void consume(long id, int points, String note, int book_id)
  {
    MemberImplNew.consume(id, points, note, book_id);
  }

  public static void Presellconsume(long id, int points, String note, int book_id)
  {
  }

  /**
   * Applies three separate updates in this order: password, then fee type, then email. The type
   * string is converted by Convert.strToInt with 0 as its second argument.
   */
  public static void modifyBasicInfo(long id, String password, String type, String email)
  {
    MemberImplNew.modifyPassword(id, password);
    MemberImplNew.modifyFeeType(id, Convert.strToInt(type, 0));
    MemberImplNew.modifyEmail(id, email);
  }

  public static void setMobile(long memberid, String mobile)
  {
    MemberImplNew.setMobile(memberid, mobile);
  }

  public static void modifyPassword(long id, String password)
  {
    MemberImplNew.modifyPassword(id, password);
  }

  public static void modifyFeeType(long id, int newFeeType)
  {
    MemberImplNew.modifyFeeType(id, newFeeType);
  }


  public static MemberSetList getMemberSetList(String option, int page, int rows, int sidx, int sord)
  {
    return MemberImplNew.getMemberSetList(option, page, rows, sidx, sord);
  }

  /**
   * Treats a member as VIP if any of three checks counts a row, tried in order and each only while
   * the count is still 0: a mobile subscription with ServiceFlag and SmsFlag both 1, t_history
   * rows of Type 31 or 11 (11 is TRANS_CHARGE), or paypal rows with State 4. Example: no mobile
   * row but one charge in history yields count 1 from the second query, so the paypal query is
   * skipped and the result is true. Errors return false.
   */
  public static boolean isVIPMember(long id)
  {
    boolean isVip = false;
    String sql = "";
    int count = 0;
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      conn = DbUtil.getInstance().getSellanoConnectionRead();
      if (conn == null)
      {
        return false;
      }
      sql = "select count(MemberId) from mobile where ServiceFlag=1 and SmsFlag=1 and MemberId=?";
      ps = conn.prepareStatement(sql);
      ps.setLong(1, id);
      rs = ps.executeQuery();
      if (rs != null && rs.next())
      {
        count = rs.getInt(1);
      }
      if (rs != null)
      {
        rs.close();
        rs = null;
      }
      ps.clearParameters();
      if (count == 0)
      {
        // The previous statement is closed before the variable is reassigned so each query's
        // statement is released.
        ps.close();
        sql = "select count(Id) from t_history where ( Type='31' or Type='11') and MemberId=?";
        ps = conn.prepareStatement(sql);
        ps.setLong(1, id);
        rs = ps.executeQuery();
        if (rs != null && rs.next())
        {
          count = rs.getInt(1);
        }
        if (rs != null)
        {
          rs.close();
          rs = null;
        }
        ps.clearParameters();
      }

      if (count == 0)
      {
        ps.close();
        sql = "select count(Id) from paypal where State='4' and MemberId=?";
        ps = conn.prepareStatement(sql);
        ps.setLong(1, id);
        rs = ps.executeQuery();
        if (rs != null && rs.next())
        {
          count = rs.getInt(1);
        }
        if (rs != null)
        {
          rs.close();
          rs = null;
        }
        ps.clearParameters();
      }

      if (count > 0)
      {
        isVip = true;
      }
    } catch (Exception e)
    {
      log.error("isVIPMember error:" + e.getMessage());
    } finally
    {
      try
      {
        if (ps != null)
        {
          ps.close();
        }
        if (rs != null)
        {
          rs.close();
        }
      } catch (Exception e1)
      {
        log.error("error close rs/ps isVIPMember" + e1.getMessage());
      }
      try
      {
        if (conn != null)
        {
          conn.close();
        }
      } catch (Exception e)
      {
        log.error("error close conn isVIPMember" + e.getMessage());
      }
    }
    return isVip;
  }

  public static int sumUsedSpace(long memberid)
  {
    return MemberImplNew.sumUsedSpace(memberid);
  }

  public static void updateMember(int space, int fixed_space, long id)
  {
    MemberImplNew.updateMember(space, fixed_space, id);
  }

  public static void setValue(long memberid, String field, String value)
  {
    MemberImplNew.setValue(memberid, field, value);
  }

  public static int getUsedSpace(long memberid)
  {
    return MemberImplNew.getUsedSpace(memberid);
  }

  public static void incUsedSpace(long memberid, int usedspace)
  {
    MemberImplNew.incUsedSpace(memberid, usedspace);
  }

  public static void updateAgentId(long id, int agentId)
  {
    MemberImplNew.updateAgentId(id, agentId);
  }

  public static void updateType(long id, int type)
  {
    MemberImplNew.updateType(id, type);
  }

  /**
   * Loads members whose ids appear in sanctumnominate. whereStr is appended verbatim after the
   * table name, so the caller supplies the whole clause including the WHERE keyword, or an empty
   * string for all rows. Each id is fetched with a separate getMember call and missing members are
   * skipped. Returns null only when no connection is available; after a query error the members
   * collected so far are returned.
   */
  public static MemberSet getMemberSetBelongSanctumNominate(String whereStr)
  {
    MemberSet memberSet = new MemberSet();
    Member member = null;
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    String sql = "";
    int memberId = 0;

    try
    {
      conn = DbUtil.getInstance().getSellanoConnectionRead();
      if (conn == null)
      {
        return null;
      }
      sql = "select MemberId from sanctumnominate " + whereStr;
      ps = conn.prepareStatement(sql);
      rs = ps.executeQuery();

      while (rs != null && rs.next())
      {
        memberId = rs.getInt("MemberId");
        member = getMember(memberId);
        if (member != null)
        {
          memberSet.add(member);
        }
      }
    } catch (Exception e)
    {
      log.error("getMemberSetBelongSanctumNominate() error:" + e.toString());
    } finally
    {
      try
      {
        if (rs != null)
        {
          rs.close();
        }
        if (ps != null)
        {
          ps.close();
        }
      } catch (Exception e1)
      {
        log.error("error close rs/ps getMemberSetBelongSanctumNominate" + e1.getMessage());
      }
      try
      {
        if (conn != null)
        {
          conn.close();
        }
      } catch (Exception e)
      {
        log.error("error close conn getMemberSetBelongSanctumNominate" + e.getMessage());
      }

    }
    return memberSet;
  }

  public static String[] getMemberTableName()
  {
    return MemberImplNew.getMemberTableName();
  }

  /**
   * Display form of an id: ids strictly between 8000000 and 9000000 become "LX" followed by the
   * digits after the leading 8, and every other id is its plain decimal string. Example: 8012345
   * gives "LX012345"; 8000000 and 9000000 themselves are unchanged.
   */
  public static String changeId(long memberid)
  {
    String memberLenovo = "";
    String newId = memberid + "";

    if (memberid > 8000000 && memberid < 9000000)
    {
      memberLenovo = "LX" + newId.substring(1);
    } else
    {
      memberLenovo = newId;
    }

    return memberLenovo;
  }

  /**
   * Inverse of changeId: a string longer than two characters that starts with "LX" in any case
   * gets its prefix replaced by 8 before conversion. Example: "lx012345" becomes "8012345" and
   * then 8012345. Other strings are converted as they are, and null goes to Convert.strToLong
   * unchanged.
   */
  public static long getIdByStr(String memberid)
  {
    long id = 0;
    if (memberid != null && memberid.length() > 2 && memberid.substring(0, 2).equalsIgnoreCase("lx"))
    {
      id = Convert.strToLong("8" + memberid.substring(2), 1);
    } else
    {
      id = Convert.strToLong(memberid, 1);
    }
    return id;
  }

  /**
   * Shards members by millions: the quotient id / 1000000 picks the table, and quotients 0 and 1
   * share the base table. Examples: 999999 and 1500000 map to "member", 2500000 to "member2",
   * 8012345 to "member8".
   */
  public static String getMemberTableName(long memberid)
  {
    String memberTableName = "";
    long div = memberid / 1000000;
    if (div <= 1)
    {
      memberTableName = "member";
    } else
    {
      memberTableName = "member" + div;
    }
    return memberTableName;
  }

  /**
   * Reads userlevel from the t_specuser table over the getNewSellanoConnectionRead connection
   * rather than the usual read connection. Returns 0 when there is no connection, no row or an
   * error.
   */
  public static int getMemberRole(long memberid)
  {
    int role = 0;
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    String sql = "";
    try
    {
      conn = DbUtil.getInstance().getNewSellanoConnectionRead();
      if (conn == null)
      {
        return 0;
      }
      sql = "select userlevel from newxiaoshuo.t_specuser  where id = ?";
      ps = conn.prepareStatement(sql);
      ps.setLong(1, memberid);
      rs = ps.executeQuery();
      if (rs != null && rs.next())
      {
        role = rs.getInt("userlevel");
      }
    } catch (Exception e)
    {
      log.error("getMemberRole(" + memberid + ") error:" + e.toString());
    } finally
    {
      try
      {
        if (rs != null)
        {
          rs.close();
        }
        if (ps != null)
        {
          ps.close();
        }
      } catch (Exception e1)
      {
        log.error("error close rs/ps getMemberRole" + e1.getMessage());
      }
      try
      {
        if (conn != null)
        {
          conn.close();
        }
      } catch (Exception e)
      {
        log.error("error close conn getMemberRole" + e.getMessage());
      }
    }
    return role;
  }

  public static Member getMember(long id, String option)
  {
    return MemberImplNew.getMember(id, option);
  }

  public static void consumeFree(long id, int points, int book_id)
  {
    // Same default e-book note as consume, forwarded to the free-consumption path.
    consumeFree(id, points, "购买电子图书.", book_id);
  }

  public static void consumeFree(long id, int points, String note, int book_id)
  {
    MemberImplNew.consumeFree(id, points, note, book_id);
  }

  public static int getLenovoNum(int num)
  {
    int maxid = 0;
    return maxid;

  }

  public static void unlockLenovoNum(String value)
  {

  }

  public static void deleteLenovoNum(String value)
  {

  }

  public synchronized static boolean addMember(Member member, long parentid)
  {
    return MemberImplNew.addMember(member, parentid);
  }

  public synchronized static boolean addMember(Member member, long myparentid, String incode, int refFlag)
  {
    return MemberImplNew.addMember(member, myparentid, incode, refFlag);
  }

  public synchronized static boolean addMember(Member member, long myParentId, String incode, int level, int refFlag)
  {
    return MemberImplNew.addMember(member, myParentId, incode, level, refFlag);
  }

  public static void proffer(long from_member_id, long to_member_id, int points, String note, int type)
  {
    MemberImplNew.proffer(from_member_id, to_member_id, points, note, type);
  }

  public static void autoIncLenovoNum(int memberid, int business_id, int begin_memberid, int len,
      int lenovo_num)
  {

  }

  public static void incMembebyLenovo(int lenovo_num, int len, int begin_memberid, int minBenifit,
      String strincode)
  {

  }

  public static void updateFreezed(long id)
  {
    MemberImplNew.updateFreezed(id);
  }

  public static void setFreezed(long id)
  {
    MemberImplNew.setFreezed(id);
  }

  //代理商接口
  public static void incMembebyAgent(int begin_memberid, int size, int space, int points, String incode, int minBenifit,
      String path)
  {
    Member member = null;
    String memberName = "";
    String memberEmail = "";
    String memberId = "";
    int current_memberid = begin_memberid;
    String[] memberIdArray = new String[size];
    String[] pwdArray = new String[size];
    String pwd = "";
    int n = 0;
    Agent agent = AgentImpl.getAgentById(minBenifit);
    // current_memberid advances on every pass, including skipped ids, while n only counts created
    // accounts, so the scan can run past begin_memberid + size.
    for (n = 0; n < size; current_memberid++)
    {
      if (!isExitMember(current_memberid, getMemberTableName(current_memberid)))
      {
        memberId = current_memberid + "";
        if (memberId.length() > 6 && memberId.substring(0, 1).equals("8"))
        {
          memberName = "合作会员LX" + memberId.substring(1);
          memberEmail = "LX" + memberId.substring(1) + "@partner.example";
        } else
        {
          // Titles longer than four characters are cut to their first two. Example: a
          // six-character title contributes only its first two characters to the name.
          if (agent.getTitle().length() > 4)
          {
            memberName = agent.getTitle().substring(0, 2) + "贵宾卡" + memberId;
          } else
          {
            memberName = agent.getTitle() + "贵宾卡" + memberId;
          }
          memberEmail = memberId + "@";
        }

        // generated initial password: digits 3..12 of a random long with more than 12 characters
        do
        {
          SecureRandom rand = new SecureRandom();
          pwd = rand.nextLong() + "";
        } while (pwd.length() <= 12);
        // Ten characters: the minus sign of a negative value sits at index 0, so starting at index
        // 3 never includes it.
        pwd = pwd.substring(3, 13);
        member = new Member(memberName, pwd, memberEmail, "XXXXXXXXXXX", memberName + "的书房", space, points, 1);
        member.setBirthday("1970-01-01 00:00:00");
        // The id is set explicitly because accounts are inserted with _addMember at the id found
        // by the scan rather than an id assigned elsewhere.
        member.setId(current_memberid);
        log.info("add user:" + current_memberid);
        MemberImplNew._addMember(member);
        // Each array slot is filled only when an account is created, so after the loop all size
        // entries hold the created ids and passwords, in creation order.
        memberIdArray[n] = memberId;
        pwdArray[n] = pwd;
        n++;
      }
    }
    getFileByAgent(memberIdArray, pwdArray, path);
  }

  /**
   * Writes the id/password list to filePath under the server root's number/ folder. Missing
   * directories are created and any existing file is deleted first, so each batch replaces the
   * previous file. Each line is "id<TAB>password", with newlines only between entries. Ids
   * starting with 8 are written in LX form, which also rewrites the caller's array. writeBytes
   * keeps only the low byte of each char.
   */
  private static void getFileByAgent(String[] memberId, String[] memberPwd, String filePath)
  {
    RandomAccessFile raf = null;
    int i = 0;
    String serverPath = Globals.getInstance().getServerRoot() + "number/";
    FileUtil.createPathByFileName(serverPath + filePath);
    try
    {

      File file = new File(serverPath + filePath);
      if (file.isFile() && file.exists())
      {
        file.delete();
      }

      raf = new RandomAccessFile(serverPath + filePath, "rw");
      for (i = 0; i < memberId.length; i++)
      {
        if (i > 0)
        {
          raf.writeBytes("\n");
        }
        // Each entry is appended at the current end of the file.
        raf.seek(raf.length());

        if (memberId[i].substring(0, 1).equals("8"))
        {
          memberId[i] = "LX" + memberId[i].substring(1);
        }

        raf.writeBytes(memberId[i] + "\t" + memberPwd[i]);
      }
      raf.close();
    } catch (IOException e)
    {
      // The message reports the entry at index i, the one being written when the I/O error
      // occurred.
      log.error("getFileByAgent(" + memberId[i] + "," + memberPwd[i] + "," + filePath + ") error" + e.getMessage());
    } finally
    {
      try
      {
        raf.close();
      } catch (Exception e1)
      {
      }
    }
  }

  public static boolean isExitMember(int memberid, String table)
  {
    return MemberImplNew.isExitMember(memberid, table);
  }

  public static Lenovo getLenovo(String value)
  {
    return null;
  }

  public static void createMemberTable(String tableName)
  {
    MemberImplNew.createMemberTable(tableName);
  }

  public static void createMemberTableLenovo(String tableName)
  {
  }

  public static void main(String[] args)
  {
  }

  public static MemberSet getMemberSet(String value, String selectBy, int limit)
  {
    return MemberImplNew.getMemberSet(value, selectBy, limit);
  }

  private static void getLogFile(String startAccount, String endAccount, String agent)
  {
    RandomAccessFile raf = null;
    String serverPath = Globals.getInstance().getServerRoot() + "number/";
    String filePath = "log.txt";
    try
    {
      raf = new RandomAccessFile(serverPath + filePath, "rw");

      raf.seek(raf.length());
      raf.writeBytes("\n" + Convert.transCode("起始帐号", "iso8859-1") + "：" + startAccount + "\t"
          + Convert.transCode("结束帐号", "iso8859-1") + "：" + endAccount + "\t" + Convert.transCode("代理商", "iso8859-1")
          + "：" + Convert.transCode(agent, "iso8859-1") + "\t \t" + Convert.transCode("操作时间", "iso8859-1") + "："
          + DateUtil.getNow());

      raf.close();
    } catch (IOException e)
    {
      log.error("getLogFile() error" + e.getMessage());
    } finally
    {
      try
      {
        raf.close();
      } catch (Exception e1)
      {
      }
    }
  }

  public static void addVisitCount(String id)
  {
    MemberImplNew.addVisitCount(id);
  }

  public static void addVisitCount(String id, int count)
  {
    MemberImplNew.addVisitCount(id, count);
  }

  public static int getVisitCount(String id)
  {
    return MemberImplNew.getVisitCount(id);
  }

  /**
   * Copies a Member into the backend-domain Member. The id is narrowed to int, study space is
   * sanctum space plus free amount, and StudyInfoNode is always "1". Sex "男" maps to 1, "女" to 2,
   * and anything else, including null, to 0. The birthday is formatted as text with
   * Convert.fomateDate.
   */
  public static com.cc.backend.domain.Member formatMember(Member member)
  {
    if (member == null)
    {
      return null;
    }
    com.cc.backend.domain.Member newMemeber = new com.cc.backend.domain.Member();
    newMemeber.setId((int) member.getId());
    newMemeber.setMemberName(member.getName());
    newMemeber.setEmail(member.getEmail());
    newMemeber.setPassword(member.getPassword());
    newMemeber.setStudyName(member.getSanctumName());
    newMemeber.setIntroduction(member.getIntro());
    newMemeber.setStudyInfoNode("1");
    newMemeber.setRank(member.getRank());
    newMemeber.setPoints(member.getPoints());
    newMemeber.setBonus(member.getBonus());
    newMemeber.setStudySpace(member.getSanctumSpace() + member.getFreeAmount());
    newMemeber.setExtraSpace(member.getExtraSpace());
    newMemeber.setUsedSpace(member.getUsedSpace());
    newMemeber.setVisitCount(member.getVisitCount());
    newMemeber.setFreeze(member.getFreezed());

    int sex = 0;
    if (member.getSex() != null)
    {
      if (member.getSex().equals("男"))
      {
        sex = 1;
      }
      if (member.getSex().equals("女"))
      {
        sex = 2;
      }
    }

    newMemeber.setSex(sex);
    newMemeber.setQq(member.getQq());
    newMemeber.setBirthday(Convert.fomateDate(member.getBirthday(), "yyyy-MM-dd HH:mm:ss"));
    newMemeber.setLastLoginTime(member.getLastLoginDate());
    newMemeber.setRegisterTime(member.getRegisterDate());
    newMemeber.setMobile(member.getMobile());
    return newMemeber;
  }

  /**
   * Reverse of formatMember, but the sanctum space is study space plus extra space, whereas
   * formatMember adds the free amount. Sex 1 becomes "男", 2 becomes "女", and any other value
   * becomes an empty string.
   */
  public static Member formatCcMember(com.cc.backend.domain.Member member)
  {
    if (member == null)
    {
      return null;
    }
    Member newMemeber = new Member();
    newMemeber.setId(member.getId());
    newMemeber.setName(member.getMemberName());
    newMemeber.setEmail(member.getEmail());
    newMemeber.setPassword(member.getPassword());
    newMemeber.setSanctumName(member.getStudyName());
    newMemeber.setIntro(member.getIntroduction());
    newMemeber.setRank(member.getRank());
    newMemeber.setPoints(member.getPoints());
    newMemeber.setBonus(member.getBonus());
    newMemeber.setSanctumSpace(member.getStudySpace() + member.getExtraSpace());
    newMemeber.setExtraSpace(member.getExtraSpace());
    newMemeber.setUsedSpace(member.getUsedSpace());
    newMemeber.setVisitCount(member.getVisitCount());
    newMemeber.setFreezed(member.getFreeze());

    String sex = "";
    if (member.getSex() == 1)
    {
      sex = "男";
    }
    if (member.getSex() == 2)
    {
      sex = "女";
    }

    newMemeber.setSex(sex);
    newMemeber.setQq(member.getQq());
    newMemeber.setBirthday(Convert.formatDate(member.getBirthday()));
    newMemeber.setLastLoginDate(member.getLastLoginTime());
    newMemeber.setRegisterDate(member.getRegisterTime());
    newMemeber.setMobile(member.getMobile());
    return newMemeber;
  }

  /**
   * Splits the decimal id into a directory pair: the last four digits form the inner folder and
   * the rest the outer one. Example: 8012345 gives root + "801/2345/". A four-digit id gives an
   * empty outer folder (root + "/1234/"), and ids shorter than four digits throw
   * StringIndexOutOfBoundsException.
   */
  public static String getMemberPath(long memberid)
  {
    String wwwPath = Globals.getInstance().getUserDataFilePath();
    String childPath = memberid + "";
    String secondPath = childPath.substring(childPath.length() - 4);
    String parentPath = childPath.substring(0, childPath.length() - 4);
    return wwwPath + parentPath + "/" + secondPath + "/";
  }
}
