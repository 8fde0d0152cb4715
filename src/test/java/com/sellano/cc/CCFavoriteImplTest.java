/*
 * Tests CCFavoriteImpl on the ccbackend favorite and favorite_backup tables for members 2001-2003;
 * seed deletes their rows from both tables before each test. The helper favorite builds a Favorite
 * with member, resource id, type and shelf, leaving its id and state at their defaults. The tests
 * cover adding, lookup by resource or by favourite id, counts and one-based newest-first pages,
 * moving between shelves, labels, removal, backups, public lists and refused adds.
 */
package com.sellano.cc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.cc.backend.domain.Favorite;
import com.cc.backend.util.UUIDDecoder;
import com.sellano.TestDb;

/** Favourites and their backups (ccbackend.favorite, favorite_backup) through CCFavoriteImpl; members 2001-2003. */
public class CCFavoriteImplTest {

	@Before
	public void seed() throws Exception {
		// Nothing is inserted here; each test seeds what it needs.
		TestDb.exec("ccbackend", "delete from favorite where member_id between 2001 and 2003",
				"delete from favorite_backup where member_id between 2001 and 2003");
	}

	private static Favorite favorite(int member, String uuid, String type, int shelf) {
		Favorite f = new Favorite();
		f.setMemberId(member);
		f.setResourceId(uuid);
		f.setResourceType(type);
		f.setShelfId(shelf);
		return f;
	}

	@Test
	public void addsGetsListsCountsMovesAndRemoves() throws Exception {
		// The assertions below find these two favourites as 1-book-2001 and 1-mp3-10002001, so
		// those are the resource ids the two getUUID calls are expected to produce.
		assertTrue(CCFavoriteImpl.add(favorite(2001, CCFavoriteImpl.getUUID("0012001"), "book", 0)));
		assertTrue(CCFavoriteImpl.addByMemberIdAndUUID(2001, CCFavoriteImpl.getUUID(10002001, 1)));

		Favorite book = CCFavoriteImpl.get(2001, "1-book-2001");
		assertEquals("book", book.getResourceType());
		assertEquals(book.getFavoriteId(), CCFavoriteImpl.existsForId(2001, "1-book-2001"));
		assertTrue(CCFavoriteImpl.exists(2001, "1-mp3-10002001"));
		assertEquals("mp3", CCFavoriteImpl.getById(CCFavoriteImpl.existsForId(2001, "1-mp3-10002001")).getResourceType());
		assertEquals(2, CCFavoriteImpl.getAllCount(2001, 0));
		assertEquals(2, CCFavoriteImpl.getAll(2001, 0, 1, 10).size());
		// "MP3" is expected to match the stored type "mp3".
		assertEquals(1, CCFavoriteImpl.getCountByResourceType(2001, "MP3", 0));
		assertEquals("1-mp3-10002001", CCFavoriteImpl.getByResourceType(2001, "mp3", 0, 1, 10).get(0).getResourceId());

		assertTrue(CCFavoriteImpl.moveShelf(book.getFavoriteId(), 2003));
		assertEquals(1, CCFavoriteImpl.getCountByShelfId(2001, 2003, 0));
		assertEquals("1-book-2001", CCFavoriteImpl.getByShelfId(2001, 2003, 0, 1, 10).get(0).getResourceId());
		// Moves every favourite of member 2001 on shelf 2003 to shelf 0: the book returns there
		// next to the mp3, so shelf 0 counts 2.
		assertTrue(CCFavoriteImpl.updateShelfIdBySourceShelfId(2001, 2003, 0));
		assertEquals(2, CCFavoriteImpl.getCountByShelfId(2001, 0, 0));

		assertTrue(CCFavoriteImpl.updateLabels(book.getFavoriteId(), "war"));
		assertTrue(CCFavoriteImpl.addLabels(book.getFavoriteId(), "history"));
		// updateLabels replaces the labels with "war", then addLabels appends "history" after a
		// space.
		assertEquals("war history", CCFavoriteImpl.getLabels(book.getFavoriteId()));

		assertTrue(CCFavoriteImpl.remove(2001, "1-book-2001"));
		assertFalse(CCFavoriteImpl.exists(2001, "1-book-2001"));
		assertEquals(0, CCFavoriteImpl.existsForId(2001, "1-book-2001"));
		// Removing by the favourite id that existsForId returns empties the member's list.
		assertTrue(CCFavoriteImpl.removeById(CCFavoriteImpl.existsForId(2001, "1-mp3-10002001")));
		assertEquals(0, CCFavoriteImpl.getAllCount(2001, 0));
	}

