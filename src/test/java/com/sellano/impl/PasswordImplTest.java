package com.sellano.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.mail.internet.MimeMessage;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;
import com.sellano.TestSmtp;

/**
 * The password mail, sent to a small SMTP listener on this machine (the mail host of the settings
 * is 127.0.0.1; the port is handed to javax.mail as mail.smtp.port); member 3095.
 */
public class PasswordImplTest {

	@Before
	public void clean() throws Exception {
		TestDb.exec("ccbackend", "delete from member where id = 3095");
	}

	@Test
	public void mailsTheMemberItsPassword() throws Exception {
		// a lookup by e-mail that used to recurse until StackOverflowError
		assertFalse(PasswordImpl.sendPasswordMail("nobody3095@example.com"));

		MemberImplTest.seed(3095, "m3095@example.com", "pw3095", 0, 0, 0);
		TestSmtp smtp = new TestSmtp();
		smtp.start();
		System.setProperty("mail.smtp.port", String.valueOf(smtp.server.getLocalPort()));
		try {
			assertTrue(PasswordImpl.sendPasswordMail("m3095@example.com"));
		} finally {
			System.clearProperty("mail.smtp.port");
			smtp.join(10000);
			smtp.server.close();
		}
		assertEquals("RCPT TO:<m3095@example.com>", smtp.command("RCPT TO:"));
		MimeMessage received = smtp.message();
		assertTrue(((String) received.getContent()).contains("pw3095"));
	}
}
