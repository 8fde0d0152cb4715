/*
 * Exercises WebPageImpl on the t_webpage table of the newxiaoshuo database. It covers adding
 * pages, finding them by URL and keyword, and keeping per-page keywords, votes and classic counts.
 * Before each test, rows with ids 7000 to 7999 or under the test host are deleted and page 7001 is
 * added again, so both tests start from the same single row.
 */
package com.sellano.wps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;

public class WebPageImplTest {
	@Before
	public void clean() throws Exception {
		TestDb.exec("newxiaoshuo", "delete from t_webpage where id between 7000 and 7999 or url like 'http://wp7000.example/%'");
		assertTrue(WebPageImpl.addItem(new WebPage(7001, "Page one", "kw7000", "", "http://wp7000.example/1", 0, "", "", "body one")));
	}

	@Test
	public void savedPagesListsAndKeywords() throws Exception {
		assertTrue(WebPageImpl.addItem("Page two", "kw7000", "http://wp7000.example/2", 5, "body two"));
		assertTrue(WebPageImpl.addItemEx(new WebPage(0, "Page three", "other7000", "", "http://wp7000.example/3", 2, "", "", "body three")));
		int id2 = WebPageImpl.isNodeExists("http://wp7000.example/2");
		assertTrue(id2 > 0);
		assertEquals("body two", WebPageImpl.getNode(id2).getContent());

		WebPageSetList byKey = WebPageImpl.getPageList("kw7000", 1, 1);
		// getRecordSum counts both kw7000 pages, while the first item listed is page 7001.
		assertEquals(2, byKey.getRecordSum());
		assertEquals(7001, byKey.getItems().next().getId());
		// getPageList1 matches all three pages on the bare fragment 7000.
		WebPageSet like = WebPageImpl.getPageList1("7000", 1, 10).getItems();
		assertEquals(3, like.size());
		assertEquals("Page two", like.next().getTitle()); // most votes first

		WebPageImpl.addKeyword(7001, "news");
		WebPageImpl.addKeyword(7001, "news");
		// The second addKeyword of news adds nothing, and the new keyword goes in front of the
		// existing one.
		assertEquals("news,kw7000", WebPageImpl.getKeyword(7001));
	}

	@Test
	public void votesForAndAgainst() throws Exception {
		assertTrue(WebPageImpl.addStand(7001, 7101));
		assertTrue(WebPageImpl.addStand(7001, 7102));
		// Voting again with 7101 still returns true but leaves the list unchanged.
		assertTrue(WebPageImpl.addStand(7001, 7101));
		assertEquals("7101,7102", WebPageImpl.getStands(7001));
		assertEquals(7101, WebPageImpl.getFirstStand(7001));
		// at ten, the new id follows the first and the last goes
		WebPageImpl.setStands(7001, "7101,7102,7103,7104,7105,7106,7107,7108,7109,7110");
		WebPageImpl.addStand(7001, 7120);
		assertEquals("7101,7120,7102,7103,7104,7105,7106,7107,7108,7109", WebPageImpl.getStands(7001));

		WebPageImpl.addoppose(7001, 7201);
		WebPageImpl.addoppose(7001, 7202);
		// Opposes put the newest id first, unlike stands, which append.
		assertEquals("7202,7201", WebPageImpl.getOpposes(7001));
		WebPageImpl.incClassic(7001, 3);
		WebPageImpl.decClassic(7001, 1);
		// Three added and one taken away leaves 2.
		assertEquals(2, WebPageImpl.getNode(7001).getClassic());
	}
}
