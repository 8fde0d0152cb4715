/*
 * Builds, deletes, recognises and rewrites the paths of generated static pages for book chapters,
 * book indexes, sanctum lists and the ox section. Most page types have a construct method that
 * appends a path to baseURL, and some add an Ex variant with a flat path. A deConstruct method
 * rebuilds the same path and removes the file or directory through FileUtil. An is method tests
 * the prefix of a request path, and a parse method turns the page file name back into a JSP URL
 * with query parameters. A type's construct and deConstruct methods must build the same path, so a
 * layout change has to be made in both.
 */
package com.sellano.web.util;

import com.sellano.util.FileUtil;
import com.sellano.util.StringUtils;

/**
 * All members are static and the public constructor keeps no state.
 */
public class OnlineLinkManager {

	public OnlineLinkManager() {
	}
	
	/**
	 * 阅读在线章节链接
	 * @param baseURL
	 * @param id
	 * @param chapter
	 * @return
	 */	
	public static String constructReadOnlineLink(String baseURL, String id, int chapter) {
		
		// Sharded layout: the first three characters of id are dropped, the last four of the rest
		// form the leaf directory, and anything before them forms the parent, with 0 as the parent
		// when four or fewer remain. Example: id abc1234567 with chapter 5 gives
		// baseURL/pages/readbook/123/4567/abc1234567_5.html.
		StringBuffer sb = new StringBuffer();
		sb.append(baseURL + "/pages/readbook/");
		
		String subid = "";
		// The guard stops ids of three characters or fewer from throwing; they leave subid empty,
		// so the path reads 0// before the file name.
		if (id.length() > 3) {
			subid = id.substring(3);
		}
		
		// Example of the short branch: id abc12 gives subid 12 and the directories 0/12/.
		if (subid.length() <= 4) {
			sb.append("0");
			sb.append("/");
			sb.append(subid);
			sb.append("/");
		} else {
			sb.append(subid.substring(0, subid.length() - 4));
			sb.append("/");
			sb.append(subid.substring(subid.length() - 4));
			sb.append("/");						
		}
		
		// The file name repeats the full id, not subid, so parseReadOnlineLink can read id and
		// chapter from the name alone as its first two tokens.
		sb.append(id);
		sb.append("_");
		sb.append(chapter);
		sb.append(".html");
		
		return sb.toString();		
	}

	/**
	 * 阅读在线章节链接
	 * @param baseURL
	 * @param id
	 * @param chapter
	 * @return
	 */	
	public static String constructReadOnlineLinkEx(String baseURL, String id, int chapter) {
		
		// Flat variant with no shard directories: id abc1234567 and chapter 5 give
		// baseURL/readbook/abc1234567_5.html.
		StringBuffer sb = new StringBuffer();
		sb.append(baseURL + "/readbook/");

		sb.append(id);
		sb.append("_");
		sb.append(chapter);
		sb.append(".html");
		
		return sb.toString();		
	}	
	
	/**
	 * 阅读在线章节链接
	 * @param baseURL
	 * @param id
	 * @param chapter
	 * @param pageid
	 * @return
	 */
	public static String constructReadOnlineLink(String baseURL, String id,
			int chapter, int pageid) {

		// Same directories as the three-argument form, with the page number as a third token, e.g.
		// abc1234567_5_2.html, which parseReadOnlineLink routes to readonlinex.jsp.
		StringBuffer sb = new StringBuffer();
		sb.append(baseURL + "/pages/readbook/");

		// There is no length guard here, so an id shorter than three characters makes substring
		// throw StringIndexOutOfBoundsException.
		String subid = id.substring(3);

		if (subid.length() <= 4) {
			sb.append("0");
			sb.append("/");
			sb.append(subid);
			sb.append("/");
		} else {
			sb.append(subid.substring(0, subid.length() - 4));
			sb.append("/");
			sb.append(subid.substring(subid.length() - 4));
			sb.append("/");
		}
		sb.append(id);
		sb.append("_");
		sb.append(chapter);
		sb.append("_");
		sb.append(pageid);
		sb.append(".html");

		return sb.toString();
	}

