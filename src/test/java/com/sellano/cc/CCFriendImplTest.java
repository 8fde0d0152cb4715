/*
 * Tests CCFriendImpl on ccbackend.friend for members 2041-2044, covering the request, confirmation
 * and removal cycle and calls made out of turn; seed deletes rows on either side of those members
 * before each test.
 */
package com.sellano.cc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.cc.backend.service.FriendService;
import com.sellano.TestDb;

/** Friends (ccbackend.friend) through CCFriendImpl; members 2041-2044. */
public class CCFriendImplTest {

	@Before
	public void seed() throws Exception {
		TestDb.exec("ccbackend", "delete from friend where member_id between 2041 and 2044 or friend_id between 2041 and 2044");
	}

	@Test
	public void appliesConfirmsListsAndRemoves() {
		// A request leaves a pending pair: APPLIED seen from the applicant, APPLIED_TO_ME from the
		// other member, and no friendship yet.
		assertTrue(CCFriendImpl.apply(2041, 2042, true));
		assertEquals(FriendService.APPLIED, CCFriendImpl.getState(2041, 2042));
		assertEquals(FriendService.APPLIED_TO_ME, CCFriendImpl.getState(2042, 2041));
		assertFalse(CCFriendImpl.isFriend(2041, 2042));
		assertEquals(1, CCFriendImpl.getGivenStateFriendsCount(2042, FriendService.APPLIED_TO_ME));

		// The receiver (2042) confirms the applicant (2041), after which both directions report
		// friends.
		assertTrue(CCFriendImpl.confirm(2042, 2041));
		assertTrue(CCFriendImpl.isFriend(2041, 2042));
		assertTrue(CCFriendImpl.isFriend(2042, 2041));
		assertEquals(2042, CCFriendImpl.getAllFriends(2041, 0, 10).get(0).getFriendId());
		assertEquals(1, CCFriendImpl.getAllFriendsCount(2042));
		assertEquals(1, CCFriendImpl.getGivenStateFriends(2042, FriendService.FRIEND, 0, 10).size());

		// Removal from either side clears both directions; state 0 means no relation.
		assertTrue(CCFriendImpl.remove(2042, 2041));
		assertEquals(0, CCFriendImpl.getState(2041, 2042));
		assertEquals(0, CCFriendImpl.getAllFriendsCount(2041));
	}

	@Test
	public void refusesConfirmsAndAppliesOutOfTurn() {
		// Confirming with no request fails.
		assertFalse(CCFriendImpl.confirm(2043, 2044));
		assertTrue(CCFriendImpl.apply(2043, 2044, true));
		// While a request is pending, a second request, the reverse request and a confirm by the
		// applicant all fail, and so does a request to oneself.
		assertFalse(CCFriendImpl.apply(2043, 2044, true));
		assertFalse(CCFriendImpl.apply(2044, 2043, true));
		assertFalse(CCFriendImpl.confirm(2043, 2044));
		assertFalse(CCFriendImpl.apply(2043, 2043, true));
		// With false as the last argument, 2044's request to 2043 fails while 2043's succeeds, and
		// 2044 then sees state 0 toward 2043.
		assertFalse(CCFriendImpl.apply(2044, 2043, false));
		assertTrue(CCFriendImpl.apply(2043, 2044, false));
		assertEquals(0, CCFriendImpl.getState(2044, 2043));
	}
}
