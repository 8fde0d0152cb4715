/*
 * Turns site page identifiers (column, book, e-book, mp3 and document ids, club, member and
 * online-reading ids) into URL strings and back, and tests whether a URL is of a given kind. Each
 * page kind has a group of static methods: construct builds the URL, parse reads one, is tests
 * one, and deConstruct returns a boolean. Every call is forwarded to one of six helper managers
 * (column, media, web, online, club, member), so the URL formats themselves live there. Some
 * overloads only fill in default arguments before forwarding. No state is kept between calls.
 * generateHtml, separately, downloads a remote page into a local file.
 */
package com.sellano.web.util;

import com.sellano.util.Convert;
import com.sellano.util.FileUtil;
import com.sellano.valueobject.BookInfo;
import com.sellano.valueobject.MediaInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Only static methods and no fields, so every method can be called without an instance, from any
 * thread, in any order.
 */
public class LinkManager {
	//栏目URL
	//通用
	public static String constructColumnLink(String webPath, long column_id, int level_id, int page_num, int sort_id, int sort_direction) {
		// The one column builder that reaches ColumnLinkManager; every other constructColumnLink
		// overload ends here after filling in its defaults, so a change to the forwarded arguments
		// affects them all.
		return ColumnLinkManager.constructColumnLinkEx(webPath, column_id, level_id, page_num, sort_id, sort_direction);		
	}
	public static boolean deConstructColumnLink(String url_prefix, String url) {
		// Forwards the prefix and URL unchanged and returns ColumnLinkManager's boolean as is.
		return ColumnLinkManager.deConstructColumnLink(url_prefix, url);
	}	
	//带sort_direction默认20
    public static String constructColumnLink(String webPath, long column_id, int sort_id) {		
    	// Besides sort_direction 20, this overload also fixes level_id at 2 and page_num at 0, so
    	// (webPath, 7, 3) becomes the six-argument call (webPath, 7, 2, 0, 3, 20).
    	return LinkManager.constructColumnLink(webPath, column_id, 2, 0, sort_id, 20);	
	}
    //带sort_id默认1
    public static String constructColumnLink(String webPath, long column_id) {		
    	// Chains through the three-argument overload, so (webPath, 7) ends as (webPath, 7, 2, 0,
    	// 1, 20): sort_id 1 here, then level 2, page 0 and direction 20 there.
    	return LinkManager.constructColumnLink(webPath, column_id, 1);	
	}
    //字符串
    public static String constructColumnLink(String webPath, String column_id_str, int level_id, int page_num, int sort_id) {		
    	// The string id goes through Convert.strToLong, with 101L as its second argument, before
    	// the long overload is used; level_id, page_num and sort_id pass through unchanged and
    	// sort_direction is fixed at 20.
    	return LinkManager.constructColumnLink(webPath, Convert.strToLong(column_id_str, 101L), level_id, page_num, sort_id, 20);	
	}	
    //不带sort_direction默认20
    public static String constructColumnLink(String webPath, long column_id, int level_id, int page_num, int sort_id) {		
    	// Unlike the two- and three-argument overloads, level_id and page_num are kept as given;
    	// only sort_direction is filled in.
    	return LinkManager.constructColumnLink(webPath, column_id, level_id, page_num, sort_id, 20);	
	}
    //解析
	public static String parseColumnLink(String url) {		
		// Result comes straight from ColumnLinkManager; this class adds no checks on the URL.
		return ColumnLinkManager.parseColumnLink(url);
	}
    public static boolean isColumnLink(String url) {		
		return ColumnLinkManager.isColumnLink(url);
	} 
	
    //书
	//通用
	public static String constructBookLink(String webPath, String book_id) {
		// Uses MediaLinkManager.constructBookLink, the non-Ex builder; the e-book reading group
		// below uses constructBookLinkEx, so the two groups can yield different URLs for the same
		// id.
		return MediaLinkManager.constructBookLink(webPath, book_id);		
	}
	public static String constructBookLink(String webPath, BookInfo book_info) {
		// Reads the id from the BookInfo and reuses the string overload; a null book_info throws
		// NullPointerException here.
		return LinkManager.constructBookLink(webPath, book_info.getId());		
	}
	public static boolean deConstructBookLink(String url_prefix, String url) {
		// Passes the whole URL through, while the overload below passes only the book id.
		return MediaLinkManager.deConstructBookLink(url_prefix, url);
	}
	public static boolean deConstructBookLink(String url_prefix, BookInfo book_info) {
		// Only book_info.getId() is forwarded, not the object; the null rule of the overload above
		// holds here too.
		return MediaLinkManager.deConstructBookLink(url_prefix, book_info.getId());
	}
	//解析
	public static String parseBookLink(String url) {		
		return MediaLinkManager.parseBookLink(url);
	}
    public static boolean isBookLink(String url) {		
		return MediaLinkManager.isBookLink(url);
	}
    
