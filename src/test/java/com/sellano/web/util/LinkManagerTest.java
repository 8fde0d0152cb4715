/*
 * Checks three jobs of the page-link code against real storage: routing a request path the way
 * PageServlet does, creating and removing a static book page, and saving a page fetched over HTTP.
 * Routing is reached through reflection on PageServlet's validate and parse, called in that order.
 * The book cases depend on rows written to the comxiaoshuo database first. File work goes into a
 * JUnit temporary folder made fresh for each test, and the HTTP case runs its own server on a free
 * local port.
 */
package com.sellano.web.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sellano.TestDb;
import com.sellano.util.FileUtil;
import com.sellano.web.servlet.PageServlet;
import com.sun.net.httpserver.HttpServer;

public class LinkManagerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** What PageServlet does with a request path: validate() to the static page, then parse(). */
	private static String route(String url) throws Exception {
		PageServlet servlet = new PageServlet();
		// getDeclaredMethod also finds methods that are not public, and setAccessible lets invoke
		// reach them.
		Method validate = PageServlet.class.getDeclaredMethod("validate", String.class);
		Method parse = PageServlet.class.getDeclaredMethod("parse", String.class);
		validate.setAccessible(true);
		parse.setAccessible(true);
		// The String that validate returns goes straight into parse, so each case checks both
		// steps as one.
		return (String) parse.invoke(servlet, validate.invoke(servlet, url));
	}

	/**
	 * The DELETE runs before the INSERT so the same 0011000 row can be written again on every run.
	 */
	@Test
	public void everyPageShapeMapsToItsJsp() throws Exception {
		// a book reached by its alias
		TestDb.exec("comxiaoshuo", "DELETE FROM bookinfo WHERE Id = '0011000'",
				"INSERT INTO bookinfo (Id, Title, Alias, Kind) VALUES ('0011000', '三国', 'sanguo1000', '101001')");
		// Each row pairs a request path with the JSP address expected. The alias sanguo1000
		// resolves to 0011000 only through the row inserted above. The page x and the page 0 both
		// come back as page=1. A readbook path with two numbers gives readonline.jsp, while three
		// give readonlinex.jsp. /pages/article/7/15.html keeps only 15. /pages/other.html, which
		// matches no shape, is returned unchanged.
		String[][] cases = {
				{ "/book/sanguo1000", "/jsp/book.jsp?id=0011000" },
				{ "/bookcomment/sanguo1000.html", "/jsp/bookcomment.jsp?id=0011000" },
				{ "/pages/bookcomment/0/0011000.html", "/jsp/bookcomment.jsp?id=0011000" },
				{ "/column/101_1_2_0.html", "/jsp/booklist.jsp?id=101&ord=1&col=2&page=0" },
				{ "/book/0011234", "/jsp/book.jsp?id=0011234" },
				{ "/book/00112345678", "/jsp/book.jsp?id=00112345678" },
				{ "/mp3/123456.html", "/jsp/mp3.jsp?id=123456" },
				{ "/doc/2001.html", "/jsp/doc.jsp?id=2001" },
				{ "/commentail/77.html", "/jsp/bookcommentail.jsp?id=77" },
				{ "/readbook/0011234_5.html", "/jsp/readonline.jsp?id=0011234&chapter=5" },
				{ "/readbook/00112345678_5_2.html", "/jsp/readonlinex.jsp?id=00112345678&chapter=5&pageid=2" },
				{ "/readindex/index_0011234.html", "/jsp/readindex.jsp?id=0011234" },
				{ "/sanctumlist/12_3.html", "/jsp/sanctumlist.jsp?id=12&page=3" },
				{ "/newbooks/2.html", "/jsp/newbooklist.jsp?page=2" },
				{ "/newbooks/x.html", "/jsp/newbooklist.jsp?page=1" },
				{ "/pages/home.html", "/jsp/index.jsp" },
				{ "/pages/homewriting/3.html", "/jsp/home_writing.jsp?startidx=3" },
				{ "/pages/freelist/4.html", "/jsp/freelist.jsp?page=4" },
				{ "/pages/xianren/0.html", "/jsp/xianren.jsp?page=1" },
				{ "/pages/membertop.html", "/jsp/membertop.jsp" },
				{ "/pages/nominatesanctum.html", "/jsp/nominatesanctum.jsp" },
				{ "/pages/newcommentlist.html", "/jsp/newcommentlist.jsp" },
				{ "/pages/topbooklist.html", "/jsp/topbooklist.jsp" },
				{ "/pages/booktop/101.html", "/jsp/booktop.jsp?kind=101" },
				{ "/pages/clubs.html", "/jsp/clubs.jsp" },
				{ "/pages/topclubs/3.html", "/jsp/club/topclubslist.jsp?page=3" },
				{ "/pages/newclubs/2.html", "/jsp/club/newclubslist.jsp?page=2" },
				{ "/pages/clubindex/42.html", "/jsp/club/index.jsp?clubid=42" },
				{ "/pages/article/7/15.html", "/jsp/club/letter.jsp?id=15" },
				{ "/pages/member/friends/1000.html", "/jsp/friendlist.jsp?id=1000" },
				{ "/pages/member/albums/1000.html", "/jsp/albumlist.jsp?id=1000" },
				{ "/pages/member/volumes/1000.html", "/jsp/volumelist.jsp?id=1000" },
				{ "/pages/member/clubs/1000.html", "/jsp/clublist.jsp?id=1000" },
				{ "/pages/member/selarticles/1000.html", "/jsp/articleslist.jsp?id=1000" },
				{ "/pages/member/selsanctums/1000.html", "/jsp/collectsanctumlist.jsp?id=1000" },
				{ "/pages/member/visits/1000.html", "/jsp/visitlist.jsp?id=1000" },
				{ "/pages/member/visitmes/1000.html", "/jsp/visitmelist.jsp?id=1000" },
				{ "/pages/member/visitcomment/1001.html", "/jsp/visitorcomment.jsp?id=1001" },
				{ "/pages/ox/index.html", "/jsp/ox/oxhome.jsp" },
				{ "/pages/ox/index/0/1234/0011234.html", "/jsp/ox/oxindex.jsp?id=0011234" },
				{ "/pages/ox/chapter/0011234_8.html", "/jsp/ox/oxchapter.jsp?id=0011234&chapter=8" },
				{ "/pages/other.html", "/pages/other.html" },
		};
		for (String[] c : cases) {
			// The path is the assertion message, so a failing row names itself.
			assertEquals(c[0], c[1], route(c[0]));
		}
	}

	@Test
	public void deConstructRemovesTheBookPageThatConstructBuilt() throws Exception {
		String root = tmp.getRoot().getPath();
		// constructBookLink only yields the path here; the test makes the folders and an empty
		// file itself, so the check is that deConstructBookLink deletes that same path and returns
		// true.
		File page = new File(LinkManager.constructBookLink(root, "0011000"));
		page.getParentFile().mkdirs();
		assertTrue(page.createNewFile());
		assertTrue(LinkManager.deConstructBookLink(root, "0011000"));
		assertFalse(page.exists());
		// Deleting the bookinfo row for 0011999 makes sure no such book exists before
		// deConstructBookLinkEx is asked about it.
		TestDb.exec("comxiaoshuo", "DELETE FROM bookinfo WHERE Id = '0011999'");
		assertFalse(MediaLinkManager.deConstructBookLinkEx(root, "0011999")); // no such book, no page
	}

	@Test
	public void generateHtmlSavesThePageIntoNewFolders() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below when the URL is built.
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/jsp/mp3.jsp", exchange -> {
			// The handler echoes the query string, so the saved file shows which id was requested.
			byte[] body = ("<html>mp3 " + exchange.getRequestURI().getQuery() + "</html>").getBytes("GBK");
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		http.start();
		try {
			// Neither pages/mp3 nor 12 exists in the fresh folder, so the assertion also proves
			// generateHtml creates the missing folders.
			File page = new File(tmp.getRoot(), "pages/mp3/12/123456.html");
			LinkManager.generateHtml("http://127.0.0.1:" + http.getAddress().getPort() + "/jsp/mp3.jsp?id=123456", page);
			assertEquals("<html>mp3 id=123456</html>", FileUtil.getStringFromFile(page.getPath()));
		} finally {
			// Stopping in finally frees the port even when the assertion fails; 0 means no wait
			// for open exchanges.
			http.stop(0);
		}
	}
}
