/*
 * Tests the monthly job over card_month_90 for member and agent 3030. An active card bound to the
 * member credits its points once per month, however often the job runs. A cancelled card credits
 * nothing in the following month. clean removes the agent's cards and the member's ledger, club
 * and ccbackend rows before each test.
 */
package com.sellano.impl;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;
import com.sellano.util.Convert;

/** The monthly job of month cards; member and agent 3030. */
public class MonthCardImplTest {

	@Before
	public void clean() throws Exception {
		TestDb.exec("comxiaoshuo", "delete from card_month_90 where AgentId = '3030'",
				"delete from t_history where MemberId = 3030", "delete from clubmember where MemberId = 3030");
		TestDb.exec("ccbackend", "delete from member where id = 3030");
	}

	@Test
	public void grantsEachActiveCardOncePerMonthUntilCancelled() throws Exception {
		MemberImplTest.seed(3030, "m3030@example.com", "pw", 0, 0, 0);
		// The first card (25 points) is bound to 3030, is Available 1 and has never been dealt
		// (DealMonth 0). The second card (7 points) is unbound and Available 0, so it must never
		// be credited.
		TestDb.exec("comxiaoshuo", "insert into card_month_90 (CardCode, Password, Points, GivenSpace, UserId, AgentId, "
				+ "DealMonth, Available, CardSN) values ('90003030', '111111', 25, 0, 3030, '3030', 0, 1, '90003030'),"
				+ " ('90003031', '222222', 7, 0, 0, '3030', 0, 0, '90003031')");
		// The current month from Convert, which the job records in DealMonth to avoid paying
		// twice.
		int month = Convert.getDateMonth(new Date());

		// Two runs in the same month: the second finds DealMonth equal to month and skips the
		// card.
		MonthCardImpl.processJob(month);
		MonthCardImpl.processJob(month);
		// Only the 25 of the first card; the 7-point card added nothing.
		assertEquals("25", MemberImplTest.backend(3030, "points"));
		assertEquals(String.valueOf(month), TestDb.value("comxiaoshuo", "select DealMonth from card_month_90 where CardCode = '90003030'"));
		assertEquals("2:25", MemberImplTest.ledger(3030, 11));

		// Cancelling sets Available to 2, which the job skips.
		MonthCardImpl.cancelJob(new String[] { "90003030" });
		assertEquals("2", TestDb.value("comxiaoshuo", "select Available from card_month_90 where CardCode = '90003030'"));
		// month % 12 + 1 is next month, wrapping 12 to 1, so DealMonth no longer blocks the card;
		// the points stay at 25 only because it is cancelled.
		MonthCardImpl.processJob(month % 12 + 1);
		assertEquals("25", MemberImplTest.backend(3030, "points"));
	}
}