    //电子书-阅读
	//通用
	public static String constructBookLinkEx(String webPath, String book_id) {
		// Reading link for an e-book; constructMediaLink uses this builder for id type 0 and for
		// ids whose first character is "0".
		return MediaLinkManager.constructBookLinkEx(webPath, book_id);		
	}	
	//重载
	public static String constructBookLinkEx(String webPath, BookInfo book_info) {
		// Same id extraction as the plain book overload, but routed to the Ex builder.
		return LinkManager.constructBookLinkEx(webPath, book_info.getId());		
	}
	public static boolean deConstructBookLinkEx(String url_prefix, BookInfo book_info) {
		return MediaLinkManager.deConstructBookLinkEx(url_prefix, book_info.getId());
	}
	//解析
	public static String parseBookLinkEx(String url) {		
		return MediaLinkManager.parseBookLinkEx(url);
	}
    public static boolean isBookLinkEx(String url) {		
		return MediaLinkManager.isBookLinkEx(url);
	}
    
    
    //mp3
	//通用
	public static String constructMp3Link(String webPath, String book_id) {
		// The plain-named mp3 builder forwards to MediaLinkManager.constructMp3LinkEx; there is no
		// non-Ex mp3 path in this class.
		return MediaLinkManager.constructMp3LinkEx(webPath, book_id);
	}
	//重载
	public static String constructMp3Link(String webPath, MediaInfo book_info) {
		// Takes a MediaInfo, not a BookInfo, and uses its getId() for the string overload.
		return LinkManager.constructMp3Link(webPath, book_info.getId());		
	}
	public static boolean deConstructMp3Link(String url_prefix, MediaInfo book_info) {
		return MediaLinkManager.deConstructMp3Link(url_prefix, book_info.getId());
	}
	//解析
	public static String parseMp3Link(String url) {		
		return MediaLinkManager.parseMp3Link(url);
	}
    public static boolean isMp3Link(String url) {		
		return MediaLinkManager.isMp3Link(url);
	}
    
    
    //doc文档
	//通用
	public static String constructDocLink(String webPath, MediaInfo media_info) {
		// The MediaInfo overload delegates to the string overload below, which calls
		// constructDocLinkEx, so both forms give the same URL for the same id.
		return LinkManager.constructDocLink(webPath, media_info.getId());
	}
	public static String constructDocLink(String webPath, String book_id) {
		return MediaLinkManager.constructDocLinkEx(webPath, book_id);
	}	
	//重载
	public static boolean deConstructDocLink(String url_prefix, MediaInfo book_info) {
		// Only the id of the MediaInfo is forwarded to MediaLinkManager.deConstructDocLink.
		return MediaLinkManager.deConstructDocLink(url_prefix, book_info.getId());
	}
	//解析
	public static String parseDocLink(String url) {		
		return MediaLinkManager.parseDocLink(url);
	}
    public static boolean isDocLink(String url) {		
		return MediaLinkManager.isDocLink(url);
	}
    
    
    //通用媒体类书籍链接构造
    //id_type: 0电子书, 1mp3, 2文档
    public static String constructMediaLink(String webPath, String book_id, int id_type) {
    	// Stays empty unless id_type is 0, 1 or 2, so any other value (for example 3 or -1) makes
    	// the method return "" rather than throw.
    	String ret = "";
    	if (id_type == 0) {
	      // Type 0 uses the e-book reading builder (constructBookLinkEx), not constructBookLink.
	      ret = LinkManager.constructBookLinkEx(webPath, book_id);	
		}
	    else if (id_type == 1) {
	      ret = LinkManager.constructMp3Link(webPath, book_id);
		}
		else if (id_type == 2) {
		  ret = LinkManager.constructDocLink(webPath, book_id);
		}   	
	    // Callers get "" for an unknown type and must test for it before using the result as a
	    // link.
	    return ret;
    }
    
