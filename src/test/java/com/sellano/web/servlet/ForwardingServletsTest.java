/*
 * Requests old-style links over HTTP after seeding members and books, and checks that the pages
 * they forward to show the seeded book data.
 */
package com.sellano.web.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.sellano.web.WebTestBase;

/**
 * XReaderServlet and PhpServerlet forward their links to /adv/xreader.jsp and /php.jsp.
 */
public class ForwardingServletsTest extends WebTestBase {

	@Before
	public void seed() throws Exception {
		seedMembersAndBooks();
	}

	@Test
	public void xreaderForwardsItsParameters() throws Exception {
		// The parameters sit in the path itself, with id=0018001 after /xreader/.
		Reply r = get("/xreader/id=0018001");
		assertEquals(200, r.status);
		assertTrue(r.body, r.body.contains("XReader") && r.body.contains("Web Book 8001</a> by Author 8001"));
	}

	@Test
	public void phpLinksForwardToPhpJsp() throws Exception {
		Reply down = get("/down.php", "id", "0018001");
		assertEquals(200, down.status);
		assertTrue(down.body, down.body.contains("Old link: /down.php?id=0018001") && down.body.contains("Download:")
				&& down.body.contains("Web Book 8001"));
		// A book.php link shows the book without the download part that down.php adds.
		Reply book = get("/book.php", "id", "0018002");
		assertTrue(book.body, book.body.contains("Old link: /book.php?id=0018002") && book.body.contains("Web Book 8002")
				&& !book.body.contains("Download:"));
	}
}
