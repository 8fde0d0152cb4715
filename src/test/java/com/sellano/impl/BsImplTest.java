/*
 * Tests the club forum through one BsImpl: articles in club_article and replies in club_reply, for
 * clubs 5061-5062 and authors 5061-5063. The add helper creates an article and reads back its
 * generated id. The tests then edit and count articles, list them by club, author, title or
 * keyword, and add, list and delete replies, with the article's reply counters checked along the
 * way.
 */
package com.sellano.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;
import com.sellano.valueobject.Article;
import com.sellano.valueobject.ArticleSetList;
import com.sellano.valueobject.Reply;
import com.sellano.valueobject.ReplySetList;

/** The club forum (club_article, club_reply) through BsImpl; clubs 5061-5062, authors 5061-5063. */
public class BsImplTest {

	/**
	 * JUnit makes a new test object for each test method, so each test gets its own BsImpl.
	 */
	private final BsImpl bs = new BsImpl();

	@Before
	public void clean() throws Exception {
		// Replies go before articles; the reply delete covers both author 5063 and any reply to an
		// article of the two test clubs.
		TestDb.exec("comxiaoshuo",
				"delete from club_reply where authorid = 5063 or article_id in (select id from club_article where clubid in (5061,5062))",
				"delete from club_article where clubid in (5061,5062)");
	}

	/**
	 * add_Article returns only a boolean, so the new id is the club's highest article id.
	 */
	private int add(String title, int authorId, String authorName, int clubId) throws Exception {
		Article a = new Article();
		a.setTitle(title);
		a.setAuthorId(authorId);
		a.setAuthorName(authorName);
		a.setContent("text of " + title);
		a.setClubId(clubId);
		assertEquals(true, bs.add_Article(a));
		return Integer.parseInt(TestDb.value("comxiaoshuo",
				"select max(id) from club_article where clubid = " + clubId));
	}

	@Test
	public void addsEditsAndCountsArticles() throws Exception {
		int id = add("bs5061 Frogs", 5061, "au5061", 5061);
		assertEquals("text of bs5061 Frogs", bs.getArticle(id).getContent());

		assertEquals(true, bs.setArticleTitle(id, "bs5061 Green frogs"));
		assertEquals(true, bs.setArticleContent(id, "new text"));
		assertEquals(true, bs.modifyArticle(id, "link", "club/5061.html"));
		assertEquals(true, bs.SetArticleType(id, 3));
		assertEquals(true, bs.setArticleType(id, 2));
		// The read count goes from 0 to 1 with the one-argument call, then to 6 with 5 more; the
		// download count goes from 1 to 3 the same way.
		assertEquals(true, bs.SetReadAmount(id));
		assertEquals(true, bs.SetReadAmount(id, 5));
		assertEquals(true, bs.SetDownAmount(id));
		assertEquals(true, bs.SetDownAmount(id, 2));

		Article a = bs.query_Article(id);
		assertEquals("bs5061 Green frogs", a.getTitle());
		assertEquals("new text", a.getContent());
		assertEquals("club/5061.html", bs.getArticleLink(id));
		// SetArticleType sets the catalog to 3, while setArticleType with a lower-case s sets the
		// type to 2.
		assertEquals(3, a.getCatalog());
		assertEquals(2, a.getType());
		assertEquals(6, a.getReadAmount());
		assertEquals(3, a.getDownAmount());

		a.setTitle("bs5061 Edited");
		a.setRank(4);
		// up_Article writes the whole object back, so both the new title and rank 4 are stored.
		assertEquals(true, bs.up_Article(a));
		assertEquals(4, bs.getArticle(id).getRank());
		assertEquals("bs5061 Edited", bs.getArticle(id).getTitle());

		assertEquals(true, bs.del_Article(id));
		assertNull(bs.getArticle(id));
	}

	/** The count of a club's list covers that club only (it counted every club's articles). */
	@Test
	public void listsArticlesByClubAuthorTitleAndKeyword() throws Exception {
		// Club 5061 gets Frogs by author 5061 and Toads by author 5062; club 5062 gets Newts by
		// author 5062.
		add("bs5061 Frogs", 5061, "au5061", 5061);
		add("bs5061 Toads", 5062, "au5062", 5061);
		add("bs5061 Newts", 5062, "au5062", 5062);

		// The last argument picks club 5061; both its articles are listed and counted, with Frogs
		// first.
		ArticleSetList club = bs.getArticleSetList(1, 10, 1, 1, 5061);
		assertEquals(2, club.getItems().size());
		assertEquals(2, club.getRecordSum());
		assertEquals("bs5061 Frogs", club.getItems().next().getTitle());

		// The long overload returns 2, although club 5062 has only one article, so 5062L selects
		// author 5062, who wrote Toads and Newts.
		assertEquals(2, bs.getArticleSetList(5062L, 1, 10, 1, 1).getRecordSum());
		assertEquals(1, bs.getUserArticleCount(5061));
		assertEquals(2, bs.getArticleSetListByAuthor("au5062", 1, 10, 1, 1).getItems().size());
		// The title fragment matches all three articles, including the one in club 5062.
		assertEquals(3, bs.getArticleSetListByTitle("bs5061", 1, 10, 1, 1).getRecordSum());
		// The String overload searches by keyword; only Toads matches, and its author name comes
		// back.
		ArticleSetList byKeyword = bs.getArticleSetList("Toads", 1, 10, 1, 1);
		assertEquals(1, byKeyword.getRecordSum());
		assertEquals("au5062", byKeyword.getItems().next().getAuthorName());
	}

	@Test
	public void addsListsCountsAndDeletesReplies() throws Exception {
		int aid = add("bs5061 Frogs", 5061, "au5061", 5061);
		for (String text : new String[] { "first", "second" }) {
			Reply r = new Reply();
			r.setArticle_id(aid);
			r.setAuthorid(5063);
			r.setAuthorName("au5063");
			r.setTitle("re");
			r.setContent(text);
			assertEquals(true, bs.add_Reply(r));
		}
		Article a = bs.getArticle(aid);
		// Each added reply raises the article's reply count and records its author as the last
		// replier.
		assertEquals(2, a.getReplynumber());
		assertEquals(5063, a.getLastreply_id());

		// Replies are listed in the order they were added, so the first one holds "first", and
		// getLastReply returns "second".
		ReplySetList list = bs.getReplySetList(1, 10, 1, 1, aid);
		assertEquals(2, list.getItems().size());
		Reply first = list.getItems().next();
		assertEquals("first", first.getContent());
		assertEquals(aid, first.getArticle_id());
		assertEquals(2, bs.getReplyCount(aid));
		assertEquals(2, bs.getUserReplyCount(5063));
		assertEquals("second", bs.getLastReply(aid).getContent());
		assertEquals("au5063", bs.getReply(first.getId()).getAuthorName());
		// Author 5063 replied only to this article, so the list of articles he replied to holds
		// one.
		assertEquals(1, bs.getArticleSetListByReply(5063, 1, 10, 1, 1).getItems().size());

		assertEquals(true, bs.delReply(first.getId()));
		// delReply leaves the reply readable with empty content instead of removing it.
		assertEquals("", bs.getReply(first.getId()).getContent());
		assertEquals(true, bs.del_Reply(aid, first.getId()));
		// del_Reply then removes the reply, and both the reply count and the article's reply
		// number drop from 2 to 1.
		assertEquals(1, bs.getReplyCount(aid));
		assertEquals(1, bs.getArticle(aid).getReplynumber());
	}
}