	/**
	 * 阅读在线章节链接
	 * @param baseURL
	 * @param id
	 * @param chapter
	 * @param pageid
	 * @return
	 */
	public static String constructReadOnlineLinkEx(String baseURL, String id,
			int chapter, int pageid) {

		StringBuffer sb = new StringBuffer();
		// Flat variant: chapter 5, page 2 gives baseURL/readbook/abc1234567_5_2.html.
		sb.append(baseURL + "/readbook/");
			
			sb.append(id);
			sb.append("_");
			sb.append(chapter);
			sb.append("_");
			sb.append(pageid);
			sb.append(".html");

		return sb.toString();
	}
	
	/**
	 * 删除章节链接对应的文件目录
	 * @param baseURL
	 * @param id
	 * @return
	 */
	public static boolean deConstructReadOnlineLink(String baseURL, String id) {
		
		// Only the directory part of the chapter path is rebuilt, so the whole directory is
		// removed, taking every page file in it, including files of other ids that share the same
		// subid.
		boolean z = false;
		StringBuffer sb = new StringBuffer();
		sb.append(baseURL + "/pages/readbook/");
		
		String subid = id.substring(3);
		
		if (subid.length() <= 4) {
			sb.append("0");
			sb.append("/");
			sb.append(subid);
			sb.append("/");
		} else {
			sb.append(subid.substring(0, subid.length() - 4));
			sb.append("/");
			sb.append(subid.substring(subid.length() - 4));
			sb.append("/");						
		}
		
		String dir = sb.toString();
		// Returns false when the directory is absent, otherwise whatever FileUtil.removeDir
		// reports.
		if (FileUtil.isDirExist(dir)) {
			z = FileUtil.removeDir(dir);
		}
		
		return z;		
	}
	
	
	public static String parseReadOnlineLink(String s) {
		
		String filename = StringUtils.getFilename(s);
		filename = StringUtils.getFileTitle(filename);
		
		// The file title is tokenized with _ and . as delimiters. Two tokens map to readonline.jsp
		// with id and chapter, and three add pageid and use readonlinex.jsp. Fewer than two give
		// /, and more than three match no branch and give an empty string.
		String[] ss = StringUtils.tokenizeToStringArray(filename, "_.");
		
		StringBuffer sb = new StringBuffer();
		if (ss.length == 2) {
			sb.append("/jsp/readonline.jsp");
			sb.append("?id=");
			sb.append(ss[0]);
			sb.append("&chapter=");
			sb.append(ss[1]);
		}
		
		if (ss.length == 3) {
			sb.append("/jsp/readonlinex.jsp");
			sb.append("?id=");
			sb.append(ss[0]);
			sb.append("&chapter=");
			sb.append(ss[1]);
			sb.append("&pageid=");
			sb.append(ss[2]);
		}		
		
		if (ss.length < 2) {
			sb.append("/");
		}
		
		return sb.toString();		
	}
	
	
	/**
	 * Takes a path without baseURL and also accepts /pages/text/content/, but the flat /readbook/
	 * form built by the Ex methods does not match.
	 */
	public static boolean isReadOnlineLink(String s) {		
		return s != null && 
		(s.startsWith("/pages/readbook/")
				|| s.startsWith("/pages/text/content/"));
	}
	
	
	/**
	 * Same shard directories as the chapter pages but under /pages/readindex/, with the id after
	 * an index_ prefix: id abc1234567 gives
	 * baseURL/pages/readindex/123/4567/index_abc1234567.html.
	 */
	public static String constructReadIndexLink(String baseURL, String id) {
		
		StringBuffer sb = new StringBuffer();
		sb.append(baseURL + "/pages/readindex/");
		
		String subid = "";
		if (id.length() > 3) {
			subid = id.substring(3);
		}
		
		if (subid.length() <= 4) {
			sb.append("0");
			sb.append("/");
			sb.append(subid);
			sb.append("/");
		} else {
			sb.append(subid.substring(0, subid.length() - 4));
			sb.append("/");
			sb.append(subid.substring(subid.length() - 4));
			sb.append("/");						
		}
		
		sb.append("index");
		sb.append("_");
		sb.append(id);
		sb.append(".html");
		
		return sb.toString();		
	}
	

