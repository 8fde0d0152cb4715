/*
 * Serves member avatars and book covers by forwarding the request to a static file inside the web
 * application. Paths under /mface/ map a numeric face id to a bucketed avatar file, falling back
 * to the default face. Paths under /bookimg/ map a book id to its cover, then to a category icon,
 * then to a default icon. Each branch checks that the chosen path stays under its image folder
 * before forwarding, and any other path gets no response from doGet.
 */
package com.sellano.web.servlet;

import com.sellano.core.Globals;
import com.sellano.impl.MediaInfoImpl;
import com.sellano.util.Convert;
import com.sellano.util.FileUtil;
import com.sellano.valueobject.MediaInfo;

import java.io.IOException;
import java.text.DecimalFormat;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ImageServlet extends HttpServlet
{

	private static Log	log	= LogFactory.getLog(ImageServlet.class);

	private static final long serialVersionUID = -1686798240937798738L;

	public void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
	{

		String uri = req.getServletPath() + req.getPathInfo();

		if (uri != null && uri.startsWith("/mface/"))
		{

			long faceId = Convert.strToLong(uri.substring(uri.indexOf("/mface/") + "/mface/".length()), 0L);

			String url = "/face/default_face.jpg";

			if (faceId > 0)
			{

				// Avatars are bucketed by id / 10000 padded to four digits: id 123456 gives
				// /face/0012/m123456.gif, which is tried before the .jpg.
				long hi = faceId / 10000;

				String dirName = new DecimalFormat("0000").format(hi);

				String dirPath = "/face/" + dirName;

				String path = dirPath + "/m" + faceId + ".jpg";

				String path_gif = dirPath + "/m" + faceId + ".gif";

				if (FileUtil.isFileExist(Globals.getInstance().getServerRoot() + path_gif))
				{

					url = path_gif;

				}
				else if (FileUtil.isFileExist(Globals.getInstance().getServerRoot() + path))
				{

					url = path;

				}

			}

			if (!url.startsWith("/face/"))
			{

				log.error("get images error:" + uri);

				log.error(url);

				url = "/face/default_face.jpg";

			}

			req.getRequestDispatcher(url).forward(req, resp);

			return ;

		}

		if (uri != null && uri.startsWith("/bookimg/"))
		{

			String bookId = uri.substring(uri.indexOf("/bookimg/") + "/bookimg/".length());

			// getRealPath("/") ends with a separator on some containers only (not on Jetty): add one
			String imgPath = this.getServletContext().getRealPath("/") + "/" + Globals.getInstance().getBookImagePath();

			String filePath = "";

			if (FileUtil.isFileExist(imgPath + bookId + ".jpg"))
			{

				filePath = "/" + Globals.getInstance().getBookImagePath() + bookId + ".jpg";

			}
			else if (FileUtil.isFileExist(imgPath + bookId + ".gif"))
			{

				filePath = "/" + Globals.getInstance().getBookImagePath() + bookId + ".gif";

			}
			else
			{

				MediaInfo mediaInfo = MediaInfoImpl.getMediaInfo(bookId);

				if (mediaInfo != null)
				{

					String menuCode = mediaInfo.getKind();

					// The category icon comes from the first three characters of the media kind:
					// kind "102003" gives k_102.gif, and a kind shorter than three characters uses
					// k_101.gif.
					if (menuCode.length() < 3)
					{

						menuCode = "101001";

					}

					filePath = "/" + Globals.getInstance().getBookImagePath() + "k_" + menuCode.substring(0, 3) + ".gif";

				}

			}

			// Also catches the case where no cover file and no media info were found, which leaves
			// filePath empty.
			if (!filePath.startsWith("/" + Globals.getInstance().getBookImagePath()))
			{

				log.error("get images error:" + uri);

				log.error(filePath);

				filePath = "/" + Globals.getInstance().getBookImagePath() + "/k_101.gif";

			}

			req.getRequestDispatcher(filePath).forward(req, resp);

			return ;

		}

	}

	/**
	 * POST is handled exactly as GET.
	 */
	public void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
	{

		this.doGet(req, resp);

	}

}
