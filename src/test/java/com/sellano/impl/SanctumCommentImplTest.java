/*
 * Tests comments in a member's sanctum for owners 6970-6979. Visitors' comments are added, listed,
 * counted as new, marked read one by one or all at once, and removed only by their owner. A book
 * notice creates one comment for each member holding the book, carrying the holder's e-mail. clean
 * clears the comments, the sanctum rows and both schemas' member rows before each test.
 */
package com.sellano.impl;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;
import com.sellano.valueobject.SanctumComment;
import com.sellano.valueobject.SanctumCommentSetList;

/**
 * Comments in a member's sanctum: add, list, new count, mark read, remove, and the notice to the
 * holders of a book. Owners and members 6970-6979.
 */
public class SanctumCommentImplTest {

	@Before
	public void clean() throws Exception {
		// Member rows are cleared in both schemas because the notice test seeds each of them.
		TestDb.exec("comxiaoshuo", "delete from sanctumcomment where OwnerId between 6970 and 6979",
				"delete from sanctuminfo where MemberId between 6970 and 6979",
				"delete from member where Id between 6970 and 6979");
		TestDb.exec("ccbackend", "delete from member where id between 6970 and 6979");
	}

	@Test
	public void addListReadRemove() throws Exception {
		// Owner 6970 receives two comments from different visitors.
		assertTrue(SanctumCommentImpl.addItem(new SanctumComment(6970, 6971, "访客", "v@x", "10.0.0.9", "你好")));
		assertTrue(SanctumCommentImpl.addItem(new SanctumComment(6970, 6972, "访客2", "w@x", "10.0.0.8", "再见")));
		SanctumCommentSetList l = SanctumCommentImpl.getSanctumCommentSetList(6970, 1, 10);
		assertEquals(2, l.getRecordSum());
		// Both comments are unread, so both count as new.
		assertEquals(2, SanctumCommentImpl.getNewCount(6970));
		// The argument is a raw SQL condition, with its leading space and "where", appended to the
		// query.
		SanctumComment c = (SanctumComment) SanctumCommentImpl.getSanctumCommentSet(" where OwnerId = 6970 and MemberId = 6971").get(0);
		assertEquals("你好", c.getContent());
		assertEquals("10.0.0.9", c.getFromIp());
		// A new comment carries state "A"; the time is set when it is stored.
		assertEquals("A", c.getState());
		assertNotNull(c.getCommentTime());

		// Marks only the given comment read ("R"), leaving one new item.
		SanctumCommentImpl.setState(6970, c.getId());
		assertEquals("R", SanctumCommentImpl.getSanctumComment((int) c.getId()).getState());
		assertEquals(1, SanctumCommentImpl.getNewItems(6970).size());
		// The owner-only overload marks every remaining comment read.
		SanctumCommentImpl.setState(6970);
		assertEquals(0, SanctumCommentImpl.getNewCount(6970));

		SanctumCommentImpl.removeItem(6971, c.getId());
		assertNotNull(SanctumCommentImpl.getSanctumComment((int) c.getId()));
		SanctumCommentImpl.removeItem(6970, c.getId());
		assertNull(SanctumCommentImpl.getSanctumComment((int) c.getId()));
	}

	@Test
	public void noticeGoesToEveryHolderOfTheBook() throws Exception {
		// The ccbackend rows provide the e-mail that the notice stores with each comment.
		TestDb.exec("ccbackend", "insert into member (id,member_name,email) values (6973,'甲','a@x'),(6974,'乙','b@x')");
		// Members 6973 and 6974 hold book 0016973 and member 6975 holds another book; only 6973
		// has a comxiaoshuo member row naming its sanctum table.
		TestDb.exec("comxiaoshuo", "insert into member (Id,Name,SanctumTable) values (6973,'甲','sanctuminfo')",
				"insert into sanctuminfo (MemberId,BookId,BookType) values (6973,'0016973',0),(6974,'0016973',0),(6975,'0016974',0)");
		// The notice takes the book id, content and source IP, and answers true when it has
		// written the comments.
		assertTrue(SanctumCommentImpl.addItem("0016973", "新章节", "127.0.0.1"));
		SanctumComment c = (SanctumComment) SanctumCommentImpl.getSanctumCommentSet(" where OwnerId = 6974").get(0);
		// Member 6974 gets the notice with its own e-mail from ccbackend.
		assertEquals("b@x", c.getEmail());
		assertEquals("新章节", c.getContent());
		// Each holder of the book gets one new comment; the holder of another book gets none.
		assertEquals(1, SanctumCommentImpl.getNewCount(6973));
		assertEquals(0, SanctumCommentImpl.getNewCount(6975));
	}
}