    //根据id_head头确定书类型
    public static String constructMediaLink(String webPath, String book_id) {
    	// The type is taken from the first character of book_id: "1234" starts with "1" and gets
    	// the mp3 link, "0xyz" the e-book reading link, "2..." the document link, and any other
    	// first character leaves "" as the result.
    	String ret = "";
    	//分别电子书--mp3--文档，对应的"链接形式"
    	if (book_id.substring(0,1).equals("0"))
    	{   
    	    ret = LinkManager.constructBookLinkEx(webPath, book_id);	
    	}
    	else if (book_id.substring(0,1).equals("1"))
		{
    		ret = LinkManager.constructMp3Link(webPath, book_id);
		}
    	else if (book_id.substring(0,1).equals("2"))
		{
    		ret = LinkManager.constructDocLink(webPath, book_id);
		}    
    	
    	return ret;
    }  
    

    //书评-文章
	//通用
	public static String constructBookCommentLink(String webPath, String book_id) {
		// Comment pages are built by MediaLinkManager's Ex builder from the book id.
		return MediaLinkManager.constructBookCommentLinkEx(webPath, book_id);		
	}
	public static boolean deConstructBookCommentLink(String url_prefix, String url) {
		// Takes the whole URL, as the column and plain book groups do, rather than an id.
		return MediaLinkManager.deConstructBookCommentLink(url_prefix, url);
	}	
	//解析
	public static String parseBookCommentLink(String url) {		
		return MediaLinkManager.parseBookCommentLink(url);
	}
    public static boolean isBookCommentLink(String url) {		
		return MediaLinkManager.isBookCommentLink(url);
	} 
	
    //书评-回复
	//通用
	public static String constructBookCommentTailLink(String webPath, String comment_id) {
		// Replies are keyed by comment_id, not book_id, so the same number gives a different page
		// here than in the comment group above.
		return MediaLinkManager.constructBookCommentTailLinkEx(webPath, comment_id);		
	}
	public static boolean deConstructBookCommentTailLink(String url_prefix, String url) {
		return MediaLinkManager.deConstructBookCommentTailLink(url_prefix, url);
	}	
	//解析
	public static String parseBookCommentTailLink(String url) {		
		return MediaLinkManager.parseBookCommentTailLink(url);
	}
    public static boolean isBookCommentTailLink(String url) {		
		return MediaLinkManager.isBookCommentTailLink(url);
	} 
	
		
	//站点首页
	//通用版
	public static String constructHomeLink(String webPath) {
		// The home page needs only the web path; no id or sort argument is forwarded.
		return WebLinkManager.constructHomeLink(webPath);		
	}
	//解析
	public static String parseHomeLink(String url) {	
		return WebLinkManager.parseHomeLink(url);
	}
    public static boolean isHomeLink(String url) {		
		return WebLinkManager.isHomeLink(url);
	}
	//反构造
	public static boolean deConstructHomeLink(String url) {		
		// Unlike most deConstruct methods here, this one takes a single URL and no prefix.
		return WebLinkManager.deConstructHomeLink(url);
	}	
	
	//"最新好书"
	//通用版
	public static String constructNewBooksLink(String webPath) {
		// The one-argument form passes 1 as book_type, so it equals constructNewBooksLink(webPath,
		// 1).
		return WebLinkManager.constructNewBooksLinkEx(webPath, 1);		
	}
	public static String constructNewBooksLink(String webPath, int book_type) {
		return WebLinkManager.constructNewBooksLinkEx(webPath, book_type);		
	}
	public static boolean deConstructNewBooksLink(String url_prefix, int sort_id) {
		// The int forwarded here is named sort_id, while the builders name theirs book_type; it
		// goes to WebLinkManager unchanged.
		return WebLinkManager.deConstructNewBooksLink(url_prefix, sort_id);
	}	
	//解析
	public static String parseNewBooksLink(String url) {	
		return WebLinkManager.parseNewBooksLink(url);
	}
    public static boolean isNewBooksLink(String url) {		
		return WebLinkManager.isNewBooksLink(url);
	}
    
    //首页"热门写作"
    //通用
    public static String constructHomeWritingLink(String webPath) {				
		// Defaults hot_id to 1; the overload below lets callers pick another.
		return WebLinkManager.constructHomeWritingLink(webPath, 1);
	}
    //正向构造-重载
    public static String constructHomeWritingLink(String webPath, int hot_id) {				
		return WebLinkManager.constructHomeWritingLink(webPath, hot_id);
	}
	//反向构造
    public static boolean deConstructHomeWritingLink(String url, int sort_id) {				
		// The first argument is forwarded as the URL prefix together with sort_id.
		return WebLinkManager.deConstructHomeWritingLink(url, sort_id);
	}    
	//反向解析
    public static String parseHomeWritingLink(String url) {				
		return WebLinkManager.parseHomeWritingLink(url);
	}
    //--判定url是否正确
    public static boolean isHomeWritingLink(String url) {
    	return WebLinkManager.isHomeWritingLink(url);
    }
	
