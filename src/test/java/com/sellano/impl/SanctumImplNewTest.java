/*
 * Drives SanctumImplNew against the ccbackend tables for members 6950-6959. One test takes a shelf
 * and two resources from creation through listing, moving and removal. The other checks how
 * getFriendShip answers before and after CCFriendImpl confirms a request. Steps inside a test
 * depend on their order, because each assertion reads back what the earlier calls wrote.
 */
package com.sellano.impl;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;
import com.sellano.cc.CCFriendImpl;
import com.sellano.valueobject.BookShelf;
import com.sellano.valueobject.BookShelfSet;
import com.sellano.valueobject.SanctumRecs;
import com.sellano.valueobject.SanctumRecsSetList;

/**
 * A member's sanctum through SanctumImplNew on the backend: shelves, add a book and a media
 * file, list, count, move, remove, and the friendship answer. Members 6950-6959.
 */
public class SanctumImplNewTest {

	@Before
	public void clean() throws Exception {
		// The friend delete matches either column, so requests sent by these members and requests
		// sent to them are both cleared.
		TestDb.exec("ccbackend", "delete from favorite where member_id between 6950 and 6959",
				"delete from shelf where member_id between 6950 and 6959",
				"delete from friend where member_id between 6950 and 6959 or friend_id between 6950 and 6959");
	}

	@Test
	public void shelvesBooksAndMedia() throws Exception {
		BookShelf s = new BookShelf();
		s.setMemberId(6950);
		s.setTitle("小说");
		s.setIntroduction("我的小说");
		s.setAccessLevel(1);
		SanctumImplNew.addShelf(s);
		BookShelfSet shelves = SanctumImplNew.getBookShelfSet(6950, 1);
		assertEquals(1, shelves.size());
		BookShelf shelf = shelves.next();
		assertEquals("小说", shelf.getTitle());
		assertEquals(1, shelf.getAccessLevel());
		long shelfId = shelf.getId();
		SanctumImplNew.updateShelfIntro(6950, shelfId, "新简介");
		// Member 6951 does not own the shelf, so this call must leave the introduction as 6950 set
		// it, which the next assertion checks.
		SanctumImplNew.updateShelfIntro(6951, shelfId, "别人的");
		assertEquals("新简介", SanctumImplNew.getBookShelf(6950, shelfId).getIntroduction());

		assertTrue(SanctumImplNew.addMedia(6950, "0016950", 0));
		assertTrue(SanctumImplNew.addMedia(6950, "00110006950", "2"));
		// Adding the same book id a second time returns false, so a member holds a resource at
		// most once.
		assertFalse(SanctumImplNew.addMedia(6950, "0016950", 0));
		assertTrue(SanctumImplNew.isBookExist(6950, "0016950"));
		assertTrue(SanctumImplNew.isMediaExist(6950, "00110006950", 1));
		// The media file is counted under type 1 and the book under type 0, one of each.
		assertEquals(1, SanctumImplNew.getMediaAmount(6950, 1));
		assertEquals(1, SanctumImplNew.getResourceCount(6950, 0));

		SanctumImplNew.moveBook(6950, shelfId, "0016950");
		assertEquals(1, SanctumImplNew.getBookCount(6950, shelfId));
		SanctumRecsSetList onShelf = SanctumImplNew.getResourceSetList(6950, (int) shelfId, 1, 10, 0, 0);
		assertEquals(1, onShelf.getRecordSum());
		assertEquals("0016950", onShelf.getItems().next().getBookId());
		SanctumRecs mp3 = SanctumImplNew.getSpecBookSetList(6950, 1, 1, 10, 0, 0).getItems().next();
		assertEquals("00110006950", mp3.getBookId());
		assertEquals(1, mp3.getBookType());
		// A media file that was never moved stays at shelf 0.
		assertEquals(0, mp3.getShelfId());

		SanctumImplNew.removeBook(6950, "0016950");
		assertFalse(SanctumImplNew.isBookExist(6950, "0016950"));
		// Each entry joins a resource id and the type string given to addMedia with a tilde.
		SanctumImplNew.removeMedia(6950, new String[] { "00110006950~2" });
		assertEquals(0, SanctumImplNew.getResourceSetList(6950, 1, 10, 0, 0).getRecordSum());
		// A removeShelf call from a member who does not own the shelf is ignored. Only the owner's
		// call deletes it, after which getBookShelf returns null.
		SanctumImplNew.removeShelf(6951, shelfId);
		assertNotNull(SanctumImplNew.getBookShelf(6950, shelfId));
		SanctumImplNew.removeShelf(6950, shelfId);
		assertNull(SanctumImplNew.getBookShelf(6950, shelfId));
	}

	@Test
	public void friendShipAnswersOneForAFriend() throws Exception {
		assertTrue(CCFriendImpl.apply(6952, 6953, true));
		// A request that has been applied for but not confirmed answers -1, the same as no
		// relation at all.
		assertEquals(-1, SanctumImplNew.getFriendShip(6952, "6953"));
		assertTrue(CCFriendImpl.confirm(6953, 6952));
		assertEquals(1, SanctumImplNew.getFriendShip(6952, "6953"));
		assertEquals(-1, SanctumImplNew.getFriendShip(6952, "6954"));
		// A friend id that is not a number also answers -1 instead of raising an exception.
		assertEquals(-1, SanctumImplNew.getFriendShip(6952, "x"));
	}
}
