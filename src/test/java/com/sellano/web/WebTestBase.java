/*
 * Shared base for HTTP tests of the web application. startServer brings up one embedded Jetty
 * server, and Client sends GET requests over HttpURLConnection, carrying the cookies collected
 * from earlier replies. Reply holds one response and pulls values out of tagged text, and
 * seedMembersAndBooks resets fixed member and book rows through TestDb. Subclasses seed before
 * each test, and later calls to startServer return at once while the static server field is set.
 */
package com.sellano.web;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sellano.TestDb;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.util.thread.QueuedThreadPool;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.FragmentConfiguration;
import org.eclipse.jetty.webapp.JettyWebXmlConfiguration;
import org.eclipse.jetty.webapp.MetaInfConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.webapp.WebInfConfiguration;
import org.eclipse.jetty.webapp.WebXmlConfiguration;
import org.junit.BeforeClass;

/**
 * Base of the web tests: starts the application once per JVM, in-process, in Jetty on port 8080
 * (the settings' webserver, which LinkManager.generateHtml fetches pages back from), with the real
 * web.xml and JSP support, on src/main/webapp and the test classpath. Client is a browser that keeps
 * its own cookies.
 */
public abstract class WebTestBase {

	/**
	 * Base of every Client URL; it must match the connector port that startServer sets.
	 */
	public static final String BASE = "http://localhost:8080";

	/**
	 * Set only after a successful start, so if start throws the field stays null and the next test
	 * class tries again.
	 */
	private static Server server;

	@BeforeClass
	public static synchronized void startServer() throws Exception {
		if (server != null) {
			return;
		}
		QueuedThreadPool pool = new QueuedThreadPool();
		// Daemon threads let the JVM exit when the tests end without an explicit stop of the
		// server.
		pool.setDaemon(true);
		Server s = new Server(pool);
		org.eclipse.jetty.server.ServerConnector connector = new org.eclipse.jetty.server.ServerConnector(s);
		connector.setPort(8080);
		s.addConnector(connector);
		// Serves the webapp straight from the source tree at the root context path, so files the
		// application writes under src/main/webapp are the ones the tests read and write.
		WebAppContext webapp = new WebAppContext("src/main/webapp", "/");
		// Parent-first loading makes the webapp use the classes on the test classpath, the same
		// ones the tests themselves load.
		webapp.setParentLoaderPriority(true);
		// Annotation scanning is one of the configurations, so annotated servlets and initializers
		// are found as well as those in web.xml.
		webapp.setConfigurations(new Configuration[] { new AnnotationConfiguration(), new WebInfConfiguration(),
				new WebXmlConfiguration(), new MetaInfConfiguration(), new FragmentConfiguration(),
				new JettyWebXmlConfiguration() });
		// the JSP container's initializer and tag libraries sit in the container jars
		webapp.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/apache-jsp-[^/]*\\.jar$");
		// A webapp that fails to start makes s.start() throw, so the tests fail at once instead of
		// getting an error on every request.
		webapp.setThrowUnavailableOnStartupException(true);
		s.setHandler(webapp);
		s.start();
		server = s;
	}

	/** A reply: status, body (UTF-8) and content type. */
	public static class Reply {
		public int status;
		public String body;
		public byte[] bytes;
		public String type;

		/** Text between the first &lt;tag&gt; and &lt;/tag&gt;, or null. */
		public String tag(String tag) {
			// Returns null when the opening tag is missing or the closing tag comes first. The
			// text starts tag.length() + 2 characters after the opening tag, to skip the < and >:
			// for <id>8001</id>, a = 0, the start is 4 and b = 8, giving 8001.
			int a = body.indexOf("<" + tag + ">"), b = body.indexOf("</" + tag + ">");
			return a < 0 || b < a ? null : body.substring(a + tag.length() + 2, b);
		}
	}

	/** A browser: sends the cookies the server set on it. */
	public static class Client {
		public final Map<String, String> cookies = new LinkedHashMap<String, String>();