    //"免费好书"
	//正向构造
	public static String constructFreeBookLink(String webPath, int book_type) {
		// No default form exists for this group; callers must always give book_type.
		return WebLinkManager.constructFreeBookLink(webPath, book_type);		
	}
	//反向构造
	public static boolean deConstructFreeBookLink(String url_prefix, int book_type) {
		return WebLinkManager.deConstructFreeBookLink(url_prefix, book_type);
	}	
	//反向解析
	public static String parseFreeBookLink(String url) {	
		return WebLinkManager.parseFreeBookLink(url);
	}
    public static boolean isFreeBookLink(String url) {		
		return WebLinkManager.isFreeBookLink(url);
	}
    
    
    //圣殿签约作家
    //通用
    public static String constructXianRenLink(String webPath) {				
		// Defaults author_id to 1 before forwarding, the same pattern as the writing and new-books
		// groups.
		return WebLinkManager.constructXianRenLink(webPath, 1);
	}
    //正向构造-重载
    public static String constructXianRenLink(String webPath, int author_id) {				
		return WebLinkManager.constructXianRenLink(webPath, author_id);
	}
	//反向构造
	public static boolean deConstructXianRenLink(String url_prefix, int author_id) {
		return WebLinkManager.deConstructXianRenLink(url_prefix, author_id);
	}	
	//反向解析
	public static String parseXianRenLink(String url) {	
		return WebLinkManager.parseXianRenLink(url);
	}
    public static boolean isXianRenLink(String url) {		
		return WebLinkManager.isXianRenLink(url);
	}
    
    //积分达人榜
	//通用
	public static String constructTopMemberLink(String webPath) {
		// Takes no id, so only one URL exists for this list; the same holds for the sanctum,
		// comment and top-books groups below.
		return WebLinkManager.constructTopMemberLink(webPath);		
	}
	//反向构造
	public static boolean deConstructTopMemberLink(String url_prefix) {
		return WebLinkManager.deConstructTopMemberLink(url_prefix);
	}	
	//反向解析
	public static String parseTopMemberLink(String url) {	
		return WebLinkManager.parseTopMemberLink(url);
	}
    public static boolean isTopMemberLink(String url) {		
		return WebLinkManager.isTopMemberLink(url);
	}
    
    
    //小说圣殿活跃榜
	//通用
	public static String constructTopSanctumLink(String webPath) {
		return WebLinkManager.constructTopSanctumLink(webPath);		
	}
	//反向构造
	public static boolean deConstructTopSanctumLink(String url_prefix) {
		return WebLinkManager.deConstructTopSanctumLink(url_prefix);
	}	
	//反向解析
	public static String parseTopSanctumLink(String url) {	
		return WebLinkManager.parseTopSanctumLink(url);
	}
    public static boolean isTopSanctumLink(String url) {		
		return WebLinkManager.isTopSanctumLink(url);
	}    
    
    //最近更新的书评
	//通用
	public static String constructNewCommentLink(String webPath) {
		return WebLinkManager.constructNewCommentLink(webPath);		
	}
	//反向构造
	public static boolean deConstructNewCommentLink(String url_prefix) {
		return WebLinkManager.deConstructNewCommentLink(url_prefix);
	}	
	//反向解析
	public static String parseNewCommentLink(String url) {	
		return WebLinkManager.parseNewCommentLink(url);
	}
    public static boolean isNewCommentLink(String url) {		
		return WebLinkManager.isNewCommentLink(url);
	}    
    
    //最受书友欢迎书籍
	//通用
	public static String constructTopBooksLink(String webPath) {
		return WebLinkManager.constructTopBooksLink(webPath);		
	}
	//反向构造
	public static boolean deConstructTopBooksLink(String url_prefix) {
		return WebLinkManager.deConstructTopBooksLink(url_prefix);
	}	
	//反向解析
	public static String parseTopBooksLink(String url) {	
		return WebLinkManager.parseTopBooksLink(url);
	}
    public static boolean isTopBooksLink(String url) {		
		return WebLinkManager.isTopBooksLink(url);
	}    
    
