/*
 * Drives the life of book-bar applications in cooperate.apply for bar 4001: apply, approve or
 * reject, and bulk update or delete. getState gives -2 when a member has no application, 0 while
 * it is pending and -1 after rejection. Rows are found by bar and member through idOf.
 */
package com.sellano.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;

/** Applications to write in a book bar (cooperate.apply) through BookBarApplyImpl; bar 4001, members 4001-4003. */
public class BookBarApplyImplTest {

	@Before
	public void seed() throws Exception {
		// Only bar 4001's applications are cleared, so each test starts with none.
		TestDb.exec("cooperate", "delete from apply where BookBarId = 4001");
	}

	/**
	 * idOf expects one application per member in bar 4001; both tests apply at most once per
	 * member.
	 */
	private static int idOf(long member) throws Exception {
		return Integer.parseInt(TestDb.value("cooperate", "select Id from apply where BookBarId = 4001 and MemberId = " + member));
	}

	@Test
	public void appliesAndIsApprovedOrRejected() throws Exception {
		// The first argument is the member and the second the bar, as the apply calls for members
		// 4001 and 4002 in bar 4001 show.
		assertFalse(BookBarApplyImpl.alreadyApplied(4001, 4001));
		assertEquals(-2, BookBarApplyImpl.getState(4001, 4001));
		assertTrue(BookBarApplyImpl.apply(4001, 4001, "Zhang"));
		assertTrue(BookBarApplyImpl.apply(4002, 4001, "Li"));
		assertTrue(BookBarApplyImpl.alreadyApplied(4001, 4001));
		assertEquals(0, BookBarApplyImpl.getState(4001, 4001));
		assertEquals(2, BookBarApplyImpl.getUnprovedApply(4001).size());

		assertTrue(BookBarApplyImpl.applyApproved(idOf(4001)));
		assertTrue(BookBarApplyImpl.disApprovedApply(idOf(4002)));
		assertTrue(BookBarApplyImpl.isProvedApply(4001, 4001));
		assertEquals(-1, BookBarApplyImpl.getState(4002, 4001));
		// Only the approved application is listed, as a string; the rejected one is left out.
		assertEquals(Arrays.asList("4001"), BookBarApplyImpl.getProvedApplyIDs(4001));
		assertEquals(0, BookBarApplyImpl.getUnprovedApply(4001).size());
		// The bar's list holds both applications, whatever their state.
		assertEquals(2, BookBarApplyImpl.getApplyListByBarId(4001).size());
	}

	@Test
	public void updatesAndDeletesApplicationsInBulk() throws Exception {
		BookBarApplyImpl.apply(4002, 4001, "Li");
		BookBarApplyImpl.apply(4003, 4001, "Wang");
		String[] ids = {String.valueOf(idOf(4002)), String.valueOf(idOf(4003))};
		// Setting the state of both rows to 1 puts them in the approved list, so 1 counts as
		// approved here.
		BookBarApplyImpl.updateApplyList(ids, 1);
		assertEquals(2, BookBarApplyImpl.getProvedApplyIDs(4001).size());
		// getMaxId is at least the newest application's id.
		assertTrue(BookBarApplyImpl.getMaxId() >= idOf(4003));
		BookBarApplyImpl.deleteApplyList(ids);
		assertEquals(0, BookBarApplyImpl.getApplyListByBarId(4001).size());
	}
}
