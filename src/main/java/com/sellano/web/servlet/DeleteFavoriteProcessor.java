/*
 * Removes the logged-in member's chosen resources and gives back the storage they used. The
 * "selid" parameter holds ids joined by "_@@_", and each non-empty id is deleted from the member's
 * collection. When the media exists and the member holds it, its size is also taken off both the
 * stored used space and the session copy of the member. The reply is always <result>OK</result>,
 * even with no session member or no selid.
 */
package com.sellano.web.servlet;

import com.sellano.impl.MediaInfoImpl;
import com.sellano.impl.MemberImplNew;
import com.sellano.impl.SanctumImplNew;
import com.sellano.valueobject.MediaInfo;
import com.sellano.valueobject.Member;

import java.io.IOException;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class DeleteFavoriteProcessor implements AjaxProcessor
{

	public static String POINT = "/ajax/deleteFavoriteProcessor.ajax";

	public void process(HttpServletRequest request, HttpServletResponse response) throws IOException
	{

		response.setContentType("text/xml");

		response.setHeader("Cache-Control", "no-cache");

		ServletOutputStream out = response.getOutputStream();

		out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>".getBytes("UTF-8"));

		out.write("<result>".getBytes("UTF-8"));

		MediaInfo mediaInfo = null;

		HttpSession session = request.getSession();

		if (session != null)
		{

			Member member = (Member) session.getAttribute("member");

			if (member != null)
			{

				String selid = request.getParameter("selid");

				if (selid != null)
				{

					String ids[] = selid.split("_@@_");

					if (ids != null)
					{

						for (int i = 0; i < ids.length; i++)
						{

							String id = ids[i];

							if (id != null && id.length() > 0)
							{

								mediaInfo = MediaInfoImpl.getMediaInfo(id);

								if (mediaInfo != null && SanctumImplNew.isBookExist(member.getId(), id))
								{

									// Space is counted in units of 102400 bytes with integer
									// division: a size of 250000 frees 2 units, and sizes under
									// 102400 free none.
									int size = mediaInfo.getSize();

									if (size > 0)
									{

										MemberImplNew.incUsedSpace(member.getId(), -size / 102400);

									}

									member.setUsedSpace(member.getUsedSpace() - size / 102400);

									session.removeAttribute("member");

									session.setAttribute("member", member);

								}

								// Runs for every non-empty id, whether or not the media was found.
								SanctumImplNew.delResource(member.getId(), id, 0);

							}

						}

					}

				}

			}

		}

		out.write("OK".getBytes("UTF-8"));

		out.write("</result>".getBytes("UTF-8"));

	}

}
