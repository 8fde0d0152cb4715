/*
 * Adds, lists and deletes member 5071's bookmark labels through LabelImpl. The labels read back as
 * one semicolon-terminated string in sorted order, and a duplicate add is refused.
 */
package com.sellano.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;

/** Labels a member puts on his bookmarks (sanctum row of BookType 1020) through LabelImpl; member 5071. */
public class LabelImplTest {

	@Before
	public void clean() throws Exception {
		TestDb.exec("comxiaoshuo", "delete from sanctuminfo where MemberId = 5071");
	}

	@Test
	public void addsListsAndDeletesLabels() {
		assertEquals(true, LabelImpl.addLabel(5071, "poems"));
		assertEquals(true, LabelImpl.addLabel(5071, "novels"));
		// A label already present returns false and is not stored twice.
		assertEquals(false, LabelImpl.addLabel(5071, "poems"));
		assertEquals("novels;poems;", LabelImpl.getLabels(5071));
		// _getLabels gives the same labels as an array, without the semicolons.
		assertArrayEquals(new String[] { "novels", "poems" }, LabelImpl._getLabels(5071));

		assertEquals(true, LabelImpl.delLabel(5071, "poems"));
		assertEquals("novels;", LabelImpl.getLabels(5071));
		// Deleting a label the member lacks returns false.
		assertEquals(false, LabelImpl.delLabel(5071, "absent"));

		// delItem removes the whole label row, after which getLabels gives an empty string, not
		// null.
		assertEquals(true, LabelImpl.delItem(5071));
		assertEquals("", LabelImpl.getLabels(5071));
	}
}