    //最受欢迎书籍--分论坛
	//通用
	public static String constructTopBookLink(String webPath, int club_id) {
		// Unlike constructTopBooksLink above, this form takes a club_id, so each club has its own
		// list URL.
		return WebLinkManager.constructTopBookLink(webPath, club_id);		
	}
	//反向构造
	public static boolean deConstructTopBookLink(String url_prefix, int club_id) {
		return WebLinkManager.deConstructTopBookLink(url_prefix, club_id);
	}	
	//反向解析
	public static String parseTopBookLink(String url) {	
		return WebLinkManager.parseTopBookLink(url);
	}
    public static boolean isTopBookLink(String url) {		
		return WebLinkManager.isTopBookLink(url);
	}          
   
    
       
//在线文档
    
	//小说目录
	//正向构造
	public static String constructReadIndexLink(String webPath, String book_id) {
		// Builds the reading index from a book id via OnlineLinkManager's Ex builder.
		return OnlineLinkManager.constructReadIndexLinkEx(webPath, book_id);
	}
	//反向构造
	public static boolean deConstructReadIndexLink(String url_prefix, String volume_id) {
		// Its id is forwarded as volume_id, while the builder above takes a book_id.
		return OnlineLinkManager.deConstructReadIndexLink(url_prefix, volume_id);
	}	
	//反向解析
	public static String parseReadIndexLink(String url) {	
		return OnlineLinkManager.parseReadIndexLink(url);
	}
    public static boolean isReadIndexLink(String url) {		
		return OnlineLinkManager.isReadIndexLink(url);
	}
    
    //章节
	//正向构造
	public static String constructReadOnlineLink(String webPath, String chapter_id, int article_id) {
		// The three-argument form omits jump_id; the four-argument form below forwards it to the
		// Ex builder.
		return OnlineLinkManager.constructReadOnlineLinkEx(webPath, chapter_id, article_id);		
	}
	//正向构造(带初始跳转页)
	public static String constructReadOnlineLink(String webPath, String chapter_id, int article_id, int jump_id) {
		return OnlineLinkManager.constructReadOnlineLinkEx(webPath, chapter_id, article_id, jump_id);		
	}
	//反向构造
	public static boolean deConstructReadOnlineLink(String url_prefix, String article_id) {
		// Forwards the article id as a string, while the builders take it as an int.
		return OnlineLinkManager.deConstructReadOnlineLink(url_prefix, article_id);
	}	
	//反向解析
	public static String parseReadOnlineLink(String url) {	
		return OnlineLinkManager.parseReadOnlineLink(url);
	}
    public static boolean isReadOnlineLink(String url) {		
		return OnlineLinkManager.isReadOnlineLink(url);
	}
    
        
    //小说主页
	//正向构造
	public static String constructOxHomeLink(String webPath) {
		// Needs only the web path; the Ox index and chapter groups below add volume and chapter
		// ids.
		return OnlineLinkManager.constructOxHomeLink(webPath);		
	}		
	//反向构造
	public static boolean deConstructOxHomeLink(String url_prefix) {
		return OnlineLinkManager.deConstructOxHomeLink(url_prefix);
	}	
	//反向解析
	public static String parseOxHomeLink(String url) {	
		return OnlineLinkManager.parseOxHomeLink(url);
	}
    public static boolean isOxHomeLink(String url) {		
		return OnlineLinkManager.isOxHomeLink(url);
	}
    
    //小说目录
	//正向构造
	public static String constructOxIndexLink(String webPath, String volume_id) {
		return OnlineLinkManager.constructOxIndexLink(webPath, volume_id);		
	}		
	//反向构造
	public static boolean deConstructOxIndexLink(String url_prefix, String volume_id) {
		return OnlineLinkManager.deConstructOxIndexLink(url_prefix, volume_id);
	}	
	//反向解析
	public static String parseOxIndexLink(String url) {	
		return OnlineLinkManager.parseOxIndexLink(url);
	}
    public static boolean isOxIndexLink(String url) {		
		return OnlineLinkManager.isOxIndexLink(url);
	}
    
    //小说章节
	//正向构造
	public static String constructOxChapterLink(String webPath, String chapter_id, int page_num) {
		// page_num is forwarded with the chapter id, but the deConstruct form below takes only the
		// chapter id.
		return OnlineLinkManager.constructOxChapterLink(webPath, chapter_id, page_num);		
	}			
	//反向构造
	public static boolean deConstructOxChapterLink(String url_prefix, String chapter_id) {
		return OnlineLinkManager.deConstructOxChapterLink(url_prefix, chapter_id);
	}	
	//反向解析
	public static String parseOxChapterLink(String url) {	
		return OnlineLinkManager.parseOxChapterLink(url);
	}
    public static boolean isOxChapterLink(String url) {		
		return OnlineLinkManager.isOxChapterLink(url);
	}
    
