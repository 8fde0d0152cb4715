/*
 * Stores member articles on disk and in the media index. doSave writes a new HTML article and
 * registers it, doEdit rewrites the text copy and updates the title, and doRepairRowFile reads a
 * stored file back and makes its relative links absolute. Both save paths copy each external image
 * into a per-article folder. Each image file is named by WebPageService.getNewMd5Link, so a link
 * always maps to the same local file.
 */
package com.sellano.wps;

import com.sellano.impl.MediaInfoImpl;
import com.sellano.impl.MemberImpl;
import com.sellano.impl.SanctumImpl;
import com.sellano.util.FileUtil;
import com.sellano.util.MD5Algorithm;
import com.sellano.valueobject.Member;
import com.sellano.wps.impl.WebPageServiceImpl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HttpStreamImpl {
	/**
	 * 日志
	 */
	private static Log log = LogFactory.getLog(HttpStreamImpl.class);

	/**
	 * 保存文章，如果有相匹配的文章，返回文章的ID
	 * 
	 */
	public static long doSave(long id, String title, String strHtml) {
		// Falls back to the numeric id as the author name when no member record exists.
		Member user = MemberImpl.getMember(id);
		String name = "" + id;
		if (user == null) {
			name = "" + id;
		} else {
			name = user.getName();
		}
		String sPath = MemberImpl.getMemberPath(id);
		String targetPath = sPath;
		targetPath = targetPath + "writings/";
		// The new article id is one past the current maximum for media type 4, and it names both
		// the .html file and the image folder.
		long wid = MediaInfoImpl.getMaxId(4) + 1;

		String targetFile = targetPath + wid;
		// The MD5 of the full HTML is the duplicate key: if an identical article is already
		// indexed, its id is returned at once and nothing is written.
		String tMD5 = new MD5Algorithm().getMD5ofStr(strHtml);
		long sid = 0;

		sid = MediaInfoImpl.getIdByMd5(4, tMD5);

		if (sid > 0) {
			return sid;
		}

		boolean success = false;
		WebPageService wps = new WebPageServiceImpl();
		// success only gates the index insert below; images are still fetched even if the HTML
		// write failed.
		success = wps.save(strHtml, targetFile + ".html");
		List<String> imgList = wps.getImgList(strHtml);
		String imgPath = targetPath + wid + "/";
		for (String strLink : imgList) {
			String sMD5Link = wps.getNewMd5Link(strLink);
			sMD5Link = imgPath + sMD5Link;
			// Links containing both /member/ and /writings/ are treated as stored article images
			// and skipped.
			if (strLink.contains("/member/") && strLink.contains("/writings/")) {
				// 已是站内文章图片，无需下载
			} else {

				FileUtil.createPathByFileName(sMD5Link);
				try {
					// Only http or https links are fetched; a failed download is logged and the
					// loop goes on, so one bad image does not abort the save.
					if (isHttpUrl(strLink)) {
						FileUtil.get(strLink, sMD5Link);
					}
				} catch (Exception err) {
					log.error("wget error:" + err.getMessage());
				}
			}
		}
		String wid2name = "";
		String sWid2News = "$xiaoshuourl:/webpage.jsp?wid=" + wid
				+ "$xiaoshuointro:" + title;

		// Returns the new wid, after shelving it for the member, only when both the file write and
		// addItem succeed; otherwise 0.
		if (success) {
			if (MediaInfoImpl.addItem(4, (int) wid, title, name, sWid2News,
					tMD5, "401001", strHtml.length(), 1, targetFile + ".html",
					id)) {

				SanctumImpl.addBookToShelf(id, "" + wid, 5);
				return wid;
			}
		}

		return 0;
	}

	/**
	 * 更新文章
	 * 
	 */
	public static void doEdit(long id, int wid, String title, String strContent) {
		String sPath = MemberImpl.getMemberPath(id);
		String targetPath = sPath;
		targetPath = targetPath + "writings/";

		String targetFile = targetPath + wid;
		WebPageService wps = new WebPageServiceImpl();

		if (FileUtil.isFileExist(targetFile + ".txt")) {
			FileUtil.removeFile(targetFile + ".txt");
		}

		wps.save(strContent, targetFile + ".txt");
		List<String> imgList = wps.getImgList(strContent);
		String imgPath = targetPath + wid + "/";
		for (String strLink : imgList) {
			if (strLink.contains("/member/") && strLink.contains("/writings/")) {
				continue;
			}
			String sMD5Link = wps.getNewMd5Link(strLink);
			sMD5Link = imgPath + sMD5Link;

			FileUtil.createPathByFileName(sMD5Link);
			// Unlike doSave, an image already present under its MD5 name is not fetched again, so
			// re-editing only downloads new links.
			if (!FileUtil.isFileExist(sMD5Link)) {
				try {
					if (isHttpUrl(strLink)) {
						FileUtil.get(strLink, sMD5Link);
					}
				} catch (Exception err) {
					log.error("wget error:" + err.getMessage());
				}
			}
		}
		// Only the Title field is passed to the index; the MD5 stored by doSave is not recomputed
		// here.
		MediaInfoImpl.modifyItem(4, "" + wid, "Title", title);

	}

	/**
	 * 读取文章内容
	 */
	public static String getStringFromFile(String filename) {
		// Stays empty when the file is missing or reading fails.
		String sResult = "";
		String sTmp = "";
		BufferedReader buff = null;
		try {
			File fFile = new File(filename);
			if (fFile.exists()) {
				buff = new BufferedReader(new InputStreamReader(
						new FileInputStream(fFile), "GBK"));
				while ((sTmp = buff.readLine()) != null) {
					try {
						// Pauses 5 ms per line, so read time grows with line count; an interrupt
						// is printed and reading continues.
						Thread.sleep(5);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// Each line is prefixed with CRLF, so a file with lines a and b yields
					// "\r\na\r\nb", with a leading break.
					sResult += "\r\n" + sTmp;
				}
			}

		} catch (Exception e) {
			log.error("getStringFromFile error:" + e.getMessage());
		} finally {
			try {
				if (buff != null)
					buff.close();
			} catch (Exception err) {
				log.error("buff close error:" + err.getMessage());
			}
		}
		return sResult;
	}

	/**
	 * 修复文章
	 */
	public static String doRepairRowFile(String sTmp, String wid2name) {
		String strData = "";
		strData = getStringFromFile(sTmp);
		if (strData == null || strData.trim().equals("")) {
			return null;
		}
		WebPageService wps = new WebPageServiceImpl();
		String host[] = wid2name.split("://");
		if (host.length > 1) {
			wid2name = host[0] + "://"
					+ (host[1].indexOf("/") < 0 ? host[1] + "/" : host[1].substring(0, host[1].indexOf("/") + 1));
		}

		return wps.repairImgLink(strData, wid2name);
	}

	/**
	 * 仅允许 http/https 链接
	 */
	private static boolean isHttpUrl(String link) {
		return link.matches("(?i)https?://.+");
	}

	/**
	 * 系统入口
	 */
	public static void main(String[] args) {

	}
}
