/*
 * Maps media ids to static HTML page paths under a web root, deletes those pages, and turns page
 * links back into JSP query URLs. Each media kind has a construct method that builds a path, a
 * parse method that puts the link's file name into an "?id=" query for that kind's JSP, and an is
 * method that tests the link prefix. The deConstruct methods rebuild the construct path and remove
 * the file only when FileUtil reports it exists. Numbered pages are spread over subdirectories
 * named by all but the id's last four characters. The Ex variants build flat or alias-based paths,
 * and for books they consult BookInfoImpl.
 */
package com.sellano.web.util;

import com.sellano.impl.BookInfoImpl;
import com.sellano.util.Convert;
import com.sellano.util.FileUtil;
import com.sellano.util.StringUtils;
import com.sellano.valueobject.BookInfo;

public class MediaLinkManager
{
	public MediaLinkManager()
	{
	}

	public static String constructBookLink(String webrootPath, String fileId)
	{
		// The first three characters of fileId are skipped, and the rest minus its last four
		// characters names the directory. For example, "0012345678" leaves "2345678" and gives
		// "<webroot>/pages/book/234/0012345678.html".
		StringBuffer buffer = new StringBuffer();
		buffer.append(webrootPath + "/pages/book/");
		String subId = "";
		if(fileId.length()>3)
		{
			subId = fileId.substring(3);
		}
		// A rest of four characters or fewer goes to directory "0". This includes the empty rest
		// of an id with three characters or fewer. For example, "0011234" gives
		// "<webroot>/pages/book/0/0011234.html".
		if(subId.length() <= 4)
		{
			buffer.append("0");
			buffer.append("/");
		}
		else
		{
			buffer.append(subId.substring(0, subId.length() - 4));
			buffer.append("/");
		}
		buffer.append(fileId);
		buffer.append(".html");
		return buffer.toString();
	}
	
	public static String constructBookLinkEx(String webrootPath, String fileId)
	{
		// Builds "<webroot>/book/<name>" with no extension. The name is the id for a long title,
		// otherwise the alias. Any unknown book or unusable name falls back to constructBookLink's
		// numbered path.
		StringBuffer buffer = new StringBuffer();
		buffer.append(webrootPath + "/book/");
		BookInfo bookInfo = BookInfoImpl.getBookInfo(fileId);
		if(bookInfo == null){
		    return MediaLinkManager.constructBookLink(webrootPath, fileId);    
		}
		String bookEnName = null;
		// The title is measured in bytes of the platform default charset, so multi-byte characters
		// count more than once toward the 20 limit.
		if (bookInfo.getTitle().getBytes().length > 20)
		{
			bookEnName = fileId;
		}
		if (bookEnName == null)
		{
			bookEnName = bookInfo.getAlias();
		}
		// A name that is blank or holds an asterisk, double quote, semicolon or comma is not put
		// in the path.
		if(bookEnName == null || bookEnName.trim().equals("") || bookEnName.contains("*") || bookEnName.contains("\"") || bookEnName.contains(";") || bookEnName.contains(",")){
			
			return MediaLinkManager.constructBookLink(webrootPath, fileId);
		}
		buffer.append(bookEnName);
		return buffer.toString();
	}

	public static boolean deConstructBookLinkEx(String webrootPath, String fileId)
	{
		// Only a found book with a title of at most 20 bytes and a non-blank alias removes
		// "<webroot>/pages/book/<alias>.html". Every other case goes to deConstructBookLink. The
		// result is false when no such file exists.
		boolean ret = false;
		StringBuffer buffer = new StringBuffer();
		buffer.append(webrootPath + "/pages/book/");

		BookInfo bookInfo = BookInfoImpl.getBookInfo(fileId);
		if (bookInfo == null || bookInfo.getTitle().getBytes().length > 20)
		{
			return deConstructBookLink(webrootPath, fileId);
		}
		String bookEnName = bookInfo.getAlias();
		if (bookEnName == null || bookEnName.trim().equals(""))
		{
			return deConstructBookLink(webrootPath, fileId);
		}
		buffer.append(bookEnName);
		buffer.append(".html");
		String link = buffer.toString();
		if (FileUtil.isFileExist(link))
		{
			ret = FileUtil.removeFile(link);
		}
		return ret;
	}

