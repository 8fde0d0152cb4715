/*
 * End-to-end HTTP checks of several Ajax processors on the running server. They cover login by
 * challenge, member status from a password or from cookies, book info, carrying a book, deleting
 * favourites, paging a study shelf, and visitor comments. Before each test the members and books
 * are reseeded. Each test then adds the rows it needs through TestDb, sends requests with a
 * Client, and checks both the tagged reply and the database rows it changed.
 */
package com.sellano.web.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;
import com.sellano.util.MD5Algorithm;
import com.sellano.web.WebTestBase;

/**
 * The Ajax processors through the dispatcher (/ajax/{lowerCamelClassName}.ajax), by HTTP.
 */
public class AjaxDispatcherTest extends WebTestBase {

	private static final String EMAIL = "web8001@test.example";

	@Before
	public void seed() throws Exception {
		seedMembersAndBooks();
	}

	/** A browser logged in as member 8001 through memberServletProcessor's e-mail/password. */
	private Client member8001() throws Exception {
		Client c = new Client();
		// The reply's id tag must be 8001, so a failed login stops the calling test here rather
		// than leaving it with an anonymous session.
		assertEquals("8001", c.get("/ajax/memberServletProcessor.ajax", "email", EMAIL, "password", "pw8001", "c", "1").tag("id"));
		return c;
	}

	@Test
	public void loginAnswersTheChallengeAndChecksThePassword() throws Exception {
		Client c = new Client();
		// Without credentials the processor answers with id 0 and a challenge: a certify row's
		// MainId and its Content.
		Reply challenge = c.get("/ajax/memberServletProcessor.ajax", "c", "1");
		assertEquals("0", challenge.tag("id"));
		String mainId = challenge.tag("mainId");
		assertEquals(TestDb.value("comxiaoshuo", "select Content from certify where MainId = " + mainId), challenge.tag("content"));
		// The expected answer is read straight from the certify row, so the test does not need to
		// compute it.
		String answer = TestDb.value("comxiaoshuo", "select Answer from certify where MainId = " + mainId);

		// With the correct password but answer + 9 the status is verifyFailed; with the right
		// answer and a wrong password it is Failure.
		Reply wrongAnswer = c.get("/ajax/loginServletProcessor.ajax", "mainid", mainId, "content", answer + "9", "email", EMAIL, "password", "pw8001");
		assertEquals("verifyFailed", wrongAnswer.tag("status"));
		Reply wrongPassword = c.get("/ajax/loginServletProcessor.ajax", "mainid", mainId, "content", answer, "email", EMAIL, "password", "nope");
		assertEquals("Failure", wrongPassword.tag("status"));
		// The forbid rows are counted after the two failures, so the later check shows that the
		// successful login adds exactly one row.
		String logons = TestDb.value("comxiaoshuo", "select count(*) from forbid where MemberId = 8001");

		Reply ok = c.get("/ajax/loginServletProcessor.ajax", "mainid", mainId, "content", answer, "email", EMAIL, "password", "pw8001");
		assertEquals("OK", ok.tag("status"));
		assertEquals("8001", ok.tag("id"));
		assertEquals("Reader8001", ok.tag("name"));
		// point echoes the points column seeded for 8001, which is 30.
		assertEquals("30", ok.tag("point"));
		assertEquals(Integer.parseInt(logons) + 1, Integer.parseInt(TestDb.value("comxiaoshuo", "select count(*) from forbid where MemberId = 8001")));
		// the session now holds the member
		assertEquals("8001", c.get("/ajax/memberServletProcessor.ajax", "c", "1").tag("id"));
		// An unknown processor name gives a 404 status rather than an empty reply.
		assertEquals(404, get("/ajax/noSuchProcessor.ajax").status);
	}

