/*
 * Builds, deletes, recognises and rewrites the paths of site-wide static pages: the home page,
 * paged lists, fixed ranking and comment pages, and per-kind top-book pages. For each page the
 * construct method appends a path under /pages/ to baseURL, and deConstruct rebuilds that path and
 * removes the file through FileUtil. The is method tests the prefix of a request path. The parse
 * method maps a path back to a JSP URL, carrying the number in the file title as a query parameter
 * where the page has one. Construct and deConstruct must build identical paths for the deletion to
 * reach the generated file.
 */
package com.sellano.web.util;

import com.sellano.util.Convert;
import com.sellano.util.FileUtil;
import com.sellano.util.StringUtils;

public class WebLinkManager {

	public WebLinkManager() {
	}
	
	public static String constructHomeLink(String baseURL) {		

		StringBuffer sb = new StringBuffer();
		sb.append(baseURL + "/pages/home.html");
		
		return sb.toString();		
	}

	/**
	 * Returns false when the file is absent, otherwise FileUtil.removeFile's result; every
	 * deConstruct method here follows this pattern.
	 */
	public static boolean deConstructHomeLink(String baseURL) {		

		boolean z = false;
		StringBuffer sb = new StringBuffer();
		sb.append(baseURL + "/pages/home.html");
		
		String file = sb.toString();
		if (FileUtil.isFileExist(file)) {
			z = FileUtil.removeFile(file);
		}
		
		return z;		
	}	
	

	/**
	 * The argument is ignored because the home page carries no parameters.
	 */
	public static String parseHomeLink(String s) {
		return "/jsp/index.jsp";	
	}
	
	public static boolean isHomeLink(String s) {		
		return s != null && 
				s.startsWith("/pages/home.html");
	}
	

	public static String constructNewBooksLink(String baseURL, int page) {
		
		StringBuffer sb = new StringBuffer();
		sb.append(baseURL + "/pages/newbooks/");
		
		// Pages below 1 are clamped, so page 0 or -3 gives baseURL/pages/newbooks/1.html.
		// deConstructNewBooksLink clamps the same way, so it deletes the file this method names.
		if (page < 1) {page = 1;}
		sb.append(page);
		sb.append(".html");
		
		return sb.toString();	
	}
	
	/**
	 * Flat variant without /pages/: page 2 gives baseURL/newbooks/2.html, a form isNewBooksLink
	 * does not match.
	 */
	public static String constructNewBooksLinkEx(String baseURL, int page) {
		
		StringBuffer sb = new StringBuffer();
		sb.append(baseURL + "/newbooks/");
		
		if (page < 1) {page = 1;}
		sb.append(page);
		sb.append(".html");
		
		return sb.toString();	
	}	
	
	public static boolean deConstructNewBooksLink(String baseURL, int page) {
		
		boolean z = false;
		StringBuffer sb = new StringBuffer();
		sb.append(baseURL + "/pages/newbooks/");
		
		if (page < 1) {page = 1;}
		sb.append(page);
		sb.append(".html");
		
		String file = sb.toString();
		if (FileUtil.isFileExist(file)) {
			z = FileUtil.removeFile(file);
		}
		
		return z;		
	}	
	

	public static String parseNewBooksLink(String s) {
		
		String filename = StringUtils.getFilename(s);
		filename = StringUtils.getFileTitle(filename);
		
		// A null title, or one that Convert.strToInt with fallback 0 turns into less than 1,
		// becomes page 1, mirroring the clamp in the construct method. Otherwise the title text is
		// passed on as written.
		if (filename == null || Convert.strToInt(filename, 0) < 1) {
			filename = "1";
		}
		
		StringBuffer sb = new StringBuffer();
		sb.append("/jsp/newbooklist.jsp");
		sb.append("?page=");
		sb.append(filename);
		
		return sb.toString();	
	}
	
	public static boolean isNewBooksLink(String s) {		
		return s != null && s.startsWith("/pages/newbooks/");
	}


	public static String constructHomeWritingLink(String baseURL, int page) {
		
		StringBuffer sb = new StringBuffer();
		sb.append(baseURL + "/pages/homewriting/");
		
		// The same clamp as the new-books pages keeps page 1 as the lowest file name.
		if (page < 1) {page = 1;}
		sb.append(page);
		sb.append(".html");
		
		return sb.toString();	
	}
	
