/*
 * Checks ClubVisitorImpl over comxiaoshuo.club_visitor for club 6940. Rows are keyed by member or
 * by IP, and each carries a visit count and a State that forbid sets to 1 and unforbid returns to
 * 0.
 */
package com.sellano.temp;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;

/**
 * Club visitors: visits by member and by IP, forbid, lists. Club 6940, members 6940-6949.
 */
public class ClubVisitorImplTest {

	@Before
	public void clean() throws Exception {
		TestDb.exec("comxiaoshuo", "delete from club_visitor where ClubId = 6940 or MemberId between 6940 and 6949");
	}

	@Test
	public void visitForbidAndList() throws Exception {
		ClubVisitorImpl.visit(6941, "10.0.0.1", 6940);
		ClubVisitorImpl.visit(6941, "10.0.0.1", 6940);
		// Member id 0 records the visit under the IP address instead.
		ClubVisitorImpl.visit(0, "10.0.0.2", 6940);
		ClubVisitorImpl.visit(0, "10.0.0.2", 6940);
		ClubVisitorImpl.visit(0, "10.0.0.2", 6940);
		assertEquals(1, ClubVisitorImpl.getItem(6941, 6940).getCount());
		assertEquals(2, ClubVisitorImpl.getItem("10.0.0.2", 6940).getCount());

		ClubVisitorImpl.forbidId(6941, 6940);
		ClubVisitorImpl.forbidIP("10.0.0.2", 6940);
		assertEquals(1, ClubVisitorImpl.getItem(6941, 6940).getState());
		assertEquals(1, ClubVisitorImpl.getItem("10.0.0.2", 6940).getState());
		ClubVisitorImpl.unforbidId(6941, 6940);
		assertEquals(0, ClubVisitorImpl.getItem(6941, 6940).getState());

		assertEquals(2, ClubVisitorImpl.getItems(6940).size());
		// Page 1 with page size 1: getRecordSum counts both rows while getItems holds one.
		ClubVisitorSetList l = ClubVisitorImpl.getItemsList(6940, 1, 1);
		assertEquals(2, l.getRecordSum());
		assertEquals(1, l.getItems().size());
		// getItemsList also accepts a raw where clause; only the IP row is still forbidden.
		assertEquals(1, ClubVisitorImpl.getItemsList(" where ClubId = 6940 and State = 1", 1, 10).getRecordSum());

		assertTrue(ClubVisitorImpl.delItem(6941, 6940));
		assertNull(ClubVisitorImpl.getItem(6941, 6940));
	}
}