	/**
	 * Flat variant: baseURL/readindex/index_abc1234567.html.
	 */
	public static String constructReadIndexLinkEx(String baseURL, String id) {
		
		StringBuffer sb = new StringBuffer();
		sb.append(baseURL + "/readindex/");
	
		sb.append("index");
		sb.append("_");
		sb.append(id);
		sb.append(".html");
		
		return sb.toString();		
	}
	
	
	/**
	 * Deletes only the one index file, unlike the chapter, sanctum list and ox chapter deConstruct
	 * methods, which remove a whole directory. id needs at least three characters.
	 */
	public static boolean deConstructReadIndexLink(String baseURL, String id) {
		
		boolean z = false;
		StringBuffer sb = new StringBuffer();
		sb.append(baseURL + "/pages/readindex/");
		
		String subid = id.substring(3);
		
		if (subid.length() <= 4) {
			sb.append("0");
			sb.append("/");
			sb.append(subid);
			sb.append("/");
		} else {
			sb.append(subid.substring(0, subid.length() - 4));
			sb.append("/");
			sb.append(subid.substring(subid.length() - 4));
			sb.append("/");						
		}
		
		sb.append("index");
		sb.append("_");
		sb.append(id);
		sb.append(".html");		
		
		String file = sb.toString();
		if (FileUtil.isFileExist(file)) {
			z = FileUtil.removeFile(file);
		}
		
		return z;		
	}
	
	
	public static String parseReadIndexLink(String s) {
		
		String filename = StringUtils.getFilename(s);
		filename = StringUtils.getFileTitle(filename);
		
		String[] ss = StringUtils.tokenizeToStringArray(filename, "_.");
		
		StringBuffer sb = new StringBuffer();
		// Token 0 is the literal index prefix, so the id is taken from token 1: index_abc1234567
		// gives /jsp/readindex.jsp?id=abc1234567.
		if (ss.length >= 2) {
			sb.append("/jsp/readindex.jsp");
			sb.append("?id=");
			sb.append(ss[1]);			
		} else {
			sb.append("/");
		}
		
		return sb.toString();		
	}	
	
	
	/**
	 * Also accepts /pages/text/index/, while the flat /readindex/ form does not match.
	 */
	public static boolean isReadIndexLink(String s) {		
		return s != null && 
		(s.startsWith("/pages/readindex/")
				|| s.startsWith("/pages/text/index/") );
	}
	
	
	/**
	 * Chapter layout under /pages/sanctumlist/ with a page number: id abc1234567, page 3 gives
	 * baseURL/pages/sanctumlist/123/4567/abc1234567_3.html.
	 */
	public static String constructSanctumListLink(String baseURL, String id, int page) {
		
		StringBuffer sb = new StringBuffer();
		sb.append(baseURL + "/pages/sanctumlist/");
		
		String subid = "";
		if (id.length() > 3) {
			subid = id.substring(3);
		}
		
		if (subid.length() <= 4) {
			sb.append("0");
			sb.append("/");
			sb.append(subid);
			sb.append("/");
		} else {
			sb.append(subid.substring(0, subid.length() - 4));
			sb.append("/");
			sb.append(subid.substring(subid.length() - 4));
			sb.append("/");						
		}
		
		sb.append(id);
		sb.append("_");
		sb.append(page);
		sb.append(".html");
		
		return sb.toString();		
	}	

	
	public static String constructSanctumListLinkEx(String baseURL, String id, int page) {
		
		StringBuffer sb = new StringBuffer();
		sb.append(baseURL + "/sanctumlist/");
		sb.append(id);
		sb.append("_");
		sb.append(page);
		sb.append(".html");
		
		return sb.toString();		
	}	

	
	/**
	 * Removes the whole shard directory, so every page of the list and anything else stored there
	 * goes at once.
	 */
	public static boolean deConstructSanctumListLink(String baseURL, String id) {
		
		boolean z = false;
		StringBuffer sb = new StringBuffer();
		sb.append(baseURL + "/pages/sanctumlist/");
				
		String subid = id.substring(3);
		
		if (subid.length() <= 4) {
			sb.append("0");
			sb.append("/");
			sb.append(subid);
			sb.append("/");
		} else {
			sb.append(subid.substring(0, subid.length() - 4));
			sb.append("/");
			sb.append(subid.substring(subid.length() - 4));
			sb.append("/");						
		}
		
		String dir = sb.toString();
		if (FileUtil.isDirExist(dir)) {
			z = FileUtil.removeDir(dir);
		}
		
		return z;		
	}	
	
	
	public static String parseSanctumListLink(String s) {
		
		String filename = StringUtils.getFilename(s);
		filename = StringUtils.getFileTitle(filename);
		
		String[] ss = StringUtils.tokenizeToStringArray(filename, "_.");
		
		StringBuffer sb = new StringBuffer();
		// With two or more tokens the first is the id and the second the page, and any further
		// tokens are ignored.
		if (ss.length >= 2) {
			sb.append("/jsp/sanctumlist.jsp");
			sb.append("?id=");
			sb.append(ss[0]);
			sb.append("&page=");
			sb.append(ss[1]);
		} else {
			sb.append("/");
		}
		
		return sb.toString();		
	}	
	
		
	/**
	 * Unlike the other is checks here, this one also accepts the flat /sanctumlist/ prefix that
	 * constructSanctumListLinkEx builds.
	 */
	public static boolean isSanctumListLink(String s) {		
		return s != null && 
		(s.startsWith("/pages/sanctumlist/")
				|| s.startsWith("/sanctumlist/") );
	}
	
