/*
 * Runs every link in LINKS against the server in two tests. With no cache file, the page must be
 * built and written under the webapp. With a hand-written cache file, the reply must be that
 * file's text unchanged. seed fills each database the pages read with rows numbered 8001, 1008001
 * or 2008001, and deletes every listed cache file, so each test starts with none.
 */
package com.sellano.web.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;
import com.sellano.web.WebTestBase;

/**
 * PageServlet for each link kind: the first request generates the cache file under the webapp from
 * the link's JSP (fetched back from the server) and shows the page; a fresh file is served as is.
 */
public class PageServletTest extends WebTestBase {

	/** link, cache file under src/main/webapp, text the page shows */
	private static final String[][] LINKS = {
		{ "/column/101_1_2_1.html", "/pages/column/101/101_1_2_1.html", "Web Book 8001" },
		{ "/book/webbook8001", "/pages/book/0/0018001.html", "Intro of book 8001" },
		{ "/pages/book/0/0018002.html", "/pages/book/0/0018002.html", "Intro of book 8002" },
		{ "/mp3/1008001.html", "/pages/mp3/1008001.html", "Mp3 8001" },
		{ "/doc/2008001.html", "/pages/doc/2008001.html", "Doc 8001" },
		{ "/bookcomment/webbook8001.html", "/pages/bookcomment/webbook8001.html", "Comment 8001" },
		{ "/commentail/8001.html", "/pages/commentail/8001.html", "Comment text 8001" },
		{ "/readbook/0018001_8001.html", "/pages/readbook/0/8001/0018001_8001.html", "Once upon a time" },
		{ "/readbook/0018001_8001_1.html", "/pages/readbook/0/8001/0018001_8001_1.html", "Section text" },
		{ "/readindex/index_0018001.html", "/pages/readindex/0/8001/index_0018001.html", "Chapter One" },
		{ "/sanctumlist/0018001_1.html", "/pages/sanctumlist/0018001_1.html", "Reader8002" },
		{ "/pages/ox/index.html", "/pages/ox/index.html", "Online Book 8001" },
		{ "/pages/ox/index/0/1/8001.html", "/pages/ox/index/0/1/8001.html", "Chapter One" },
		{ "/pages/ox/chapter/0/1/8001_8001.html", "/pages/ox/chapter/0/1/8001_8001.html", "Once upon a time" },
		{ "/pages/home.html", "/pages/home.html", "Web Book 8001" },
		{ "/newbooks/1.html", "/pages/newbooks/1.html", "Web Book 8001" },
		{ "/pages/homewriting/1.html", "/pages/homewriting/1.html", "Writing 8001" },
		{ "/pages/freelist/1.html", "/pages/freelist/1.html", "Web Book 8001" },
		{ "/pages/xianren/1.html", "/pages/xianren/1.html", "Pen8001" },
		{ "/pages/membertop.html", "/pages/membertop.html", "Reader8001" },
		{ "/pages/nominatesanctum.html", "/pages/nominatesanctum.html", "Study8001" },
		{ "/pages/newcommentlist.html", "/pages/newcommentlist.html", "Comment 8001" },
		{ "/pages/topbooklist.html", "/pages/topbooklist.html", "Web Book 8001" },
		{ "/pages/booktop/101.html", "/pages/booktop/101.html", "Web Book 8001" },
		{ "/pages/clubs.html", "/pages/clubs.html", "Club 8001" },
		{ "/pages/topclubs/1.html", "/pages/topclubs/1.html", "Club 8001" },
		{ "/pages/newclubs/1.html", "/pages/newclubs/1.html", "Club 8001" },
		{ "/pages/clubindex/8001.html", "/pages/clubindex/8001.html", "Article 8001" },
		{ "/pages/article/8001/8001.html", "/pages/article/8001/8001.html", "Reply 8001" },
		{ "/pages/member/friends/0/8001/8001.html", "/pages/member/friends/0/8001/8001.html", "Reader8002" },
		{ "/pages/member/albums/0/8001/8001.html", "/pages/member/albums/0/8001/8001.html", "Album 8001" },
		{ "/pages/member/volumes/0/8001/8001.html", "/pages/member/volumes/0/8001/8001.html", "Volume 8001" },
		{ "/pages/member/clubs/0/8001/8001.html", "/pages/member/clubs/0/8001/8001.html", "Club 8001" },
		{ "/pages/member/selarticles/0/8001/8001.html", "/pages/member/selarticles/0/8001/8001.html", "Article 8001" },
		{ "/pages/member/selsanctums/0/8001/8001.html", "/pages/member/selsanctums/0/8001/8001.html", "Web Book 8001" },
		{ "/pages/member/visits/0/8001/8001.html", "/pages/member/visits/0/8001/8001.html", "Reader8002" },
		{ "/pages/member/visitmes/0/8001/8001.html", "/pages/member/visitmes/0/8001/8001.html", "Reader8002" },
		{ "/pages/member/visitcomment/0/8001/8001.html", "/pages/member/visitcomment/0/8001/8001.html", "Visitor says hi" },
	};

