package com.sellano.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class ConvertTest {

	@Test
	public void requestNumbersFallBackToTheDefault() {
		assertEquals(7, Convert.strToInt(null, 7));
		assertEquals(0, Convert.strToInt("abc", 0));
		assertEquals(0, Convert.strToInt("", 0));
		assertEquals(1234, Convert.strToInt("1234", 0));
		assertEquals(101L, Convert.strToLong("x101", 101L));
		assertEquals(10000005L, Convert.strToLong("10000005", 0));
	}

	@Test
	public void cardSerialsDatesAndTextTranscoding() throws Exception {
		// card numbers and the first serial of table newcard10 (NewCardImpl.getCurParm)
		assertEquals("00000042", Convert.getLengString("42", 8, "0"));
		assertEquals("10000001", Convert.getLengString(Convert.getLengString("1", 6, "0"), 8, "10"));
		assertEquals(6, Convert.randStringNew().length());

		// a birthday shown by formatDate is read back by fomateDate
		Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("1980-02-29 13:05:09");
		assertEquals(d, Convert.fomateDate(Convert.formatDate(d), "yyyy-MM-dd HH:mm:ss"));
		assertEquals("", Convert.formatDate(null));
		assertNull(Convert.fomateDate("", "yyyy-MM-dd HH:mm:ss"));
		assertEquals(12, Convert.getDateMonth(new SimpleDateFormat("yyyy-MM-dd").parse("2008-12-31")));

		// what RandomAccessFile.writeBytes makes of transCode(.., "iso8859-1") is GBK text
		String s = Convert.transCode("起始帐号", "iso8859-1");
		ByteArrayOutputStream low = new ByteArrayOutputStream();
		for (char c : s.toCharArray())
			low.write((byte) c);
		assertEquals("起始帐号", new String(low.toByteArray(), "GBK"));

		// names are shown as typed, not as markup
		assertEquals("&lt;b&gt;Tom &amp; &quot;Jerry&quot;&lt;/b&gt;", Convert.getHtmlRealTextEx("<b>Tom & \"Jerry\"</b>"));
		assertEquals("", Convert.htmlSpecialChars(null));
	}
}
