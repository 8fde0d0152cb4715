/*
 * Saves and then edits a member's web page through HttpStreamImpl, with the page's images served
 * by an HTTP server. That server starts on a free localhost port before each test and stops after
 * it. Each run first clears the member's tabloid and sanctum rows and the member's folder, so the
 * checks on files and rows see only what this run wrote.
 */
package com.sellano.wps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;
import com.sellano.impl.MemberImpl;
import com.sellano.impl.SanctumImpl;
import com.sellano.util.FileUtil;
import com.sellano.util.MD5Algorithm;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/** Saving a member's web page whose images come from a small HTTP server on this machine. */
public class HttpStreamImplTest {
	private static final long MEMBER = 7401;
	/**
	 * The server answers every /img/ request with these bytes, so each saved image can be compared
	 * byte for byte.
	 */
	private static final byte[] GIF = { 'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0 };
	private HttpServer server;
	private String base;

	@Before
	public void start() throws Exception {
		TestDb.exec("newxiaoshuo", "delete from t_tabloidinfo where ProviderId between 7400 and 7499");
		TestDb.exec("comxiaoshuo", "delete from " + MemberImpl.getSanctumTable(MEMBER) + " where MemberId between 7400 and 7499");
		FileUtil.removeDir(MemberImpl.getMemberPath(MEMBER));
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/img/", new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				ex.sendResponseHeaders(200, GIF.length);
				OutputStream out = ex.getResponseBody();
				out.write(GIF);
				out.close();
			}
		});
		server.start();
		base = "http://localhost:" + server.getAddress().getPort() + "/img/";
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private static String md5(String s) {
		return new MD5Algorithm().getMD5ofStr(s);
	}

	@Test
	public void saveAndEditAPage() throws Exception {
		String html = "<p>hello<img src=\"" + base + "a.gif\"></p>";
		long wid = HttpStreamImpl.doSave(MEMBER, "My page", html);
		String dir = MemberImpl.getMemberPath(MEMBER) + "writings/";
		assertEquals(html, FileUtil.getStringFromFile(dir + wid + ".html"));
		// Each image is stored in a folder named by the page id, with the MD5 of its full URL as
		// file name and the URL's extension kept.
		assertArrayEquals(GIF, Files.readAllBytes(new File(dir + wid + "/" + md5(base + "a.gif") + ".gif").toPath()));
		assertEquals("My page", TestDb.value("newxiaoshuo", "select Title from t_tabloidinfo where Id=" + wid + " and ProviderId=7401 and Md5='" + md5(html) + "'"));
		assertTrue(SanctumImpl.isMediaExist(MEMBER, "" + wid, 5));
		// A second save of the identical html, even under another title, gives back the first id
		// rather than a new one.
		assertEquals(wid, HttpStreamImpl.doSave(MEMBER, "Same page", html)); // known by its md5

		String edited = "<p>bye<img src=\"" + base + "b.gif\"></p>";
		HttpStreamImpl.doEdit(MEMBER, (int) wid, "My page 2", edited);
		// After an edit the new html is read from the .txt file, not the .html one, and the newly
		// linked b.gif is fetched into the same image folder.
		assertEquals(edited, FileUtil.getStringFromFile(dir + wid + ".txt"));
		assertTrue(new File(dir + wid + "/" + md5(base + "b.gif") + ".gif").exists());
		assertEquals("My page 2", TestDb.value("newxiaoshuo", "select Title from t_tabloidinfo where Id=" + wid));
	}
}
