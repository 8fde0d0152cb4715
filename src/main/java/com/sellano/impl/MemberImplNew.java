/*
 * Bridges the web layer's Member value object and the CCMemberImpl backend. Reads fetch a backend
 * member and map it through formatCcMember, and most single-member lookups then turn it into
 * display HTML with getMemberFormat. Writes map the other way through formatMember. Balance
 * changes (points, bonus, space) call CCMemberImpl increment methods and then record a line
 * through MemberTrans.logTransaction, while transaction, charge and rent work goes straight to
 * MemberTrans. The VIP check and the nominated-sanctum list use JDBC on a read connection from
 * DbUtil. Backend ServiceExceptions are printed and swallowed, so callers get null, false, 0 or no
 * change instead of an exception.
 */
package com.sellano.impl;

import com.cc.backend.domain.Favorite;
import com.cc.backend.exception.ServiceException;
import com.sellano.cc.CCFavoriteImpl;
import com.sellano.cc.CCMemberImpl;
import com.sellano.core.Globals;
import com.sellano.daoju.ChangeColorCard;
import com.sellano.temp.FamilyImpl;
import com.sellano.util.Convert;
import com.sellano.util.DbUtil;
import com.sellano.valueobject.ClubMember;
import com.sellano.valueobject.Member;
import com.sellano.valueobject.MemberSet;
import com.sellano.valueobject.MemberSetList;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MemberImplNew
{
    /**
     * Used only by the JDBC methods; backend failures elsewhere are printed with printStackTrace
     * instead.
     */
    private static Log log = LogFactory.getLog(MemberImplNew.class);

    public static int SORT_ORDER_ASC = 1;

    public static int SORT_ORDER_DESC = 2;

    public static String getTransType(int type)
    {
        return MemberTrans.getTransType(type);
    }

    public static void logTransaction(long memberId, int direction, int amount, int flag, String remark)
    {
        MemberTrans.logTransaction(memberId, direction, amount, flag, remark);
    }

    public static void logTransaction(long memberId, Date date, int direction, int amount, int flag, int type, String remark)
    {
        MemberTrans.logTransaction(memberId, date, direction, amount, flag, type, remark);
    }

    /**
     * Static synchronized, so it shares the class-wide lock with the synchronized addMember
     * variants, and those calls run one at a time.
     */
    public static synchronized void updateStatus(long memberId)
    {
        MemberTrans.updateStatus(memberId);
    }

    public static void processMonthRent(Member m, final int type, final int count)
    {
        MemberTrans.processMonthRent(m, type, count);
    }

    public static void processMonthRent(final long memberId, final int type, final int count, final int space)
    {
        MemberTrans.processMonthRent(memberId, type, count, space);
    }

    /**
     * 把会员名、书房名和简介转换成页面显示用的HTML格式（变色卡颜色、家族图标）
     */
    private static Member getMemberFormat(Member member)
    {
        // A null from a failed lookup passes straight through, so callers can wrap any lookup in
        // this method without checking first.
        if (member == null)
        {
            return null;
        }
        String name = member.getName();
        if (name != null && name.length() > 0)
        {
            name = Convert.getHtmlRealTextEx(name);
        } else
        {
            // An empty or null name falls back to the id as text; for example, member 42 with no
            // name is shown as "42".
            name = "" + member.getId();
        }
        // The colour wrapper is applied before the family image is prefixed, so the image ends up
        // outside the font tag, as in "<img .../><font color=\"#...\">Ann</font>".
        if (ChangeColorCard.isUsedChangeColorCard(member.getId()) >= 1)
        {
            name = "<font color=\"#" + ChangeColorCard.getBackgroundCode(member.getId()) + "\">" + name + "</font>";
        }
        if (FamilyImpl.isFamilyMember(member.getId()))
        {
            name = "<img src=\"/timages/x.gif\" border=\"0\"/>" + name;
        }
        // The same object is changed and returned, so the caller's Member now holds HTML rather
        // than the stored text, and it should not be written back with formatMember.
        member.setName(name);

        String sanctumName = member.getSanctumName();
        if (sanctumName != null && sanctumName.length() > 0)
        {
            sanctumName = Convert.getHtmlRealTextEx(sanctumName);
        } else
        {
            // A missing sanctum name is built from the id; for example, id 42 gives "42的书房".
            sanctumName = member.getId() + "的书房";
        }
        member.setSanctumName(sanctumName);

        // The intro is only escaped with htmlSpecialChars, not run through getHtmlRealTextEx like
        // the two names.
        member.setIntro(Convert.htmlSpecialChars(member.getIntro()));

        return member;
    }

    public static Member getMember(final int memberId)
    {
        return getMember((long) memberId);
    }

    public static Member getMember(final long memberId)
    {
        Member result = null;

        com.cc.backend.domain.Member m = null;
        try
        {
            // The id is narrowed to int for the backend, so ids outside int range wrap. A
            // ServiceException leaves m null, and the method returns null.
            m = CCMemberImpl.getById((int) memberId);
        } catch (ServiceException e)
        {
            e.printStackTrace();
        }

        if (m != null)
        {
            result = formatCcMember(m);
        }

        return getMemberFormat(result);

    }

    /**
     * 会员表中最大的Id
     * 
     * @param fieldName 会员表名
     * @return
     */
    public static long getMaxId(final String fieldName)
    {
        return AgentImpl.getMaxMember(fieldName);
    }

    public static String getNameEx(final long memberId)
    {
        String result = null;

        try
        {
            // Returns the plain name with no colour-card or family decoration. An empty name falls
            // back to the id as text, and a ServiceException leaves null.
            result = CCMemberImpl.getName((int) memberId);
            // get name from member
            if (result != null && result.length() > 0)
            {
                result = Convert.getHtmlRealTextEx(result);
            } else
            {
                result = "" + memberId;
            }
        } catch (ServiceException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    public static String getName(final long memberId)
    {
        String result = null;

        try
        {
            // The lookup and fallback are the same as in getNameEx, and the two decorations match
            // getMemberFormat. All of it sits inside the try, so a backend failure returns null
            // even after the name was read.
            result = CCMemberImpl.getName((int) memberId);
            // get name from member
            if (result != null && result.length() > 0)
            {
                result = Convert.getHtmlRealTextEx(result);
            } else
            {
                result = "" + memberId;
            }

            if (ChangeColorCard.isUsedChangeColorCard(memberId) >= 1)
            {
                result = "<font color=\"#" + ChangeColorCard.getBackgroundCode(memberId) + "\">" + result + "</font>";
            }
            if (FamilyImpl.isFamilyMember(memberId))
            {
                result = "<img src=\"/timages/x.gif\" border=\"0\"/>" + result;
            }

        } catch (ServiceException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    public static String getValue(final long memberId, final String fieldName)
    {
        return null;
    }

    public static String getEmail(final long memberId)
    {
        String result = null;
        try
        {
            result = CCMemberImpl.getEmail((int) memberId);
        } catch (ServiceException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    public static synchronized boolean addMember(final Member member)
    {
        com.cc.backend.domain.Member m = formatMember(member);
        int result = 0;
        try
        {
            // A backend result above zero counts as success. A ServiceException leaves result at
            // 0, so the method returns false.
            result = CCMemberImpl.add(m);
        } catch (ServiceException e)
        {
            e.printStackTrace();
        }
        if (result <= 0)
        {
            return false;
        }
        return true;
    }

    public static synchronized boolean _addMember(final Member member)
    {
        com.cc.backend.domain.Member m = formatMember(member);
        int result = 0;
        try
        {
            // Same mapping and success rule as addMember, but it goes through CCMemberImpl._add.
            result = CCMemberImpl._add(m);
        } catch (ServiceException e)
        {
            e.printStackTrace();
        }
        if (result <= 0)
        {
            return false;
        }
        return true;
    }

    /**
     * 这里没有fieldName的概念，所以只是调用上面的 addMember()方法
     * 
     * @param mem
     * @param fieldName
     * @return
     */
    public static synchronized boolean addMember(final Member mem, final String fieldName)
    {
        return addMember(mem);
    }

    public static synchronized boolean addMember(final long businessId, final Member mem, final String business)
    {
        // The extra arguments are not passed on. Like the other addMember overloads, it re-enters
        // addMember(Member) while already holding the class lock, which Java allows because the
        // lock is reentrant.
        return addMember(mem);
    }

    public static synchronized boolean addMember(final Member mem, final String businessName, final String userAgent)
    {
        return addMember(mem);
    }

    public static synchronized boolean addMember(final long businessId, final Member m, final String businessName,
            final String userAgent)
    {
        return addMember(m);
    }

    public static Member getMember(final String email)
    {
        Member result = null;

        com.cc.backend.domain.Member m = null;
        try
        {
            // Looks the member up by email and returns it decorated by getMemberFormat, or null
            // when the backend finds nothing or fails.
            m = CCMemberImpl.getByEmail(email);
        } catch (ServiceException e)
        {
            e.printStackTrace();
        }

        if (m != null)
        {
            result = formatCcMember(m);
        }

        return getMemberFormat(result);
    }

    public static Member getMemberByMobile(final String mobile)
    {
        Member result = null;

        com.cc.backend.domain.Member m = null;
        try
        {
            m = CCMemberImpl.getByMobile(mobile);
        } catch (ServiceException e)
        {
            e.printStackTrace();
        }

        if (m != null)
        {
            result = formatCcMember(m);
        }

        return getMemberFormat(result);
    }

    public static Member getMemberBySanctum(final String name)
    {
        return null;
    }

    public static MemberSet getMembersBySanctum(final String name)
    {
        return null;
    }

    public static MemberSet getMembersBySanctum(final String name, final int order)
    {
        return null;
    }

    public static Member getMemberByName(final String name)
    {
        return null;
    }

    public static MemberSet getMembersByName(final String keyWord)
    {
        return null;
    }

    public static MemberSet getMembersByName(final String name, final int order)
    {
        return null;
    }

    public static Member getMember(final String email, final String password)
    {
        Member result = null;

        com.cc.backend.domain.Member m = null;
        try
        {
            // Unlike getMember(long, String), the result skips getMemberFormat, so the returned
            // name and sanctum name stay raw text.
            m = CCMemberImpl.getByEmail(email);
        } catch (ServiceException e)
        {
            e.printStackTrace();
        }

        if (m != null)
        {
            result = formatCcMember(m);
        }

        // The stored password is compared with the given one ignoring case. A mismatch and a
        // missing member both give null.
        if (result != null && result.getPassword().equalsIgnoreCase(password))
        {
            return result;
        }
        return null;
    }

    public static String getSanctumTable(final long memberId)
    {
        return MemberImpl.getSanctumTable(memberId);
    }

    public static MemberSet getTopNominateMemberSet(final int nominateNum, final String sqlStr)
    {
        return MemberImpl.getTopNominateMemberSet(nominateNum, sqlStr);
    }

    public static void updateLastLoginDate(final long memberId)
    {
        try
        {
            // The id is narrowed to int, as in every CCMemberImpl call here. A failure is only
            // printed, so the caller cannot tell whether the login time changed.
            CCMemberImpl.updateLoginTime((int) memberId);
        } catch (ServiceException e)
        {
            e.printStackTrace();
        }
    }

    public static boolean updateIntro(final long memberId, final String intro)
    {
        boolean result = false;

        try
        {
            // Returns the backend's boolean; a ServiceException leaves false.
            result = CCMemberImpl.setIntro((int) memberId, intro);
        } catch (ServiceException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    public static boolean updateRank(final long memberId, final int rank)
    {
        boolean result = false;

        try
        {
            result = CCMemberImpl.setRank((int) memberId, rank);
        } catch (ServiceException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    public static boolean incRank(final long memberId, final int value)
    {
        boolean result = false;

        try
        {
            result = CCMemberImpl.incRank((int) memberId, value);
        } catch (ServiceException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    public static boolean incBonus(final long memberId, final int value)
    {
        try
        {
            // The two-argument form goes through CCMemberImpl.incBonusEx, while the three-argument
            // overload below calls CCMemberImpl.incBonus with the charge flag. These are different
            // backend calls.
            return CCMemberImpl.incBonusEx((int) memberId, value);
        } catch (ServiceException e)
        {
            e.printStackTrace();
        }

        return false;
    }

    public static boolean incBonus(final long memberId, final int value, final int chargeFlag)
    {
        boolean result = false;

        try
        {
            result = CCMemberImpl.incBonus((int) memberId, value, chargeFlag);
        } catch (ServiceException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    public static void incLoginTimes(final long memberId)
    {

    }

    public static boolean incSpaces(final long memberId, final int spaceNum)
    {
        boolean result = false;

        try
        {
            result = CCMemberImpl.incSpace((int) memberId, spaceNum);
        } catch (ServiceException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    public static boolean incExtraSpaces(final long memberId, final int spaceNum)
    {
        boolean result = false;

        try
        {
            result = CCMemberImpl.incExtraSpace((int) memberId, spaceNum);
        } catch (ServiceException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    public static boolean incPoints(final long memberId, final int points)
    {
        boolean result = false;

        try
        {
            result = CCMemberImpl.incPoints((int) memberId, points);
        } catch (ServiceException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean incFixedSpace(final long memberId, final int spaceNum)
    {
        // Fixed space is added to the same field as ordinary space, through incSpaces.
        return incSpaces(memberId, spaceNum);
    }

    public static boolean charge(final long memberId, final String ip)
    {
        return MemberTrans.charge(memberId, ip);
    }

    public static boolean chargeNew(final long memberId, final String ip)
    {
        return MemberTrans.chargeNew(memberId, ip);
    }

    public static boolean chargeMonth(final long memberId, final String ip)
    {
        return MemberTrans.chargeMonth(memberId, ip);
    }

    public static boolean charge(final long memberId, final int direction, final int price, final int flag,
            final String remark)
    {
        return MemberTrans.charge(memberId, direction, price, flag, remark);
    }

    /**
     * 只增加额外空间，MB参数不使用
     * 
     * @param memberId
     * @param spaceNum
     * @param MB
     * @return
     */
    public static boolean updateMemberExt(final long memberId, final int spaceNum, final int MB)
    {
        return incExtraSpaces(memberId, spaceNum);

    }

    public static boolean updateMemberBelong(final Member member)
    {
        com.cc.backend.domain.Member m = formatMember(member);
        boolean result = false;
        // A null member maps to null and returns false without calling the backend. Otherwise the
        // whole mapped record is written with CCMemberImpl.update.
        if (m != null)
        {
            try
            {
                result = CCMemberImpl.update(m);
            } catch (ServiceException e)
            {
                e.printStackTrace();
            }
        }

        return result;
    }

    private static boolean insertMemberExt(final long memberId, final int spaceNum, final int MB)
    {
        // Adds extra space only; the MB argument is not passed on.
        return incExtraSpaces(memberId, spaceNum);
    }

    public static void decFreeAmount(final long memberId, final int amount)
    {
    }

    public static MemberSet getMemberSetByBook(final String value, final int memberNum1, final int memberNum2)
    {
        MemberSet result = null;

        @SuppressWarnings("unchecked")
        List<Favorite> favoriteSet = CCFavoriteImpl.getPublicFavoritesByUuid(CCFavoriteImpl.getUUID(value),
                memberNum1, memberNum2);
        if (favoriteSet != null && favoriteSet.size() > 0)
        {
            result = new MemberSet();
            long memberId = 0L;
            Member m = null;
            for (int i = 0; i < favoriteSet.size(); i++)
            {
                // m is reset on each pass so a skipped id cannot re-add the previous member.
                m = null;
                memberId = favoriteSet.get(i).getMemberId();

                // Favorites with a non-positive member id are skipped, and ids the backend cannot
                // find are dropped. Each kept member is decorated by getMember.
                if (memberId > 0)
                {
                    m = getMember(memberId);
                }

                if (m != null)
                {
                    result.add(m);
                }
            }
        }

        // Null when there are no favorites. It can also be an empty set when every favorite was
        // skipped.
        return result;
    }

    public static MemberSet getMemberSetByBook(final String subKey, final String webKey, final int memberNum)
    {
        // Delegates with webKey as the book value and 1 as the first range argument.
        return getMemberSetByBook(webKey, 1, memberNum);
    }

    public static MemberSet getMemberSetByBook(final long value, final String webKey, final int memberNum)
    {
        return getMemberSetByBook(webKey, 1, memberNum);
    }

    public static MemberSet getMemberSetByBook(final long value1, final String value2, final int memberNum1,
            final int memberNum2)
    {
        return getMemberSetByBook(value2, memberNum1, memberNum2);
    }

    public static MemberSetList getMemberSetListByBook(final String subKey, final String webKey,
            final int currentPage, final int memberNum, final int flag1, final int flag2)
    {
        return null;
    }

    public static MemberSetList getMemberSetListByBook(final long value, final String webKey, final int currentPage,
            final int memberNum, final int flag1, final int flag2)
    {
        return null;
    }

    public static MemberSetList getMemberSetListByBook(final long value1, final String value2, final int currentPage,
            final int memberNum, final int flag1, final int flag2, final String memberInfo)
    {
        return null;
    }

    /**
     * 用积分兑换点数
     * 
     * @param memberId 会员编号
     * @param rate
     * @param value
     * @return
     */
    public static boolean switchBonus(final long memberId, final int rate, final int value)
    {
        boolean result = false;
        int r = 0;
        int b = 0;
        if (rate >= 0 && value > 0)
        {
            int rate2 = rate;
            // A rate of 0 is treated as 1 so the division cannot fail. A negative rate or a
            // non-positive value skips everything and returns false.
            if (rate2 == 0)
            {
                rate2 = 1;
            }
            // Only whole multiples of the rate are spent. For example, rate 3 and value 10 give r
            // = 3 points for b = 9 bonus, and 1 bonus is left untouched.
            r = value / rate2; // 能够兑换到的点数
            b = r * rate2; // 实际消耗的积分值
            // A value below the rate gives r = 0, and the method returns false without touching
            // the balances.
            if (r == 0)
            {
                return result;
            }

            try
            {
                // Bonus is taken first and points added second. A ServiceException on either is
                // printed, and the transaction is still logged and true returned.
                CCMemberImpl.incBonus((int) memberId, b * -1, 0);
                CCMemberImpl.incPoints((int) memberId, r);
            } catch (ServiceException e)
            {
                e.printStackTrace();
            }

            logTransaction(memberId, r, 2, 13, "转换" + b + "点积分为" + (r) + "点");// 记录交易
            result = true;
        }

        return result;
    }

    /**
     * 用积分兑换空间
     * 
     * @param memberId 会员编号
     * @param rate
     * @param value
     * @return
     */
    public static boolean switchBonus1(final long memberId, final int rate, final int value)
    {
        boolean result = false;
        int r = 0;
        int b = 0;
        if (rate >= 0 && value > 0)
        {
            int rate2 = rate;
            if (rate2 == 0)
            {
                rate2 = 1;
            }
            // Space is value * 10 / rate, so rate 10 and value 25 give 25. The whole value is
            // charged even when the division truncates: rate 3 and value 7 give r = 23 and b = 7.
            r = value * 10 / rate2; // 输入对应后的能够成功交换的空间值
            b = value; // 本应消耗的最大积分值
            if (r == 0)
            {
                return result;
            }

            try
            {
                CCMemberImpl.incBonus((int) memberId, b * -1, 0);
                CCMemberImpl.incSpace((int) memberId, r);
            } catch (ServiceException e)
            {
                e.printStackTrace();
            }

            logTransaction(memberId, r, 2, 15, "转换" + b + "点积分为" + (r) + "M空间");// 记录交易
            result = true;
        }

        return result;
    }

    /**
     * 用点数兑换空间
     * 
     * @param memberId 会员编号
     * @param rate
     * @param value
     * @return
     */
    public static boolean switchBonus2(final long memberId, final int rate, final int value)
    {
        boolean result = false;
        int r = 0;
        int b = 0;
        if (rate >= 0 && value > 0)
        {
            int rate2 = rate;
            if (rate2 == 0)
            {
                rate2 = 1;
            }
            // Same arithmetic as switchBonus1, but points are spent instead of bonus. For example,
            // rate 5 and value 12 give 24 space for 12 points.
            r = value * 10 / rate2; // 输入对应后的能够成功交换的空间值
            b = value; // 本应消耗的最大点数
            if (r == 0)
            {
                return result;
            }

            try
            {
                CCMemberImpl.incPoints((int) memberId, value * -1);
                CCMemberImpl.incSpace((int) memberId, r);
            } catch (ServiceException e)
            {
                e.printStackTrace();
            }

            logTransaction(memberId, r, 2, 16, "转换" + b + "点为" + (r) + "M空间");// 记录交易
            result = true;
        }

        return result;
    }

    /**
     * 消耗点数并增加已用空间
     * 
     * @param memberId
     * @param point
     * @param value
     */
    public static void consume(final long memberId, final int point, final int value)
    {
        consume(memberId, point, "购买电子图书.", value);
    }

    /**
     * 消耗点数并增加已用空间，同时记录交易
     * 
     * @param memberId
     * @param point
     * @param remark
     * @param value
     */
    public static void consume(final long memberId, final int point, final String remark, final int value)
    {
        try
        {
            // Points go down by point and used space goes up by value. The transaction is then
            // logged with direction 1 and type 22 even when the backend failed.
            CCMemberImpl.incPoints((int) memberId, point * -1);
            CCMemberImpl.incUsedSpace((int) memberId, value);
        } catch (ServiceException e)
        {
            e.printStackTrace();
        }

        logTransaction(memberId, point, 1, 22, remark);
    }

    /**
     * 用户修改自己的资料
     */
    public static void modifyBasicInfo(final long memberId, final String name, final String sanctumName,
            final String mobile)
    {
        try
        {
            // Three separate backend writes. A ServiceException on one skips the writes after it,
            // while the earlier ones stay applied.
            CCMemberImpl.setName((int) memberId, name);
            CCMemberImpl.setSanctumName((int) memberId, sanctumName);
            CCMemberImpl.setMobile((int) memberId, mobile);
        } catch (ServiceException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 单独提供一个设置用户手机的方法给外部使用
     * 
     * @param memberId
     * @param mobile
     */
    public static void setMobile(final long memberId, final String mobile)
    {
        try
        {
            CCMemberImpl.setMobile((int) memberId, mobile);
        } catch (ServiceException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 用户修改密码
     */
    public static void modifyPassword(final long memberId, final String password)
    {
        try
        {
            CCMemberImpl.setPwd((int) memberId, password);
        } catch (ServiceException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 用户修改email
     */
    public static void modifyEmail(final long memberId, final String email)
    {
        try
        {
            CCMemberImpl.setEmail((int) memberId, email);
        } catch (ServiceException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 用户修改收费方式
     */
    public static void modifyFeeType(final long memberId, final int type)
    {
        try
        {
            CCMemberImpl.setType((int) memberId, type);
        } catch (ServiceException e)
        {
            e.printStackTrace();
        }
    }

    public static MemberSetList getMemberSetList(final String flag, int currentPage, final int pageSize,
            final int totalRecordCount, final int sortField)
    {
        MemberSet memberSet = null;
        // Callers pass 1-based pages, and anything at or below 1 means the first page. After the
        // decrement the page is 0-based; for example, page 3 with size 20 reads from offset 40.
        if (currentPage <= 1)
        {
            currentPage = 1;
        }
        currentPage--;
        memberSet = getMemberSet(flag, currentPage * pageSize, pageSize);
        int sumCount = 0;
        try
        {
            // The total comes from the backend count for the same flag filter, so it covers every
            // page and not just the rows read.
            sumCount = CCMemberImpl.getMemberCount(flag);
        } catch (ServiceException e)
        {
            e.printStackTrace();
        }
        // The page passed here is the 0-based value, both times it appears.
        MemberSetList list = new MemberSetList(currentPage, "MemberSetList", memberSet, sumCount, currentPage, pageSize);

        return list;
    }

    public static boolean isVIPMember(final long memberId)
    {
        boolean result = false;

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        final String sql = "";
        int count = 0;
        try
        {
            // Without a read connection the method returns false and queries nothing.
            conn = DbUtil.getInstance().getSellanoConnectionRead();
            if (conn == null)
            {
                return result;
            }

            // 包月产品
            ps = conn.prepareStatement("select count(MemberId) from mobile "
                    + "where ServiceFlag=1 and SmsFlag=1 and MemberId=?");
            ps.setLong(1, memberId);
            rs = ps.executeQuery();
            // Counts matching mobile rows first. Each later source below is queried only while the
            // count is still 0, so the first source with a match decides the result.
            if (rs != null && rs.next())
            {
                count = rs.getInt(1);
            }
            if (rs != null)
            {
                rs.close();
                // rs is set to null after closing so the finally block does not close it a second
                // time.
                rs = null;
            }
            ps.clearParameters();

            // 计次产品
            if (count == 0)
            {
                // The previous statement is closed before ps is pointed at a new one.
                ps.close();
                ps = conn
                        .prepareStatement("select count(Id) from t_history where ( Type='31' or Type='11') and MemberId=?");
                ps.setLong(1, memberId);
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
            // paypal计费
            if (count == 0)
            {
                ps.close();
                ps = conn.prepareStatement("select count(Id) from paypal where State='4' and MemberId=?");
                ps.setLong(1, memberId);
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

            // Any positive count from the three sources makes the member VIP. An exception is
            // logged and leaves false.
            if (count > 0)
            {
                result = true;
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
            } catch (Exception e)
            {
                log.error("error close rs/ps isVIPMember" + e.getMessage());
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

        return result;
    }

    public static int sumUsedSpace(final long memberId)
    {
        return -1;
    }

    public static void updateMember(final int value1, final int value2, final long memberId)
    {
        return;
    }

    public static void setValue(final long memberId, final String value1, final String value2)
    {
        return;
    }

    public static int getUsedSpace(final long memberId)
    {
        int result = 0;

        try
        {
            // Returns 0 when the backend throws, which looks the same as a member with no used
            // space.
            result = CCMemberImpl.getUsedSpace((int) memberId);
        } catch (ServiceException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    public static int getExtraSpace(final long memberId)
    {
        int result = 0;
        try
        {
            result = CCMemberImpl.getExtraSpace((int) memberId);
        } catch (ServiceException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    public static void incUsedSpace(final long memberId, final int usedSpace)
    {
        try
        {
            CCMemberImpl.incUsedSpace((int) memberId, usedSpace);
        } catch (ServiceException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 如果会员还不属于该代理商，就新增一条会员与代理商的关联记录
     * 
     * @param memberId
     * @param agentId
     */
    public static void updateAgentId(final long memberId, final int agentId)
    {
        // A link record is added only when none exists for this member and agent pair, and a new
        // one starts with state 1. Repeated calls do not duplicate it.
        ClubMember item = ClubMemberImpl.getItem(memberId, agentId);
        if (item == null)
        {
            item = new ClubMember();
            item.setMemberid(memberId);
            item.setClubid(agentId);
            item.setState(1);
            ClubMemberImpl.addItem(item);
        }
    }

    /**
     * @param memberId
     * @param type
     */
    public static void updateType(final long memberId, final int type)
    {
        try
        {
            CCMemberImpl.setType((int) memberId, type);
        } catch (ServiceException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * sqlStr 是直接拼接在查询后面的条件子句
     */
    public static MemberSet getMemberSetBelongSanctumNominate(final String sqlStr)
    {
        MemberSet result = null;
        Member member = null;

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        final String tableName = "";
        int memberId = 0;
        try
        {
            conn = DbUtil.getInstance().getSellanoConnectionRead();
            if (conn == null)
            {
                return result;
            }
            // sqlStr is appended right after the table name, so it must bring its own keyword,
            // such as "where ..." or "order by ...". An empty string selects every row.
            ps = conn.prepareStatement("select MemberId from sanctumnominate " + sqlStr);
            rs = ps.executeQuery();
            // result stays null only when there is no connection or a failure happens before
            // execution. A query with no rows gives an empty set.
            if (rs != null)
            {
                result = new MemberSet();
            }
            while (rs != null && rs.next())
            {
                memberId = rs.getInt("MemberId");

                // Each row costs one backend lookup through getMember, so the returned members
                // carry the display HTML. Ids the backend cannot find are dropped.
                member = getMember(memberId);
                if (member != null)
                {
                    result.add(member);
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
            } catch (Exception e)
            {
                log.error("error close rs/ps getMemberSetBelongSanctumNominate" + e.getMessage());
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

        return result;

    }

    public static String[] getMemberTableName()
    {
        final String[] result = new String[10];
        for (int i = 0; i < result.length; i++)
        {
            // Builds names for ids 1,000,000 through 10,000,000. The first entry is "member",
            // followed by "member2" through "member10".
            result[i] = getMemberTableName((i + 1) * 1000000L);
        }
        return result;
    }

    /**
     * 把memberId 8000001变为LX000001
     * 
     * @param memberId
     * @return
     */
    public static String changeId(final long memberId)
    {
        String memberId2 = "";
        final String memberId1 = memberId + "";
        // Only ids strictly between 8000000 and 9000000 are changed, with the leading 8 replaced
        // by LX; 8000001 becomes "LX000001". 8000000 itself is returned unchanged.
        if (memberId > 8000000L && memberId < 9000000L)
        {
            memberId2 = "LX" + memberId1.substring(1);
        } else
        {
            memberId2 = memberId1;
        }

        return memberId2;
    }

    /**
     * 把LX000001变为8000001
     * 
     * @param str
     * @return
     */
    public static long getIdByStr(final String str)
    {
        long memberId = 0;
        // The prefix match ignores case and needs more than two characters. The prefix is replaced
        // by 8, so "lx000042" becomes "8000042" and round-trips with changeId.
        if (str != null && str.length() > 2 && str.substring(0, 2).equalsIgnoreCase("lx"))
        {
            memberId = Convert.strToLong("8" + str.substring(2), 1);
        } else
        {
            memberId = Convert.strToLong(str, 1);
        }

        return memberId;
    }

    public static String getMemberTableName(final long memberId)
    {
        String tableName = "";
        // Table names come from the millions digit. For example, 2,500,000 gives index 2 and
        // "member2", while any id below 2,000,000 maps to "member".
        final long tmpIndex = memberId / 1000000;
        if (tmpIndex <= 1)
        {
            tableName = "member";
        } else
        {
            tableName = "member" + tmpIndex;
        }

        return tableName;
    }

    public static int getMemberRole(final long memberId)
    {
        return MemberImpl.getMemberRole((int) memberId);
    }

    /**
     * 用户登录，按memberId取会员并校验密码
     * 
     * @param memberId
     * @param password
     * @return
     */
    public static Member getMember(final long memberId, final String password)
    {
        // Goes through getMember(long), so on success the returned Member already has the
        // decorated HTML name. The password is compared ignoring case.
        Member m = getMember(memberId);
        if (m != null && m.getPassword().equalsIgnoreCase(password))
        {
            return m;
        }
        return null;
    }

    /**
     * @param memberId
     * @param point
     * @param value
     */
    public static void consumeFree(final long memberId, final int point, final int value)
    {
        consumeFree(memberId, point, "购买电子图书.", value);
    }

    /**
     * 消耗点数，并按 value/(100*1024) 扣减空间
     * 
     * @param memberId
     * @param point
     * @param subKey
     * @param value
     */
    public static void consumeFree(final long memberId, final int point, final String subKey, final int value)
    {
        try
        {
            CCMemberImpl.incPoints((int) memberId, point * -1);
            // Integer division truncates toward zero. value 204800 takes away 2 space, while any
            // value below 102400 changes nothing.
            CCMemberImpl.incSpace((int) memberId, -1 * value / (100 * 1024));
        } catch (ServiceException e)
        {
            e.printStackTrace();
        }

        // subKey is written as the transaction remark.
        logTransaction(memberId, point, 1, 22, subKey);
    }

    /**
     * @param mem
     * @param memberId
     * @return
     */
    public static synchronized boolean addMember(final Member mem, final long memberId)
    {
        return addMember(mem);
    }

    public static synchronized boolean addMember(final Member mem, final long value1, final String value2,
            final int value3)
    {
        return addMember(mem);
    }

    public static synchronized boolean addMember(final Member mem, final long value1, final String value2,
            final int value3, final int value4)
    {
        return addMember(mem);
    }

    public static void proffer(final long payMemberId, final long getMemberId, final int value1, final String value2,
            final int value3)
    {
        try
        {
            // value1 points move from the payer to the receiver, but only the payer's side is
            // logged, using value2 as the remark.
            CCMemberImpl.incPoints((int) payMemberId, value1 * -1);
            CCMemberImpl.incPoints((int) getMemberId, value1);
        } catch (ServiceException e)
        {
            e.printStackTrace();
        }

        logTransaction(payMemberId, value1, 1, 22, value2);
    }

    public static void proffer(final long payMemberId, final long getMemberId, final int value, final int flag)
    {
        // Flag 17 moves points and flag 18 moves space. Any other flag changes and logs nothing.
        if (flag == 17)
        {
            try
            {
                CCMemberImpl.incPoints((int) payMemberId, value * -1);
                CCMemberImpl.incPoints((int) getMemberId, value);
            } catch (ServiceException e)
            {
                e.printStackTrace();
            }

            logTransaction(payMemberId, value, 1, 17, "送好友" + value + "点");// 记录交易
            logTransaction(getMemberId, value, 2, 17, "好友送我" + value + "点");// 记录交易
        } else if (flag == 18)
        {
            try
            {
                CCMemberImpl.incSpace((int) payMemberId, value * -1);
                CCMemberImpl.incSpace((int) getMemberId, value);
            } catch (ServiceException e)
            {
                e.printStackTrace();
            }

            // The logged amount is value / 5 while the remark shows value / 10 as megabytes. For
            // example, value 50 logs 10 with "5M".
            logTransaction(payMemberId, value / 5, 1, 18, "送好友" + value / 10 + "M空间");// 记录交易
            logTransaction(getMemberId, value / 5, 2, 18, "好友送我" + value / 10 + "M空间");// 记录交易
        }
    }

    public static void updateFreezed(final long memberId)
    {
        try
        {
            CCMemberImpl.unFreezeMember((int) memberId);
        } catch (ServiceException e)
        {
            e.printStackTrace();
        }
    }

    public static void setFreezed(final long memberId)
    {
        try
        {
            CCMemberImpl.setMemberFreeze((int) memberId);
        } catch (ServiceException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 没有字段的概念, 只是检测用户是否存在
     * 
     * @param memberId
     * @param subKey
     * @return
     */
    public static boolean isExitMember(final int memberId, final String subKey)
    {
        boolean result = false;
        try
        {
            // subKey is not consulted; only the id's existence is checked.
            result = CCMemberImpl.isExist(memberId);
        } catch (ServiceException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    public static void createMemberTable(final String memberTableName)
    {
    }

    public static void createMemberTableLenovo(final String memberTableName)
    {
    }

    public static MemberSet getMemberSet(final String table, final String sqlStr, final int pageSize)
    {
        List<com.cc.backend.domain.Member> memberSet = null;
        try
        {
            // Always reads from index 0 up to pageSize, filtered by sqlStr. The table argument is
            // not passed on.
            memberSet = CCMemberImpl.getMembers(sqlStr, 0, pageSize);
        } catch (ServiceException e)
        {
            e.printStackTrace();
        }
        MemberSet result = null;
        if (memberSet != null && memberSet.size() > 0)
        {
            result = new MemberSet();
            Member m = null;
            for (int i = 0; i < memberSet.size(); i++)
            {
                // Members here are only mapped and not given the display HTML. The result is null
                // when the backend returns nothing.
                m = formatCcMember(memberSet.get(i));
                if (m != null)
                {
                    result.add(m);
                }
            }
        }
        return result;
    }

    public static MemberSet getMemberSet(final String sqlStr, final int startIndex, final int pageSize)
    {
        List<com.cc.backend.domain.Member> memberSet = null;
        try
        {
            // Same as the form above but with a caller-chosen start index, which getMemberSetList
            // computes from the page number.
            memberSet = CCMemberImpl.getMembers(sqlStr, startIndex, pageSize);
        } catch (ServiceException e)
        {
            e.printStackTrace();
        }
        MemberSet result = null;
        if (memberSet != null && memberSet.size() > 0)
        {
            result = new MemberSet();
            Member m = null;
            for (int i = 0; i < memberSet.size(); i++)
            {
                m = formatCcMember(memberSet.get(i));
                if (m != null)
                {
                    result.add(m);
                }
            }

        }

        return result;

    }

    /**
     * @param logFileType
     * @param fileType
     * @param remark
     */
    private static void getLogFile(final String logFileType, final String fileType, final String remark)
    {
        MemberTrans.getLogFile(logFileType, fileType, remark);
    }

    /**
     * 增加访问数
     * 
     * @param memberId
     */
    public static void addVisitCount(final String memberId)
    {
        addVisitCount(memberId, 1);
    }

    /**
     * 增加访问数
     * 
     * @param memberId
     * @param addCount
     */
    public static void addVisitCount(final String memberId, final int addCount)
    {
        // An id that converts to 0 or below is skipped without a backend call.
        final int userId = Convert.strToInt(memberId, 0);

        if (userId > 0)
        {

            try
            {
                CCMemberImpl.incVisitCountValue(userId, addCount);
            } catch (ServiceException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * 得到某个用户的访问次数
     * 
     * @param memberId
     * @return
     */
    public static int getVisitCount(final String memberId)
    {
        int count = 0;
        final int userId = Convert.strToInt(memberId, 0);
        if (userId > 0)
        {

            try
            {
                // Returns 0 for unconvertible ids and backend failures alike.
                count = CCMemberImpl.getVisitCount(userId);
            } catch (ServiceException e)
            {
                e.printStackTrace();
            }
        }
        return count;
    }

    public static com.cc.backend.domain.Member formatMember(final Member m)
    {
        if (m == null)
        {
            return null;
        }

        com.cc.backend.domain.Member result = new com.cc.backend.domain.Member();
        result.setId((int) m.getId());
        result.setMemberName(m.getName());
        result.setEmail(m.getEmail());
        result.setPassword(m.getPassword());
        result.setStudyName(m.getSanctumName());
        result.setIntroduction(m.getIntro());
        // studyInfoNode is always "1" for every mapped member.
        result.setStudyInfoNode("1");
        result.setRank(m.getRank());
        result.setPoints(m.getPoints());
        result.setBonus(m.getBonus());
        // Free amount is folded into the backend study space. formatCcMember puts that whole sum
        // back into sanctumSpace, so a round trip does not separate the two.
        result.setStudySpace(m.getSanctumSpace() + m.getFreeAmount());
        result.setExtraSpace(m.getExtraSpace());
        result.setUsedSpace(m.getUsedSpace());
        result.setVisitCount(m.getVisitCount());
        result.setFreeze(m.getFreezed());
        // "男" maps to 1 and "女" to 2; null or any other text maps to 0.
        int sex = 0;
        if (m.getSex() != null)
        {
            if (m.getSex().equals("男"))
            {
                sex = 1;
            }
            if (m.getSex().equals("女"))
            {
                sex = 2;
            }
        }
        result.setSex(sex);
        result.setQq(m.getQq());
        // The birthday is sent to the backend as text in "yyyy-MM-dd HH:mm:ss" form.
        result.setBirthday(Convert.fomateDate(m.getBirthday(), "yyyy-MM-dd HH:mm:ss"));
        result.setLastLoginTime(m.getLastLoginDate());
        result.setRegisterTime(m.getRegisterDate());
        result.setMobile(m.getMobile());
        return result;
    }

    public static Member formatCcMember(final com.cc.backend.domain.Member ccMember)
    {
        if (ccMember == null)
        {
            return null;
        }

        Member result = new Member();
        result.setId(ccMember.getId());
        result.setName(ccMember.getMemberName());
        result.setEmail(ccMember.getEmail());
        result.setPassword(ccMember.getPassword());
        result.setSanctumName(ccMember.getStudyName());
        result.setIntro(ccMember.getIntroduction());
        result.setRank(ccMember.getRank());
        result.setPoints(ccMember.getPoints());
        result.setBonus(ccMember.getBonus());
        result.setSanctumSpace(ccMember.getStudySpace());
        result.setExtraSpace(ccMember.getExtraSpace());
        result.setUsedSpace(ccMember.getUsedSpace());
        result.setVisitCount(ccMember.getVisitCount());
        result.setFreezed(ccMember.getFreeze());
        String sex = "";
        // Sex codes other than 1 and 2 become an empty string.
        if (ccMember.getSex() == 1)
        {
            sex = "男";
        }
        if (ccMember.getSex() == 2)
        {
            sex = "女";
        }
        result.setSex(sex);
        result.setQq(ccMember.getQq());
        // Free amount is not set here, and no HTML decoration is applied; callers that display the
        // member pass it through getMemberFormat.
        result.setBirthday(Convert.formatDate(ccMember.getBirthday()));
        result.setLastLoginDate(ccMember.getLastLoginTime());
        result.setRegisterDate(ccMember.getRegisterTime());
        result.setMobile(ccMember.getMobile());
        return result;
    }

    public static String getMemberPath(final long memberId)
    {
        String path = Globals.getInstance().getUserDataFilePath();
        String m = "" + memberId;
        // The last four digits become the inner folder and the rest the outer one. For example,
        // 12345678 gives path + "1234/5678/", and 1234 gives path + "/1234/". Ids with fewer than
        // four digits make substring throw.
        final String path2 = m.substring(m.length() - 4);
        m = m.substring(0, m.length() - 4);
        final String memberPath = path + m + "/" + path2 + "/";

        return memberPath;
    }

    public static void main(final String[] args)
    {
    }

}
