/*
 * Logs a member in over AJAX and answers with an XML status. A request must first pass a
 * verification check on mainid and the decoded content, and if it fails the status is
 * verifyFailed. Otherwise the login string is turned into either a numeric member id or an e-mail
 * address, and the password is checked against it. On success the member is put into the session
 * and the login is recorded with the client address. The reply then adds the member's id, name,
 * points, bonus and unread message and comment counts.
 */
package com.sellano.web.servlet;

import com.cc.backend.center.CenterFactory;
import com.cc.backend.service.MessageService;
import com.cc.backend.service.StudyCommentService;
import com.sellano.ad.AdClickImpl;
import com.sellano.impl.InstartPage;
import com.sellano.impl.MemberImpl;
import com.sellano.temp.CertifyImpl;
import com.sellano.temp.ForbidImpl;
import com.sellano.util.Convert;
import com.sellano.valueobject.Member;

import java.io.IOException;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LoginServletProcessor implements AjaxProcessor
{

	private static final long	serialVersionUID	= 8876338564450062326L;

	/**
	 * Holds the member from the latest login attempt on this processor instance; each call
	 * overwrites it.
	 */
	private Member				member				= null;

	public void process(HttpServletRequest request, HttpServletResponse response) throws IOException
	{

		response.setContentType("text/xml");

		response.setHeader("Cache-Control", "no-cache");

		ServletOutputStream out = response.getOutputStream();

		out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>".getBytes());

		out.write("<result>".getBytes());

		// A missing or non-numeric mainid makes parseInt throw NumberFormatException after the XML
		// header has already been written.
		int mainId = Integer.parseInt(request.getParameter("mainid"));

		String szTemp = InstartPage.getURLDecode(request.getParameter("content"));

		if (CertifyImpl.getInstance().certii(mainId, szTemp) == false)
		{

			out.write("<status>".getBytes());

			out.write("verifyFailed".getBytes());

			out.write("</status>".getBytes());

		}
		else
		{

			String strId = InstartPage.getURLDecode(request.getParameter("email"));

			if (strId != null && strId.length() > 2)
			{

				// A login starting with "lx" in any case has that prefix replaced by "8":
				// "lx12345" becomes "812345".
				if (strId.substring(0, 2).equalsIgnoreCase("lx"))
				{

					strId = "8" + strId.substring(2);

				}

			}

			// Parsed with 1 as the default passed to strToInt; the numeric value then decides
			// between id and e-mail login.
			long id = Convert.strToInt(strId, 1);

			String szPwd = InstartPage.getURLDecode(request.getParameter("password"));

			Convert.strToInt(request.getParameter("type"), 1);

			int flag = 0;

			String email = "";

			// Ids in 705705..735704 are shifted up by 9000000, so 705705 becomes 9705705 and is
			// then looked up as a member id.
			if (id >= 705705 && id <= 735704)
			{

				id += 9000000;

			}

			// small numbers are treated as an e-mail login, larger ones as a member id
			if (id <= 1000000)
			{

				flag = 1;

			}
			else
			{

				flag = 0;

			}

			if (flag == 1)
			{

				email = strId;

				member = MemberImpl.getMember(email, szPwd);

			}
			else
			{

				member = MemberImpl.getMember(id, szPwd);

			}

			if (member == null)
			{

				out.write("<status>".getBytes());

				out.write("Failure".getBytes());

				out.write("</status>".getBytes());

			}
			else
			{

				request.getSession().setAttribute("member", member);

				AdClickImpl.foot(member.getId(), 2, 5);

				// The client address is the first of x-forwarded-for, Proxy-Client-IP and
				// WL-Proxy-Client-IP that is non-empty and not "unknown" in any case. Failing
				// those, the socket's remote address is used.
				String iPStr = request.getHeader("x-forwarded-for");

				if (iPStr == null || iPStr.length() == 0 || "unknown".equalsIgnoreCase(iPStr))
				{

					iPStr = request.getHeader("Proxy-Client-IP");

				}

				if (iPStr == null || iPStr.length() == 0 || "unknown".equalsIgnoreCase(iPStr))
				{

					iPStr = request.getHeader("WL-Proxy-Client-IP");

				}

				if (iPStr == null || iPStr.length() == 0 || "unknown".equalsIgnoreCase(iPStr))
				{

					iPStr = request.getRemoteAddr();

				}

				ForbidImpl.logon(member.getId(), iPStr);

				out.write("<status>".getBytes());

				out.write("OK".getBytes());

				out.write("</status>".getBytes());

				out.write("<id>".getBytes());

				out.write(Long.toString(member.getId()).getBytes());

				out.write("</id>".getBytes());

				out.write("<name>".getBytes());

				out.write(Convert.getHtmlRealTextEx(member.getName()).getBytes("UTF-8"));

				out.write("</name>".getBytes());

				out.write("<point>".getBytes());

				out.write(Integer.toString(member.getPoints()).getBytes());

				out.write("</point>".getBytes());

				out.write("<bouns>".getBytes());

				out.write(Integer.toString(member.getBonus()).getBytes());

				out.write("</bouns>".getBytes());

				int newMessages = 0;

				int newComments = 0;

				// A failure while fetching the counts is printed and leaves both at 0, so the
				// reply still completes.
				try
				{

					CenterFactory centerFactory = CenterFactory.getInstance();

					MessageService msgservice = centerFactory.getStudyCenter().getMessageService("1");

					StudyCommentService commentService = centerFactory.getStudyCenter().getStudyCommentService("1");

					newMessages = msgservice.getUnReadMessagesCount((int) member.getId());

					newComments = commentService.getNoReadStudyCommentsCount((int) member.getId());

				}
				catch (Exception ex)
				{

					ex.printStackTrace();

				}

				out.write("<newmsgs>".getBytes());

				out.write(Integer.toString(newMessages).getBytes());

				out.write("</newmsgs>".getBytes());

				out.write("<newcmts>".getBytes());

				out.write(Integer.toString(newComments).getBytes());

				out.write("</newcmts>".getBytes());

			}

		}

		out.write("</result>".getBytes());

		out.close();

	}

	public static void main(String[] args)
	{

	}

}