		/**
		 * Builds the query string and sends the stored cookies as one Cookie header. It then
		 * records the status and content type, keeps any Set-Cookie values for the next request,
		 * and reads the whole body.
		 */
		public Reply get(String path, String... params) throws IOException {
			StringBuilder q = new StringBuilder();
			// Params are name/value pairs, and an odd trailing name is dropped; only the values
			// are URL-encoded, and the names are used as given.
			for (int i = 0; i + 1 < params.length; i += 2) {
				q.append(q.length() == 0 ? "?" : "&").append(params[i]).append('=')
						.append(URLEncoder.encode(params[i + 1], "UTF-8"));
			}
			HttpURLConnection c = (HttpURLConnection) new URL(BASE + path + q).openConnection();
			// Redirects are not followed, so a 302 reaches the test as the status.
			c.setInstanceFollowRedirects(false);
			StringBuilder cookie = new StringBuilder();
			for (Map.Entry<String, String> e : cookies.entrySet()) {
				cookie.append(cookie.length() == 0 ? "" : "; ").append(e.getKey()).append('=').append(e.getValue());
			}
			if (cookie.length() > 0) {
				c.setRequestProperty("Cookie", cookie.toString());
			}
			Reply r = new Reply();
			r.status = c.getResponseCode();
			r.type = c.getContentType();
			// Each Set-Cookie keeps only the name=value before its first ';', so attributes such
			// as Path are dropped, and a later value replaces an earlier one under the same name.
			List<String> set = c.getHeaderFields().get("Set-Cookie");
			if (set != null) {
				for (String s : set) {
					String nv = s.split(";", 2)[0];
					int eq = nv.indexOf('=');
					cookies.put(nv.substring(0, eq).trim(), nv.substring(eq + 1).trim());
				}
			}
			// For statuses of 400 and up, HttpURLConnection gives the body only on the error
			// stream, and getInputStream would throw.
			InputStream in = r.status < 400 ? c.getInputStream() : c.getErrorStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buf = new byte[4096];
				// read returns -1 at end of stream, and the loop stops on any count that is not
				// positive.
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
				in.close();
			}
			r.bytes = out.toByteArray();
			// The body is always decoded as UTF-8, whatever the content type says; bytes keeps the
			// raw data for binary comparisons.
			r.body = new String(r.bytes, "UTF-8");
			return r;
		}
	}

	/**
	 * Members 8001 (web8001@test.example / pw8001) and 8002, and books 0018001..0018021 of kind
	 * 101001 (0018001: alias webbook8001, 1024000 bytes, 12 downloads), seeded afresh.
	 */
	public static void seedMembersAndBooks() throws Exception {
		// Deletes are limited to member ids 8000 to 8999, so other rows are left alone. The seeded
		// members' favourites, shelves, study comments and sanctuminfo rows in comxiaoshuo are
		// cleared as well.
		TestDb.exec("ccbackend", "delete from member where id between 8000 and 8999",
				"delete from favorite where member_id between 8000 and 8999",
				"delete from shelf where member_id between 8000 and 8999",
				"delete from study_comment where owner_id between 8000 and 8999",
				"delete from comxiaoshuo.sanctuminfo where MemberId between 8000 and 8999",
				"insert into member (id, member_name, email, password, study_name, introduction, points, bonus, used_space, birthday, register_time, last_login_time, sex)"
						+ " values (8001, 'Reader8001', 'web8001@test.example', 'pw8001', 'Study8001', 'Reads at night', 30, 4, 100, '1990-01-02', now(), now(), 1),"
						+ " (8002, 'Reader8002', 'web8002@test.example', 'pw8002', 'Study8002', 'Likes poems', 10, 0, 0, null, now(), now(), 2)");
		StringBuilder books = new StringBuilder();
		// Builds 21 value tuples for ids 0018001 to 0018021. Only 0018001 gets the alias, price 0
		// and 12 downloads; the others have price 5 and downloads equal to i, so 0018005 gets 5.
		for (int i = 1; i <= 21; i++) {
			books.append(i == 1 ? "" : ",").append("('001").append(8000 + i).append("', 'Web Book ").append(8000 + i)
					.append("', ").append(i == 1 ? "'webbook8001'" : "null").append(", 'Author ").append(8000 + i)
					.append("', '101001', 'Intro of book ").append(8000 + i).append("', 1024000, ").append(i == 1 ? 0 : 5)
					.append(", ").append(i == 1 ? 12 : i).append(", now(), 900)");
		}
		// length(Id) = 7 keeps the string range from also catching longer ids that sort between
		// the bounds, such as '00180001'.
		TestDb.exec("comxiaoshuo", "delete from bookinfo where Id between '0018000' and '0018999' and length(Id) = 7",
				"insert into bookinfo (Id, Title, Alias, Author, Kind, Introduction, Size, Price, DownAmount, UpdateTime, `Range`) values " + books);
	}

	/** One request from a fresh browser. */
	public static Reply get(String path, String... params) throws IOException {
		// A new Client carries no cookies, so each call through this method is anonymous.
		return new Client().get(path, params);
	}
}