	@Test
	public void memberStatusByPasswordThenByItsCookies() throws Exception {
		Client c = new Client();
		// With t=2 the reply also carries studyName, intro, email, pwd and sex.
		Reply r = c.get("/ajax/memberServletProcessor.ajax", "email", EMAIL, "password", "pw8001", "c", "1", "t", "2");
		assertEquals("8001", r.tag("id"));
		assertEquals("Study8001", r.tag("studyName"));
		assertEquals("Reads at night", r.tag("intro"));
		assertEquals(EMAIL, r.tag("email"));
		assertEquals("", r.tag("pwd")); // the stored password is not sent back
		// The sex code 1 seeded for 8001 comes back as its text label.
		assertEquals("男", r.tag("sex"));
		// The password cookie holds the MD5 of the plain password, as computed by MD5Algorithm.
		assertEquals(new MD5Algorithm().getMD5ofStr("pw8001"), c.cookies.get("COOKIE_USER_PASSWORD"));

		// a new browser session with only the two cookies
		Client back = new Client();
		back.cookies.put("COOKIE_USER_ID", c.cookies.get("COOKIE_USER_ID"));
		back.cookies.put("COOKIE_USER_PASSWORD", c.cookies.get("COOKIE_USER_PASSWORD"));
		// A client with no session but with the matching id and hash cookies is recognised as
		// 8001.
		assertEquals("8001", back.get("/ajax/memberServletProcessor.ajax", "c", "1").tag("id"));
		Client forged = new Client();
		forged.cookies.put("COOKIE_USER_ID", "8001");
		// The hash of any other password under the same id is not accepted, and the status falls
		// back to id 0.
		forged.cookies.put("COOKIE_USER_PASSWORD", new MD5Algorithm().getMD5ofStr("guess"));
		assertEquals("0", forged.get("/ajax/memberServletProcessor.ajax", "c", "1").tag("id"));
	}

	@Test
	public void bookInfoShowsDownloadsAndTheShelfHoldingIt() throws Exception {
		// Puts book 8001 on shelf 8001 of member 8001, through a favorite row whose resource id is
		// '1-book-8001'.
		TestDb.exec("ccbackend", "insert into shelf (shelf_id, member_id, name) values (8001, 8001, 'Night shelf')",
				"insert into favorite (member_id, resource_id, resource_type, shelf_id, collect_time) values (8001, '1-book-8001', 'book', 8001, now())");
		// 3 views are added to the 12 seeded downloads, so downLoadTime is expected as 15.
		TestDb.exec("comxiaoshuo", "delete from bookviews where BookId = '0018001'", "insert into bookviews (BookId, Views) values ('0018001', 3)");
		// The short bookId 8001 is taken as book 0018001, as the reply's bookId shows.
		Reply anonymous = get("/ajax/bookServletProcessor.ajax", "bookId", "8001");
		assertEquals("0018001", anonymous.tag("bookId"));
		assertEquals("15", anonymous.tag("downLoadTime"));
		// An anonymous reader has no shelf holding the book, so bExist is false.
		assertEquals("false", anonymous.tag("bExist"));
		Reply mine = member8001().get("/ajax/bookServletProcessor.ajax", "bookId", "0018001");
		assertEquals("true", mine.tag("bExist"));
		assertEquals("8001", mine.tag("shelfId"));
		assertEquals("Night shelf", mine.tag("shelfName"));
		// With no bookId the processor still answers with status 200 and bExist false rather than
		// an error.
		Reply noId = get("/ajax/bookServletProcessor.ajax");
		assertEquals(200, noId.status);
		assertEquals("false", noId.tag("bExist"));
	}

	@Test
	public void takeGetAndCancelACarriedBook() throws Exception {
		Client c = member8001();
		// take stores the carried book in sanctuminfo with BookType 1050 and BookId '0:0018001',
		// and its reply links to media.jsp for the book and shows its title.
		Reply take = c.get("/ajax/takeBookProcessor.ajax", "action", "take", "id", "0018001");
		assertTrue(take.body, take.body.contains("media.jsp?id=0018001&amp;kind=101001&amp;vid=8001") && take.body.contains("Web Book 8001"));
		assertEquals("0:0018001", TestDb.value("comxiaoshuo", "select BookId from sanctuminfo where MemberId = 8001 and BookType = 1050"));
		// A request with no action returns the same HTML as the take reply, so it shows the
		// carried book.
		assertEquals(take.body, c.get("/ajax/takeBookProcessor.ajax").body);
		// cancel deletes the sanctuminfo row, and both cancel and a later get reply with the same
		// empty-state text.
		Reply cancel = c.get("/ajax/takeBookProcessor.ajax", "action", "cancel");
		assertTrue(cancel.body.contains("没有携带"));
		assertNull(TestDb.value("comxiaoshuo", "select BookId from sanctuminfo where MemberId = 8001 and BookType = 1050"));
		assertTrue(c.get("/ajax/takeBookProcessor.ajax", "action", "get").body.contains("没有携带"));
	}

