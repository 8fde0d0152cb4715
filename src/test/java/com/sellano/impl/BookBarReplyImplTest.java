/*
 * Tests replies to book-bar chapters in cooperate.reply through BookBarReplyImpl: three replies
 * over chapters 4001 and 4002, listed by chapter and by page, then deleted by reply and by
 * chapter.
 */
package com.sellano.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;
import com.sellano.valueobject.BookBarReply;
import com.sellano.valueobject.BookBarReplySetList;

/** Replies to a book-bar chapter (cooperate.reply) through BookBarReplyImpl; chapters 4001-4002. */
public class BookBarReplyImplTest {

	@Before
	public void seed() throws Exception {
		// Replies of both chapters are cleared, so each chapter's counts start at zero.
		TestDb.exec("cooperate", "delete from reply where ParentId between 4001 and 4002");
	}

	/**
	 * Every reply made by this helper is by writer 4001; only the parent chapter and the title
	 * vary.
	 */
	private static BookBarReply reply(int parent, String title) {
		BookBarReply r = new BookBarReply();
		r.setParentId(parent);
		r.setWriterId(4001L);
		r.setTitle(title);
		r.setContent("re: " + title);
		return r;
	}

	@Test
	public void repliesListsAndDeletes() throws Exception {
		assertTrue(BookBarReplyImpl.newReply(reply(4001, "A")));
		assertTrue(BookBarReplyImpl.newReply(reply(4001, "B")));
		assertTrue(BookBarReplyImpl.newReply(reply(4002, "C")));
		assertEquals(2, BookBarReplyImpl.getReplyListByChapterId(4001).size());
		// The page counts both replies of chapter 4001, and with these sort arguments the later
		// reply, B, comes first.
		BookBarReplySetList page = BookBarReplyImpl.getReplyByPage(4001, 1, 10, 2, 0);
		assertEquals(2, page.getRecordSum());
		BookBarReply b = page.getItems().next();
		assertEquals("B", b.getTitle());
		assertEquals(4001, b.getWriterId());

		// Chapter 4002 has exactly one reply, so the query returns a single Id.
		int id = Integer.parseInt(TestDb.value("cooperate", "select Id from reply where ParentId = 4002"));
		assertTrue(BookBarReplyImpl.deleteReplyById(id));
		// deleteChapterById removes every reply of chapter 4001, which leaves its list empty.
		assertTrue(BookBarReplyImpl.deleteChapterById(4001));
		assertEquals(0, BookBarReplyImpl.getReplyListByChapterId(4001).size());
	}
}
