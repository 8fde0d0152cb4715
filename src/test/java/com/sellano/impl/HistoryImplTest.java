/*
 * Seeds three ledger rows: two of member 5021 and one of 5022, with two of them under type 5999.
 * It checks listing by member newest first, by type, and by a raw where clause.
 */
package com.sellano.impl;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;
import com.sellano.valueobject.History;
import com.sellano.valueobject.HistorySetList;

/** A member's ledger (t_history) through HistoryImpl; member 5021, type 5999. */
public class HistoryImplTest {

	@Before
	public void seed() throws Exception {
		TestDb.exec("comxiaoshuo",
				"delete from t_history where MemberId in (5021,5022) or Type = 5999",
				"insert into t_history (MemberId,TransTime,Amount,Balance,Direction,Type,Description) values"
						+ " (5021,'2020-03-01 08:00:00',50,150,1,5999,'recharge'),"
						+ " (5021,'2020-03-02 08:00:00',20,130,2,11,'bought a book'),"
						+ " (5022,'2020-03-03 08:00:00',10,10,1,5999,'gift')");
	}

	@Test
	public void listsByMemberNewestFirst() {
		HistorySetList list = HistoryImpl.getHistorySetList(5021, 1, 10);
		assertEquals(2, list.getRecordSum());
		History h = list.getItems().next();
		// The purchase has the later TransTime, so it comes first.
		assertEquals("bought a book", h.getDescription());
		assertEquals(20, h.getAmount());
		assertEquals(130, h.getBalance());
		assertEquals(2, h.getDirection());
		assertEquals(11, h.getType());
		assertEquals(5021, h.getMemberId());

		// Page 2 with page size 1 holds the older recharge row alone.
		assertEquals(1, HistoryImpl.getHistorySetList(5021, 2, 1).getItems().size());
	}

	@Test
	public void listsByType() {
		HistorySetList list = HistoryImpl.getHistorySetListByType(5999, 1, 10);
		assertEquals(2, list.getRecordSum());
		// 5022's gift is the newest type-5999 row, so it leads the type list.
		assertEquals(5022, list.getItems().next().getMemberId());
		// The where text goes in as given, leading space included.
		assertEquals(1, HistoryImpl.getHistorySet(" where MemberId = 5022").size());
	}
}
