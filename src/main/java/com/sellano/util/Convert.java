package com.sellano.util;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.security.SecureRandom;
import java.util.Random;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Conversions used all over the site: numbers from request strings, dates to and from text, text
 * made safe for display in HTML, and GBK transcoding.
 */
public class Convert {
	private static Log log = LogFactory.getLog(Convert.class);

	private static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	private static Random random = new SecureRandom();

	public Convert() {
	}

	/**
	 * Returns the default for null, empty or non-numeric text instead of throwing.
	 */
	public static int strToInt(String s, int defaultValue) {
		if (s == null)
			return defaultValue;
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * Returns the default for null, empty or non-numeric text instead of throwing.
	 */
	public static long strToLong(String s, long defaultValue) {
		if (s == null)
			return defaultValue;
		try {
			return Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss", the form fomateDate reads back; null gives "".
	 */
	public static String formatDate(Date date) {
		return formatDate(date, DEFAULT_DATE_FORMAT);
	}

	public static String formatDate(Date date, String pattern) {
		if (date == null)
			return "";
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * Parses text written in the given pattern back into a date; null when it does not parse.
	 */
	public static Date fomateDate(String s, String pattern) {
		if (s == null || s.length() == 0)
			return null;
		try {
			return new SimpleDateFormat(pattern).parse(s);
		} catch (ParseException e) {
			log.error("fomateDate(" + s + "," + pattern + ") error:" + e.getMessage());
			return null;
		}
	}

	/**
	 * Month of the year, 1 to 12.
	 */
	public static int getDateMonth(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c.get(Calendar.MONTH) + 1;
	}

	/**
	 * Escapes the characters HTML treats as markup (&amp; &lt; &gt; &quot;), so the text shows as
	 * typed. null gives "".
	 */
	public static String htmlSpecialChars(String s) {
		if (s == null)
			return "";
		StringBuffer sb = new StringBuffer(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Text for display in a page: htmlSpecialChars, and line breaks become &lt;br&gt;.
	 */
	public static String getHtmlRealTextEx(String s) {
		return htmlSpecialChars(s).replace("\r\n", "\n").replace("\n", "<br>");
	}

	/**
	 * Left-pads s with pad until it is at least len characters long, e.g. ("5", 8, "0") gives
	 * "00000005" and ("000001", 8, "10") gives "10000001".
	 */
	public static String getLengString(String s, int len, String pad) {
		if (s == null)
			s = "";
		if (pad == null || pad.length() == 0)
			return s;
		StringBuffer sb = new StringBuffer(s);
		while (sb.length() < len) {
			sb.insert(0, pad);
		}
		return sb.toString();
	}

	/**
	 * Six random digits (the card password columns are char(6)).
	 */
	public static String randStringNew() {
		StringBuffer sb = new StringBuffer(6);
		for (int i = 0; i < 6; i++) {
			sb.append((char) ('0' + random.nextInt(10)));
		}
		return sb.toString();
	}

	/**
	 * Takes the GBK bytes of s as characters of the given charset, e.g. with "iso8859-1" each
	 * char then holds one GBK byte, as RandomAccessFile.writeBytes expects. null gives "".
	 */
	public static String transCode(String s, String charset) {
		if (s == null)
			return "";
		try {
			return new String(s.getBytes("GBK"), charset);
		} catch (UnsupportedEncodingException e) {
			log.error("transCode(" + charset + ") error:" + e.getMessage());
			return s;
		}
	}
}
