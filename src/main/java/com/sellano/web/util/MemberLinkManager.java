/*
 * Builds static page paths for a member's pages under "<webroot>/pages/member/<kind>/", removes
 * them, maps page links to list JSPs with an "?id=" query, and tests link prefixes. Each kind
 * repeats the same four methods, and all of their paths go through splitMemberId, so a kind's
 * construct and deConstruct methods share one directory rule. The deConstruct methods check and
 * remove only the prefix plus the member's two directories, without the "<id>.html" name that the
 * construct methods append. The is methods test site-relative prefixes without the web root.
 */
package com.sellano.web.util;

import com.sellano.util.FileUtil;
import com.sellano.util.StringUtils;

public class MemberLinkManager
{
	public MemberLinkManager()
	{
	}
	
	/**
	 * 按会员ID生成两级目录：
	 * 末四位之前的部分为一级目录，末四位为二级目录；
	 * ID不足四位时一级目录为0，二级目录为整个ID
	 * 如会员ID为123456，则生成目录：12/3456/
	 */
	public static String splitMemberId(long memberId)
	{
		// Ids of four digits take the else branch with an empty first level, so 1234 gives
		// "/1234/" and 12345 gives "1/2345/". A negative id keeps its sign in the first level, so
		// -12345 gives "-1/2345/". Both branches end with "/", so callers can append the file name
		// directly.
		StringBuffer buffer = new StringBuffer();
		String mId = ""+memberId;
		
		if(mId.length() < 4)
		{
			buffer.append("0");
			buffer.append("/");
			buffer.append(memberId);
			buffer.append("/");
		}
		else
		{
			buffer.append(mId.substring(0, mId.length() - 4));
			buffer.append("/");
			buffer.append(mId.substring(mId.length() - 4));
			buffer.append("/");
		}
		return buffer.toString();
	}

	public static String constructMemberFriendsLink(String webrootPath, long memberId)
	{
		StringBuffer buffer = new StringBuffer();
		// For member 123456 this gives "<webroot>/pages/member/friends/12/3456/123456.html".
		buffer.append(webrootPath + "/pages/member/friends/");
		buffer.append(MemberLinkManager.splitMemberId(memberId));
		buffer.append(memberId);
		buffer.append(".html");
		return buffer.toString();
	}

	public static boolean deConstructMemberFriendsLink(String webrootPath, long memberId)
	{
		boolean ret = false;
		StringBuffer buffer = new StringBuffer();
		// Only the directory prefix is built, such as "<webroot>/pages/member/friends/12/3456/".
		// It goes to removeFile only when FileUtil.isFileExist reports it, and otherwise false is
		// returned.
		buffer.append(webrootPath + "/pages/member/friends/");
		buffer.append(MemberLinkManager.splitMemberId(memberId));
		String link = buffer.toString();
		if(FileUtil.isFileExist(link))
		{
			ret = FileUtil.removeFile(link);
		}
		return ret;
	}

	public static String parseMemberFriendsLink(String link)
	{
		// The id is whatever StringUtils.getFileTitle returns for the link's last name, appended
		// without checks or encoding.
		String id = StringUtils.getFileTitle(StringUtils.getFilename(link));
		StringBuffer buffer = new StringBuffer();
		buffer.append("/jsp/friendlist.jsp");
		buffer.append("?id=");
		buffer.append(id);
		return buffer.toString();
	}

	public static boolean isMemberFriendsLink(String link)
	{
		if(link == null)
		{
			return false;
		}
		// The prefix has no web root, so a path that still carries one does not match.
		return link.startsWith("/pages/member/friends/");
	}

	public static String constructMemberAlbumsLink(String webrootPath, long memberId)
	{
		StringBuffer buffer = new StringBuffer();
		// Member 7 takes the short-id branch: "<webroot>/pages/member/albums/0/7/7.html".
		buffer.append(webrootPath + "/pages/member/albums/");
		buffer.append(MemberLinkManager.splitMemberId(memberId));
		buffer.append(memberId);
		buffer.append(".html");
		return buffer.toString();
	}

