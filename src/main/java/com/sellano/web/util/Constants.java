/*
 * Holds path strings and interval numbers for the site's page kinds, grouped in the nested
 * URLPattern class. Most groups give a request prefix (the _ST or _DO names), a static page file
 * or directory under "/pages/" (the _HTML names), the JSP that renders it (the _JSP names) and an
 * int interval. Some groups lack the prefix and some add an extra path. The club and column groups
 * hold the same literals that ClubLinkManager and ColumnLinkManager write inline, so both sides
 * must change together.
 */
package com.sellano.web.util;

/**
 * General constants for the domain tier of the application.
 *
 */

public final class Constants {

    //针对URL模式设定
    public static final class URLPattern {

        //专栏Pattern设置
        public final static String BOOK_COLUMN_ST = "/column/";      
        /**
         * Matches the prefix ColumnLinkManager.isColumnLink tests and the directory
         * constructColumnLink writes under. BOOK_COLUMN_ST matches the "/column/" segment of
         * constructColumnLinkEx.
         */
        public final static String BOOK_COLUMN_HTML = "/pages/column/";
        /**
         * The same page parseColumnLink sends column links to.
         */
        public final static String BOOK_COLUMN_JSP = "/jsp/booklist.jsp";
        /**
         * Intervals are bare ints that compare by ratio: BOOK_INTERVAL below is twice this value,
         * and MP3_INTERVAL is thirty times it.
         */
        public final static int BOOK_COLUMN_INTERVAL = 86400;
                
        //书籍信息链接设置
        public static final String BOOK_DO = "/book/";        
        /**
         * The trailing slash matters for prefix tests: "/pages/bookcomment/x.html" does not start
         * with "/pages/book/", so book pages and comment pages stay apart.
         */
        public static final String BOOK_HTML = "/pages/book/";
        public final static String BOOK_JSP = "/jsp/book.jsp";
        public final static int BOOK_INTERVAL = 172800;
        
        
        //音频书籍链接设置
        public final static String MP3_ST = "/mp3/";      
        public final static String MP3_HTML = "/pages/mp3/";
        public final static String MP3_JSP = "/jsp/mp3.jsp";
        /**
         * MP3, DOC and READ_ONLINE share 2592000, the largest interval in the class.
         */
        public final static int MP3_INTERVAL = 2592000;
       
       
        //文档书籍链接设置
        public final static String DOC_ST = "/doc/";      
        /**
         * Each directory-style _HTML value ends in "/", so a file name can be appended directly.
         */
        public final static String DOC_HTML = "/pages/doc/";
        public final static String DOC_JSP = "/jsp/doc.jsp";
        public final static int DOC_INTERVAL = 2592000;
                
        
        //评论链接
        public static final String BOOKCOMMENT_ST = "/bookcomment/"; 
        public static final String BOOKCOMMENT_HTML = "/pages/bookcomment/";
        public final static String BOOKCOMMENT_JSP = "/jsp/bookcomment.jsp";
        /**
         * 604800 is seven times 86400, the same value OX_CHAPTER_INTERVAL uses.
         */
        public final static int BOOKCOMMENT_INTERVAL = 604800;
         
        //书末评论链接
        public static final String COMMENT_TAIL_ST = "/commentail/"; 
        public static final String COMMENT_TAIL_HTML = "/pages/commentail/";
        /**
         * Book-end comments get their own directory and JSP, separate from the BOOKCOMMENT group
         * above.
         */
        public final static String COMMENT_TAIL_JSP = "/jsp/bookcommentail.jsp";
        /**
         * 259200 is three times 86400.
         */
        public final static int COMMENT_TAIL_INTERVAL = 259200;
                
        //在线阅读链接设置
        public final static String READ_ONLINE_ST = "/readbook/";      
        public final static String READ_ONLINE_HTML = "/pages/readbook/";
        /**
         * This static path sits under "/pages/text/content/", not under READ_ONLINE_HTML, so the
         * group spans two page trees.
         */
        public final static String READ_ONLINE_DO = "/pages/text/content/";
        public final static String READ_ONLINE_JSP = "/jsp/readonline.jsp";
        /**
         * A second JSP in the group, with no _HTML value of its own.
         */
        public final static String READ_QUEUE_JSP = "/jsp/readonlinex.jsp";
        public final static int READ_ONLINE_INTERVAL = 2592000;
        
        //阅读目录链接设置
        public final static String READ_INDEX_ST = "/readindex/";

        public final static String READ_INDEX_HTML = "/pages/readindex/";

        /**
         * Shares the "/pages/text/" parent with READ_ONLINE_DO.
         */
        public final static String READ_INDEX_DO = "/pages/text/index/";

        public final static String READ_INDEX_JSP = "/jsp/readindex.jsp";

