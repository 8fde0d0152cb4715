/*
 * Tests member registration, lookup, profile edits, balance changes, gifts, card recharges and
 * month rent across two schemas. The ccbackend member row holds each member's points, bonus and
 * space. The comxiaoshuo tables hold the ledger (t_history), club membership, the cards and a
 * second member row used by the rent job. Each test seeds its own rows, calls a MemberImpl,
 * MemberImplNew or MemberTrans method, then reads single values back as strings through backend
 * and ledger. clean runs before every test and removes everything keyed on members 3001-3019 or on
 * the card codes inserted here, so the tests can run in any order and repeat.
 */
package com.sellano.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;
import com.sellano.valueobject.Member;

/**
 * Members through MemberImpl / MemberImplNew / MemberTrans, whose records live in the backend
 * stand-in (ccbackend.member); members 3001-3019.
 */
public class MemberImplTest {

	@Before
	public void clean() throws Exception {
		// The ccbackend row is removed here and the comxiaoshuo rows below; a row left in either
		// schema would make the next seed or charge clash with stale data.
		TestDb.exec("ccbackend", "delete from member where id between 3001 and 3019");
		// The card patterns cover exactly the codes inserted in rechargesByCardCode: 'C3%' matches
		// C3006AAAAAAA, and '1000301_' / '9000301_' match 10003016 / 90003016 through the
		// one-character wildcard.
		TestDb.exec("comxiaoshuo", "delete from t_history where MemberId between 3001 and 3019",
				"delete from member where Id between 3001 and 3019",
				"delete from clubmember where MemberId between 3001 and 3019",
				"delete from card where CardCode like 'C3%'", "delete from newcard10 where CardCode like '1000301_'",
				"delete from card_month_90 where CardCode like '9000301_'");
	}

	/** A member as the backend holds it. */
	public static void seed(int id, String email, String password, int points, int bonus, int freeze) throws Exception {
		// Built by string concatenation, so email and password must not contain a single quote.
		// study_space is always 100, member_name is 'm' + id and study_name is 's' + id;
		// changesProfile relies on the last two staying as written.
		TestDb.exec("ccbackend", "insert into member (id, member_name, email, password, study_name, points, bonus, "
				+ "study_space, freeze, register_time) values (" + id + ", 'm" + id + "', '" + email + "', '" + password
				+ "', 's" + id + "', " + points + ", " + bonus + ", 100, " + freeze + ", now())");
	}

	/**
	 * The column name is pasted into the SQL unquoted; the result comes back as text, e.g. "110"
	 * for points.
	 */
	public static String backend(int id, String column) throws Exception {
		return TestDb.value("ccbackend", "select " + column + " from member where id = " + id);
	}

	/** Direction:Amount of the member's last ledger row of the type. */
	public static String ledger(int id, int type) throws Exception {
		// Ordering by Id descending with limit 1 returns only the newest row of that type, so a
		// later row of the same type hides earlier ones; the result reads like "2:10".
		return TestDb.value("comxiaoshuo", "select concat(Direction, ':', Amount) from t_history where MemberId = "
				+ id + " and Type = " + type + " order by Id desc limit 1");
	}

	@Test
	public void registersThenLooksUpAndLogsIn() throws Exception {
		// Id 3001 is set by the test and lies inside the range clean removes.
		Member m = new Member();
		m.setId(3001);
		m.setName("reader");
		m.setPassword("secret");
		m.setEmail("reader3001@example.com");
		m.setSanctumName("my study");
		m.setSanctumSpace(200);
		m.setSex("女");
		m.setMobile("13900003001");
		// addMember answers true once the row is written; the lookups below read it back by id,
		// e-mail and mobile.
		assertTrue(MemberImpl.addMember(m));

		// The long overload looks up by id; the String overload on the next line looks up by
		// e-mail.
		Member byId = MemberImpl.getMember(3001L);
		assertEquals("reader", byId.getName());
		assertEquals("女", byId.getSex());
		assertEquals(200, byId.getSanctumSpace());
		// by e-mail: MemberImpl.getMember(String) used to call itself (StackOverflowError)
		assertEquals(3001, MemberImpl.getMember("reader3001@example.com").getId());
		assertEquals(3001, MemberImpl.getMemberByMobile("13900003001").getId());
		assertEquals("reader3001@example.com", MemberImpl.getEmail(3001L));

		// The two-argument lookups return the member only when the password matches, and null
		// otherwise, whether the key is the e-mail or the id.
		assertNotNull(MemberImpl.getMember("reader3001@example.com", "secret"));
		assertNull(MemberImpl.getMember("reader3001@example.com", "wrong"));
		assertNotNull(MemberImpl.getMember(3001L, "secret"));
		assertNull(MemberImpl.getMember(3001L, "wrong"));
		// 3019 is inside the cleaned range but never seeded, so the lookup finds nothing.
		assertNull(MemberImpl.getMember(3019L));
	}

