/*
 * Adds two seeded members to the nominated list and finds them through both MemberImpl and
 * ExtMemberImpl reads. It then removes one and checks that only the other remains among the
 * nominated rows. The ids helper turns a MemberSet into its ids, which are checked by membership
 * because the order is not asserted.
 */
package com.sellano.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;
import com.sellano.valueobject.Member;
import com.sellano.valueobject.MemberSet;

/** Nominated members' studies: members 3090-3091. */
public class ExtMemberImplTest {

	@Before
	public void clean() throws Exception {
		TestDb.exec("comxiaoshuo", "delete from sanctumnominate where MemberId between 3090 and 3091");
		TestDb.exec("ccbackend", "delete from member where id between 3090 and 3091");
	}

	private static List<Long> ids(MemberSet set) {
		List<Long> ids = new ArrayList<Long>();
		for (Object m : set) {
			ids.add(((Member) m).getId());
		}
		return ids;
	}

	@Test
	public void nominatesListsAndRemovesMembers() throws Exception {
		MemberImplTest.seed(3090, "m3090@example.com", "pw", 0, 0, 0);
		MemberImplTest.seed(3091, "m3091@example.com", "pw", 0, 0, 0);
		assertTrue(ExtMemberImpl.addNominateMember(3090));
		assertTrue(ExtMemberImpl.addNominateMember(3091));

		// A count of 1000 with kind "000" lets both new entries fall inside the top list.
		List<Long> top = ids(MemberImpl.getTopNominateMemberSet(0, 1000, "000"));
		assertTrue(top.contains(3090L) && top.contains(3091L));
		// The where clause is passed through as given; the member read back has the name m3090.
		assertEquals("m3090", ((Member) MemberImpl.getMemberSetBelongSanctumNominate("where MemberId = 3090").get(0)).getName());

		assertTrue(ExtMemberImpl.delNominateMember(3090));
		assertFalse(ids(ExtMemberImpl.getTopNominateMemberSet(1000, "000")).contains(3090L));
		assertEquals(1, MemberImpl.getMemberSetBelongSanctumNominate("where MemberId between 3090 and 3091").size());
	}
}
