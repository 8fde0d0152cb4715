/*
 * Walks club membership through its states with ClubMemberImpl: apply or invite, approve, forbid
 * and unforbid, and removal. It then checks a member's club list, the article and reply counters,
 * and a repair that recounts articles from club_article. Clubs and members share the 6920-6929
 * range, and the @Before step deletes every row where either id falls in it.
 */
package com.sellano.impl;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;
import com.sellano.valueobject.ClubMember;

/**
 * Club membership: apply, invite, approve, forbid, counts, member lists, article/reply counters.
 * Clubs 6920-6929, members 6920-6929.
 */
public class ClubMemberImplTest {

	@Before
	public void clean() throws Exception {
		TestDb.exec("comxiaoshuo", "delete from clubmember where ClubId between 6920 and 6929 or MemberId between 6920 and 6929",
				"delete from club_article where id between 6920 and 6929");
	}

	@Test
	public void applyInviteApproveForbid() throws Exception {
		// Arguments are member id, then club id: member 6920 applies to club 6921, and 6922 is
		// invited to it.
		assertTrue(ClubMemberImpl.addApply(6920, 6921, "请让我加入"));
		assertTrue(ClubMemberImpl.addInvite(6922, 6921, "欢迎"));
		assertTrue(ClubMemberImpl.isApplyed(6920, 6921));
		assertTrue(ClubMemberImpl.isInvited(6922, 6921));
		// An application alone does not make a member.
		assertFalse(ClubMemberImpl.isMember(6920, 6921));
		assertEquals(1, ClubMemberImpl.getApplyMembers(6921, 1, 10).getRecordSum());
		assertEquals(1, ClubMemberImpl.getInviteMembers(6921, 1, 10).getRecordSum());

		// Approving with setItem sets state 2, records approver 6929 and a join time, and keeps
		// the application text.
		assertTrue(ClubMemberImpl.setItem(6920, 6921, 6929));
		ClubMember m = ClubMemberImpl.getItem(6920, 6921);
		assertEquals(2, m.getState());
		assertEquals(6929, m.getAllowmemberid());
		assertEquals("请让我加入", m.getApplycontent());
		assertNotNull(m.getJointime());
		assertTrue(ClubMemberImpl.isMember(6920, 6921));
		// Real members number 2 and getMemberCount gives 2, while the state-2 count is 1, the
		// approved 6920 alone.
		assertEquals(2, ClubMemberImpl.getRealMembers(6921, 1, 10).getRecordSum());
		assertEquals(2, ClubMemberImpl.getMemberCount(6921));
		assertEquals(1, ClubMemberImpl.getMemberCount(6921, 2));
		assertEquals(2, ClubMemberImpl.getMemberCountEx(6921));

		// Forbidding and then unforbidding returns the member to state 2.
		assertTrue(ClubMemberImpl.forbid(6920, 6921));
		assertTrue(ClubMemberImpl.isForbided(6920, 6921));
		assertEquals(6920, ((ClubMember) ClubMemberImpl.getForbidMembers(6921, 1, 10).getItems().get(0)).getMemberid());
		assertTrue(ClubMemberImpl.unforbid(6920, 6921));
		assertEquals(2, ClubMemberImpl.getState(6920, 6921));

		// delItem removes the invitation row entirely.
		assertTrue(ClubMemberImpl.delItem(6922, 6921));
		assertFalse(ClubMemberImpl.isItemExists(6922, 6921));
	}

	@Test
	public void clubsOfAMemberAndCounters() throws Exception {
		ClubMemberImpl.addApply(6923, 6924, "a");
		ClubMemberImpl.addApply(6923, 6925, "b");
		ClubMemberImpl.addApply(6926, 6924, "c");
		ClubMemberImpl.setItem(6923, 6924, 1);
		ClubMemberImpl.setItem(6926, 6924, 1);
		// 6923 is approved in 6924 but has only applied to 6925, and getClubCounts still counts
		// both clubs.
		assertEquals(2, ClubMemberImpl.getClubCounts(6923));
		int[] clubs = ClubMemberImpl.getMemberClubs(6923);
		// The club order is not asserted, so the array is sorted before comparing.
		Arrays.sort(clubs);
		assertArrayEquals(new int[] { 6924, 6925 }, clubs);

		// Each setArticles call adds one to the stored counter: two calls read 2, and one
		// setReplys call reads 1.
		ClubMemberImpl.setArticles(6923, 6924);
		ClubMemberImpl.setArticles(6923, 6924);
		ClubMemberImpl.setReplys(6926, 6924);
		assertEquals(2, ClubMemberImpl.getItem(6923, 6924).getArticles());
		assertEquals(1, ClubMemberImpl.getItem(6926, 6924).getReplys());
		// 6923, with the most articles, is the first member that getTopMembers returns.
		assertEquals(6923, ((ClubMember) ClubMemberImpl.getTopMembers(6924, 1).get(0)).getMemberid());
		// Both approved members, 6923 and 6926, are in state 2.
		assertEquals(2, ClubMemberImpl.getClubMembers(6924, 2, 1, 10).getRecordSum());

		// The counter reads 2, but club_article holds only one article by 6923 in 6924;
		// getArticles counts the table, and repair writes that count back into the counter.
		TestDb.exec("comxiaoshuo", "insert into club_article (id,authorid,clubid,writetime) values (6920,6923,6924,now())");
		assertEquals(1, ClubMemberImpl.getArticles(6923, 6924));
		ClubMemberImpl.repair(6923, 6924);
		assertEquals(1, ClubMemberImpl.getItem(6923, 6924).getArticles());
	}
}