    //小说圣殿列表页
	//通用
	public static String constructSanctumListLink(String webPath, String article_id, int sort_id) {
		// The article id is a string here and goes to OnlineLinkManager's Ex builder with sort_id.
		return OnlineLinkManager.constructSanctumListLinkEx(webPath, article_id, sort_id);		
	}
	//反向构造
	public static boolean deConstructSanctumListLink(String url_prefix, String article_id) {
		return OnlineLinkManager.deConstructSanctumListLink(url_prefix, article_id);
	}	
	//反向解析
	public static String parseSanctumListLink(String url) {	
		return OnlineLinkManager.parseSanctumListLink(url);
	}
    public static boolean isSanctumListLink(String url) {		
		return OnlineLinkManager.isSanctumListLink(url);
	}
	
//圈子，分论坛
    
    //书圈首页
	//通用
	public static String constructClubsLink(String webPath) {
		// Clubs group: all calls go to ClubLinkManager, and only this first page has no id.
		return ClubLinkManager.constructClubsLink(webPath);		
	}
	//反向构造
	public static boolean deConstructClubsLink(String url_prefix) {
		return ClubLinkManager.deConstructClubsLink(url_prefix);
	}	
	//反向解析
	public static String parseClubsLink(String url) {	
		return ClubLinkManager.parseClubsLink(url);
	}
    public static boolean isClubsLink(String url) {		
		return ClubLinkManager.isClubsLink(url);
	}

    //圈子排行
	//通用
	public static String constructTopClubsLink(String webPath, int sort_id) {
		// sort_id is the only argument besides the path, and the matching deConstruct takes the
		// same value.
		return ClubLinkManager.constructTopClubsLink(webPath, sort_id);		
	}
	//反向构造
	public static boolean deConstructTopClubsLink(String url_prefix, int sort_id) {
		return ClubLinkManager.deConstructTopClubsLink(url_prefix, sort_id);
	}	
	//反向解析
	public static String parseTopClubsLink(String url) {	
		return ClubLinkManager.parseTopClubsLink(url);
	}
    public static boolean isTopClubsLink(String url) {		
		return ClubLinkManager.isTopClubsLink(url);
	}
    
    //最新圈子
	//通用
	public static String constructNewClubsLink(String webPath, int sort_id) {
		return ClubLinkManager.constructNewClubsLink(webPath, sort_id);		
	}
	//反向构造
	public static boolean deConstructNewClubsLink(String url_prefix, int sort_id) {
		return ClubLinkManager.deConstructNewClubsLink(url_prefix, sort_id);
	}	
	//反向解析
	public static String parseNewClubsLink(String url) {	
		return ClubLinkManager.parseNewClubsLink(url);
	}
    public static boolean isNewClubsLink(String url) {		
		return ClubLinkManager.isNewClubsLink(url);
	}
    
    //分论坛主页
	//通用
	public static String constructClubIndexLink(String webPath, int sort_id) {
		// sort_id picks which club index page is built; the same int appears in the club article
		// methods below.
		return ClubLinkManager.constructClubIndexLink(webPath, sort_id);		
	}
	//反向构造
	public static boolean deConstructClubIndexLink(String url_prefix, int sort_id) {
		return ClubLinkManager.deConstructClubIndexLink(url_prefix, sort_id);
	}	
	//反向解析
	public static String parseClubIndexLink(String url) {	
		return ClubLinkManager.parseClubIndexLink(url);
	}
    public static boolean isClubIndexLink(String url) {		
		return ClubLinkManager.isClubIndexLink(url);
	}

    //分论坛-文章(书圈)
	//通用
	public static String constructClubArticleLink(String webPath, int sort_id, int article_id) {
		// Needs both the club sort_id and the article_id; deConstruct takes both too, so a URL can
		// only be checked against a known pair.
		return ClubLinkManager.constructClubArticleLink(webPath, sort_id, article_id);		
	}
	//反向构造
	public static boolean deConstructClubArticleLink(String url_prefix, int sort_id, int article_id) {
		return ClubLinkManager.deConstructClubArticleLink(url_prefix, sort_id, article_id);
	}	
	//反向解析
	public static String parseClubArticleLink(String url) {	
		return ClubLinkManager.parseClubArticleLink(url);
	}
    public static boolean isClubArticleLink(String url) {		
		return ClubLinkManager.isClubArticleLink(url);
	}
	
//圣殿
	
    
	//会员老友
	//通用
	public static String constructMemberFriendsLink(String webPath, long member_id) {
		// Member pages all go to MemberLinkManager with a long member_id, so ids wider than int
		// fit here, unlike the club methods.
		return MemberLinkManager.constructMemberFriendsLink(webPath, member_id);		
	}
	//反向构造
	public static boolean deConstructMemberFriendsLink(String url_prefix, long member_id) {
		return MemberLinkManager.deConstructMemberFriendsLink(url_prefix, member_id);
	}	
	//反向解析
	public static String parseMemberFriendsLink(String url) {	
		return MemberLinkManager.parseMemberFriendsLink(url);
	}
    public static boolean isMemberFriendsLink(String url) {		
		return MemberLinkManager.isMemberFriendsLink(url);
	}
    
