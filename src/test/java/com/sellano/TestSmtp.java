/*
 * A fake SMTP server for a single connection that runs on its own thread and records what a mail
 * client sends it. The constructor binds a free port on 127.0.0.1. run accepts one client, sends a
 * fixed reply to each command and appends every line it receives to commands, while the body sent
 * after DATA goes into data. Only run fills commands and data, so they are complete once the
 * thread has ended, for example after join. After that, command(prefix) finds a recorded line and
 * message() parses data.
 */
package com.sellano;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.mail.Session;
import javax.mail.internet.MimeMessage;

/** One-connection SMTP server on a free local port: records the commands and the message. */
public class TestSmtp extends Thread {
	/**
	 * Public so that the test can read the chosen port with server.getLocalPort() and hand it to
	 * the client.
	 */
	public final ServerSocket server;
	/**
	 * Holds each command line as received, plus the credential line that follows a bare AUTH PLAIN
	 * and an "error ..." entry if run fails; lines of the message body are not added here.
	 */
	final List<String> commands = new ArrayList<String>();
	final StringBuilder data = new StringBuilder();

	public TestSmtp() throws Exception {
		// Port 0 lets the system pick a free port; the backlog of 1 matches the single accept.
		server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
	}

	public void run() {
		try (Socket s = server.accept()) {
			// ISO-8859-1 maps each byte to one char, so 8-bit body bytes survive into data and
			// come back unchanged in message().
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
			OutputStream out = s.getOutputStream();
			// The greeting must go out before the first read, because an SMTP client waits for a
			// 220 reply before it sends EHLO.
			reply(out, "220 localhost ESMTP");
			String line;
			while ((line = in.readLine()) != null) {
				commands.add(line);
				// The upper-case copy is used only for matching; commands keeps the line as sent.
				String cmd = line.toUpperCase();
				if (cmd.startsWith("EHLO")) {
					// A two-line reply: "250-" marks a continuation line, and the last line
					// advertises AUTH PLAIN so that the client goes on to log in.
					reply(out, "250-localhost\r\n250 AUTH PLAIN");
				} else if (cmd.equals("AUTH PLAIN")) {
					reply(out, "334 ");
					// With no initial response, the client sends the credentials on the next line
					// after the 334 challenge, so that line is read here and recorded with an
					// "AUTH PLAIN " prefix.
					commands.add("AUTH PLAIN " + in.readLine());
					reply(out, "235 ok");
				} else if (cmd.startsWith("AUTH")) {
					// Any other AUTH form, including AUTH PLAIN with inline credentials, is
					// accepted at once without a challenge.
					reply(out, "235 ok");
				} else if (cmd.equals("DATA")) {
					reply(out, "354 go on");
					// Reads until a line that is exactly "."; if the client closes first, readLine
					// gives null and the resulting exception ends up as an error entry.
					while (!(line = in.readLine()).equals(".")) {
						// Reverses dot-stuffing: a body line sent as "..x" is stored as ".x".
						data.append(line.startsWith("..") ? line.substring(1) : line).append("\r\n");
					}
					reply(out, "250 queued");
				} else if (cmd.startsWith("QUIT")) {
					reply(out, "221 bye");
					break;
				} else {
					// MAIL FROM, RCPT TO and every other command get a plain 250.
					reply(out, "250 ok");
				}
			}
		} catch (Exception e) {
			commands.add("error " + e);
		}
	}

	private static void reply(OutputStream out, String s) throws Exception {
		out.write((s + "\r\n").getBytes("ISO-8859-1"));
		out.flush();
	}

	/**
	 * Only the stored line is upper-cased, so the prefix must be upper case: command("MAIL FROM")
	 * matches "mail from:<a@b>". The earliest matching line is returned.
	 */
	public String command(String prefix) {
		for (String c : commands)
			if (c.toUpperCase().startsWith(prefix))
				return c;
		return null;
	}

	/** The message received, parsed. */
	public MimeMessage message() throws Exception {
		// The headers and body sent after DATA are parsed in a Session built from empty
		// properties.
		return new MimeMessage(Session.getInstance(new Properties()),
				new ByteArrayInputStream(data.toString().getBytes("ISO-8859-1")));
	}
}