	public static String constructOxHomeLink(String baseURL) {
		
		StringBuffer sb = new StringBuffer();
		sb.append(baseURL + "/pages/ox/index.html");

		return sb.toString();		
	}	
	
	public static boolean deConstructOxHomeLink(String baseURL) {
		
		boolean z = false;
		StringBuffer sb = new StringBuffer();
		sb.append(baseURL + "/pages/ox/index.html");
		
		String file = sb.toString();
		if (FileUtil.isFileExist(file)) {
			z = FileUtil.removeFile(file);
		}
		
		return z;		
	}		
	

	/**
	 * The argument is not read, so every ox home path maps to the same JSP.
	 */
	public static String parseOxHomeLink(String s) {
		return "/jsp/ox/oxhome.jsp";	
	}	

	public static boolean isOxHomeLink(String s) {		
		return s != null && s.startsWith("/pages/ox/index.html");
	}	

	/**
	 * Same sharding under /pages/ox/index/, but the file name is only the id:
	 * baseURL/pages/ox/index/123/4567/abc1234567.html.
	 */
	public static String constructOxIndexLink(String baseURL, String id) {
		
		StringBuffer sb = new StringBuffer();
		sb.append(baseURL + "/pages/ox/index/");
		
		String subid = "";
		if (id.length() > 3) {
			subid = id.substring(3);
		}
		
		if (subid.length() <= 4) {
			sb.append("0");
			sb.append("/");
			sb.append(subid);
			sb.append("/");
		} else {
			sb.append(subid.substring(0, subid.length() - 4));
			sb.append("/");
			sb.append(subid.substring(subid.length() - 4));
			sb.append("/");						
		}
			
		sb.append(id);
		sb.append(".html");
		
		return sb.toString();		
	}
	
	
	/**
	 * Deletes the single index file, and id needs at least three characters.
	 */
	public static boolean deConstructOxIndexLink(String baseURL, String id) {
		
		boolean z = false;
		StringBuffer sb = new StringBuffer();
		sb.append(baseURL + "/pages/ox/index/");
		
		String subid = id.substring(3);
		
		if (subid.length() <= 4) {
			sb.append("0");
			sb.append("/");
			sb.append(subid);
			sb.append("/");
		} else {
			sb.append(subid.substring(0, subid.length() - 4));
			sb.append("/");
			sb.append(subid.substring(subid.length() - 4));
			sb.append("/");						
		}
		
		sb.append(id);
		sb.append(".html");		
		
		String file = sb.toString();
		if (FileUtil.isFileExist(file)) {
			z = FileUtil.removeFile(file);
		}
		
		return z;		
	}
	
	
	public static String parseOxIndexLink(String s) {
		
		String filename = StringUtils.getFilename(s);
		filename = StringUtils.getFileTitle(filename);
		
		String[] ss = StringUtils.tokenizeToStringArray(filename, "_.");
		
		StringBuffer sb = new StringBuffer();
		// One token is enough because the file name is the bare id.
		if (ss.length >= 1) {
			sb.append("/jsp/ox/oxindex.jsp");
			sb.append("?id=");
			sb.append(ss[0]);		
		} else {
			sb.append("/");
		}
		
		return sb.toString();		
	}	
	
	
	public static boolean isOxIndexLink(String s) {		
		return s != null && 
		s.startsWith("/pages/ox/index/");
	}
	

