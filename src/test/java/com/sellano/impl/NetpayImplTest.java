/*
 * Tests how the net payment gateway's answer is handled. A paid order is recorded once in
 * netpayment and credits the member's points. A paid product order applies the product's points,
 * space and bonus through NetpayImpl and ProductImpl. The signature check and the site's HMAC-MD5
 * are exercised directly. clean removes orders, ledger and club rows, product 3040 and the
 * ccbackend members 3040-3041 before each test.
 */
package com.sellano.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;

import com.capinfo.crypt.RSA_MD5;
import com.sellano.TestDb;
import com.sellano.util.Md5;
import com.sellano.valueobject.Netpay;

/** The net payment gateway's answer: members 3040-3041, product 3040. */
public class NetpayImplTest {

	@Before
	public void clean() throws Exception {
		// The pattern matches order numbers made by order for members 3040 and 3041, since both
		// ids start with 304 right after the merchant part.
		TestDb.exec("comxiaoshuo", "delete from netpayment where v_oid like '%-MERCHANT_ID-304%'",
				"delete from t_history where MemberId between 3040 and 3041", "delete from clubmember where MemberId between 3040 and 3041",
				"delete from product where Id = '3040'");
		TestDb.exec("ccbackend", "delete from member where id between 3040 and 3041");
	}

	/** An order number of today as Payment makes it: date, merchant, member id, milliseconds. */
	private static String order(int memberId, String ms) {
		// For member 3040 and "00000001" this yields the current yyyyMMdd date, then
		// "-MERCHANT_ID-304000000001"; Netpay reads the member id back out of it.
		return new SimpleDateFormat("yyyyMMdd").format(new Date()) + "-MERCHANT_ID-" + memberId + ms;
	}

	@Test
	public void recordsAPaidOrderOnceAndCreditsItsPoints() throws Exception {
		MemberImplTest.seed(3040, "m3040@example.com", "pw", 0, 0, 0);
		// getMemberId on the next line must recover 3040 from this order number.
		Netpay paid = new Netpay(order(3040, "00000001"), "bank", "20", "paid", "2.0", 0);
		assertEquals(3040, paid.getMemberId());

		// Only the first call records the order; the same order again and a second order with
		// status "failed" are refused.
		assertTrue(NetpayImpl.addItem(paid));
		assertFalse(NetpayImpl.addItem(paid)); // the same order again
		assertFalse(NetpayImpl.addItem(new Netpay(order(3040, "00000002"), "bank", "30", "failed", "2.0", 0)));
		// Only the first order is credited: 10 points, and one type 11 ledger row of direction 2.
		assertEquals("10", MemberImplTest.backend(3040, "points"));
		assertEquals("2:10", MemberImplTest.ledger(3040, 11));
		// The refused orders leave no row, so one order row remains for these members.
		assertEquals("1", TestDb.value("comxiaoshuo", "select count(*) from netpayment where v_oid like '%-MERCHANT_ID-304%'"));
	}

	@Test
	public void appliesAPaidProductThroughThePaymentDirector() throws Exception {
		MemberImplTest.seed(3041, "m3041@example.com", "pw", 0, 0, 0);
		// Product 3040 carries 30 points, FixedSpace 5, GivenSpace 7 and Bonus 9, and is sold by
		// agent 3040.
		TestDb.exec("comxiaoshuo", "insert into product (Id, Title, Description, Agent, Points, FixedSpace, GivenSpace, GivenDays, "
				+ "Price, Bonus, FreeAmount, State) values ('3040', 'pack', 'pack of points', '3040', 30, 5, 7, 30, 6, 9, 0, '1')");
		Netpay paid = new Netpay(order(3041, "00000001"), "bank", "20", "paid", "6.0", 0);

		// Returns 1 when the order is recorded and applied, and 0 for the same order the second
		// time.
		assertEquals(1, NetpayImpl.addItem(paid, ProductImpl.getProductById("3040"), 3041));
		assertEquals(0, NetpayImpl.addItem(paid, ProductImpl.getProductById("3040"), 3041));
		// Points 30, study_space 100 + 5 = 105, extra_space 7 from GivenSpace, and bonus 9, each
		// applied once.
		assertEquals("30:105:7:9", TestDb.value("ccbackend",
				"select concat(points, ':', study_space, ':', extra_space, ':', bonus) from member where id = 3041"));
	}

	@Test
	public void signatureCheckAlwaysAnswersNotVerified() throws Exception {
		// the gateway's library is a stand-in: even the site's own signature leaves the order unpaid
		Netpay answer = new Netpay(order(3040, "00000003"), "bank", "20", "paid", "2.0", 0);
		// The signed text is the order number, the payment status and the amount run together.
		String text = answer.getV_oid() + answer.getV_pstatus() + answer.getV_amount();
		// isOK compares the signature made by getV_sign for the same text and still answers
		// NOT_VERIFIED.
		assertEquals(RSA_MD5.NOT_VERIFIED, answer.isOK(answer.getV_sign(text), text));
		// the site's own signature is HMAC-MD5 (RFC 2202 test case 2)
		Md5 md5 = new Md5("");
		// Md5 computes the keyed digest; stringify renders it as lowercase hex for comparison.
		md5.hmac_Md5("what do ya want for nothing?", "Jefe");
		assertEquals("750c783e6ab0b503eaa86e310a5db738", Md5.stringify(md5.getDigest()));
	}
}
