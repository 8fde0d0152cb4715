/*
 * Logs two reads with LogUtil.addLastReadLogEx and reads them back from that day's
 * yyyyMMdd-suffixed files. The entry for id 7001 is the only line in lastread.log, so the rest of
 * readlog's five-slot array stays null, and the entry for id 0 is found in noname.log through
 * tail.
 */
package com.sellano.util;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogUtilTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void lastReadLogIsWrittenPerDayAndReadBack() throws Exception {
		String dir = tmp.getRoot().getPath() + "/readbook/";
		LogUtil.addLastReadLogEx(dir, 7001, "Book A", 1, "chapter 1");
		LogUtil.addLastReadLogEx(dir, 0, "Book B", 1, "");

		String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
		String[] lines = LogUtil.readlog(dir, "lastread.log." + day, 5);
		assertTrue(lines[0], lines[0].endsWith("] [7001] [Book A] [1] [chapter 1] "));
		assertNull(lines[1]);
		assertTrue(LogUtil.tail(dir + "noname.log." + day, 10)[0].contains("] [0] [Book B] [1] [] "));
	}
}
