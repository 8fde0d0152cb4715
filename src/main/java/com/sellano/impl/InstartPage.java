/*
 * Static page helpers. They convert URL text between percent-encoding and GBK Chinese, render book
 * kinds from BookKindImpl as HTML links or select options, and send mail through MailSender using
 * the support account from Globals. The private constructor leaves only the static methods for
 * callers.
 */
package com.sellano.impl;

import com.sellano.core.Globals;
import com.sellano.util.mail.MailSender;
import com.sellano.valueobject.BookKind;
import com.sellano.valueobject.BookKindSet;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class InstartPage {

	private static Log log = LogFactory.getLog(InstartPage.class);

	private InstartPage() {
	}

	/**
	 * 页面的解码函数，把ISO8859_1解码结果按GBK重新组成中文
	 * 
	 * @param strE
	 */
	public static String getURLDecode(String strE) {
		String strCN = strE;
		boolean flagencode = Globals.getInstance().needUrlDecode();
		// Decoding runs only when Globals enables it; otherwise the text comes back unchanged. A
		// lone "%" is skipped because URLDecoder rejects a percent sign that has no two hex digits
		// after it.
		if (flagencode && !strE.trim().equals("%")) {
			try {
				// Decoding as ISO8859_1 turns each %XX escape into one char in 0x00-0xFF, so
				// getBytes("ISO8859_1") recovers the raw bytes exactly, and those bytes are then
				// read as GBK. Any failure is logged and the input is returned as given.
				strCN = new String(URLDecoder.decode(strE, "ISO8859_1")
						.getBytes("ISO8859_1"), "GBK");
			} catch (Exception e) {
				log.error("getURLDecode(\"" + strE + "\") error:"
						+ e.getMessage());
			}
		}
		return strCN;
	}

	/**
	 * 输出页面的编码函数，按GBK编码
	 * 
	 * @param strCN
	 */
	public static String getURLEncode(String strCN) {
		// This is the fallback result: if encoding throws, the caller gets the input with only its
		// percent signs escaped. On success it is replaced by the GBK encoding, where spaces
		// become '+'.
		String strAll = strCN.replaceAll("%", "%25");
		try {
			strAll = URLEncoder.encode(strCN, "GBK");
		} catch (Exception e) {
			log.error("getURLEncode(" + strCN + ") error:" + e.getMessage());
		}
		return strAll;
	}

	/**
	 * 输出首页类别
	 */
	public static String getHeaderKind() {
		String strS = "";
		BookKindSet bks = BookKindImpl.getBigKindSet(10);
		while (bks.hasNext()) {
			BookKind bk = bks.next();
			// Links are joined with '|', with no separator before the first one; an empty kind set
			// gives "".
			if (strS.equals("")) {
				strS = "<a href=\"booklist.jsp?id=" + bk.getId()
						+ "\" class=\"link\">" + bk.getTitle() + "</a>";
			} else {
				strS += "|<a href=\"booklist.jsp?id=" + bk.getId()
						+ "\" class=\"link\">" + bk.getTitle() + "</a>";
			}
		}
		return strS;
	}

	public static String getHeaderKind(String pageStr) {
		String strS = "";
		BookKindSet bks = BookKindImpl.getBigKindSet(10);
		while (bks.hasNext()) {
			BookKind bk = bks.next();
			if (strS.equals("")) {
				// pageStr goes straight after the id inside the href, so it must already be a
				// query fragment such as "&page=2"; with "" the output matches getHeaderKind().
				strS = "<a href=\"booklist.jsp?id=" + bk.getId() + pageStr
						+ "\" class=\"link\">" + bk.getTitle() + "</a>";
			} else {
				strS += "|<a href=\"booklist.jsp?id=" + bk.getId() + pageStr
						+ "\" class=\"link\">" + bk.getTitle() + "</a>";
			}
		}
		return strS;
	}

	/**
	 * 输出首页类别下拉菜单
	 */
	public static String getOptionKind() {
		String strS = "";
		BookKindSet bks = BookKindImpl.getBigKindSet(10);
		while (bks.hasNext()) {
			BookKind bk = bks.next();
			strS += "<option value=\"" + bk.getId() + "\">" + bk.getTitle()
					+ "</option>";
			// Each big kind's option is followed by its small kinds, indented with two
			// non-breaking spaces, so the list reads as a two-level tree while every value is a
			// plain kind id.
			BookKindSet sbks = BookKindImpl.getSmallKindSet(bk.getId());
			while (sbks.hasNext()) {
				BookKind sbk = sbks.next();
				strS += "<option value=\"" + sbk.getId() + "\">&nbsp;&nbsp;"
						+ sbk.getTitle() + "</option>";
			}
		}
		return strS;
	}

	/**
	 * 输出首页类别下拉菜单
	 */
	public static String getOptionKind(String bookType) {
		String strS = "";
		BookKindSet bks = BookKindImpl.getBigKindSet(bookType);
		while (bks.hasNext()) {
			BookKind bk = bks.next();
			strS += "<option value=\"" + bk.getId() + "\">" + bk.getTitle()
					+ "</option>";
			BookKindSet sbks = BookKindImpl.getSmallKindSet(bk.getId());
			while (sbks.hasNext()) {
				BookKind sbk = sbks.next();
				strS += "<option value=\"" + sbk.getId() + "\">&nbsp;&nbsp;"
						+ sbk.getTitle() + "</option>";
			}
		}
		return strS;
	}

	/**
	 * 发送邮件
	 */
	public static boolean sendMail(String toMail, String title, String content) {
		boolean flag = false;
		int count = 0;
		try {
			String fromMail = Globals.getInstance().getSupportEmail();
			String fromEmailPsw = Globals.getInstance().getSupportEmailPass();
			String smtpserver = Globals.getInstance().getSupportEmailHost();
			String accountEmail = fromMail;
			// The support address is both sender and login account.
			MailSender sms = new MailSender();
			sms.setMail(fromMail, toMail, title, smtpserver);
			sms.setAuth(accountEmail, fromEmailPsw);
			sms.setMailContent(content);
			sms.clearAttachFile();
			sms.startSend();
			// True only means startSend returned without throwing; any exception yields false, and
			// its message is neither logged nor returned.
			flag = true;
		} catch (Exception e) {
			e.getMessage();
			flag = false;
		}
		return flag;
	}

	public static boolean sendMail(String from, String toMail, String title,
			String content) {
		boolean flag = false;
		int count = 0;
		try {
			String fromEmailPsw = Globals.getInstance().getSupportEmailPass();
			String smtpserver = Globals.getInstance().getSupportEmailHost();
			String accountEmail = Globals.getInstance().getSupportEmail();
			MailSender sms = new MailSender();
			// The caller's address becomes the sender, but authentication still uses the support
			// account and password.
			sms.setMail(from, toMail, title, smtpserver);
			sms.setAuth(accountEmail, fromEmailPsw);
			sms.setMailContent(content);
			sms.clearAttachFile();
			sms.startSend();
			flag = true;
		} catch (Exception e) {
			e.getMessage();
			flag = false;
		}
		return flag;
	}

	public static void main(String[] args) {
	}

}
