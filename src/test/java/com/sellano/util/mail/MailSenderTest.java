package com.sellano.util.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Properties;

import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import org.junit.Test;

import com.sellano.core.Globals;

public class MailSenderTest {

	/** One-connection SMTP server on a free local port: records the commands and the message. */
	static class SmtpListener extends Thread {
		final ServerSocket server;
		final List<String> commands = new ArrayList<String>();
		final StringBuilder data = new StringBuilder();

		SmtpListener() throws Exception {
			server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		}

		public void run() {
			try (Socket s = server.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
				OutputStream out = s.getOutputStream();
				reply(out, "220 localhost ESMTP");
				String line;
				while ((line = in.readLine()) != null) {
					commands.add(line);
					String cmd = line.toUpperCase();
					if (cmd.startsWith("EHLO")) {
						reply(out, "250-localhost\r\n250 AUTH PLAIN");
					} else if (cmd.equals("AUTH PLAIN")) {
						reply(out, "334 ");
						commands.add("AUTH PLAIN " + in.readLine());
						reply(out, "235 ok");
					} else if (cmd.startsWith("AUTH")) {
						reply(out, "235 ok");
					} else if (cmd.equals("DATA")) {
						reply(out, "354 go on");
						while (!(line = in.readLine()).equals(".")) {
							data.append(line.startsWith("..") ? line.substring(1) : line).append("\r\n");
						}
						reply(out, "250 queued");
					} else if (cmd.startsWith("QUIT")) {
						reply(out, "221 bye");
						break;
					} else {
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

		String command(String prefix) {
			for (String c : commands)
				if (c.toUpperCase().startsWith(prefix))
					return c;
			return null;
		}
	}

	@Test
	public void deliversToTheConfiguredSmtpServer() throws Exception {
		SmtpListener smtp = new SmtpListener();
		smtp.start();
		String oldPort = System.setProperty("mail.smtp.port", String.valueOf(smtp.server.getLocalPort()));
		try {
			Globals g = Globals.getInstance();
			// as PasswordImpl.sendPasswordMail sends it
			MailSender mailSender = new MailSender();
			mailSender.setMail(g.getSupportEmail(), "member1000@example.org", "您的会员账号密码", g.getSupportEmailHost());
			mailSender.setAuth(g.getSupportEmail(), g.getSupportEmailPass());
			mailSender.setMailContent("您的密码为：secret1000");
			mailSender.clearAttachFile();
			mailSender.startSend();
			smtp.join(10000);
		} finally {
			smtp.server.close();
			if (oldPort == null)
				System.clearProperty("mail.smtp.port");
			else
				System.setProperty("mail.smtp.port", oldPort);
		}

		Globals g = Globals.getInstance();
		String auth = smtp.command("AUTH PLAIN ");
		// logged in with the support account
		String login = new String(Base64.getDecoder().decode(auth.substring("AUTH PLAIN ".length())), "UTF-8");
		assertTrue(login, login.endsWith("\0" + g.getSupportEmail() + "\0" + g.getSupportEmailPass()));
		assertTrue(smtp.command("MAIL FROM:").contains("<" + g.getSupportEmail() + ">"));
		assertEquals("RCPT TO:<member1000@example.org>", smtp.command("RCPT TO:"));

		MimeMessage received = new MimeMessage(Session.getInstance(new Properties()),
				new ByteArrayInputStream(smtp.data.toString().getBytes("ISO-8859-1")));
		assertEquals("您的会员账号密码", received.getSubject());
		assertEquals("您的密码为：secret1000", ((String) received.getContent()).trim());
	}
}
