/*
 * Checks JNetImpl.paySuccess for member 3050 buying product 3050, which is worth 40 points. Its
 * result is positive on success and a distinct negative code for each refusal. Only an accepted
 * payment leaves a jnet row, credits the points and writes a ledger entry.
 */
package com.sellano.impl.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;
import com.sellano.impl.MemberImplTest;
import com.sellano.valueobject.JNet;

/** JNet payments: member 3050, product 3050, bills JN305*. */
public class JNetImplTest {

	@Before
	public void clean() throws Exception {
		// Clearing the product lets the test insert it again with a fixed points value.
		TestDb.exec("comxiaoshuo", "delete from jnet where Bill like 'JN305%'", "delete from t_history where MemberId = 3050",
				"delete from product where Id = '3050'");
		TestDb.exec("ccbackend", "delete from member where id = 3050");
	}

	/**
	 * Builds a payment for member 3050 and product 3050; callers choose the bill number and the
	 * source address.
	 */
	private static JNet payment(String bill, String ip) {
		JNet j = new JNet();
		j.setBill(bill);
		j.setMemberId(3050);
		j.setEmail("m3050@example.com");
		j.setProductId("3050");
		j.setIp(ip);
		return j;
	}

	@Test
	public void acceptsAPaymentOnlyFromAnAllowedAddressOnce() throws Exception {
		MemberImplTest.seed(3050, "m3050@example.com", "pw", 0, 0, 0);
		TestDb.exec("comxiaoshuo", "insert into product (Id, Title, Description, Points, State) values ('3050', 'jnet', 'jnet pack', 40, '1')");
		JNetImpl jnet = new JNetImpl();

		// A payment from an address that is not accepted returns -3 and records nothing.
		assertEquals(-3, jnet.paySuccess(payment("JN3050", "198.51.100.7")));
		assertEquals("0", TestDb.value("comxiaoshuo", "select count(*) from jnet where Bill = 'JN3050'"));

		assertTrue(jnet.paySuccess(payment("JN3050", "203.0.113.2")) > 0);
		// The member starts with no points and receives the product's 40.
		assertEquals("40", MemberImplTest.backend(3050, "points"));
		assertEquals("1", TestDb.value("comxiaoshuo", "select count(*) from jnet where Bill = 'JN3050' and MemberId = 3050 and sts = 'A'"));
		// The ledger entry is read under type 15.
		assertEquals("2:40", MemberImplTest.ledger(3050, 15));

		assertEquals(-1, jnet.paySuccess(payment("JN3050", "203.0.113.2"))); // the bill again
		JNet stranger = payment("JN3051", "203.0.113.2");
		stranger.setEmail("nobody3050@example.com");
		// -2 is returned when the email matches no member.
		assertEquals(-2, jnet.paySuccess(stranger));
	}
}
