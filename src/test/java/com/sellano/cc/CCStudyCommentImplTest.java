/*
 * Tests CCStudyCommentImpl on ccbackend.study_comment for owners 2051-2052: adding comments,
 * listing and counting them, counting unread ones, marking one as read and removing it. seed
 * deletes those owners' comments before each test, and the helper comment builds a comment from
 * guest member 2059 with state 0.
 */
package com.sellano.cc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.cc.backend.domain.StudyComment;
import com.sellano.TestDb;

/** Comments on a member's study (ccbackend.study_comment) through CCStudyCommentImpl; owners 2051-2052. */
public class CCStudyCommentImplTest {

	@Before
	public void seed() throws Exception {
		TestDb.exec("ccbackend", "delete from study_comment where owner_id between 2051 and 2052");
	}

	private static StudyComment comment(int owner, String content) {
		StudyComment c = new StudyComment();
		c.setMemberId(2059);
		c.setMemberName("guest");
		c.setOwnerId(owner);
		c.setFromIP("127.0.0.1");
		c.setContent(content);
		c.setState(0);
		return c;
	}

	@Test
	public void addsListsCountsUnreadAndRemoves() {
		// _add returns the new comment's id, while add returns only a boolean.
		int first = CCStudyCommentImpl._add(comment(2051, "nice shelf"));
		assertTrue(first > 0);
		assertTrue(CCStudyCommentImpl.add(comment(2051, "more please")));
		List<StudyComment> all = CCStudyCommentImpl.getStudyComments(2051);
		assertEquals(2, all.size());
		// getStudyComments lists newest first.
		assertEquals("more please", all.get(0).getContent());
		assertEquals("guest", all.get(1).getMemberName());
		assertEquals(2, CCStudyCommentImpl.getStudyCommentsCount(2051));
		// Both comments are unread at state 0; updateState on the first leaves one unread.
		assertEquals(2, CCStudyCommentImpl.getNoReadStudyCommentsCount(2051));

		assertTrue(CCStudyCommentImpl.updateState(first));
		assertEquals(1, CCStudyCommentImpl.getNoReadStudyCommentsCount(2051));
		// The paged list by owner begins with the first comment, "nice shelf".
		assertEquals("nice shelf", CCStudyCommentImpl.getCommentByOwnerId(2051, 1, 10).get(0).getContent());

		assertTrue(CCStudyCommentImpl.remove(first));
		assertEquals(1, CCStudyCommentImpl.getStudyCommentsCount(2051));
		// Owner 2052 has no comments, so the list is empty.
		assertEquals(0, CCStudyCommentImpl.getStudyComments(2052).size());
	}
}
