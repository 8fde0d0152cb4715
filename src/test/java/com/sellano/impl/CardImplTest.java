/*
 * Checks that three card generators write the expected rows, and that a generated card can then be
 * charged to a member. Each test generates cards for its own agent id and reads the rows back
 * through TestDb, with SQL conditions on code format, points and dates. It then seeds member 3024,
 * charges one code through MemberImpl, and expects the card's points on the backend member row.
 * The @Before step removes every row these tests create, so each test starts from the same state.
 * The month-card tests delete the .card files that generation leaves in the working directory.
 */
package com.sellano.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;

/**
 * Prepaid card generation: CardImpl (through GenCardNumber and on its own), NewCardImpl and
 * MonthCardImpl; agents 3020-3023, the generated cards recharged by member 3024.
 */
public class CardImplTest {

	@Before
	public void clean() throws Exception {
		// Cleanup runs before each test, not after, so rows left by a failed run are gone by the
		// next start; the agent range 3020-3023 covers all four tests.
		TestDb.exec("comxiaoshuo", "delete from card where AgentId between '3020' and '3023'",
				"delete from newcard10 where AgentId = '3022'", "delete from card_month_90 where AgentId = '3023'",
				"delete from t_history where MemberId = 3024", "delete from clubmember where MemberId = 3024");
		// Member 3024 has rows in two databases: its history and club rows in comxiaoshuo, and its
		// member row here in ccbackend, which the tests recreate through MemberImplTest.seed.
		TestDb.exec("ccbackend", "delete from member where id = 3024");
	}

	/** MonthCardImpl writes its card list into the working directory as "yyyy-MM-dd HH-mm-ss.card". */
	private static void removeCardFiles() {
		for (File f : new File(".").listFiles()) {
			// The pattern needs four digits, then two-digit month, day, hour, minute and second
			// groups, so other files ending in .card are left alone.
			if (f.getName().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d-\\d\\d-\\d\\d\\.card")) {
				f.delete();
			}
		}
	}

	private static String count(String table, String agent) throws Exception {
		// The count comes back as text, which is why callers compare it with "3" and not with an
		// int.
		return TestDb.value("comxiaoshuo", "select count(*) from " + table + " where AgentId = '" + agent + "'");
	}

	@Test
	public void generatesFirstGenerationCards() throws Exception {
		// The four-argument overload returns how many cards it made: here 3 cards of 20 points,
		// valid 30 days, for agent 3020.
		assertEquals(3, CardImpl.generateCard(3, 20, 30, "3020"));
		assertEquals("3", count("card", "3020"));
		// A card passes only with a 12-digit code, UserId 0 and an end date exactly 30 days from
		// today; any failing card drops the count below 3.
		assertEquals("3", TestDb.value("comxiaoshuo", "select count(*) from card where AgentId = '3020' and CardCode regexp '^[0-9]{12}$' "
				+ "and Points = 20 and UserId = 0 and EndDate = curdate() + interval 30 day"));

		// The six-argument form also stores GivenSpace 5 and GivenDays 7; its return value is not
		// checked here.
		CardImpl.generateCard(2, 10, 30, 5, 7, "3021");
		assertEquals("2", TestDb.value("comxiaoshuo", "select count(*) from card where AgentId = '3021' and length(CardCode) = 12 "
				+ "and GivenSpace = 5 and GivenDays = 7 and EndDate = curdate() + interval 30 day"));
		// The flag selects used (true) or unused (false) cards; both new cards stay unused until
		// one is charged below.
		assertEquals(2, CardImpl.getCardSet("3021", false).size());
		assertEquals(0, CardImpl.getCardSet("3021", true).size());

		MemberImplTest.seed(3024, "m3024@example.com", "pw", 0, 0, 0);
		String code = TestDb.value("comxiaoshuo", "select CardCode from card where AgentId = '3021' limit 1");
		// Charging one 12-digit code leaves member 3024 with 10 backend points and moves that card
		// into the used set, from 0 to 1.
		assertTrue(MemberImpl.charge(3024, code));
		assertEquals("10", MemberImplTest.backend(3024, "points"));
		assertEquals(1, CardImpl.getCardSet("3021", true).size());
	}

	@Test
	public void generatesSecondGenerationCards() throws Exception {
		// Agent 3022's cards go into newcard10; the query below expects codes of "10" plus six
		// digits, with a separate six-digit password.
		NewCardImpl.generateCard(2, 40, 30, 0, 0, "3022", 1, 10, "c3022.txt", "p3022.txt");
		assertEquals("2", TestDb.value("comxiaoshuo", "select count(*) from newcard10 where AgentId = '3022' "
				+ "and CardCode regexp '^10[0-9]{6}$' and Password regexp '^[0-9]{6}$' and Points = 40"));

		MemberImplTest.seed(3024, "m3024@example.com", "pw", 0, 0, 0);
		// chargeNew takes code and password joined into one string, which is why the query
		// concatenates CardCode and Password.
		String code = TestDb.value("comxiaoshuo", "select concat(CardCode, Password) from newcard10 where AgentId = '3022' limit 1");
		assertTrue(MemberImpl.chargeNew(3024, code));
		assertEquals("40", MemberImplTest.backend(3024, "points"));
	}

	@Test
	public void generatesMonthCards() throws Exception {
		try {
			// Generation sits inside try so the .card list file is deleted even when generateCard
			// throws; the row checks run after that cleanup.
			MonthCardImpl.generateCard(2, 60, 30, 0, 0, "3023", 10);
		} finally {
			removeCardFiles();
		}
		// Month cards land in card_month_90 with the prefix 90, Available 0 and the given price
		// 10.
		assertEquals("2", TestDb.value("comxiaoshuo", "select count(*) from card_month_90 where AgentId = '3023' "
				+ "and CardCode regexp '^90[0-9]{6}$' and Points = 60 and Available = 0 and Price = 10"));

		MemberImplTest.seed(3024, "m3024@example.com", "pw", 0, 0, 0);
		String code = TestDb.value("comxiaoshuo", "select concat(CardCode, Password) from card_month_90 where AgentId = '3023' limit 1");
		// A month card is charged through the same chargeNew path as a second-generation card,
		// code plus password.
		assertTrue(MemberImpl.chargeNew(3024, code));
		assertEquals("60", MemberImplTest.backend(3024, "points"));
	}

	@Test
	public void createsTheCardTableOfANewPrefix() throws Exception {
		// their CREATE TABLE said TYPE=MyISAM, which MariaDB refuses
		try {
			// A count of 0 shows that the new table exists and is empty.
			NewCardImpl.createNewCardTable("newcard89");
			assertEquals("0", TestDb.value("comxiaoshuo", "select count(*) from newcard89"));

			// 90999999 is "90" followed by the largest six-digit number, so the next month card
			// moves to prefix 91: the generator creates card_month_91 and starts it at 91000000.
			TestDb.exec("comxiaoshuo", "insert into card_month_90 (CardCode, AgentId) values ('90999999', '3023')");
			MonthCardImpl.generateCard(1, 60, 30, 0, 0, "3023", 10);
			assertEquals("91000000", TestDb.value("comxiaoshuo", "select CardCode from card_month_91 where AgentId = '3023'"));
		} finally {
			// Both tables are dropped whatever the assertions did, since @Before only deletes rows
			// and would leave them in place.
			TestDb.exec("comxiaoshuo", "drop table if exists newcard89", "drop table if exists card_month_91");
			removeCardFiles();
		}
	}
}
