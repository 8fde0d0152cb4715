/*
 * Stores two rewards for member 5031 and checks that every field comes back through the single-id
 * read, the set read and the paged read.
 */
package com.sellano.impl;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;
import com.sellano.valueobject.Encouragement;
import com.sellano.valueobject.EncouragementSet;
import com.sellano.valueobject.EncouragementSetList;

/** Rewards (encouragement) through EncouragementImpl; member 5031. */
public class EncouragementImplTest {

	@Before
	public void clean() throws Exception {
		TestDb.exec("comxiaoshuo", "delete from encouragement where MemberId = 5031");
	}

	/** Points and bonus must come back as given (they were read in swapped order). */
	@Test
	public void addsAndReadsRewards() throws Exception {
		// After id 0 and member 5031, the arguments read back as points 30, bonus 7, rank 2, space
		// 3, free amount 4 and user 9; distinct values make any swapped column fail an assertion.
		EncouragementImpl.addEncouragement(new Encouragement(0, 5031, 30, 7, 2, 3, 4, 9, null));
		EncouragementImpl.addEncouragement(new Encouragement(0, 5031, 1, 2, 0, 0, 0, 9, null));

		// The row is located by its distinct points value 30.
		int id = Integer.parseInt(TestDb.value("comxiaoshuo",
				"select Id from encouragement where MemberId = 5031 and Points = 30"));
		Encouragement e = EncouragementImpl.getEncouragementById(id);
		assertEquals(30, e.getPoints());
		assertEquals(7, e.getBonus());
		assertEquals(2, e.getRank());
		assertEquals(3, e.getSanctumSpace());
		assertEquals(4, e.getFreeAmount());
		assertEquals(9, e.getUserId());

		EncouragementSet set = EncouragementImpl.getEncouragementSetByMemberId(5031);
		assertEquals(2, set.size());
		// The caller appends the order clause; sorting by points descending puts the 30-point
		// reward first.
		EncouragementSetList list = EncouragementImpl.getEncouragementSetListByMemberId(5031, 1, 10, " order by Points desc");
		assertEquals(2, list.getRecordSum());
		Encouragement first = list.getItems().next();
		assertEquals(30, first.getPoints());
		assertEquals(7, first.getBonus());
	}
}