	@Test
	public void deleteFavouritesFreesTheirSpace() throws Exception {
		// Gives 8001 three favourite books; two of them are deleted below.
		TestDb.exec("ccbackend", "insert into favorite (member_id, resource_id, resource_type, collect_time) values"
				+ " (8001, '1-book-8001', 'book', now()), (8001, '1-book-8002', 'book', now()), (8001, '1-book-8003', 'book', now())");
		// selid joins the seven-digit ids of the two books with _@@_, and the rows removed are
		// their '1-book-' favourites.
		Reply r = member8001().get("/ajax/deleteFavoriteProcessor.ajax", "selid", "0018001_@@_0018002");
		assertTrue(r.body.contains("<result>OK</result>"));
		assertEquals("1-book-8003", TestDb.value("ccbackend", "select group_concat(resource_id) from favorite where member_id = 8001"));
		// 100 used, minus 1024000 / 102400 for each of the two books
		assertEquals("80", TestDb.value("ccbackend", "select used_space from member where id = 8001"));
		// the same request again finds nothing to delete, so no space is freed twice
		member8001().get("/ajax/deleteFavoriteProcessor.ajax", "selid", "0018001_@@_0018002");
		assertEquals("80", TestDb.value("ccbackend", "select used_space from member where id = 8001"));
	}

	@Test
	public void viewAStudyShelfAllByTypeByShelfAndByPage() throws Exception {
		// 21 favourite books for 8001: the first two are on shelf 8002 and the rest have shelf 0.
		StringBuilder favs = new StringBuilder();
		for (int i = 1; i <= 21; i++) {
			favs.append(i == 1 ? "" : ",").append("(8001, '1-book-").append(8000 + i).append("', 'book', ").append(i <= 2 ? 8002 : 0).append(", now())");
		}
		TestDb.exec("ccbackend", "insert into favorite (member_id, resource_id, resource_type, shelf_id, collect_time) values " + favs);
		Client c = member8001();
		// shelfId -1 lists everything: 21 items at 20 per page make 2 pages, and the first page
		// holds 20 resource elements.
		Reply all = c.get("/ajax/viewMyStudyShelfProcessor.ajax", "memberId", "8001", "shelfId", "-1");
		assertEquals("21", all.tag("totalCount"));
		assertEquals("2", all.tag("totalPage"));
		// Splitting on <resource> gives one more piece than the number of occurrences, hence the -
		// 1.
		assertEquals(20, all.body.split("<resource>").length - 1);
		// Page 2 is fetched without a login and still lists the last item, so reading another
		// member's shelf needs no session.
		Reply page2 = get("/ajax/viewMyStudyShelfProcessor.ajax", "memberId", "8001", "shelfId", "-1", "page", "2");
		assertEquals(1, page2.body.split("<resource>").length - 1);
		assertEquals("2", page2.tag("currentPage"));
		// For these book favourites, shelfId -2 counts all 21 and -3 counts none.
		assertEquals("21", c.get("/ajax/viewMyStudyShelfProcessor.ajax", "memberId", "8001", "shelfId", "-2").tag("totalCount"));
		assertEquals("0", c.get("/ajax/viewMyStudyShelfProcessor.ajax", "memberId", "8001", "shelfId", "-3").tag("totalCount"));
		Reply shelf = c.get("/ajax/viewMyStudyShelfProcessor.ajax", "memberId", "8001", "shelfId", "8002");
		assertEquals("2", shelf.tag("totalCount"));
		// Each resource carries the book's title and an image link made of BASE, /bookimg/ and the
		// seven-digit id.
		assertTrue(shelf.body.contains("<title>Web Book 8001</title>") && shelf.body.contains("<img>http://localhost:8080/bookimg/0018001</img>"));
	}

	@Test
	public void addAndDeleteAVisitorComment() throws Exception {
		Client c = member8001();
		// 8001 comments on 8002's study; the reply gives the new comment id and 8002's counts,
		// here one comment on one page.
		Reply add = c.get("/ajax/visitorCommentProcessor.ajax", "type", "add", "friendId", "8002", "comment", "Nice study");
		String id = add.tag("commentId");
		assertNotNull(TestDb.value("ccbackend", "select content from study_comment where comment_id = " + id + " and owner_id = 8002 and member_id = 8001"));
		assertEquals("Reader8001", add.tag("memberName"));
		assertEquals("1", add.tag("totalCount"));
		assertEquals("1", add.tag("totalPages"));
		// Adding a comment without a session returns comment id 0.
		assertEquals("0", get("/ajax/visitorCommentProcessor.ajax", "type", "add", "friendId", "8002", "comment", "anonymous").tag("commentId"));
		assertEquals("false", get("/ajax/visitorCommentProcessor.ajax", "type", "delete", "commentId", id).tag("state")); // not logged in
		// Deletion by the logged-in author succeeds and removes the row.
		assertEquals("true", c.get("/ajax/visitorCommentProcessor.ajax", "type", "delete", "commentId", id).tag("state"));
		assertNull(TestDb.value("ccbackend", "select content from study_comment where comment_id = " + id));
	}
}