	public static boolean deConstructBookLink(String webrootPath, String fileId)
	{
		boolean ret = false;
		StringBuffer buffer = new StringBuffer();
		buffer.append(webrootPath + "/pages/book/");
		// There is no length check here, so a fileId shorter than three characters makes substring
		// throw. The directory rule matches constructBookLink's, so the same file is found.
		String subId = fileId.substring(3);
		if(subId.length() <= 4)
		{
			buffer.append("0");
			buffer.append("/");
		}
		else
		{
			buffer.append(subId.substring(0, subId.length() - 4));
			buffer.append("/");
		}
		buffer.append(fileId);
		buffer.append(".html");
		String link = buffer.toString();
		if(FileUtil.isFileExist(link))
		{
			ret = FileUtil.removeFile(link);
		}
		return ret;
	}

	public static String parseBookLink(String link)
	{
		String id = StringUtils.getFileTitle(StringUtils.getFilename(link));
		// A null or blank id returns the link unchanged instead of building a query.
		if(id == null || id.trim().equals(""))
		{
			return link;
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append("/jsp/book.jsp");
		buffer.append("?id=");
		buffer.append(id);
		return buffer.toString();
	}

	public static String parseBookLinkEx(String link)
	{
		// The whole file name is used, since alias links from constructBookLinkEx carry no
		// extension.
		String fileName = StringUtils.getFilename(link);
		String id = null;
		// The part after "001" must convert to a positive int, with 0 as the fallback. So
		// "0012345" is taken as an id, while "0010000" or "001abc" go on to the alias lookup.
		if(fileName.startsWith("001") && Convert.strToInt(fileName.substring(3), 0) > 0){
			//如果是以001开始，表示书的编号
			id = fileName;
		}
		if(id == null){
			BookInfo bookInfo = BookInfoImpl.getBookInfoByAlias(fileName);
			// An unknown alias is passed through unchanged as the id.
			if(bookInfo == null){
				id = fileName;
			}else{
				id = bookInfo.getId();
			}
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append("/jsp/book.jsp");
		buffer.append("?id=");
		buffer.append(id);
		return buffer.toString();
	}

	public static boolean isBookLink(String link)
	{
		if(link == null)
		{
			return false;
		}
		// The prefix carries no web root, so only site-relative paths match, not the paths the
		// construct methods return.
		return link.startsWith("/pages/book/");
	}
	
	public static boolean isBookLinkEx(String link)
	{
		if(link == null)
		{
			return false;
		}
		return link.startsWith("/book/");
	}

	public static String constructMp3Link(String webrootPath, String fileId)
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append(webrootPath + "/pages/mp3/");
		// The whole fileId is split, with no skipped prefix. For example, "123456" gives
		// "<webroot>/pages/mp3/12/123456.html".
		String subId = fileId;
		if(subId.length() <= 4)
		{
			buffer.append("0");
			buffer.append("/");
		}
		else
		{
			buffer.append(subId.substring(0, subId.length() - 4));
			buffer.append("/");
		}
		buffer.append(fileId);
		buffer.append(".html");
		return buffer.toString();
	}

	public static String constructMp3LinkEx(String webrootPath, String fileId)
	{
		StringBuffer buffer = new StringBuffer();
		// The path is flat, with no subdirectory: "<webroot>/mp3/123456.html".
		buffer.append(webrootPath + "/mp3/");
		buffer.append(fileId);
		buffer.append(".html");
		return buffer.toString();
	}
	
	public static boolean deConstructMp3Link(String webrootPath, String fileId)
	{
		boolean ret = false;
		StringBuffer buffer = new StringBuffer();
		buffer.append(webrootPath + "/pages/mp3/");
		// This must stay in step with constructMp3Link's directory rule, or a different file is
		// checked.
		String subId = fileId;
		if(subId.length() <= 4)
		{
			buffer.append("0");
			buffer.append("/");
		}
		else
		{
			buffer.append(subId.substring(0, subId.length() - 4));
			buffer.append("/");
		}
		buffer.append(fileId);
		buffer.append(".html");
		String link = buffer.toString();
		if(FileUtil.isFileExist(link))
		{
			ret = FileUtil.removeFile(link);
		}
		return ret;
	}

	public static String parseMp3Link(String link)
	{
		// The id is not checked here, so whatever StringUtils.getFileTitle returns is appended
		// unencoded.
		String id = StringUtils.getFileTitle(StringUtils.getFilename(link));
		StringBuffer buffer = new StringBuffer();
		buffer.append("/jsp/mp3.jsp");
		buffer.append("?id=");
		buffer.append(id);
		return buffer.toString();
	}

	public static boolean isMp3Link(String link)
	{
		if(link == null)
		{
			return false;
		}
		return link.startsWith("/pages/mp3/");
	}

	public static String constructDocLink(String webrootPath, String fileId)
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append(webrootPath + "/pages/doc/");
		// This uses the same split as the mp3 pages. For example, "98765432" gives
		// "<webroot>/pages/doc/9876/98765432.html".
		String subId = fileId;
		if(subId.length() <= 4)
		{
			buffer.append("0");
			buffer.append("/");
		}
		else
		{
			buffer.append(subId.substring(0, subId.length() - 4));
			buffer.append("/");
		}
		buffer.append(fileId);
		buffer.append(".html");
		return buffer.toString();
	}
	