    //会员专辑
	//通用
	public static String constructMemberAlbumsLink(String webPath, long member_id) {
		return MemberLinkManager.constructMemberAlbumsLink(webPath, member_id);		
	}
	//反向构造
	public static boolean deConstructMemberAlbumsLink(String url_prefix, long member_id) {
		return MemberLinkManager.deConstructMemberAlbumsLink(url_prefix, member_id);
	}	
	//反向解析
	public static String parseMemberAlbumsLink(String url) {	
		return MemberLinkManager.parseMemberAlbumsLink(url);
	}
    public static boolean isMemberAlbumsLink(String url) {		
		return MemberLinkManager.isMemberAlbumsLink(url);
	}

    //会员卷轴
	//通用
	public static String constructMemberVolumesLink(String webPath, long member_id) {
		return MemberLinkManager.constructMemberVolumesLink(webPath, member_id);		
	}
	//反向构造
	public static boolean deConstructMemberVolumesLink(String url_prefix, long member_id) {
		return MemberLinkManager.deConstructMemberVolumesLink(url_prefix, member_id);
	}	
	//反向解析
	public static String parseMemberVolumesLink(String url) {	
		return MemberLinkManager.parseMemberVolumesLink(url);
	}
    public static boolean isMemberVolumesLink(String url) {		
		return MemberLinkManager.isMemberVolumesLink(url);
	}    
    
    //会员俱乐部
	//通用
	public static String constructMemberClubsLink(String webPath, long member_id) {
		return MemberLinkManager.constructMemberClubsLink(webPath, member_id);		
	}
	//反向构造
	public static boolean deConstructMemberClubsLink(String url_prefix, long member_id) {
		return MemberLinkManager.deConstructMemberClubsLink(url_prefix, member_id);
	}	
	//反向解析
	public static String parseMemberClubsLink(String url) {	
		return MemberLinkManager.parseMemberClubsLink(url);
	}
    public static boolean isMemberClubsLink(String url) {		
		return MemberLinkManager.isMemberClubsLink(url);
	}        
    
    //会员"精华文章"
	//通用
	public static String constructMemberSelArticlesLink(String webPath, long member_id) {
		return MemberLinkManager.constructMemberSelArticlesLink(webPath, member_id);		
	}
	//反向构造
	public static boolean deConstructMemberSelArticlesLink(String url_prefix, long member_id) {
		return MemberLinkManager.deConstructMemberSelArticlesLink(url_prefix, member_id);
	}	
	//反向解析
	public static String parseMemberSelArticlesLink(String url) {	
		return MemberLinkManager.parseMemberSelArticlesLink(url);
	}
    public static boolean isMemberSelArticlesLink(String url) {		
		return MemberLinkManager.isMemberSelArticlesLink(url);
	} 
    
    //会员"精华圣殿"
	//通用
	public static String constructMemberSelSanctumsLink(String webPath, long member_id) {
		return MemberLinkManager.constructMemberSelSanctumsLink(webPath, member_id);		
	}
	//反向构造
	public static boolean deConstructMemberSelSanctumsLink(String url_prefix, long member_id) {
		return MemberLinkManager.deConstructMemberSelSanctumsLink(url_prefix, member_id);
	}	
	//反向解析
	public static String parseMemberSelSanctumsLink(String url) {	
		return MemberLinkManager.parseMemberSelSanctumsLink(url);
	}
    public static boolean isMemberSelSanctumsLink(String url) {		
		return MemberLinkManager.isMemberSelSanctumsLink(url);
	}     

    //"会员个人访客"
	//通用
	public static String constructMemberVisitsLink(String webPath, long member_id) {
		return MemberLinkManager.constructMemberVisitsLink(webPath, member_id);		
	}
	//反向构造
	public static boolean deConstructMemberVisitsLink(String url_prefix, long member_id) {
		return MemberLinkManager.deConstructMemberVisitsLink(url_prefix, member_id);
	}	
	//反向解析
	public static String parseMemberVisitsLink(String url) {	
		return MemberLinkManager.parseMemberVisitsLink(url);
	}
    public static boolean isMemberVisitsLink(String url) {		
		return MemberLinkManager.isMemberVisitsLink(url);
	}     
    