	@Test
	public void keepsAndRemovesBackups() {
		// addBackup returns the new backup's id; the ids are expected to be positive and rising.
		int first = CCFavoriteImpl.addBackup(favorite(2002, "1-doc-2002", "doc", 5));
		int second = CCFavoriteImpl.addBackup(favorite(2002, "1-book-2002", "book", 0));
		assertTrue(first > 0 && second > first);
		assertEquals(5, CCFavoriteImpl.getBackup(2002, "1-doc-2002").getShelfId());
		assertEquals("1-book-2002", CCFavoriteImpl.getBackup(second).getResourceId());
		assertEquals(2, CCFavoriteImpl.getAllBackupByMemberId(2002).size());
		// Both removals return the number of rows deleted: one by id, then the single backup left
		// for the member.
		assertEquals(1, CCFavoriteImpl.removeBackupByFavoriteBackupId(first));
		assertNull(CCFavoriteImpl.getBackup(first));
		assertEquals(1, CCFavoriteImpl.removeAllBackupByMemberId(2002));
		assertEquals(0, CCFavoriteImpl.getAllBackupByMemberId(2002).size());
	}

	@Test
	public void pagesAreOneBasedNewestFirst() throws Exception {
		// Inserted directly with fixed collect_time values so that newest-first order is known:
		// 1-book-3 is the newest.
		TestDb.exec("ccbackend", "insert into favorite (member_id, resource_id, resource_type, collect_time) values "
				+ "(2003, '1-book-1', 'book', '2020-01-01'), (2003, '1-book-2', 'book', '2020-01-02'), "
				+ "(2003, '1-book-3', 'book', '2020-01-03')");
		// Page 1 of size 2 holds 1-book-3 and 1-book-2; page 2 holds only 1-book-1, which shows
		// pages count from 1.
		List<Favorite> page1 = CCFavoriteImpl.getAll(2003, 0, 1, 2);
		assertEquals(2, page1.size());
		assertEquals("1-book-3", page1.get(0).getResourceId());
		List<Favorite> page2 = CCFavoriteImpl.getByResourceType(2003, "book", 0, 2, 2);
		assertEquals(1, page2.size());
		assertEquals("1-book-1", page2.get(0).getResourceId());
	}

	@Test
	public void publicListsSkipPrivateFavorites() throws Exception {
		assertTrue(CCFavoriteImpl.add(favorite(2001, "1-book-2999", "book", 0)));
		assertTrue(CCFavoriteImpl.add(favorite(2002, "1-book-2999", "book", 0)));
		// Member 2002's copy is set to state 1; the public count and list then hold only member
		// 2001's favourite.
		assertTrue(CCFavoriteImpl.updateState(CCFavoriteImpl.existsForId(2002, "1-book-2999"), 1));
		assertEquals(1, CCFavoriteImpl.getStudyCountPublic("1-book-2999"));
		List<Favorite> open = CCFavoriteImpl.getPublicFavoritesByUuid("1-book-2999", 1, 10);
		assertEquals(1, open.size());
		assertEquals(2001, open.get(0).getMemberId());
	}

	@Test
	public void refusesNullDuplicateAndMalformedAdds() {
		// A null favourite gives false rather than an exception, and so does a second add of the
		// same member and resource.
		assertFalse(CCFavoriteImpl.add(null));
		assertTrue(CCFavoriteImpl.add(favorite(2001, "1-book-2001", "book", 0)));
		assertFalse(CCFavoriteImpl.add(favorite(2001, "1-book-2001", "book", 0)));
		try {
			// A resource string that cannot be decoded throws UUIDDecoder.UUIDException; the count
			// check below confirms nothing was stored.
			CCFavoriteImpl.addByMemberIdAndUUID(2001, "book2001");
			throw new AssertionError("no UUIDException");
		} catch (UUIDDecoder.UUIDException expected) {
		}
		assertEquals(1, CCFavoriteImpl.getAllCount(2001, 0));
	}
}