        /**
         * 43200 is half of 86400.
         */
        public final static int READ_INDEX_INTERVAL = 43200;
        
        //圣典列表链接
        public final static String SANCTUM_LIST_ST = "/sanctumlist/";
        public final static String SANCTUM_LIST_HTML = "/pages/sanctumlist/";
        public final static String SANCTUM_LIST_JSP = "/jsp/sanctumlist.jsp";
        public final static int SANCTUM_LIST_INTERVAL = 172800;
        
        //OX阅读首页设置
        public final static String OX_HOME_HTML = "/pages/ox/index.html";
        /**
         * OX_HOME_HTML names one file rather than a directory, so a prefix test on it matches only
         * that page and strings that extend it.
         */
        public final static String OX_HOME_JSP = "/jsp/ox/oxhome.jsp";
        /**
         * 600 matches HOME_INTERVAL.
         */
        public final static int OX_HOME_INTERVAL = 600;
        
        //OX阅读书籍目录设置
        public final static String OX_INDEX_HTML = "/pages/ox/index/";
        /**
         * The OX index and chapter directories share the "/pages/ox/" parent with the home file
         * but are kept apart from each other.
         */
        public final static String OX_INDEX_JSP = "/jsp/ox/oxindex.jsp";
        public final static int OX_INDEX_INTERVAL = 86400;
        
        //OX阅读书籍章节设置
        public final static String OX_CHAPTER_HTML = "/pages/ox/chapter/";
        public final static String OX_CHAPTER_JSP = "/jsp/ox/oxchapter.jsp";
        public final static int OX_CHAPTER_INTERVAL = 604800;
        
        
        //首页Pattern设置
        public static final String HOME_HTML = "/pages/home.html";
        /**
         * The site home renders through "/jsp/index.jsp", which differs from CLUB_JSP
         * "/jsp/club/index.jsp" only by the club directory.
         */
        public final static String HOME_JSP = "/jsp/index.jsp";
        public final static int HOME_INTERVAL = 600;
        
        
        //新书Pattern设置
        public final static String NEW_BOOKS_ST = "/newbooks/";      
        public final static String NEW_BOOKS_HTML = "/pages/newbooks/";
        public final static String NEW_BOOKS_JSP = "/jsp/newbooklist.jsp";
        /**
         * 3600 is the only interval between 600 and 43200.
         */
        public final static int NEW_BOOKS_INTERVAL = 3600;
        
        
        //作者作家题材美文
        public final static String HOME_WRITING_HTML = "/pages/homewriting/";
        public final static String HOME_WRITING_JSP = "/jsp/home_writing.jsp";
        public final static int HOME_WRITING_INTERVAL = 600;
        
        
        //免费书籍Pattern设置
        public final static String FREE_BOOK_HTML = "/pages/freelist/";
        public final static String FREE_BOOK_JSP = "/jsp/freelist.jsp";
        public final static int FREE_BOOK_INTERVAL = 86400;
                
        
        //仙人级会员Pattern设置
        public final static String XIANREN_HTML = "/pages/xianren/";
        public final static String XIANREN_JSP = "/jsp/xianren.jsp";
        public final static int XIANREN_INTERVAL = 86400;
        
        //会员排行Pattern设置
        public final static String TOPMEMBER_HTML = "/pages/membertop.html";
        /**
         * A single-file page like HOME_HTML, not a directory.
         */
        public final static String TOPMEMBER_JSP = "/jsp/membertop.jsp";
        public final static int TOPMEMBER_INTERVAL = 86400;
        
        
        //推荐圣典Pattern设置
        public final static String TOPSANCTUM_HTML = "/pages/nominatesanctum.html";
        public final static String TOPSANCTUM_JSP = "/jsp/nominatesanctum.jsp";
        public final static int TOPSANCTUM_INTERVAL = 86400;
        
        
        //新评论Pattern设置
        public final static String NEW_COMMENTS_HTML = "/pages/newcommentlist.html";
        public final static String NEW_COMMENTS_JSP = "/jsp/newcommentlist.jsp";
        public final static int NEW_COMMENTS_INTERVAL = 86400;