	public static boolean deConstructMemberAlbumsLink(String webrootPath, long memberId)
	{
		boolean ret = false;
		StringBuffer buffer = new StringBuffer();
		// This uses the same prefix and splitMemberId result as constructMemberAlbumsLink, so a
		// change to one must be made in both.
		buffer.append(webrootPath + "/pages/member/albums/");
		buffer.append(MemberLinkManager.splitMemberId(memberId));
		String link = buffer.toString();
		if(FileUtil.isFileExist(link))
		{
			ret = FileUtil.removeFile(link);
		}
		return ret;
	}

	public static String parseMemberAlbumsLink(String link)
	{
		String id = StringUtils.getFileTitle(StringUtils.getFilename(link));
		StringBuffer buffer = new StringBuffer();
		buffer.append("/jsp/albumlist.jsp");
		buffer.append("?id=");
		buffer.append(id);
		return buffer.toString();
	}

	public static boolean isMemberAlbumsLink(String link)
	{
		if(link == null)
		{
			return false;
		}
		return link.startsWith("/pages/member/albums/");
	}
	
	
	public static String constructMemberVolumesLink(String webrootPath, long memberId)
	{
		StringBuffer buffer = new StringBuffer();
		// Member 50001 gives "<webroot>/pages/member/volumes/5/0001/50001.html". The leading zero
		// of the second level is kept because the split works on the decimal string.
		buffer.append(webrootPath + "/pages/member/volumes/");
		buffer.append(MemberLinkManager.splitMemberId(memberId));
		buffer.append(memberId);
		buffer.append(".html");
		return buffer.toString();
	}

	public static boolean deConstructMemberVolumesLink(String webrootPath, long memberId)
	{
		boolean ret = false;
		StringBuffer buffer = new StringBuffer();
		// The volumes directory prefix is removed, not the page file itself.
		buffer.append(webrootPath + "/pages/member/volumes/");
		buffer.append(MemberLinkManager.splitMemberId(memberId));
		String link = buffer.toString();
		if(FileUtil.isFileExist(link))
		{
			ret = FileUtil.removeFile(link);
		}
		return ret;
	}

	public static String parseMemberVolumesLink(String link)
	{
		String id = StringUtils.getFileTitle(StringUtils.getFilename(link));
		StringBuffer buffer = new StringBuffer();
		buffer.append("/jsp/volumelist.jsp");
		buffer.append("?id=");
		buffer.append(id);
		return buffer.toString();
	}

	public static boolean isMemberVolumesLink(String link)
	{
		if(link == null)
		{
			return false;
		}
		return link.startsWith("/pages/member/volumes/");
	}
	
	
	public static String constructMemberClubsLink(String webrootPath, long memberId)
	{
		StringBuffer buffer = new StringBuffer();
		// A four-digit member such as 9999 gives "<webroot>/pages/member/clubs//9999/9999.html",
		// because the first level is empty.
		buffer.append(webrootPath + "/pages/member/clubs/");
		buffer.append(MemberLinkManager.splitMemberId(memberId));
		buffer.append(memberId);
		buffer.append(".html");
		return buffer.toString();
	}

	public static boolean deConstructMemberClubsLink(String webrootPath, long memberId)
	{
		boolean ret = false;
		StringBuffer buffer = new StringBuffer();
		// This mirrors constructMemberClubsLink up to the directory, so both must change together.
		buffer.append(webrootPath + "/pages/member/clubs/");
		buffer.append(MemberLinkManager.splitMemberId(memberId));
		String link = buffer.toString();
		if(FileUtil.isFileExist(link))
		{
			ret = FileUtil.removeFile(link);
		}
		return ret;
	}

	public static String parseMemberClubsLink(String link)
	{
		String id = StringUtils.getFileTitle(StringUtils.getFilename(link));
		StringBuffer buffer = new StringBuffer();
		buffer.append("/jsp/clublist.jsp");
		buffer.append("?id=");
		buffer.append(id);
		return buffer.toString();
	}

