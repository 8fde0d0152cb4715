/*
 * Produces batches of card numbers from MD5 digests and writes them to the card table. generate
 * seeds a shared MessageDigest with a fixed prefix plus the current time and turns that digest
 * into bytes. It then digests successive slices of those bytes, cutting each result to the
 * requested length and mapping hex letters to digits. Store inserts each number that is not
 * already in card. generate and reset are synchronized because every call shares the one digest
 * object.
 */
package com.sellano.impl;

import com.sellano.util.DbUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ListIterator;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GenCardNumber {

    /** the single instance of this Factory */
    private static GenCardNumber self              = null;
    private static Log           log               = LogFactory.getLog(GenCardNumber.class);

    private static String        Algorithm         = "MD5";
    private MessageDigest        md                = null;

    
    /**
     * the factory method
     * 
     * @return a GenCardNumber object
     */
    public static GenCardNumber getInstance() {
        if (self == null) {
            self = new GenCardNumber(Algorithm);
        }
        return self;
    }

    private GenCardNumber(String Algorithm) {
        try {
            md = MessageDigest.getInstance(Algorithm);
        } catch (NoSuchAlgorithmException e) {
            log.error("GenCardNumber error:" + e.getMessage());
        }
    }

    /**
     * @param num number of cards to be generated
     * @param len length of each card number (0 to 32)
     * @return vector of card numbers
     */
    public synchronized Vector generate(int num, int len) {
        Vector vec = new Vector(num);
        String prefix = "test";

        // A count of zero, or a length outside 0 to 32, yields null instead of a list.
        if (num <= 0 || prefix == null || prefix.equals("") || len > 32 ||  len < 0) {
        	return null;
        }
        
        // The seed is the prefix followed by the current milliseconds, so batches started in
        // different milliseconds begin from different digests.
        String ss = new Long(System.currentTimeMillis()).toString();

        StringBuffer cseed = new StringBuffer();
        cseed.append(prefix);
        cseed.append(ss);

        // compute the seed
        update(CardService.HexStringToBytes(cseed.toString()));
        // getHexValue calls digest, which also resets the MessageDigest, so each later
        // update/digest pair hashes only its own slice.
        byte[] cardseed = CardService.HexStringToBytes(new StringBuffer(getHexValue()).toString());

        int cpt = 0;
        // Slices start at offset i and have length j, giving 32 + 31 + ... + 1 = 528 slices in
        // all, so a request for more than 528 numbers returns 528. The first slice, i = 0 and j =
        // 0, feeds no bytes, so the first number comes from the digest of empty input.
        for (int i = 0; i <= 32; i++) // i表示起始点
        {
            for (int j = 0; j < (32 - i); j++) // j表示长度
            {
                update(cardseed, i, j);
                vec.add(getHexValue(len));

                if (++cpt >= num) {
                    return vec;
                }
            }
        }

        return vec;
    }

    /**
     * reset the MD5 object So that it can be used repeatedly
     */
    public synchronized void reset() {
        md.reset();
    }

    /**
     * compute MD5 value
     * 
     * @param input
     */
    private void update(byte[] input) {
        md.update(input);
    }

    /**
     * compute MD5 value
     * 
     * @param input
     * @param offset
     * @param len
     */
    private void update(byte[] input, int offset, int len) {
        md.update(input, offset, len);
    }

    /**
     * get the MD5 value (specified length in HEX)
     * 
     * @return the first len hex characters of the digest
     */
    private String getHexValue(int len) {
        // Takes the first len hex characters of the digest and swaps A through F for 1 through 6,
        // so "A3F0" becomes "1360". A len above the string's length makes substring throw.
        String digest = CardService.format(md.digest(), true);

        // 将字符串中的部分字母替换为数字
        return digest.substring(0, len).replace('A', '1').replace('B', '2').replace('C', '3')
            .replace('D', '4').replace('E', '5').replace('F', '6');
    }

    /**
     * get the MD5 value (HEX)
     * 
     * @return the digest in hex
     */
    private String getHexValue() {
        return CardService.format(md.digest(), true);
    }

    public int Store(Vector numbers, int points, int validDays, String agentId) {
        int rowinserted = 0;
        Connection dbconn = null;
        PreparedStatement ps = null, ps2 = null;
        ResultSet rs = null;

        ListIterator iter = numbers.listIterator();

        try {
            dbconn = DbUtil.getInstance().getSellanoConnection();
            if (dbconn == null) {
                return 0;
            }

            while (iter.hasNext()) {
                String number = (String) iter.next();
                // to avoid duplication
                ps = dbconn.prepareStatement("select * from card where CardCode=?");
                ps.setString(1, number);
                rs = ps.executeQuery();
                if (rs == null || rs.next()) {
                    continue;
                }

                // The database assigns Id. StartDate is today and EndDate is today plus validDays,
                // so 60 gives a card ending 60 days from today. UserId starts at 0.
                ps2 = dbconn
                    .prepareStatement("insert into card (Id,CardCode,Points,StartDate,EndDate,UserId,AgentId) "
                                      + " values(NULL, ?,?,CURDATE(),DATE_ADD(CURDATE(), INTERVAL ? DAY),0,?)");
                ps2.setString(1, number);
                ps2.setLong(2, points);
                ps2.setLong(3, validDays);
                ps2.setString(4, agentId);

                ps2.executeUpdate();
                ps2.close();
            }
        } catch (Exception e) {
            // Any exception stops the loop, so the remaining numbers are not processed; the
            // finally block still closes the statements and the connection.
            e.printStackTrace();
            return rowinserted;
        } finally {
            try {
                if (ps != null)
                	ps.close();
                if (rs != null)
                	rs.close();
                if (ps2 != null)
                	ps2.close();
                if (dbconn != null)
                	dbconn.close();
            } catch (Exception e) {
            }
        }
        return rowinserted;
    }

    /**
     * Sample run: ten 12-character numbers worth 100 points, valid 60 days, for agent 100100.
     * reset first clears any input still pending in the digest.
     */
    public static void main(String[] args) {
        GenCardNumber g = GenCardNumber.getInstance();
        g.reset();

        Vector vec = g.generate(10, 12);
        g.Store(vec, 100, 60, "100100");

    }
}
