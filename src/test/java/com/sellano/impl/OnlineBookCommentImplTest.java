/*
 * Tests readers' chapter comments for book 4001. Comments are added to two chapters through
 * OnlineBookCommentImpl, listed per chapter and paged, fetched by id and deleted. The @Before
 * method clears the book's rows from issue.usercmt, so the counts start at zero.
 */
package com.sellano.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;
import com.sellano.valueobject.OnlineBookComment;
import com.sellano.valueobject.OnlineBookCommentSetList;

/** Readers' chapter comments (issue.usercmt) through OnlineBookCommentImpl; book 4001, chapters 4001-4002. */
public class OnlineBookCommentImplTest {

	@Before
	public void seed() throws Exception {
		// Clearing by BookId also removes comments on both chapters used below.
		TestDb.exec("issue", "delete from usercmt where BookId = 4001");
	}

	@Test
	public void addsListsAndDeletesChapterComments() throws Exception {
		// Arguments as used here: id 0, user id, user name, book 4001, chapter, null, content. Two
		// comments go to chapter 4001 and one to chapter 4002.
		OnlineBookCommentImpl.addOnlineBookCmt(new OnlineBookComment(0, 4001, "reader", 4001, 4001, null, "first"));
		OnlineBookCommentImpl.addOnlineBookCmt(new OnlineBookComment(0, 4002, "other", 4001, 4001, null, "second"));
		OnlineBookCommentImpl.addOnlineBookCmt(new OnlineBookComment(0, 4001, "reader", 4001, 4002, null, "elsewhere"));

		// With 0 as the last argument both comments on chapter 4001 come back; with 1 only one
		// does. The one on chapter 4002 never does.
		assertEquals(2, OnlineBookCommentImpl.getOnlineBookCmtByChapID(4001, 4001, 0).size());
		assertEquals(1, OnlineBookCommentImpl.getOnlineBookCmtByChapID(4001, 4001, 1).size());
		// The paged list counts the two chapter 4001 comments; its first item is the second one
		// added, by "other".
		OnlineBookCommentSetList page = OnlineBookCommentImpl.getOnlineBookCmtByPage(4001, 4001, 1, 10, 2, 1);
		assertEquals(2, page.getRecordSum());
		assertEquals("other", page.getItems().next().getUserName());

		// The only comment on chapter 4002 identifies the row to fetch and delete.
		int id = Integer.parseInt(TestDb.value("issue", "select Id from usercmt where BookId = 4001 and ChapterId = 4002"));
		OnlineBookComment c = OnlineBookCommentImpl.getOnlineBookCmtById(id);
		assertEquals("elsewhere", c.getContent());
		assertEquals(4001, c.getUserId());
		// delOnlineBookCmt answers true, and afterwards the id no longer resolves.
		assertTrue(OnlineBookCommentImpl.delOnlineBookCmt(id));
		assertNull(OnlineBookCommentImpl.getOnlineBookCmtById(id));
	}
}