    //会员"访问我的"
	//通用
	public static String constructMemberVisitmesLink(String webPath, long member_id) {
		return MemberLinkManager.constructMemberVisitmesLink(webPath, member_id);		
	}
	//反向构造
	public static boolean deConstructMemberVisitmesLink(String url_prefix, long member_id) {
		return MemberLinkManager.deConstructMemberVisitmesLink(url_prefix, member_id);
	}	
	//反向解析
	public static String parseMemberVisitmesLink(String url) {	
		return MemberLinkManager.parseMemberVisitmesLink(url);
	}
    public static boolean isMemberVisitmesLink(String url) {		
		return MemberLinkManager.isMemberVisitmesLink(url);
	}     
  
    
    //"会员访客留言"
	//通用
	public static String constructMemberVisitCommentLink(String webPath, long visit_id) {
		// This group is keyed by visit_id rather than member_id, though it still uses a long.
		return MemberLinkManager.constructMemberVisitCommentLink(webPath, visit_id);		
	}
	//反向构造
	public static boolean deConstructMemberVisitCommentLink(String url_prefix, long visit_id) {
		return MemberLinkManager.deConstructMemberVisitCommentLink(url_prefix, visit_id);
	}	
	//反向解析
	public static String parseMemberVisitCommentLink(String url) {	
		return MemberLinkManager.parseMemberVisitCommentLink(url);
	}
    public static boolean isMemberVisitCommentLink(String url) {		
		return MemberLinkManager.isMemberVisitCommentLink(url);
	}      
    
    //通用访问页面，生成静态
    public static void generateHtml(String remote_url, File fout) throws IOException {
		// Built before the try, so a bad URL string or a failed openConnection throws out to the
		// caller as an IOException instead of being caught below.
		URL url = new URL(remote_url);
		HttpURLConnection conn = (HttpURLConnection)url.openConnection();
		// From here on any failure, such as a refused connection, an HTTP error status or a disk
		// write error, is printed; a file already begun is deleted, so no partial page is served.
		BufferedInputStream bis = null;
		// Kept outside the try so the catch and finally can see whether the output file was ever
		// opened.
		FileOutputStream fos = null;
		try {
			// Failures from here on are only printed, not rethrown, so the caller cannot tell from
			// a normal return whether fout was written.
			conn.connect();
		    // 将url以流的形式写入文件。
		    bis = new BufferedInputStream(conn.getInputStream());
		    
            // Parent directories are made from the file name before the output stream is opened,
            // since FileOutputStream cannot create missing folders.
            FileUtil.createPathByFileName(fout.toString()); 
            
		    // Opening this truncates any existing file of that name, so from now on a failure
		    // leaves no old copy behind either.
		    fos = new FileOutputStream(fout);		    
		    // Copies in 1024-byte chunks; read returns -1 only at end of stream, and only the
		    // len_b bytes actually read each time are written.
		    byte[] buff = new byte[1024];
		    int len_b;
		    while ((len_b = bis.read(buff)) != -1)
		      fos.write(buff, 0, len_b);
		    
		    // Closing here flushes the file on success; the finally block closes both streams
		    // again, which is why each later close is wrapped on its own.
		    fos.close();
		    bis.close();
		    
		    //主动断开HttpURLconnection
		    conn.disconnect();  
		}
		catch (Exception exc) {
		  // The trace goes to standard error, and the method then returns as if it had succeeded.
		  exc.printStackTrace();
		  // fos is non-null only if the failure came after the output file was opened; an earlier
		  // failure, such as a refused connect, leaves fout as it was.
		  if (fos != null) {
		    try { fos.close(); } catch (IOException e) {}
		    // The file is closed before the delete; the boolean from delete is ignored, so a
		    // failed delete is not reported.
		    fout.delete();
		  }
		}
		finally {
		  // Runs on both the normal and the failed path, so each close is guarded for null and
		  // swallows its own IOException.
		  if (fos != null) try { fos.close(); } catch (IOException e) {}
		  if (bis != null) try { bis.close(); } catch (IOException e) {}
		  // Reached on every path through the try, including after the disconnect already made at
		  // its end.
		  conn.disconnect();
		}
	}
    
    //测试函数
    public static void main(String[] args) {
    }
}