        //热门书籍列表Pattern设置
        public final static String TOPBOOKS_HTML = "/pages/topbooklist.html";
        /**
         * Distinct from TOPBOOK below: this is the single file "/pages/topbooklist.html", while
         * TOPBOOK is the directory "/pages/booktop/".
         */
        public final static String TOPBOOKS_JSP = "/jsp/topbooklist.jsp";
        public final static int TOPBOOKS_INTERVAL = 86400;
        
        
        //排行榜Pattern设置
        public final static String TOPBOOK_HTML = "/pages/booktop/";
        public final static String TOPBOOK_JSP = "/jsp/booktop.jsp";
        public final static int TOPBOOK_INTERVAL = 86400;

        
        //俱乐部Pattern设置
        public final static String CLUB_HTML = "/pages/clubindex/";
        /**
         * The same prefix and JSP that ClubLinkManager uses for club index pages.
         */
        public final static String CLUB_JSP = "/jsp/club/index.jsp";
        /**
         * 60 is the smallest interval in the class.
         */
        public final static int CLUB_INTERVAL = 60;
        
        
        //俱乐部文章Pattern设置
        public final static String ARTICLE_HTML = "/pages/article/";
        /**
         * Article pages nest one directory per club below this prefix, as constructClubArticleLink
         * builds them.
         */
        public final static String ARTICLE_JSP = "/jsp/club/letter.jsp";
        public final static int ARTICLE_INTERVAL = 600;
        
      
        //俱乐部列表Pattern设置
        public final static String CLUBS_HTML = "/pages/clubs.html";
        /**
         * Exactly the string that isClubsLink tests and constructClubsLink appends.
         */
        public final static String CLUBS_JSP = "/jsp/clubs.jsp";
        public final static int CLUBS_INTERVAL = 600;
        
        
        //热门俱乐部列表Pattern设置
        public final static String TOPCLUBS_HTML = "/pages/topclubs/";
        /**
         * The top and new club lists each use a page number as the file name, in their own
         * directories.
         */
        public final static String TOPCLUBS_JSP = "/jsp/club/topclubslist.jsp";
        public final static int TOPCLUBS_INTERVAL = 600;
        
        
        //最新俱乐部列表Pattern设置
        public final static String NEWCLUBS_HTML = "/pages/newclubs/";
        public final static String NEWCLUBS_JSP = "/jsp/club/newclubslist.jsp";
        public final static int NEWCLUBS_INTERVAL = 600;
        
        //好友总表Pattern设置
        public final static String MEMBER_FRIEND_HTML = "/pages/member/friends/";
        /**
         * All the member groups live under "/pages/member/", with one subdirectory each and
         * interval 86400.
         */
        public final static String MEMBER_FRIEND_JSP = "/jsp/friendlist.jsp";
        public final static int MEMBER_FRIEND_INTERVAL = 86400;
        
        //精选影集Pattern设置
        public final static String MEMBER_ALBUM_HTML = "/pages/member/albums/";
        public final static String MEMBER_ALBUM_JSP = "/jsp/albumlist.jsp";
        public final static int MEMBER_ALBUM_INTERVAL = 86400;
        
        //精选书橱Pattern设置
        public final static String MEMBER_VOLUME_HTML = "/pages/member/volumes/";
        public final static String MEMBER_VOLUME_JSP = "/jsp/volumelist.jsp";
        public final static int MEMBER_VOLUME_INTERVAL = 86400;
        
        //精选俱乐部Pattern设置
        public final static String MEMBER_CLUB_HTML = "/pages/member/clubs/";
        public final static String MEMBER_CLUB_JSP = "/jsp/clublist.jsp";
        public final static int MEMBER_CLUB_INTERVAL = 86400;
        
        //精选文章Pattern设置
        public final static String MEMBER_SELARTICLE_HTML = "/pages/member/selarticles/";
        public final static String MEMBER_SELARTICLE_JSP = "/jsp/articleslist.jsp";
        public final static int MEMBER_SELARTICLE_INTERVAL = 86400;
        
        //精选云笈Pattern设置
        public final static String MEMBER_SELSANCTUM_HTML = "/pages/member/selsanctums/";
        public final static String MEMBER_SELSANCTUM_JSP = "/jsp/collectsanctumlist.jsp";
        public final static int MEMBER_SELSANCTUM_INTERVAL = 86400;
        
        //近期访客Pattern设置
        public final static String MEMBER_VISIT_HTML = "/pages/member/visits/";
        public final static String MEMBER_VISIT_JSP = "/jsp/visitlist.jsp";
        public final static int MEMBER_VISIT_INTERVAL = 86400;
        
        //谁访问过我Pattern设置
        public final static String MEMBER_VISITME_HTML = "/pages/member/visitmes/";
        /**
         * The trailing slash keeps "/pages/member/visits/" and "/pages/member/visitmes/" from
         * matching each other's files.
         */
        public final static String MEMBER_VISITME_JSP = "/jsp/visitmelist.jsp";
        public final static int MEMBER_VISITME_INTERVAL = 86400;
        
        //近期访客的留言
        public final static String MEMBER_VISITCOMMENT_HTML = "/pages/member/visitcomment/";
        public final static String MEMBER_VISITCOMMENT_JSP = "/jsp/visitorcomment.jsp";
        public final static int MEMBER_VISITCOMMENT_INTERVAL = 86400;

    }
    

}