	public static boolean deConstructHomeWritingLink(String baseURL, int page) {
		
		boolean z = false;
		StringBuffer sb = new StringBuffer();
		sb.append(baseURL + "/pages/homewriting/");
		
		if (page < 1) {page = 1;}
		sb.append(page);
		sb.append(".html");
		
		String file = sb.toString();
		if (FileUtil.isFileExist(file)) {
			z = FileUtil.removeFile(file);
		}
		
		return z;		
	}	

	
	public static String parseHomeWritingLink(String s) {
		
		String filename = StringUtils.getFilename(s);
		filename = StringUtils.getFileTitle(filename);
		
		if (filename == null || Convert.strToInt(filename, 0) < 1) {
			filename = "1";
		}
		
		StringBuffer sb = new StringBuffer();
		sb.append("/jsp/home_writing.jsp");
		// The number from the file name is sent under the startidx parameter, not page.
		sb.append("?startidx=");
		sb.append(filename);
		
		return sb.toString();	
	}
	
	public static boolean isHomeWritingLink(String s) {		
		return s != null && s.startsWith("/pages/homewriting/");
	}


	public static String constructFreeBookLink(String baseURL, int page) {
		
		StringBuffer sb = new StringBuffer();
		sb.append(baseURL + "/pages/freelist/");
		
		// No clamp here, so page 0 or a negative page appears in the path as given, and
		// deConstructFreeBookLink builds the same unclamped name.
		sb.append(page);
		sb.append(".html");
		
		return sb.toString();	
	}
	
	public static boolean deConstructFreeBookLink(String baseURL, int page) {
		
		boolean z = false;
		StringBuffer sb = new StringBuffer();
		sb.append(baseURL + "/pages/freelist/");
		
		sb.append(page);
		sb.append(".html");
		
		String file = sb.toString();
		if (FileUtil.isFileExist(file)) {
			z = FileUtil.removeFile(file);
		}
		
		return z;		
	}	

	
	public static String parseFreeBookLink(String s) {	
		
		String filename = StringUtils.getFilename(s);
		filename = StringUtils.getFileTitle(filename);
		
		// The title is appended unchecked, and a null title is written as the text null by
		// StringBuffer.
		StringBuffer sb = new StringBuffer();
		sb.append("/jsp/freelist.jsp");
		sb.append("?page=");
		sb.append(filename);
		
		return sb.toString();	
	}
	
	
	public static boolean isFreeBookLink(String s) {		
		return s != null && s.startsWith("/pages/freelist/");
	}

	
	public static String constructXianRenLink(String baseURL, int page) {
		
		StringBuffer sb = new StringBuffer();
		sb.append(baseURL + "/pages/xianren/");
		
		if (page < 1) {page = 1;}
		sb.append(page);
		sb.append(".html");
		
		return sb.toString();	
	}
	
	public static boolean deConstructXianRenLink(String baseURL, int page) {
		
		boolean z = false;
		StringBuffer sb = new StringBuffer();
		sb.append(baseURL + "/pages/xianren/");
		
		if (page < 1) {page = 1;}
		sb.append(page);
		sb.append(".html");
		
		String file = sb.toString();
		if (FileUtil.isFileExist(file)) {
			z = FileUtil.removeFile(file);
		}
		
		return z;		
	}	
	

	public static String parseXianRenLink(String s) {
	
		String filename = StringUtils.getFilename(s);
		filename = StringUtils.getFileTitle(filename);
		
		// Same fallback to page 1 as parseNewBooksLink.
		if (filename == null || Convert.strToInt(filename, 0) < 1) {
			filename = "1";
		}
		
		StringBuffer sb = new StringBuffer();
		sb.append("/jsp/xianren.jsp");
		sb.append("?page=");
		sb.append(filename);
		
		return sb.toString();
	}
	
	public static boolean isXianRenLink(String s) {		
		return s != null && s.startsWith("/pages/xianren/");
	}
	
	
	public static String constructTopMemberLink(String baseURL) {

		StringBuffer sb = new StringBuffer();
		sb.append(baseURL + "/pages/membertop.html");
		
		return sb.toString();		
	}

	public static boolean deConstructTopMemberLink(String baseURL) {		

		boolean z = false;
		StringBuffer sb = new StringBuffer();
		sb.append(baseURL + "/pages/membertop.html");
		
		String file = sb.toString();
		if (FileUtil.isFileExist(file)) {
			z = FileUtil.removeFile(file);
		}
		
		return z;		
	}	
	

