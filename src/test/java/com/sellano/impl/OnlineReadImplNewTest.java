/*
 * Tests online books and their chapters. Books are added (to issue) and edited, listed and deleted
 * (in dbmain). Chapters are added with order ids, one is made a section of another, and they are
 * read back as chapters, sections and the opening chapter, then deleted one by one and per book.
 * The @Before method reseeds books 4001 and 4002 of user 4001 in dbmain and clears the user's
 * books in issue.
 */
package com.sellano.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;
import com.sellano.valueobject.OnlineBook;
import com.sellano.valueobject.OnlineChapter;
import com.sellano.valueobject.OnlineChapterSet;

/** Online books and chapters (dbmain/issue book and chapterNNNN) through OnlineReadImplNew; books 4001-4003, user 4001. */
public class OnlineReadImplNewTest {

	@Before
	public void seed() throws Exception {
		// The two books differ only in id, title and EditDate. Chapters of these books are stored
		// in chapter0005, so it is cleared too.
		TestDb.exec("dbmain", "delete from book where ID between 4001 and 4003",
				"delete from chapter0005 where BookID between 4001 and 4003",
				"insert into book (ID,UserID,Title,Author,CreateDate,EditDate) values"
						+ " (4001,4001,'Online 4001','w','2020-01-01 10:00:00','2020-01-02 10:00:00'),"
						+ " (4002,4001,'Online 4002','w','2020-01-01 10:00:00','2020-01-03 10:00:00')");
		TestDb.exec("issue", "delete from book where UserID = 4001");
	}

	@Test
	public void addsEditsAndDeletesBooks() throws Exception {
		// addBook writes the new book into issue.book, where its generated ID is looked up next.
		assertTrue(OnlineReadImplNew.addBook(new OnlineBook(1, 4001, "New 4001", "w", "kw", "intro")));
		int newId = Integer.parseInt(TestDb.value("issue", "select ID from book where UserID = 4001"));
		assertEquals("New 4001", OnlineReadImplNew.getBook(newId).getTitle());

		// editBook cast getBook's Timestamps to java.sql.Date, so every edit failed
		OnlineBook book = OnlineReadImplNew.getBook(4001);
		book.setTitle("Edited 4001");
		assertTrue(OnlineReadImplNew.editBook(book));
		assertEquals("Edited 4001", OnlineReadImplNew.getBook(4001).getTitle());
		// The comparison yields 1 only if EditDate still equals the seeded '2020-01-02 10:00:00'.
		assertEquals("1", TestDb.value("dbmain", "select EditDate = '2020-01-02 10:00:00' from book where ID = 4001"));

		// Both seeded books of user 4001 are counted.
		assertEquals(2, OnlineReadImplNew.getMemberBooksList(0, 4001, 1, 10, 3, 2).getRecordSum());
		assertTrue(OnlineReadImplNew.delBook(4002));
		assertNull(OnlineReadImplNew.getBook(4002));
	}

	private static OnlineChapter chapter(String title, int order) {
		OnlineChapter c = new OnlineChapter();
		c.setBookId(4001);
		c.setTitle(title);
		c.setContent("text of " + title);
		c.setOrderId(order);
		return c;
	}

	@Test
	public void keepsChaptersAndSections() throws Exception {
		// Order ids 1, 3, 2 are given out of insertion order; the set comes back by order id, so
		// "One" is followed by "One.1".
		assertTrue(OnlineReadImplNew.addChapter(chapter("One", 1)));
		assertTrue(OnlineReadImplNew.addChapter(chapter("Two", 3)));
		assertTrue(OnlineReadImplNew.addChapter(chapter("One.1", 2)));
		OnlineChapterSet chapters = OnlineReadImplNew.getChapterSet(4001);
		assertEquals(3, chapters.size());
		OnlineChapter one = chapters.next();
		OnlineChapter section = chapters.next();

		// make "One.1" a section of "One"
		section.setParentId(one.getId());
		// Once "One.1" has a parent it drops out of the top-level chapter set, leaving "One" and
		// "Two".
		assertTrue(OnlineReadImplNew.editChapter(section));
		assertEquals(2, OnlineReadImplNew.getChapterSet(4001).size());
		assertEquals("One.1", OnlineReadImplNew.getSectionSet(4001, one.getId()).next().getTitle());
		// a chapter followed by its section opens at the section
		assertEquals("One.1", OnlineReadImplNew.getFirstChapter(4001).getTitle());
		// Fetching "One" returns its own content, not its section's.
		assertEquals("text of One", OnlineReadImplNew.getChapter(4001, one.getId()).getContent());

		// After deleting the section, getAllSections still counts 2 rows, the two chapters, so it
		// includes top-level chapters.
		assertTrue(OnlineReadImplNew.delChapter(4001, section.getId()));
		assertEquals(2, OnlineReadImplNew.getAllSections(4001).size());
		// delBookChapter removes every chapter of the book in one call.
		assertTrue(OnlineReadImplNew.delBookChapter(4001));
		assertEquals(0, OnlineReadImplNew.getAllChapters(4001).size());
	}
}