	public static String constructDocLinkEx(String webrootPath, String fileId)
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append(webrootPath + "/doc/");
		buffer.append(fileId);
		buffer.append(".html");
		return buffer.toString();
	}
	
	public static boolean deConstructDocLink(String webrootPath, String fileId)
	{
		boolean ret = false;
		StringBuffer buffer = new StringBuffer();
		buffer.append(webrootPath + "/pages/doc/");
		// This mirrors constructDocLink so that the file it built is the one removed.
		String subId = fileId;
		if(subId.length() <= 4)
		{
			buffer.append("0");
			buffer.append("/");
		}
		else
		{
			buffer.append(subId.substring(0, subId.length() - 4));
			buffer.append("/");
		}
		buffer.append(fileId);
		buffer.append(".html");
		String link = buffer.toString();
		if(FileUtil.isFileExist(link))
		{
			ret = FileUtil.removeFile(link);
		}
		return ret;
	}

	public static String parseDocLink(String link)
	{
		String id = StringUtils.getFileTitle(StringUtils.getFilename(link));
		StringBuffer buffer = new StringBuffer();
		buffer.append("/jsp/doc.jsp");
		buffer.append("?id=");
		buffer.append(id);
		return buffer.toString();
	}

	public static boolean isDocLink(String link)
	{
		if(link == null)
		{
			return false;
		}
		return link.startsWith("/pages/doc/");
	}

	public static String constructBookCommentLink(String webrootPath, String fileId)
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append(webrootPath + "/pages/bookcomment/");
		String subId = "";
		if(fileId.length()>3){
			subId = fileId.substring(3);
		}
		// The test is "< 4" here, not "<= 4", so a rest of exactly four characters takes the else
		// branch with an empty directory name. For example, "0011234" gives
		// "<webroot>/pages/bookcomment//0011234.html".
		if(subId.length() < 4)
		{
			buffer.append("0");
			buffer.append("/");
		}
		else
		{
			buffer.append(subId.substring(0, subId.length() - 4));
			buffer.append("/");
		}
		buffer.append(fileId);
		buffer.append(".html");
		return buffer.toString();
	}
	
	public static String constructBookCommentLinkEx(String webrootPath, String fileId)
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append(webrootPath + "/bookcomment/");
		buffer.append(fileId);
		buffer.append(".html");
		return buffer.toString();
	}
	
	public static boolean deConstructBookCommentLink(String webrootPath, String fileId)
	{
		boolean ret = false;
		StringBuffer buffer = new StringBuffer();
		buffer.append(webrootPath + "/pages/bookcomment/");
		// The guarded split is the same as constructBookCommentLink's, so the same path is
		// checked.
		String subId = "";
		if(fileId.length()>3){
			subId = fileId.substring(3);
		}
		if(subId.length() < 4)
		{
			buffer.append("0");
			buffer.append("/");
		}
		else
		{
			buffer.append(subId.substring(0, subId.length() - 4));
			buffer.append("/");
		}
		buffer.append(fileId);
		buffer.append(".html");
		String link = buffer.toString();
		if(FileUtil.isFileExist(link))
		{
			ret = FileUtil.removeFile(link);
		}
		return ret;
	}

	public static String parseBookCommentLink(String link)
	{
		String bookEnName = StringUtils.getFileTitle(StringUtils.getFilename(link));
		// The file title is taken as a book alias, and the id of the matching book goes into the
		// query. A title that is no alias, such as the numbered pages' book id, goes in as it is.
		BookInfo bookInfo = BookInfoImpl.getBookInfoByAlias(bookEnName);
		String id = bookInfo == null ? bookEnName : bookInfo.getId();
		StringBuffer buffer = new StringBuffer();
		buffer.append("/jsp/bookcomment.jsp");
		buffer.append("?id=");
		buffer.append(id);
		return buffer.toString();
	}

	public static boolean isBookCommentLink(String link)
	{
		if(link == null)
		{
			return false;
		}
		return link.startsWith("/pages/bookcomment/");
	}
	
	public static String constructBookCommentTailLink(String webrootPath, String fileId)
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append(webrootPath + "/pages/commentail/");
		String subId = "";
		if(fileId.length()>3){
			subId = fileId.substring(3);
		}
		if(subId.length() < 4)
		{
			buffer.append("0");
			buffer.append("/");
		}
		else
		{
			buffer.append(subId.substring(0, subId.length() - 4));
			buffer.append("/");
		}
		buffer.append(fileId);
		buffer.append(".html");
		return buffer.toString();
	}
	
	public static String constructBookCommentTailLinkEx(String webrootPath, String fileId)
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append(webrootPath + "/commentail/");
		buffer.append(fileId);
		buffer.append(".html");
		return buffer.toString();
	}
	
	public static boolean deConstructBookCommentTailLink(String webrootPath, String fileId)
	{
		boolean ret = false;
		StringBuffer buffer = new StringBuffer();
		buffer.append(webrootPath + "/pages/commentail/");
		// Unlike constructBookCommentTailLink there is no length guard, so a fileId shorter than
		// three characters makes substring throw.
		String subId = fileId.substring(3);
		if(subId.length() < 4)
		{
			buffer.append("0");
			buffer.append("/");
		}
		else
		{
			buffer.append(subId.substring(0, subId.length() - 4));
			buffer.append("/");
		}
		buffer.append(fileId);
		buffer.append(".html");
		String link = buffer.toString();
		if(FileUtil.isFileExist(link))
		{
			ret = FileUtil.removeFile(link);
		}
		return ret;
	}

	public static String parseBookCommentTailLink(String link)
	{
		// As in the other parse methods, the id goes into the query without checks or encoding.
		String id = StringUtils.getFileTitle(StringUtils.getFilename(link));
		StringBuffer buffer = new StringBuffer();
		buffer.append("/jsp/bookcommentail.jsp");
		buffer.append("?id=");
		buffer.append(id);
		return buffer.toString();
	}

	public static boolean isBookCommentTailLink(String link)
	{
		if(link == null)
		{
			return false;
		}
		// Only site-relative paths match this prefix.
		return link.startsWith("/pages/commentail/");
	}

	public static void main(String[] args)
	{
	}
}
