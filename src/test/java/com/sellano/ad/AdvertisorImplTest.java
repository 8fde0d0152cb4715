/*
 * Tests AdvertisorImpl against the advertise database: registration and logon by email or id,
 * balance changes, the competitor list and paged lists. Ids 7000-7999 and emails under
 * ads7000.example are reserved, and clean deletes them before each test.
 */
package com.sellano.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;

public class AdvertisorImplTest {
	@Before
	public void clean() throws Exception {
		// Matching by email also removes the row that addItem creates, whatever id it gets.
		TestDb.exec("advertise", "delete from advertisor where Id between 7000 and 7999 or Email like '%@ads7000.example'");
	}

	@Test
	public void registerAndLogOn() throws Exception {
		TestDb.exec("advertise", "insert into advertisor (Id,Name,Email,Password,RegisterDate) values (7000,'seed','seed@ads7000.example','x',now())");
		long id = AdvertisorImpl.getNewId(); // 7001 when the seed has the highest id
		assertTrue(AdvertisorImpl.addItem(new Advertisor(0, "Shop", "shop@ads7000.example", "pw", "Li", "123", null, 0, "")));
		Advertisor a = AdvertisorImpl.logon("shop@ads7000.example", "pw");
		assertNotNull(a);
		assertEquals(id, a.getId());
		assertEquals("Li", a.getContactor());
		assertNotNull(a.getRegisterDate());
		// A wrong password yields null rather than an exception, both for the email form of logon
		// and for the id form below.
		assertNull(AdvertisorImpl.logon("shop@ads7000.example", "wrong"));
		assertEquals("Shop", AdvertisorImpl.logon(id, "pw").getName());
		assertNull(AdvertisorImpl.logon(id, "wrong"));
	}

	@Test
	public void balanceCompetitorsAndLists() throws Exception {
		TestDb.exec("advertise", "insert into advertisor (Id,Name,Email,Password,RegisterDate) values "
				+ "(7010,'a','a@ads7000.example','x','2020-01-01'),(7011,'b','b@ads7000.example','x','2020-01-02'),(7012,'c','c@ads7000.example','x','2020-01-03')");
		assertTrue(AdvertisorImpl.setBalance(7010, 100));
		assertTrue(AdvertisorImpl.decBalance(7010, 30));
		// 100 set, minus 30, leaves 70.
		assertEquals(70, AdvertisorImpl.getItem(7010).getBalance());

		AdvertisorImpl.addCompation(7010, "7011");
		AdvertisorImpl.addCompation(7010, "7012");
		AdvertisorImpl.addCompation(7010, "7011");
		// Adding 7011 a second time changes nothing; the list keeps first-added order and is
		// joined by commas.
		assertEquals("7011,7012", AdvertisorImpl.getCompation(7010));
		// The id is passed as text, together with a lower-case field name.
		assertTrue(AdvertisorImpl.modifyItem("7010", "phone", "555"));
		assertEquals("555", AdvertisorImpl.getItem(7010).getPhone());

		AdvertisorSetList list = AdvertisorImpl.getAdsorSetList("where Id between 7010 and 7012", 1, 2, 1, 1);
		assertEquals(3, list.getRecordSum());
		AdvertisorSet page = list.getItems();
		assertEquals(2, page.size());
		assertEquals(7010, page.next().getId());
		// The record sum counts all 3 matching rows while a page holds 2, so page 2 with page size
		// 2 leaves 1 row.
		assertEquals(1, AdvertisorImpl.getAdsorSet("where Id between 7010 and 7012", 2, 2).size());
	}
}