	@Before
	public void seed() throws Exception {
		seedMembersAndBooks();
		// The future dates and the 999999 downloads put the 8001 rows ahead of other rows in lists
		// ranked by date or downloads, which is how the home page and top lists come to show them.
		String future = "'2099-01-01'";
		// Seeds comxiaoshuo with a comment by 8002 on book 0018001, a nomination of 8001's study,
		// club 8001 with one article and one reply, volume 8001, and two sanctuminfo rows. Those
		// rows need no delete here because seedMembersAndBooks clears sanctuminfo for members 8000
		// to 8999.
		TestDb.exec("comxiaoshuo", "update bookinfo set UpdateTime = " + future + ", DownAmount = 999999 where Id = '0018001'",
				"delete from bookcomment where Id = 8001",
				"insert into bookcomment (Id, BookId, MemberId, MemberName, CommentTime, Content, Title) values (8001, '0018001', 8002, 'Reader8002', " + future + ", 'Comment text 8001', 'Comment 8001')",
				"delete from sanctumnominate where MemberId between 8000 and 8999",
				"insert into sanctumnominate (MemberId, KindId, NominateTime) values (8001, '000', " + future + ")",
				"delete from club where Id = 8001", "delete from club_article where id = 8001 or clubid = 8001", "delete from club_reply where id = 8001",
				"insert into club (Id, Name, CreateMemberId, CreateTime, Remark) values (8001, 'Club 8001', 8001, " + future + ", 'Readers of the night')",
				"insert into club_article (id, title, authorid, authorname, writetime, content, clubid) values (8001, 'Article 8001', 8001, 'Reader8001', now(), 'Hello club', 8001)",
				"insert into club_reply (id, title, article_id, authorid, authorname, writetime, content) values (8001, 'Re', 8001, 8002, 'Reader8002', now(), 'Reply 8001')",
				"delete from volumeinfo where AuthorId = 8001",
				"insert into volumeinfo (Id, Title, AuthorId, Author, UpdateTime) values ('8001', 'Volume 8001', 8001, 'Reader8001', now())",
				"insert into sanctuminfo (MemberId, BookId, BookType, DownTime) values (8001, '8002', 1000, now()), (8001, '8002', 1001, now())");
		// The mp3 and document entries in newxiaoshuo are the ones shown at /mp3/1008001.html and
		// /doc/2008001.html.
		TestDb.exec("newxiaoshuo", "delete from t_mp3info where Id = 1008001", "delete from t_bookinfo where Id = 2008001",
				"insert into t_mp3info (Id, Title, Author, Kind, Introduction) values (1008001, 'Mp3 8001', 'Singer', '201001', 'A song')",
				"insert into t_bookinfo (Id, Title, Author, Kind, Introduction) values (2008001, 'Doc 8001', 'Writer', '301001', 'A paper')");
		// Online book 8001 has a chapter and a section whose ParentID 8001 puts it under that
		// chapter; the readbook, readindex and ox pages show their titles and text.
		TestDb.exec("dbmain", "delete from book where ID = 8001", "delete from chapter0009 where BookID = 8001",
				"insert into book (ID, Title, Author, EditDate, Introduction) values (8001, 'Online Book 8001', 'Author 8001', " + future + ", 'An online book')",
				"insert into chapter0009 (ID, BookID, Title, Content, ParentID, OrderID) values (8001, 8001, 'Chapter One', 'Once upon a time', 0, 1),"
						+ " (8002, 8001, 'Section One', 'Section text', 8001, 1)");
		// Writing 1008001 is the entry expected on the homewriting list.
		TestDb.exec("issue", "delete from book where ID = 1008001",
				"insert into book (ID, Title, Author, EditDate) values (1008001, 'Writing 8001', 'Reader8001', " + future + ")");
		// The writer row gives the pen name that the xianren page is expected to show.
		TestDb.exec("comwriter", "delete from writer where memberid = 8001",
				"insert into writer (memberid, name, penname, state, accredittime) values (8001, 'Writer8001', 'Pen8001', 1, now())");
		// Album a8001 belongs to member 8001 and is shown on the member albums page.
		TestDb.exec("album", "delete from album where MemberId = '8001'",
				"insert into album (Id, MemberId, Title, CreateTime, Description) values ('a8001', '8001', 'Album 8001', now(), 'Night photos')");
		// Adds the friendship 8001-8002, favourites of book 8001 by both members, and a visitor
		// comment by 8002 on 8001's study, for the member and sanctumlist pages.
		TestDb.exec("ccbackend", "delete from friend where member_id between 8000 and 8999",
				"insert into friend (member_id, friend_id, state, apply_time) values (8001, 8002, 1, now())",
				"insert into favorite (member_id, resource_id, resource_type, collect_time) values (8002, '1-book-8001', 'book', now()), (8001, '1-book-8001', 'book', now())",
				"insert into study_comment (member_id, owner_id, member_name, content, comment_time) values (8002, 8001, 'Reader8002', 'Visitor says hi', now())");
		// Removing each cache file makes the first request build it, since a file left from an
		// earlier run would be served as it is.
		for (String[] link : LINKS) {
			new File("src/main/webapp" + link[1]).delete();
		}
	}