	/**
	 * Chapter layout under /pages/ox/chapter/: id abc1234567, chapter 5 gives
	 * baseURL/pages/ox/chapter/123/4567/abc1234567_5.html.
	 */
	public static String constructOxChapterLink(String baseURL, String id, int chapter) {
		
		StringBuffer sb = new StringBuffer();
		sb.append(baseURL + "/pages/ox/chapter/");
		
		String subid = "";
		if (id.length() > 3) {
			subid = id.substring(3);
		}
		
		if (subid.length() <= 4) {
			sb.append("0");
			sb.append("/");
			sb.append(subid);
			sb.append("/");
		} else {
			sb.append(subid.substring(0, subid.length() - 4));
			sb.append("/");
			sb.append(subid.substring(subid.length() - 4));
			sb.append("/");						
		}
		
		sb.append(id);
		sb.append("_");
		sb.append(chapter);
		sb.append(".html");
		
		return sb.toString();	
	}
	
	/**
	 * Removes the whole shard directory holding every ox chapter page of this id.
	 */
	public static boolean deConstructOxChapterLink(String baseURL, String id) {
		
		boolean z = false;
		StringBuffer sb = new StringBuffer();
		sb.append(baseURL + "/pages/ox/chapter/");
		
		String subid = id.substring(3);
		
		if (subid.length() <= 4) {
			sb.append("0");
			sb.append("/");
			sb.append(subid);
			sb.append("/");
		} else {
			sb.append(subid.substring(0, subid.length() - 4));
			sb.append("/");
			sb.append(subid.substring(subid.length() - 4));
			sb.append("/");						
		}
		
		String dir = sb.toString();
		if (FileUtil.isDirExist(dir)) {
			z = FileUtil.removeDir(dir);
		}
		
		return z;	
	}	

	
	public static String parseOxChapterLink(String s) {
		
		String filename = StringUtils.getFilename(s);
		filename = StringUtils.getFileTitle(filename);
		
		String[] ss = StringUtils.tokenizeToStringArray(filename, "_.");
		
		StringBuffer sb = new StringBuffer();
		// Unlike parseReadOnlineLink, extra tokens beyond id and chapter are ignored rather than
		// producing an empty result.
		if (ss.length >= 2) {
			sb.append("/jsp/ox/oxchapter.jsp");
			sb.append("?id=");
			sb.append(ss[0]);
			sb.append("&chapter=");
			sb.append(ss[1]);	
		}
		
		if (ss.length < 2) {
  		sb.append("/");
  	}
		
		return sb.toString();		
	}	
	
	public static boolean isOxChapterLink(String s) {		
		return s != null && 
		s.startsWith("/pages/ox/chapter/");
	}	

	
	public static void main(String[] args) {
	}
}