	@Test
	public void changesProfile() throws Exception {
		// Starts from password "pw", member_name "m3002" and study_name "s3002" as seed writes
		// them.
		seed(3002, "old3002@example.com", "pw", 0, 0, 0);
		// password, fee type and e-mail; it used to write them into name, study name and mobile
		MemberImpl.modifyBasicInfo(3002, "newpw", "1", "new3002@example.com");
		// The new values must land only in password and email; the next two asserts check that the
		// name columns were left alone.
		assertEquals("newpw", backend(3002, "password"));
		assertEquals("new3002@example.com", backend(3002, "email"));
		assertEquals("m3002", backend(3002, "member_name"));
		assertEquals("s3002", backend(3002, "study_name"));

		MemberImpl.modifyPassword(3002, "pw2");
		MemberImpl.setMobile(3002, "13900003002");
		// The intro is stored HTML-escaped: "<b>hi</b>" reads back as "&lt;b&gt;hi&lt;/b&gt;".
		MemberImpl.updateIntro(3002, "<b>hi</b>");
		Member m = MemberImpl.getMember(3002L);
		assertEquals("pw2", m.getPassword());
		assertEquals("13900003002", m.getMobile());
		assertEquals("&lt;b&gt;hi&lt;/b&gt;", m.getIntro());
	}

	@Test
	public void changesPointsBonusAndSpaceWithLedger() throws Exception {
		// Starting balances are points 100, bonus 200, and study_space 100 from seed.
		seed(3003, "m3003@example.com", "pw", 100, 200, 0);
		assertTrue(MemberImpl.incPoints(3003, 10));
		MemberImpl.incBonus(3003, 50);
		assertTrue(MemberImpl.incSpaces(3003, 5));
		// 100 + 10 = 110 points, 200 + 50 = 250 bonus, 100 + 5 = 105 space.
		assertEquals("110", backend(3003, "points"));
		assertEquals("250", backend(3003, "bonus"));
		assertEquals("105", backend(3003, "study_space"));

		// 100 bonus at 10 a point; the arguments used to reach MemberImplNew as rate and value swapped
		assertTrue(MemberImpl.switchBonus(3003, 100, 10));
		// 100 bonus at 10 per point gives 10 points: bonus 250 - 100 = 150, points 110 + 10 = 120,
		// and a type 13 ledger row of direction 2, amount 10.
		assertEquals("150", backend(3003, "bonus"));
		assertEquals("120", backend(3003, "points"));
		assertEquals("2:10", ledger(3003, 13));

		// Bonus falls from 150 to 100 and space rises from 105 to 155; the ledger records type 15
		// as "2:50".
		assertTrue(MemberImplNew.switchBonus1(3003, 10, 50)); // bonus to space
		assertEquals("100", backend(3003, "bonus"));
		assertEquals("155", backend(3003, "study_space"));
		assertEquals("2:50", ledger(3003, 15));
		// Points fall from 120 to 100 and space rises from 155 to 175.
		assertTrue(MemberImplNew.switchBonus2(3003, 10, 20)); // points to space
		assertEquals("100", backend(3003, "points"));
		assertEquals("175", backend(3003, "study_space"));
		// 5 at rate 10 is under one point, so the switch is refused and nothing changes.
		assertFalse(MemberImplNew.switchBonus(3003, 10, 5)); // too little for one point

		// Spending 30 takes points from 100 to 70, sets used_space to 7, and writes a type 22 row
		// of direction 1.
		MemberImpl.consume(3003, 30, "book", 7);
		assertEquals("70", backend(3003, "points"));
		assertEquals("7", backend(3003, "used_space"));
		assertEquals("1:30", ledger(3003, 22));
	}

	@Test
	public void giftsPointsAndSpaceBetweenMembers() throws Exception {
		// The giver starts with 100 points and the receiver with none; both start with 100 space
		// from seed.
		seed(3004, "m3004@example.com", "pw", 100, 0, 0);
		seed(3005, "m3005@example.com", "pw", 0, 0, 0);
		// Moves 30 points, 100 - 30 = 70 and 0 + 30 = 30; the ledger row of type 22 goes to the
		// giver.
		MemberImpl.proffer(3004, 3005, 30, "gift", 17);
		assertEquals("70", backend(3004, "points"));
		assertEquals("30", backend(3005, "points"));
		assertEquals("1:30", ledger(3004, 22));

		// Moves 20 space: 100 - 20 = 80 for the giver and 100 + 20 = 120 for the receiver. The
		// receiver's type 18 ledger row holds the amount 4, as the test expects.
		MemberImplNew.proffer(3004, 3005, 20, 18);
		assertEquals("80", backend(3004, "study_space"));
		assertEquals("120", backend(3005, "study_space"));
		assertEquals("2:4", ledger(3005, 18));
	}

