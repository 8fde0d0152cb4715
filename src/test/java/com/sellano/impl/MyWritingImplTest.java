/*
 * Tests a member's own writings and the comments on them for member 5041. Writings are added
 * through MyWritingImpl, listed whole and with a limit, fetched by id and deleted. Comments are
 * seeded straight into mywritingcomment and read back as a paged list. clean removes the member's
 * writings and their comments before each test.
 */
package com.sellano.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;
import com.sellano.valueobject.MyWriting;
import com.sellano.valueobject.MyWritingComment;
import com.sellano.valueobject.MyWritingCommentSetList;
import com.sellano.valueobject.MyWritingSet;

/** A member's own writings (mywriting, mywritingcomment) through MyWritingImpl; member 5041. */
public class MyWritingImplTest {

	@Before
	public void clean() throws Exception {
		// Comments are deleted first: their subquery finds the writing ids through mywriting,
		// which would return nothing once those rows are gone.
		TestDb.exec("comxiaoshuo",
				"delete from mywritingcomment where MyWritingId in (select Id from mywriting where MemberId = 5041)",
				"delete from mywriting where MemberId = 5041");
	}

	@Test
	public void addsListsAndDeletesWritings() throws Exception {
		MyWriting w = new MyWriting();
		w.setMemberId(5041);
		w.setKind("poem");
		w.setTitle("Spring");
		w.setContent("Rain on the roof");
		w.setKeyword("rain");
		w.setLevel("1");
		MyWritingImpl.addMyWriting(w);

		// The member id is passed as a String.
		MyWritingSet set = MyWritingImpl.getMyWritingSet("5041");
		assertEquals(1, set.size());
		MyWriting got = set.next();
		assertEquals("Spring", got.getTitle());
		assertEquals("Rain on the roof", got.getContent());
		// A newly added writing carries state "A".
		assertEquals("A", TestDb.value("comxiaoshuo", "select Sts from mywriting where Id = " + got.getId()));
		// With a limit of 5 and one writing, the list still holds one item.
		assertEquals(1, MyWritingImpl.getMyWritingSet("5041", 5).size());
		// getMyWriting takes the id as a String as well.
		assertEquals("poem", MyWritingImpl.getMyWriting(String.valueOf(got.getId())).getKind());

		// After deletion the id no longer resolves and the member's list is empty.
		MyWritingImpl.delMyWriting(got);
		assertNull(MyWritingImpl.getMyWriting(String.valueOf(got.getId())));
		assertEquals(0, MyWritingImpl.getMyWritingSet("5041").size());
	}

	@Test
	public void listsCommentsOfAWriting() throws Exception {
		// Inserted directly so the test controls Sts and needs no addMyWriting.
		TestDb.exec("comxiaoshuo",
				"insert into mywriting (MemberId,Title,StsDate,Sts) values (5041,'Autumn',now(),'A')");
		// The member has exactly one writing, so this single value is its id.
		String wid = TestDb.value("comxiaoshuo", "select Id from mywriting where MemberId = 5041");
		// Two comments from members 5042 and 5043; the second is a day later and has ClassicCmt 1.
		TestDb.exec("comxiaoshuo",
				"insert into mywritingcomment (MyWritingId,MemberId,MemberName,Email,FromIp,CommentTime,Content,ClassicCmt,Title) values"
						+ " (" + wid + ",5042,'reader','r@localhost','127.0.0.1','2020-05-01 10:00:00','nice',0,'re'),"
						+ " (" + wid + ",5043,'other','o@localhost','127.0.0.1','2020-05-02 10:00:00','sad',1,'re2')");

		// Page 1 with 10 per page holds both comments.
		MyWritingCommentSetList list = MyWritingImpl.getMyWritingCommentSetList(wid, 1, 10);
		assertEquals(2, list.getRecordSum());
		// The first item is the later comment with ClassicCmt 1, so it must come ahead of the
		// earlier one.
		MyWritingComment c = list.getItems().next();
		assertEquals("sad", c.getContent());
		assertEquals("other", c.getMemberName());
		assertEquals(5043, c.getMemberId());
	}
}
