/*
 * Serves an Ajax request that lists one member's shelf of downloaded items as XML, one page at a
 * time. process finds the member from the session or from the memberId parameter, then picks a
 * listing query from shelfId. It walks the returned record set and writes a resource element for
 * each record it can resolve to media or an album, then a pagination block. Records with an
 * unknown type or no resolvable target are skipped, so a page may hold fewer than
 * RECORDNUM_PER_PAGE entries while totalCount still counts them. getIp supplies the client address
 * used in the per-viewer key placed in album links.
 */
package com.sellano.web.servlet;

import com.sellano.core.Globals;
import com.sellano.impl.AlbumImpl;
import com.sellano.impl.CartoonImpl;
import com.sellano.impl.MediaInfoImpl;
import com.sellano.impl.MemberImplNew;
import com.sellano.impl.SanctumImplNew;
import com.sellano.util.Convert;
import com.sellano.util.MD5Algorithm;
import com.sellano.valueobject.Album;
import com.sellano.valueobject.MediaInfo;
import com.sellano.valueobject.Member;
import com.sellano.valueobject.SanctumRecs;
import com.sellano.valueobject.SanctumRecsSet;
import com.sellano.valueobject.SanctumRecsSetList;
import com.sellano.web.util.LinkManager;

import java.io.IOException;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ViewMyStudyShelfProcessor implements AjaxProcessor {
	public static String POINT="/ajax/viewMyStudyShelfProcessor.ajax";

	/**
	 * Listing result, its item iterator and the current record, all assigned while process runs.
	 */
	SanctumRecsSetList specBookSetList = null;
	SanctumRecsSet specBookSet = null;
	SanctumRecs specBook = null;
	
	/**
	 * Page size passed to every listing query and echoed back as countPerPage.
	 */
	private static int RECORDNUM_PER_PAGE = 20;

	public ViewMyStudyShelfProcessor() {

	}

	public void process(HttpServletRequest req, HttpServletResponse resp)
			throws IOException {
		Member currentMember = (Member) req.getSession().getAttribute("member");
		Member member = null;
		long currentMemberId = 0;
		if (currentMember != null)
			currentMemberId = currentMember.getId();

		// A missing or unparsable memberId becomes 0, which matches no member, so the method
		// returns without writing anything. Viewing one's own shelf reuses the session object
		// instead of loading the member again.
		long memberId = Convert.strToLong(req.getParameter("memberId"), 0L);
		if (memberId == currentMemberId && currentMemberId > 0) {
			member = currentMember;
		} else if (memberId > 0) {
			member = MemberImplNew.getMember(memberId);
		}

		if (member == null)
			return;

		long shelfId = Convert.strToLong(req.getParameter("shelfId"), 0);
		int currentPageIndex = Convert
				.strToInt(req.getParameter("page"), 1);
		
		// The neighbours come from the raw page value before it is clamped. For example, page=0
		// gives previousPage -1, clamped to 1, plus nextPage 1 and currentPage 1. nextPage is
		// never capped at totalPage.
		int previousPage = currentPageIndex - 1;
		int nextPage = currentPageIndex + 1;
		if(currentPageIndex < 1) {
			currentPageIndex = 1;
		}
		if(previousPage < 1) {
			previousPage = 1;
		}

		int totalCount = 0;
		int totalPage = 0;
		
		String ip = getIp(req);
		String key = "";
		// The key is the MD5 of the viewer's id, password and client IP joined as text, and it is
		// built only for a logged-in viewer. Anonymous viewers get an empty key in album links. If
		// getIp returns null, Java concatenation adds the text "null".
		if(currentMemberId > 0) {
			String pwd = (currentMember != null) ? currentMember.getPassword() : "";
			MD5Algorithm md5Algorithm = new MD5Algorithm();
			key = currentMemberId + pwd + ip;
			key = md5Algorithm.getMD5ofStr(key);
		}
		
		// Negative shelfId values select a listing: -1 uses the query without a shelf or type
		// filter, and -2 to -5 filter on types 0, 1, 2 and 4 respectively. Any other value,
		// including 0, is passed on as a shelf id.
		if(shelfId == -1) {
			specBookSetList = SanctumImplNew.getResourceSetList(memberId, currentPageIndex, RECORDNUM_PER_PAGE, 1, 2);
		} else if(shelfId == -2) {//图书
			specBookSetList = SanctumImplNew.getResourceSetListByType(memberId, 0, currentPageIndex, RECORDNUM_PER_PAGE, 1, 2);
		} else if(shelfId == -3) {//MP3
			specBookSetList = SanctumImplNew.getResourceSetListByType(memberId, 1, currentPageIndex, RECORDNUM_PER_PAGE, 1, 2);
		} else if(shelfId == -4) {//管理
			specBookSetList = SanctumImplNew.getResourceSetListByType(memberId, 2, currentPageIndex, RECORDNUM_PER_PAGE, 1, 2);
		} else if(shelfId == -5) {//画册
			specBookSetList = SanctumImplNew.getResourceSetListByType(memberId, 4, currentPageIndex, RECORDNUM_PER_PAGE, 1, 2);
		} else {
			specBookSetList = SanctumImplNew.getResourceSetList(memberId, (int) shelfId, currentPageIndex, RECORDNUM_PER_PAGE, 1, 2);
		}

		// Headers and opening tags go out before any record is examined. With no records the body
		// still holds an empty resourceList and zero totals.
		resp.setContentType("text/xml");
		resp.setHeader("Cache-Control", "no-cache");
		ServletOutputStream os = resp.getOutputStream();
		os.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>".getBytes("UTF-8"));

		os.write("<root>".getBytes("UTF-8"));
		os.write("<resourceList>".getBytes("UTF-8"));
		
		// totalCount and totalPage stay 0 when the query returns null or no records.
		if (specBookSetList != null && specBookSetList.getRecordSum() > 0) {
			specBookSet = specBookSetList.getItems();
			totalCount = specBookSetList.getRecordSum();
			totalPage = specBookSetList.getPageSum();
		}

		while (specBookSet != null && specBookSet.hasNext()) {
			specBook = specBookSet.next();
			if (specBook != null) {
				String type = "";
				Album album = null;
				String link = "";
				String img = "";

				MediaInfo media = null;
				String bookId = specBook.getBookId();
				int bookType = specBook.getBookType();

				// bookType decides both the label and how bookId maps to a media lookup. Types 1
				// and 2 drop the first three characters of bookId, so an id shorter than three
				// characters throws StringIndexOutOfBoundsException.
				if (bookType == 0) {
					type = "图书";
					media = MediaInfoImpl.getMediaInfo(bookId, "100");

					if(media == null)
						continue;
				} else if (bookType == 1) {
					type = "MP3";
					media = MediaInfoImpl.getMediaInfo(bookId.substring(3,
							bookId.length()), "200");
					if(media == null)
						continue;
				} else if (bookType == 2) {
					type = "管理";
					media = MediaInfoImpl.getMediaInfo(bookId.substring(3,
							bookId.length()), "300");
					if(media == null)
						continue;
				} else if (bookType == 4) {
					type = "画册";

					String appId = "";

					// Album ids take the form prefix@id. Without an @ the prefix stays empty,
					// neither app prefix matches, and the check below drops the record.
					int pos = bookId.indexOf("@");
					if (pos >= 0) {
						appId = bookId.substring(0, pos);
						bookId = bookId.substring(pos + 1, bookId.length());
					}

					if(appId.equals("bj01")) {
						album = AlbumImpl.getAlbum(bookId);
						if(album == null)
							continue;

						img = "http://gallery.example/picture/?id="+album.getId()+"&type=ALBUM";
						link = "http://gallery.example/viewPhotoAction.do?method=listMiniature&albumId="+album.getId()
							+"&uid="+currentMemberId+"&key="+key;
					}
					
					if(appId.equals("bj05")) {
						album = CartoonImpl.getAlbum(bookId);
						if(album == null)
							continue;
						
						img = "http://comics.example/picture/?id="+album.getId()+"&type=ALBUM";
						link = "http://comics.example/viewPhotoAction.do?method=listMiniature&albumId="+album.getId()
							+"&uid="+currentMemberId+"&key="+key;
					}
				} else {
					continue;
				}
				
				// Each branch above leaves at most one of media and album set, so no more than one
				// of the two writers below fires per record.
				if(media == null && album == null)
					continue;
				
				if(media != null && album == null) {
					os.write("<resource>".getBytes("UTF-8"));
					os.write(("<id>" + media.getId() + "</id>").getBytes("UTF-8"));
					// The title goes through getHtmlRealTextEx and has its ampersands escaped so
					// it can sit inside an XML element. The link and img URLs get the same
					// ampersand replacement.
					String BookName = Convert.getHtmlRealTextEx(media.getTitle()).replace("&", "&amp;");
					os.write(("<title>" + BookName + "</title>").getBytes("UTF-8"));
					// Media links are rebuilt from the context path here, replacing the empty link
					// set above.
					link = LinkManager.constructMediaLink(req.getContextPath(), media.getId()).replace("&", "&amp;");
					os.write(("<link>" + link+ "</link>").getBytes("UTF-8"));
					os.write(("<price>" + media.getPrice() + "</price>").getBytes("UTF-8"));
					os.write(("<text>" + type + "</text>").getBytes("UTF-8"));
					os.write(("<img>"+"http://"+Globals.getInstance().getFileServer()+"/bookimg/"+media.getId()+"</img>").getBytes("UTF-8"));
					os.write(("<amount>" + media.getDownAmount() + "</amount>").getBytes("UTF-8"));
					os.write(("<dtime>" + Convert.formatDate(specBook.getDownTime(), "yyyy-MM-dd HH:mm:ss") + "</dtime>")
							.getBytes("UTF-8"));
					os.write("</resource>".getBytes("UTF-8"));
				}
				
				if(media == null && album != null) {
					os.write("<resource>".getBytes("UTF-8"));
					os.write(("<id>" + album.getId() + "</id>").getBytes("UTF-8"));
					String BookName = Convert.getHtmlRealTextEx(album.getTitle()).replace("&", "&amp;");
					os.write(("<title>" + BookName + "</title>").getBytes("UTF-8"));
					link = link.replace("&", "&amp;");
					os.write(("<link>" + link+ "</link>").getBytes("UTF-8"));
					os.write(("<price>" + album.getPrice() + "</price>").getBytes("UTF-8"));
					os.write(("<text>" + type + "</text>").getBytes("UTF-8"));
					img = img.replace("&", "&amp;");
					os.write(("<img>" + img + "</img>").getBytes("UTF-8"));
					os.write(("<amount>" + album.getDownTime() + "</amount>").getBytes("UTF-8"));
					os.write(("<dtime>" + Convert.formatDate(specBook.getDownTime(), "yyyy-MM-dd HH:mm:ss") + "</dtime>")
							.getBytes("UTF-8"));
					os.write("</resource>".getBytes("UTF-8"));
				}
			}
		}
		// The pagination block is written even when no resource element was output, so the client
		// always receives totals and page numbers.
		os.write(("<pagination>").getBytes("UTF-8"));
		os.write(("<totalPage>" + totalPage + "</totalPage>").getBytes("UTF-8"));
		os.write(("<totalCount>" + totalCount + "</totalCount>").getBytes("UTF-8"));
		os.write(("<countPerPage>" + RECORDNUM_PER_PAGE + "</countPerPage>").getBytes("UTF-8"));
		os.write(("<currentPage>" + currentPageIndex + "</currentPage>").getBytes("UTF-8"));
		os.write(("<previousPage>" + previousPage + "</previousPage>").getBytes("UTF-8"));
		os.write(("<nextPage>" + nextPage + "</nextPage>").getBytes("UTF-8"));
		os.write(("</pagination>").getBytes("UTF-8"));
		os.write("</resourceList></root>".getBytes("UTF-8"));
		os.close();

	}
	
	/**
	 * Returns the client address, trying x-forwarded-for, then Proxy-Client-IP, then
	 * WL-Proxy-Client-IP, then the socket address. Each header is skipped when it is missing,
	 * empty or "unknown". A final "unknown" yields null, and a non-null result is trimmed before
	 * it is returned.
	 */
	private String getIp(HttpServletRequest req) {
		String ip = null;
		req.getRemoteHost();
		ip = req.getHeader("x-forwarded-for");
		if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
			ip = req.getHeader("Proxy-Client-IP");
		}
		if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
			ip = req.getHeader("WL-Proxy-Client-IP");
		}
		if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
			ip = req.getRemoteAddr();
		}
		if ("unknown".equalsIgnoreCase(ip)) {
			ip = null;
		}
		if (ip != null) {
			String[] temp = ip.split(",");
			if (temp.length >= 2) {
				ip = temp[1];
			}
			ip = ip.trim();
		}
		return ip;
	}

}
