/*
 * Tests the WebServer request parser against a fake HttpServletRequest built by request(). One
 * test sends a form-encoded body with a query string, and the other sends a multipart body with
 * one text field and one file part.
 */
package com.sellano.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WebServerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A request with the given body, content type and query string. */
	private static HttpServletRequest request(final String contentType, final byte[] body, final String query) {
		// The body is served once, from memory, through a ServletInputStream wrapper whose
		// isFinished turns true once every byte has been read.
		final ByteArrayInputStream in = new ByteArrayInputStream(body);
		final ServletInputStream sis = new ServletInputStream() {
			public int read() {
				return in.read();
			}
			public boolean isFinished() {
				return in.available() == 0;
			}
			public boolean isReady() {
				return true;
			}
			public void setReadListener(ReadListener l) {
			}
		};
		// A dynamic proxy answers only the four methods listed, and every other method,
		// getParameter included, returns null; a method with a primitive return type would then
		// fail with a NullPointerException.
		return (HttpServletRequest) Proxy.newProxyInstance(WebServerTest.class.getClassLoader(),
				new Class[] { HttpServletRequest.class }, new InvocationHandler() {
					public Object invoke(Object p, Method m, Object[] a) {
						String n = m.getName();
						if (n.equals("getContentType")) return contentType;
						if (n.equals("getContentLength")) return body.length;
						if (n.equals("getInputStream")) return sis;
						if (n.equals("getQueryString")) return query;
						return null;
					}
				});
	}

	@Test
	public void parsesAForm() throws Exception {
		// The body combines several encodings: + for a space, a field that repeats, %21, a %uXXXX
		// escape, and a two-byte percent escape in the gbk field; both of the last two are
		// expected to decode to U+4E2D.
		byte[] body = "name=Tom+Lee&id=12&tag=a&tag=b%21&word=%u4e2d&gbk=%D6%D0".getBytes("ISO-8859-1");
		WebServer ws = new WebServer(request("application/x-www-form-urlencoded", body, "page=3&sort=new"), null);
		assertEquals("Tom Lee", ws.readString("name"));
		assertEquals(12, ws.readInt("id"));
		// read(name, 2) picks the second value of a repeated field, counting from 1, so
		// tag=a&tag=b%21 gives b!.
		assertEquals("b!", ws.read("tag", 2));
		assertArrayEquals(new String[] { "a", "b!" }, ws.readStrings("tag"));
		assertEquals("\u4e2d", ws.read("word"));
		assertEquals("\u4e2d", ws.read("gbk"));
		// An absent field comes back from readString as an empty string rather than null.
		assertEquals("", ws.readString("missing"));
		// page and sort can only come from getQueryString, since the proxy returns null for
		// getParameter; paramEqual matches new against NEW without regard to case.
		assertEquals(3, ws.readParamInt("page"));
		assertTrue(ws.paramEqual("sort", "NEW"));
	}

	@Test
	public void parsesAMultipartUpload() throws Exception {
		String body = "--XyZ\r\n"
				+ "Content-Disposition: form-data; name=\"title\"\r\n\r\n"
				+ "hello\r\n"
				+ "--XyZ\r\n"
				+ "Content-Disposition: form-data; name=\"upload\"; filename=\"a.txt\"\r\n"
				+ "Content-Type: text/plain\r\n\r\n"
				+ "file body\r\n"
				+ "--XyZ--\r\n";
		// The boundary is taken from the content-type parameter, and each part ends at the CRLF
		// before the next --XyZ, so the saved file holds file body without that trailing CRLF.
		WebServer ws = new WebServer(request("multipart/form-data; boundary=XyZ", body.getBytes("ISO-8859-1"), null), null);
		assertEquals("hello", ws.read("title"));
		assertEquals("a.txt", ws.readFileName("upload"));
		assertEquals("text/plain", ws.readBinaryContentType("upload"));
		File saved = new File(tmp.getRoot(), "a.txt");
		assertTrue(ws.saveAsFile("upload", saved.getPath()));
		assertEquals("file body", new String(Files.readAllBytes(saved.toPath()), "ISO-8859-1"));
	}
}