	@Test
	public void firstRequestGeneratesTheCacheFileFromItsJsp() throws Exception {
		for (String[] link : LINKS) {
			// Each page is fetched by a fresh client with no cookies.
			Reply r = get(link[0]);
			assertEquals(link[0], 200, r.status);
			assertTrue(link[0] + ": " + r.body, r.body.contains(link[2]));
			File cached = new File("src/main/webapp" + link[1]);
			// A missing cache file reads as empty, so the assertion reports its path instead of
			// throwing.
			String file = cached.isFile() ? new String(Files.readAllBytes(cached.toPath()), StandardCharsets.UTF_8) : "";
			// The written file must hold the page text and a UTF-8 charset meta tag directly after
			// <head>.
			assertTrue(link[1], file.contains(link[2]) && file.contains("<head><meta charset=\"UTF-8\">"));
		}
	}

	@Test
	public void aFreshCacheFileIsServedAsIs() throws Exception {
		for (String[] link : LINKS) {
			File cached = new File("src/main/webapp" + link[1]);
			// Writes a file of known text with a new modification time; a reply equal to that text
			// shows the servlet sent the file without rebuilding it.
			cached.getParentFile().mkdirs();
			Files.write(cached.toPath(), ("cached " + link[0]).getBytes(StandardCharsets.UTF_8));
			assertEquals("cached " + link[0], get(link[0]).body);
		}
		// not a cached page: sent home
		assertEquals(302, get("/pages/notes.txt").status);
	}
}
