/*
 * Awards a random number of points to a member. The roll picks one band of rewards,
 * MemberImplNew.incPoints adds the points, and the amount is kept in the static point field.
 */
package com.sellano.daoju;

import com.sellano.impl.MemberImplNew;

import java.util.Map;

public class FortuneCard extends AbstractCard {
    /**
     * This is static, so it holds the last amount awarded by any instance.
     */
    public static int point = 0;

    public boolean use(Map params) {
        if (!params.containsKey("memberId")) {
            setMessage("用户不存在或用户错误！");
            return false;
        }
        // r runs from 1 to 100. Rolls 1–20 give 1 point, 21–60 give 5, 61–90 give 10, 91–96 give
        // 30, 97–99 give 45 and 100 gives 50.
        int r = getRandom(100) + 1;
        int num = 0;
        if (r == 100) {
            setMessage("恭喜，获得了50点！");
            num = 50;
        } else if (r < 100 && r >= 97) {
            setMessage("恭喜，获得了45点！");
            num = 45;
        } else if (r < 97 && r >= 91) {
            setMessage("恭喜，获得了30点！");
            num = 30;
        } else if (r < 91 && r >= 61) {
            setMessage("不错，获得了10点，加油！");
            num = 10;
        } else if (r < 61 && r >= 21) {
            setMessage("获得了5点，加油！");
            num = 5;
        } else {
            setMessage("获得了1点，努力加油！");
            num = 1;
        }
        // The result is whatever incPoints returns.
        boolean flag = MemberImplNew.incPoints(((Integer) params.get("memberId")).intValue(), num);
        setMessage("您获得的点数为：" + num);
        setPoint(num);
        return flag;
    }

    public static int getRandom(int max) {
        // This yields an int from 0 to 99 inclusive.
        int r = (int) (Math.random() * 100);
        return r;
    }

    public static void main(String[] args) {
    }

    public boolean edit(Map params) {
        return false;
    }

    public static void setPoint(int point) {
        FortuneCard.point = point;
    }
}