	@Test
	public void rechargesByCardCode() throws Exception {
		// The three card tables get one or two cards each, all with AgentId '3006', which ties a
		// charged member to club 3006.
		seed(3006, "m3006@example.com", "pw", 0, 0, 0);
		// C3006AAAAAAA carries 50 points and 20 given space, and C3006BBBBBBB carries 5 points.
		// The newcard10 card (password 123456) carries 40 points, and the month card (password
		// 654321) carries 60.
		TestDb.exec("comxiaoshuo",
				"insert into card (CardCode, Points, StartDate, EndDate, UserId, GivenSpace, GivenDays, AgentId) "
						+ "values ('C3006AAAAAAA', 50, curdate(), curdate(), 0, 20, 30, '3006'),"
						+ " ('C3006BBBBBBB', 5, curdate(), curdate(), 0, 0, 0, '3006')",
				"insert into newcard10 (CardCode, Password, Points, UserId, AgentId) values ('10003016', '123456', 40, 0, '3006')",
				"insert into card_month_90 (CardCode, Password, Points, UserId, AgentId, CardSN) "
						+ "values ('90003016', '654321', 60, 0, '3006', '90003016')");

		// A code-only charge; afterwards the card's UserId names the member, which is how a second
		// charge of the same code is refused.
		assertTrue(MemberImpl.charge(3006, "C3006AAAAAAA"));
		// The card's 50 points and its GivenSpace of 20, which lands in extra_space, not
		// study_space.
		assertEquals("50", backend(3006, "points"));
		assertEquals("20", backend(3006, "extra_space"));
		assertEquals("3006", TestDb.value("comxiaoshuo", "select UserId from card where CardCode = 'C3006AAAAAAA'"));
		// Type 11 is the recharge row: direction 2, amount 50.
		assertEquals("2:50", ledger(3006, 11));
		// the member joins the card's agent (MemberImpl.updateAgentId used to do nothing)
		assertEquals("1", TestDb.value("comxiaoshuo", "select count(*) from clubmember where MemberId = 3006 and ClubId = 3006"));

		// The card now carries UserId 3006, so it is rejected.
		assertFalse(MemberImpl.charge(3006, "C3006AAAAAAA")); // used
		assertFalse(MemberImpl.charge(3006, "C3006XXXXXXX")); // unknown
		// MemberImplNew goes through MemberTrans, but a used card is refused the same way.
		assertTrue(MemberImplNew.charge(3006, "C3006BBBBBBB")); // through MemberTrans
		assertFalse(MemberImplNew.charge(3006, "C3006BBBBBBB"));

		// The argument is card code and password run together: "10003016" plus "123456".
		assertTrue(MemberImpl.chargeNew(3006, "10003016123456"));
		// The right code with a wrong password is refused and credits nothing.
		assertFalse(MemberImpl.chargeNew(3006, "10003016000000")); // wrong password
		// A month card is recognised by the same chargeNew entry and credited once.
		assertTrue(MemberImplNew.chargeNew(3006, "90003016654321")); // a month card
		// The month card was just charged through chargeNew, so chargeMonth refuses it.
		assertFalse(MemberImpl.chargeMonth(3006, "90003016654321"));
		// 50 + 5 + 40 + 60 = 155 points from the four successful charges.
		assertEquals("155", backend(3006, "points"));
		// After a charge the month card is marked Available 1, the state MonthCardImpl's job
		// handles.
		assertEquals("1", TestDb.value("comxiaoshuo", "select Available from card_month_90 where CardCode = '90003016'"));
	}

	@Test
	public void chargesMonthRentOfFrozenMembers() throws Exception {
		// Fee type 0 charges 30 points of monthly rent and grants a FreeAmount of 2.
		TestDb.exec("comxiaoshuo", "replace into feetype (Type, Title, MonthRent, FreeAmount) values (0, 'month', 30, 2)");
		// Sets FeeTypeImpl's reload flag after the row is replaced, so the fee values read next
		// are the ones just written.
		FeeTypeImpl.getInstance().setReloadFlag(true);
		// Both members start frozen in both schemas with 100 points, FreeAmount 1 and a PayDate
		// long past, so rent is due.
		for (int id = 3007; id <= 3008; id++) {
			seed(id, "m" + id + "@example.com", "pw", 100, 0, 1);
			TestDb.exec("comxiaoshuo", "insert into member (Id, Name, Points, FreeAmount, Freezed, PayDate) values (" + id
					+ ", 'm', 100, 1, 1, '2000-01-01')");
		}
		// the rent UPDATE used to go through executeQuery, which Connector/J refuses
		MemberTrans.updateStatus(3007);
		// The same rent step through MemberImpl for the second member, so both paths are checked
		// against one expectation.
		MemberImpl.updateStatus(3008);
		for (int id = 3007; id <= 3008; id++) {
			// 100 - 30 = 70 points, FreeAmount 1 + 2 = 3, and Freezed cleared to 0.
			assertEquals("70:3:0", TestDb.value("comxiaoshuo",
					"select concat(Points, ':', FreeAmount, ':', Freezed) from member where Id = " + id));
			// PayDate must have moved to within the last day, i.e. to the time of this run.
			assertEquals("1", TestDb.value("comxiaoshuo", "select count(*) from member where PayDate > now() - interval 1 day and Id = " + id));
			// Type 21 is the rent row: direction 1, amount 30.
			assertEquals("1:30", ledger(id, 21));
		}
	}
}
