package com.sellano.util.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Base64;

import javax.mail.internet.MimeMessage;

import org.junit.Test;

import com.sellano.TestSmtp;
import com.sellano.core.Globals;

public class MailSenderTest {

	@Test
	public void deliversToTheConfiguredSmtpServer() throws Exception {
		TestSmtp smtp = new TestSmtp();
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

		MimeMessage received = smtp.message();
		assertEquals("您的会员账号密码", received.getSubject());
		assertEquals("您的密码为：secret1000", ((String) received.getContent()).trim());
	}
}
