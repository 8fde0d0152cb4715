/*
 * Tests BookBarChapterImpl's writing, editing, deleting and state flags for chapters of book 4001
 * in cooperate.chapter. Chapters are created from the chapter helper, and their ids are found with
 * getNewestChapter. Edits and deletes name the provider, so only the chapter's own provider
 * succeeds. State bits pin or feature a chapter and decide which lists show it; view and reply
 * update its counters.
 */
package com.sellano.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;
import com.sellano.valueobject.Chapter;
import com.sellano.valueobject.ChapterSetList;

/** Book-bar chapters (cooperate.chapter) through BookBarChapterImpl; book 4001, providers 4001-4002. */
public class BookBarChapterImplTest {

	@Before
	public void seed() throws Exception {
		TestDb.exec("cooperate", "delete from chapter where BookId = 4001");
	}

	/**
	 * Builds a chapter of book 4001 whose content is derived from its title; the caller picks the
	 * provider and the order.
	 */
	private static Chapter chapter(long provider, String title, int order) {
		Chapter c = new Chapter();
		c.setBookId(4001);
		c.setProviderId(provider);
		c.setTitle(title);
		c.setContent("text " + title);
		c.setOrderId(order);
		return c;
	}

	@Test
	public void writesEditsAndDeletesChapters() {
		assertTrue(BookBarChapterImpl.newChapter(chapter(4001, "First", 1)));
		assertTrue(BookBarChapterImpl.newChapter(chapter(4002, "Second", 2)));
		assertEquals(2, BookBarChapterImpl.getChapterCount(4001));
		// getNewestChapter returns the id of the book's latest chapter, here the second one
		// written.
		int second = BookBarChapterImpl.getNewestChapter(4001);
		assertEquals("Second", BookBarChapterImpl.getChapterById(second).getTitle());
		// Only one of the two chapters is provider 4001's, so the count of 1 shows the list is
		// filtered by provider.
		assertEquals(1, BookBarChapterImpl.getAllChaptersByMemberId(4001, 4001).size());

		// only its provider may edit or delete a chapter
		assertTrue(BookBarChapterImpl.updateChapterById(4002, second, "Second b", "new text"));
		// selectThisChapter reads the same row by id and shows the new title.
		assertEquals("Second b", BookBarChapterImpl.selectThisChapter(second).getTitle());
		// The two-argument getChapterById takes the provider first; update writes the object back,
		// so the changed order id 9 is stored.
		Chapter c = BookBarChapterImpl.getChapterById(4002, second);
		c.setOrderId(9);
		assertTrue(BookBarChapterImpl.update(c));
		assertEquals(9, BookBarChapterImpl.getChapterById(second).getOrderId());
		// Provider 4001 did not write this chapter, so its delete is refused and the row stays
		// until provider 4002 deletes it.
		assertFalse(BookBarChapterImpl.deleteChapterById(4001, second));
		assertTrue(BookBarChapterImpl.deleteChapterById(4002, second));
		assertNull(BookBarChapterImpl.getChapterById(second));
	}

	@Test
	public void pinsFeaturesAndCountsViews() {
		BookBarChapterImpl.newChapter(chapter(4001, "Plain", 1));
		BookBarChapterImpl.newChapter(chapter(4001, "Pinned", 2));
		int pinned = BookBarChapterImpl.getNewestChapter(4001);
		// The second argument chooses a state bit and the third sets it to 1 or 0; bits 2 and 4
		// are both set on the same chapter.
		assertTrue(BookBarChapterImpl.updateChapterState(pinned, 2, 1));
		assertTrue(BookBarChapterImpl.updateChapterState(pinned, 4, 1));
		// pinned chapters leave the paged list and head it apart
		assertEquals("Pinned", BookBarChapterImpl.getAllTopChapterByBookId(4001).get(0).getTitle());
		// The first page of ordinary chapters has only Plain, because the pinned chapter is shown
		// on its own list.
		ChapterSetList page = BookBarChapterImpl.getChapterByPage(4001, 1, 10, 0, 0);
		assertEquals(1, page.getRecordSum());
		assertEquals("Plain", page.getItems().next().getTitle());
		// The chapter with bit 4 set is the single record in the outstanding list.
		assertEquals(1, BookBarChapterImpl.getOutstandingChapterByPage(4001, 1, 10, 0, 0).getRecordSum());
		// unpin by flipping the bit again
		assertTrue(BookBarChapterImpl.updateChapterState(pinned, 2, 0));
		// With bit 2 cleared the top list is empty.
		assertEquals(0, BookBarChapterImpl.getAllTopChapterByBookId(4001).size());

		// The counters are read after one view call and one reply by member 4002.
		BookBarChapterImpl.view(pinned);
		assertTrue(BookBarChapterImpl.reply(pinned, 4002));
		Chapter c = BookBarChapterImpl.getChapterById(pinned);
		assertEquals(2, c.getViews());
		assertEquals(1, c.getReplys());
		assertEquals(4002, c.getLastReplyer());
	}
}
