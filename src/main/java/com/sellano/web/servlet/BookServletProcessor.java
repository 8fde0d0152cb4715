/*
 * Answers an AJAX query about one book with an XML summary for the current session. It resolves
 * the book from the request and adds up its download and view counts. For a logged-in member it
 * also looks up the member's own copy and the shelf that holds it. It then picks a range code from
 * whether the member or the friend in session owns the book, and a book-bar flag from the bar
 * rules and the member's rights. All fields are written as one XML document.
 */
package com.sellano.web.servlet;

import com.cc.backend.domain.Shelf;
import com.sellano.cc.CCShelfImpl;
import com.sellano.core.Globals;
import com.sellano.impl.BookBarImpl;
import com.sellano.impl.MediaInfoImpl;
import com.sellano.impl.MemberImpl;
import com.sellano.impl.SanctumImplNew;
import com.sellano.temp.BookViewsImpl;
import com.sellano.util.Convert;
import com.sellano.valueobject.MediaInfo;
import com.sellano.valueobject.Member;
import com.sellano.valueobject.SanctumRecs;

import java.io.IOException;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BookServletProcessor implements AjaxProcessor
{

	private static final long serialVersionUID = 2761230691740487903L;

	public void process(HttpServletRequest request, HttpServletResponse response) throws IOException
	{

		Member member = (Member) request.getSession().getAttribute("member");

		Member friendMember = (Member) request.getSession().getAttribute("friendMember");

		long userId = 0;

		if (friendMember != null) userId = friendMember.getId();

		String bookId = request.getParameter("bookId");

		if (bookId == null) bookId = request.getParameter("id");

		MediaInfo info = null;

		int downloads = 0;

		int downLoadTime = 0;

		if (bookId != null && !bookId.trim().equals(""))
		{

			// Media ids carry a "001" prefix, so a bare id gets it added: "12345" becomes
			// "00112345". The bar id later drops these three characters again.
			if (!bookId.startsWith("001")) bookId = "001" + bookId;

			info = MediaInfoImpl.getMediaInfo(bookId);

		}

		int bExist = 0;

		SanctumRecs sanctumRecs = null;

		long shelfId = 0;

		// Stays "$_empty" when the member has no copy, or when the copy has shelf id 0. A positive
		// shelf id whose shelf is missing or has a blank name gives the default shelf name
		// instead.
		String shelfName = "$_empty";

		if (info != null)
		{

			downloads = info.getDownAmount();

			downLoadTime = downloads + BookViewsImpl.getViews(bookId);

			if (member != null)
			{

				sanctumRecs = SanctumImplNew.getResource(member.getId(), bookId, 0);

				if (sanctumRecs != null)
				{

					shelfId = sanctumRecs.getShelfId();

					if (shelfId > 0)
					{

						Shelf shelf = CCShelfImpl.get((int) shelfId);

						shelfName = (shelf == null ? "未分类书架" : shelf.getName());

					}

					if (shelfName == null || shelfName.trim().equals(""))
					{

						shelfName = "未分类书架";

					}

					bExist = 1;

				}

			}

		}

		// Range starts as the book-city code. It becomes the sanctum code when the member owns the
		// book, and otherwise the visit code when the friend in session owns it.
		int type = Globals.getInstance().getBookCity();

		if (bExist == 1)
		{

			type = Globals.getInstance().getBookSanctum();

		}
		else if (userId > 0)
		{

			if (SanctumImplNew.isMediaExist(userId, bookId, "1"))
			{

				type = Globals.getInstance().getBookVisit();

			}

		}

		int bookBarFlag = 0;

		String barId = info == null ? null : info.getId().substring(3);

		// Flag 1 when a bar can still be created and the member is the book's provider or has role
		// 9. Flag 2 when no bar can be created but one already exists for the book. Otherwise the
		// flag stays 0.
		if (member != null && info != null && BookBarImpl.canCreateBar(barId)
				&& (member.getId() == info.getProviderId() || MemberImpl.getMemberRole(member.getId()) == 9))
		{

			bookBarFlag = 1; // 转化

		}
		else
		{

			if (info != null && !BookBarImpl.canCreateBar(barId))
			{

				if (BookBarImpl.getBookBarIdByBookId(barId) > 0)
				{

					bookBarFlag = 2; // 进入阅读吧

				}

			}

		}

		response.setContentType("text/xml");

		response.setHeader("Cache-Control", "no-cache");

		ServletOutputStream out = response.getOutputStream();

		out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>".getBytes("UTF-8"));

		out.write("<result>".getBytes("UTF-8"));

		out.write("<bookId>".getBytes("UTF-8"));

		out.write(Convert.getHtmlRealTextEx(bookId).getBytes("UTF-8"));

		out.write("</bookId>".getBytes("UTF-8"));

		out.write("<downLoadTime>".getBytes("UTF-8"));

		out.write(Integer.toString(downLoadTime).getBytes("UTF-8"));

		out.write("</downLoadTime>".getBytes("UTF-8"));

		out.write("<bExist>".getBytes("UTF-8"));

		// Written as true or false rather than as the numeric flag.
		out.write(Boolean.toString(bExist == 1 && info != null).getBytes("UTF-8"));

		out.write("</bExist>".getBytes("UTF-8"));

		out.write("<nBookBar>".getBytes("UTF-8"));

		out.write(Integer.toString(bookBarFlag).getBytes("UTF-8"));

		out.write("</nBookBar>".getBytes("UTF-8"));

		out.write("<shelfId>".getBytes("UTF-8"));

		out.write(Long.toString(shelfId).getBytes("UTF-8"));

		out.write("</shelfId>".getBytes("UTF-8"));

		out.write("<shelfName>".getBytes("UTF-8"));

		out.write(Convert.getHtmlRealTextEx(shelfName).getBytes("UTF-8"));

		out.write("</shelfName>".getBytes("UTF-8"));

		out.write("<range>".getBytes("UTF-8"));

		out.write(Integer.toString(type).getBytes("UTF-8"));

		out.write("</range>".getBytes("UTF-8"));

		out.write("</result>".getBytes("UTF-8"));

		out.close();

	}

	public static void main(String[] args)
	{

	}

}