	public static boolean isMemberClubsLink(String link)
	{
		if(link == null)
		{
			return false;
		}
		return link.startsWith("/pages/member/clubs/");
	}
	
	public static String constructMemberSelArticlesLink(String webrootPath, long memberId)
	{
		StringBuffer buffer = new StringBuffer();
		// Member 1000000 gives "<webroot>/pages/member/selarticles/100/0000/1000000.html".
		buffer.append(webrootPath + "/pages/member/selarticles/");
		buffer.append(MemberLinkManager.splitMemberId(memberId));
		buffer.append(memberId);
		buffer.append(".html");
		return buffer.toString();
	}

	public static boolean deConstructMemberSelArticlesLink(String webrootPath, long memberId)
	{
		boolean ret = false;
		StringBuffer buffer = new StringBuffer();
		buffer.append(webrootPath + "/pages/member/selarticles/");
		buffer.append(MemberLinkManager.splitMemberId(memberId));
		String link = buffer.toString();
		if(FileUtil.isFileExist(link))
		{
			ret = FileUtil.removeFile(link);
		}
		return ret;
	}

	public static String parseMemberSelArticlesLink(String link)
	{
		// The link's file name becomes the query for articleslist.jsp. Nothing here checks that it
		// is numeric.
		String id = StringUtils.getFileTitle(StringUtils.getFilename(link));
		StringBuffer buffer = new StringBuffer();
		buffer.append("/jsp/articleslist.jsp");
		buffer.append("?id=");
		buffer.append(id);
		return buffer.toString();
	}

	public static boolean isMemberSelArticlesLink(String link)
	{
		if(link == null)
		{
			return false;
		}
		return link.startsWith("/pages/member/selarticles/");
	}
	
	
	public static String constructMemberSelSanctumsLink(String webrootPath, long memberId)
	{
		StringBuffer buffer = new StringBuffer();
		// Member 42 gives "<webroot>/pages/member/selsanctums/0/42/42.html".
		buffer.append(webrootPath + "/pages/member/selsanctums/");
		buffer.append(MemberLinkManager.splitMemberId(memberId));
		buffer.append(memberId);
		buffer.append(".html");
		return buffer.toString();
	}

	public static boolean deConstructMemberSelSanctumsLink(String webrootPath, long memberId)
	{
		boolean ret = false;
		StringBuffer buffer = new StringBuffer();
		buffer.append(webrootPath + "/pages/member/selsanctums/");
		buffer.append(MemberLinkManager.splitMemberId(memberId));
		String link = buffer.toString();
		if(FileUtil.isFileExist(link))
		{
			ret = FileUtil.removeFile(link);
		}
		return ret;
	}

	public static String parseMemberSelSanctumsLink(String link)
	{
		// This maps to collectsanctumlist.jsp. The kind name in the path and the JSP name differ,
		// so keep both in mind when renaming.
		String id = StringUtils.getFileTitle(StringUtils.getFilename(link));
		StringBuffer buffer = new StringBuffer();
		buffer.append("/jsp/collectsanctumlist.jsp");
		buffer.append("?id=");
		buffer.append(id);
		return buffer.toString();
	}

	public static boolean isMemberSelSanctumsLink(String link)
	{
		if(link == null)
		{
			return false;
		}
		return link.startsWith("/pages/member/selsanctums/");
	}
	
	
	public static String constructMemberVisitsLink(String webrootPath, long memberId)
	{
		StringBuffer buffer = new StringBuffer();
		// Member 123456 gives "<webroot>/pages/member/visits/12/3456/123456.html".
		buffer.append(webrootPath + "/pages/member/visits/");
		buffer.append(MemberLinkManager.splitMemberId(memberId));
		buffer.append(memberId);
		buffer.append(".html");
		return buffer.toString();
	}

