/*
 * Tests CCResourceCommentImpl on ccbackend.resource_comment for members 2061-2062: adding
 * comments, lists and counts per resource and per member, then update and removal. seed deletes
 * the rows of those members and of the 1-book-206x resources before each test.
 */
package com.sellano.cc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.cc.backend.domain.ResourceComment;
import com.sellano.TestDb;

/** Comments on resources (ccbackend.resource_comment) through CCResourceCommentImpl; members 2061-2062. */
public class CCResourceCommentImplTest {

	@Before
	public void seed() throws Exception {
		// In LIKE, "_" matches exactly one character, so the pattern covers 1-book-2060 through
		// 1-book-2069.
		TestDb.exec("ccbackend", "delete from resource_comment where member_id between 2061 and 2062 or resource_id like '1-book-206_'");
	}

	private static ResourceComment comment(String res, int member, String content, int score) {
		ResourceComment c = new ResourceComment();
		c.setResourceId(res);
		c.setMemberId(member);
		c.setMemberName("m" + member);
		c.setContent(content);
		c.setScore(score);
		return c;
	}

	@Test
	public void addsListsAndCounts() {
		assertTrue(CCResourceCommentImpl.add(comment("1-book-2061", 2061, "good", 4)));
		assertTrue(CCResourceCommentImpl.add(comment("1-book-2061", 2062, "long", 2)));
		assertTrue(CCResourceCommentImpl.add(comment("1-book-2062", 2061, "short", 5)));

		assertEquals(2, CCResourceCommentImpl.getCommentCount("1-book-2061"));
		List<ResourceComment> list = CCResourceCommentImpl.getResourceComments("1-book-2061");
		assertEquals(2, list.size());
		// The unpaged list comes newest first: "long" was added after "good", and getLastComment
		// also gives "long".
		assertEquals("long", list.get(0).getContent());
		assertEquals("long", CCResourceCommentImpl.getLastComment("1-book-2061").getContent());
		// The paged list starts with "good", so its order differs from getResourceComments.
		assertEquals("good", CCResourceCommentImpl.getCommentByResourceId("1-book-2061", 1, 10).get(0).getContent());
		assertEquals(2, CCResourceCommentImpl.getResourceCommentsByMember(2061).size());
		// Member 2061 wrote "good" and "short"; page 1 with size 1 gives "good".
		assertEquals("good", CCResourceCommentImpl.getResourceCommentsByMemberId(2061, 1, 1).get(0).getContent());

		// list.get(1) is the older comment, "good".
		ResourceComment c = CCResourceCommentImpl.get(list.get(1).getCommentId());
		c.setContent("very good");
		// update's result is not checked; the read-back below confirms the change.
		CCResourceCommentImpl.update(c);
		assertEquals("very good", CCResourceCommentImpl.get(c.getCommentId()).getContent());
		assertTrue(CCResourceCommentImpl.remove(c.getCommentId()));
		// Removing one of the two comments leaves a count of 1.
		assertEquals(1, CCResourceCommentImpl.getCommentCount("1-book-2061"));
	}
}
