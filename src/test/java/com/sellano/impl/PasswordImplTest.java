package com.sellano.impl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Base64;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;

/**
 * The password mail, sent to a small SMTP listener on this machine (the mail host of the settings
 * is 127.0.0.1; the port is handed to javax.mail as mail.smtp.port); member 3095.
 */
public class PasswordImplTest {

	@Before
	public void clean() throws Exception {
		TestDb.exec("ccbackend", "delete from member where id = 3095");
	}

	/** Answers one SMTP session and keeps what it was sent. */
	private static String receiveOne(ServerSocket server) throws Exception {
		StringBuilder got = new StringBuilder();
		try (Socket s = server.accept()) {
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
			OutputStream out = s.getOutputStream();
			out.write("220 localhost\r\n".getBytes());
			String line;
			boolean data = false;
			while ((line = in.readLine()) != null) {
				got.append(line).append('\n');
				String reply = null;
				if (data) {
					if (line.equals(".")) {
						data = false;
						reply = "250 queued";
					}
				} else if (line.toUpperCase().startsWith("DATA")) {
					data = true;
					reply = "354 go on";
				} else if (line.toUpperCase().startsWith("QUIT")) {
					out.write("221 bye\r\n".getBytes());
					break;
				} else {
					reply = "250 ok";
				}
				if (reply != null) {
					out.write((reply + "\r\n").getBytes());
					out.flush();
				}
			}
		}
		return got.toString();
	}

	@Test
	public void mailsTheMemberItsPassword() throws Exception {
		// a lookup by e-mail that used to recurse until StackOverflowError
		assertFalse(PasswordImpl.sendPasswordMail("nobody3095@example.com"));

		MemberImplTest.seed(3095, "m3095@example.com", "pw3095", 0, 0, 0);
		final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		final String[] got = new String[1];
		Thread listener = new Thread() {
			public void run() {
				try {
					got[0] = receiveOne(server);
				} catch (Exception e) {
					got[0] = e.toString();
				}
			}
		};
		listener.start();
		System.setProperty("mail.smtp.port", String.valueOf(server.getLocalPort()));
		try {
			assertTrue(PasswordImpl.sendPasswordMail("m3095@example.com"));
		} finally {
			System.clearProperty("mail.smtp.port");
			listener.join(10000);
			server.close();
		}
		assertTrue(got[0], got[0].contains("RCPT TO:<m3095@example.com>"));
		String body = got[0].substring(got[0].indexOf("\n\n") + 2, got[0].indexOf("\n.\n")).replace("\n", "");
		assertTrue(new String(Base64.getDecoder().decode(body), "GBK").contains("pw3095"));
	}
}