	public static boolean deConstructMemberVisitsLink(String webrootPath, long memberId)
	{
		boolean ret = false;
		StringBuffer buffer = new StringBuffer();
		// The same directory rule as constructMemberVisitsLink is used, so the same member
		// directory is checked.
		buffer.append(webrootPath + "/pages/member/visits/");
		buffer.append(MemberLinkManager.splitMemberId(memberId));
		String link = buffer.toString();
		if(FileUtil.isFileExist(link))
		{
			ret = FileUtil.removeFile(link);
		}
		return ret;
	}

	public static String parseMemberVisitsLink(String link)
	{
		String id = StringUtils.getFileTitle(StringUtils.getFilename(link));
		StringBuffer buffer = new StringBuffer();
		buffer.append("/jsp/visitlist.jsp");
		buffer.append("?id=");
		buffer.append(id);
		return buffer.toString();
	}

	public static boolean isMemberVisitsLink(String link)
	{
		if(link == null)
		{
			return false;
		}
		return link.startsWith("/pages/member/visits/");
	}
	
	
	public static String constructMemberVisitmesLink(String webrootPath, long memberId)
	{
		StringBuffer buffer = new StringBuffer();
		// The visitmes pages use their own prefix, separate from visits, though the directory
		// layout is the same.
		buffer.append(webrootPath + "/pages/member/visitmes/");
		buffer.append(MemberLinkManager.splitMemberId(memberId));
		buffer.append(memberId);
		buffer.append(".html");
		return buffer.toString();
	}

	public static boolean deConstructMemberVisitmesLink(String webrootPath, long memberId)
	{
		boolean ret = false;
		StringBuffer buffer = new StringBuffer();
		buffer.append(webrootPath + "/pages/member/visitmes/");
		buffer.append(MemberLinkManager.splitMemberId(memberId));
		String link = buffer.toString();
		if(FileUtil.isFileExist(link))
		{
			ret = FileUtil.removeFile(link);
		}
		return ret;
	}

	public static String parseMemberVisitmesLink(String link)
	{
		String id = StringUtils.getFileTitle(StringUtils.getFilename(link));
		StringBuffer buffer = new StringBuffer();
		// This maps to visitmelist.jsp, while the visits pages map to visitlist.jsp.
		buffer.append("/jsp/visitmelist.jsp");
		buffer.append("?id=");
		buffer.append(id);
		return buffer.toString();
	}

	public static boolean isMemberVisitmesLink(String link)
	{
		if(link == null)
		{
			return false;
		}
		return link.startsWith("/pages/member/visitmes/");
	}
	
	public static String constructMemberVisitCommentLink(String webrootPath, long memberId)
	{
		StringBuffer buffer = new StringBuffer();
		// Member 88888 gives "<webroot>/pages/member/visitcomment/8/8888/88888.html".
		buffer.append(webrootPath + "/pages/member/visitcomment/");
		buffer.append(MemberLinkManager.splitMemberId(memberId));
		buffer.append(memberId);
		buffer.append(".html");
		return buffer.toString();
	}

	public static boolean deConstructMemberVisitCommentLink(String webrootPath, long memberId)
	{
		boolean ret = false;
		StringBuffer buffer = new StringBuffer();
		// Only the member's directory under the visitcomment prefix is checked and removed.
		buffer.append(webrootPath + "/pages/member/visitcomment/");
		buffer.append(MemberLinkManager.splitMemberId(memberId));
		String link = buffer.toString();
		if(FileUtil.isFileExist(link))
		{
			ret = FileUtil.removeFile(link);
		}
		return ret;
	}

	public static String parseMemberVisitCommentLink(String link)
	{
		String id = StringUtils.getFileTitle(StringUtils.getFilename(link));
		StringBuffer buffer = new StringBuffer();
		// This maps to visitorcomment.jsp, whose name does not follow the kind name in the path.
		buffer.append("/jsp/visitorcomment.jsp");
		buffer.append("?id=");
		buffer.append(id);
		return buffer.toString();
	}

	public static boolean isMemberVisitCommentLink(String link)
	{
		if(link == null)
		{
			return false;
		}
		// Only site-relative paths under the visitcomment prefix match.
		return link.startsWith("/pages/member/visitcomment/");
	}
}