	/**
	 * The argument is ignored, and the same holds for the other fixed pages below, each of which
	 * maps to one JSP.
	 */
	public static String parseTopMemberLink(String s) {
		return "/jsp/membertop.jsp";	
	}
	
	/**
	 * A startsWith match, so a path with a query string after the file name still counts.
	 */
	public static boolean isTopMemberLink(String s) {		
		return s != null && 
				s.startsWith("/pages/membertop.html");
	}

	
	public static String constructTopSanctumLink(String baseURL) {

		StringBuffer sb = new StringBuffer();
		sb.append(baseURL + "/pages/nominatesanctum.html");
		
		return sb.toString();		
	}

	public static boolean deConstructTopSanctumLink(String baseURL) {		

		boolean z = false;
		StringBuffer sb = new StringBuffer();
		sb.append(baseURL + "/pages/nominatesanctum.html");
		
		String file = sb.toString();
		if (FileUtil.isFileExist(file)) {
			z = FileUtil.removeFile(file);
		}
		
		return z;		
	}	
	

	public static String parseTopSanctumLink(String s) {
		return "/jsp/nominatesanctum.jsp";	
	}
	
	public static boolean isTopSanctumLink(String s) {		
		return s != null && 
				s.startsWith("/pages/nominatesanctum.html");
	}

	
	public static String constructNewCommentLink(String baseURL) {

		StringBuffer sb = new StringBuffer();
		sb.append(baseURL + "/pages/newcommentlist.html");
		
		return sb.toString();		
	}

	public static boolean deConstructNewCommentLink(String baseURL) {		

		boolean z = false;
		StringBuffer sb = new StringBuffer();
		sb.append(baseURL + "/pages/newcommentlist.html");
		
		String file = sb.toString();
		if (FileUtil.isFileExist(file)) {
			z = FileUtil.removeFile(file);
		}
		
		return z;		
	}	
	

	public static String parseNewCommentLink(String s) {
		return "/jsp/newcommentlist.jsp";	
	}
	
	public static boolean isNewCommentLink(String s) {		
		return s != null && 
				s.startsWith("/pages/newcommentlist.html");
	}

	
	public static String constructTopBooksLink(String baseURL) {

		StringBuffer sb = new StringBuffer();
		sb.append(baseURL + "/pages/topbooklist.html");
		
		return sb.toString();		
	}

	public static boolean deConstructTopBooksLink(String baseURL) {		

		boolean z = false;
		StringBuffer sb = new StringBuffer();
		sb.append(baseURL + "/pages/topbooklist.html");
		
		String file = sb.toString();
		if (FileUtil.isFileExist(file)) {
			z = FileUtil.removeFile(file);
		}
		
		return z;		
	}	
	

	public static String parseTopBooksLink(String s) {
		return "/jsp/topbooklist.jsp";	
	}
	
	public static boolean isTopBooksLink(String s) {		
		return s != null && 
				s.startsWith("/pages/topbooklist.html");
	}
	
	
	public static String constructTopBookLink(String baseURL, int kind) {
		
		StringBuffer sb = new StringBuffer();
		sb.append(baseURL + "/pages/booktop/");
		
		// kind is written unchecked: kind 3 gives baseURL/pages/booktop/3.html, and
		// parseTopBookLink passes the title back as the kind parameter.
		sb.append(kind);
		sb.append(".html");
		
		return sb.toString();	
	}
	
	public static boolean deConstructTopBookLink(String baseURL, int kind) {
		
		boolean z = false;
		StringBuffer sb = new StringBuffer();
		sb.append(baseURL + "/pages/booktop/");
		
		sb.append(kind);
		sb.append(".html");
		
		String file = sb.toString();
		if (FileUtil.isFileExist(file)) {
			z = FileUtil.removeFile(file);
		}
		
		return z;		
	}	
	

	public static String parseTopBookLink(String s) {	
		
		String filename = StringUtils.getFilename(s);
		filename = StringUtils.getFileTitle(filename);
		
		StringBuffer sb = new StringBuffer();
		sb.append("/jsp/booktop.jsp");
		sb.append("?kind=");
		// The title goes into the query without a numeric check or default, unlike the clamped
		// list pages.
		sb.append(filename);
		
		return sb.toString();	
	}
	
	public static boolean isTopBookLink(String s) {		
		return s != null && s.startsWith("/pages/booktop/");
	}	
}
