package com.sellano.util.mail;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Sends one mail through an SMTP server with javax.mail: setMail, then setAuth and
 * setMailContent, then startSend. The SMTP port is javax.mail's, so it can be set with the system
 * property "mail.smtp.port" (25 when unset).
 */
public class MailSender {
	private static final String CHARSET = "GBK";

	private String from;
	private String to;
	private String subject;
	private String smtpHost;
	private String user;
	private String password;
	private String content = "";
	private List<String> attachFiles = new ArrayList<String>();

	public MailSender() {
	}

	public void setMail(String from, String to, String subject, String smtpHost) {
		this.from = from;
		this.to = to;
		this.subject = subject;
		this.smtpHost = smtpHost;
	}

	/**
	 * Account the SMTP server is logged in with.
	 */
	public void setAuth(String user, String password) {
		this.user = user;
		this.password = password;
	}

	public void setMailContent(String content) {
		this.content = content;
	}

	public void clearAttachFile() {
		attachFiles.clear();
	}

	/**
	 * Sends the mail; throws when the server cannot be reached or refuses it.
	 */
	public void startSend() throws MessagingException {
		Properties props = new Properties(System.getProperties());
		props.put("mail.smtp.host", smtpHost);
		Authenticator auth = null;
		if (user != null) {
			props.put("mail.smtp.auth", "true");
			auth = new Authenticator() {
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(user, password);
				}
			};
		}
		Session session = Session.getInstance(props, auth);

		MimeMessage msg = new MimeMessage(session);
		msg.setFrom(new InternetAddress(from));
		msg.setRecipients(MimeMessage.RecipientType.TO, InternetAddress.parse(to));
		msg.setSubject(subject, CHARSET);
		msg.setSentDate(new Date());
		if (attachFiles.isEmpty()) {
			msg.setText(content, CHARSET);
		} else {
			Multipart mp = new MimeMultipart();
			MimeBodyPart text = new MimeBodyPart();
			text.setText(content, CHARSET);
			mp.addBodyPart(text);
			for (String f : attachFiles) {
				MimeBodyPart part = new MimeBodyPart();
				part.setDataHandler(new DataHandler(new FileDataSource(f)));
				part.setFileName(new File(f).getName());
				mp.addBodyPart(part);
			}
			msg.setContent(mp);
		}
		Transport.send(msg);
	}
}
