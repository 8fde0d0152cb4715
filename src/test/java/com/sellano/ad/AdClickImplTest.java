/*
 * Checks that AdClickImpl.foot adds clicks into one record per member and ad: two calls of 5 for
 * member 7001 on ad 2 give 10, and member 7002 keeps a separate 5.
 */
package com.sellano.ad;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.sellano.TestDb;

public class AdClickImplTest {
	@Test
	public void footAddsToTheMembersClickRecord() throws Exception {
		// Clears members 7000-7999 so that the totals start from no row on every run.
		TestDb.exec("advertise", "delete from adclick where MemberId between 7000 and 7999");
		AdClickImpl.foot(7001, 2, 5);
		AdClickImpl.foot(7001, 2, 5);
		AdClickImpl.foot(7002, 2, 5);
		assertEquals("10", TestDb.value("advertise", "select Clicks from adclick where MemberId=7001 and Aid=2"));
		assertEquals("5", TestDb.value("advertise", "select Clicks from adclick where MemberId=7002 and Aid=2"));
	}
}
