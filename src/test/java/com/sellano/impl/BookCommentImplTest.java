/*
 * Tests ordinary reviews, featured reviews and the books linked to a featured review, all through
 * BookCommentImpl. The seed step clears member 4001's rows from the three review tables and
 * reinserts book 0014041, titled Reviewed. Ids created on insert are read back by query or from a
 * listing.
 */
package com.sellano.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;
import com.sellano.valueobject.BookComment;
import com.sellano.valueobject.BookCommentPrefect;
import com.sellano.valueobject.BookCommentSetList;
import com.sellano.valueobject.BookInfo;
import com.sellano.valueobject.BookInfoSetList;

/** Book reviews, featured reviews and their book links through BookCommentImpl; books 0014041-0014042, member 4001. */
public class BookCommentImplTest {

	@Before
	public void seed() throws Exception {
		// Rows linked to featured reviews are deleted before the featured reviews themselves; book
		// 0014042 is never inserted into bookinfo.
		TestDb.exec("comxiaoshuo", "delete from bookcomment where MemberId = 4001",
				"delete from bookcommentprefect_a where MemberId = 4001",
				"delete from bookcommentprefect where MemberId = 4001",
				"delete from bookinfo where Id = '0014041'", "insert into bookinfo (Id,Title) values ('0014041','Reviewed')");
	}

	@Test
	public void addsListsAndRatesReviews() throws Exception {
		// The two reviews are of the same book by the same member and differ only in content and
		// title.
		assertTrue(BookCommentImpl.addItem(new BookComment(0, "0014041", 4001, "reader", "r@localhost", "10.0.0.1", null, "plain", 0, "Plain")));
		assertTrue(BookCommentImpl.addItem(new BookComment(0, "0014041", 4001, "reader", "r@localhost", "10.0.0.1", null, "fine", 0, "Fine")));
		// addItem returns only a boolean, so the new review's Id is found by its title.
		long id = Long.parseLong(TestDb.value("comxiaoshuo", "select Id from bookcomment where MemberId = 4001 and Title = 'Fine'"));

		// rated (classic) reviews come first
		BookCommentImpl.updateClassicCmt(id, 3);
		// Both reviews of the book are counted, and the one rated 3 by updateClassicCmt comes
		// first.
		BookCommentSetList list = BookCommentImpl.getBookCommentSetList("0014041", 1, 10);
		assertEquals(2, list.getRecordSum());
		assertEquals("Fine", list.getItems().next().getTitle());
		assertEquals(2, BookCommentImpl.getUserBookCommentSetList(4001, 1, 10).getRecordSum());
		// the books a member reviewed, each once
		BookInfoSetList books = BookCommentImpl.getBookCommentSetList(4001L, 1, 10);
		// The member's two reviews name the same book, so the list of reviewed books holds it
		// once, with its title taken from bookinfo.
		assertEquals(1, books.getRecordSum());
		assertEquals("Reviewed", books.getItems().next().getTitle());
		assertEquals("fine", BookCommentImpl.getBookComment(id).getContent());

		BookCommentImpl.removeItem(id);
		assertNull(BookCommentImpl.getBookComment(id));
	}

	@Test
	public void featuresAReviewWithItsBooks() throws Exception {
		// The featured review points at review 77, and its title serves as the search key below.
		BookCommentImpl.addPrefectItem(new BookCommentPrefect(0, 77, "0014041", 4001, "reader", "r@localhost", "10.0.0.1",
				new java.sql.Timestamp(0), "Featured 4001", "best", 2));
		// The listing is searched by the featured review's title; its first item gives the
		// generated id used by the rest of the test.
		BookCommentPrefect p = BookCommentImpl.getBookCommentPrefectSetList("Featured 4001", 1, 10).getItems().next();
		assertEquals(77, p.getBookCommentId());
		assertEquals(p.getId(), BookCommentImpl.getBookCommentPrefect(p.getId()).getId());

		BookInfo other = new BookInfo();
		other.setId("0014042");
		other.setTitle("Linked");
		// Linking copies the book's id and title into bookcommentprefect_a under the featured
		// review's id, so book 0014042 does not need a bookinfo row.
		BookCommentImpl.addBookIntoComment(p, other);
		assertEquals(1, BookCommentImpl.getCommentAboutBookSet(p.getId()).size());
		assertEquals("Linked", TestDb.value("comxiaoshuo", "select BookTitle from bookcommentprefect_a where BCP_Id = " + p.getId()));

		BookCommentImpl.removePrefectItem(p.getId());
		assertNull(BookCommentImpl.getBookCommentPrefect(p.getId()));
	}
}
