/*
 * Checks MobileImpl's monthly service over comxiaoshuo.mobile and the ccbackend member row:
 * binding a number, switching the service on, cancelling it, and the periodic grant. Each mobile
 * row carries a ServiceFlag and an SmsFlag, which flags() reads together with the member id. The
 * service S3060 inserted in the setup grants 50 points and 30 extra space.
 */
package com.sellano.impl.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;
import com.sellano.impl.MemberImplTest;

/** The mobile monthly service: members 3060-3062, numbers 1380000306x, service S3060. */
public class MobileImplTest {

	@Before
	public void clean() throws Exception {
		// The service row is inserted again before each test, so both tests rely on its points,
		// extra space and free amount.
		TestDb.exec("comxiaoshuo", "delete from mobile where MemberId between 3060 and 3062 or Mobile like '1380000306_'",
				"delete from t_history where MemberId between 3060 and 3062", "delete from service where Id = 'S3060'",
				"insert into service (Id, Title, Price, Points, ExtraSpace, FreeAmount, AgentId, Description) "
						+ "values ('S3060', 'monthly', 5, 50, 30, 2, 3060, 'monthly books')");
		TestDb.exec("ccbackend", "delete from member where id between 3060 and 3062");
	}

	/**
	 * Returns MemberId:ServiceFlag:SmsFlag for the number, for example 3060:1:0.
	 */
	private static String flags(String mobile) throws Exception {
		return TestDb.value("comxiaoshuo", "select concat(MemberId, ':', ServiceFlag, ':', SmsFlag) from mobile where Mobile = '" + mobile + "'");
	}

	@Test
	public void bindsSubscribesAndCancels() throws Exception {
		MemberImplTest.seed(3060, "m3060@example.com", "pw", 0, 0, 0);
		assertFalse(MobileImpl.binding(3060, "15800003060", "S3060")); // not a 13x number
		assertTrue(MobileImpl.binding(3060, "13800003060", "S3060"));
		// A plain binding leaves both flags at 0, and getBindingMobile returns an empty string
		// until the service is switched on.
		assertEquals("3060:0:0", flags("13800003060"));
		assertEquals("", MobileImpl.getBindingMobile(3060));

		assertEquals(MobileVariants.SERVICE_ON, MobileImpl.isOK("13800003060", "S3060", 3060));
		assertEquals("3060:1:0", flags("13800003060"));
		// isOK adds the service's 50 points and 30 extra space, which brings the study space to
		// 130.
		assertEquals("50:130", TestDb.value("ccbackend", "select concat(points, ':', study_space) from member where id = 3060"));
		assertEquals("13800003060", MobileImpl.getBindingMobile(3060));
		assertEquals(30, MobileImpl.getExtraSpace(3060));
		assertFalse(MobileImpl.binding(3061, "13800003060", "S3060")); // the number is taken

		assertTrue(MobileImpl.newBinding(3061, "13800003061", "S3060"));
		// newBinding sets both flags at once.
		assertEquals("3061:1:1", flags("13800003061"));

		MobileImpl.cancel(3060, "13800003060", "S3060");
		// cancel clears both flags.
		assertEquals("3060:0:0", flags("13800003060"));
		MobileImpl.doMobilMessage("13800003061", "S3060", 0);
		// doMobilMessage with 0 clears only ServiceFlag and leaves SmsFlag at 1.
		assertEquals("3061:0:1", flags("13800003061"));
	}

	@Test
	public void grantsTheMonthlyServiceWhenDue() throws Exception {
		MemberImplTest.seed(3062, "m3062@example.com", "pw", 0, 0, 0);
		// ProcessTime 40 days back makes this row due for processService.
		TestDb.exec("comxiaoshuo", "insert into mobile (MemberId, Mobile, ServiceId, AddTime, SubTime, UnSubTime, ProcessTime, "
				+ "ServiceFlag, SmsFlag) values (3062, '13800003062', 'S3060', now(), now(), now(), now() - interval 40 day, 1, 1)");
		MobileImpl.processService();
		MobileImpl.processService(); // not due again
		// The grant was applied once: 50 points and 30 extra space.
		assertEquals("50:130", TestDb.value("ccbackend", "select concat(points, ':', study_space) from member where id = 3062"));
		// The grant is entered in the ledger under type 14.
		assertEquals("2:50", MemberImplTest.ledger(3062, 14));
		// processService moves ProcessTime forward, which is why the second run found nothing due.
		assertEquals("1", TestDb.value("comxiaoshuo",
				"select count(*) from mobile where Mobile = '13800003062' and ProcessTime > now() - interval 11 day"));
	}
}
