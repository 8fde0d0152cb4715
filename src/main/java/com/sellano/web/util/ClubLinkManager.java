/*
 * Maps club pages between three forms: a static .html path built from a base path and ids, the
 * file at that path deleted under a web root, and a JSP address with a query string rebuilt from a
 * requested path. Each page kind has a construct, deConstruct, is and parse method, and all four
 * must agree on the same "/pages/..." layout. The parse methods do not check the link themselves,
 * so a link should pass the matching is-test first. The literals repeat the club paths in
 * Constants.URLPattern, so a change to one side must be copied to the other.
 */
package com.sellano.web.util;

import com.sellano.util.FileUtil;
import com.sellano.util.StringUtils;

public class ClubLinkManager {

    //俱乐部链接构造
    public static String constructClubIndexLink(String basePath, int clubID) {
        
        // Puts the club id between the directory and the extension: basePath "/web" with clubID 7
        // gives "/web/pages/clubindex/7.html".
        StringBuffer sb = new StringBuffer();
        sb.append(basePath+"/pages/clubindex/");
        sb.append(clubID);
        sb.append(".html");
        return sb.toString();
    }
    public static boolean deConstructClubIndexLink(String webRoot, int clubID) {
        StringBuffer sb = new StringBuffer();
        // Builds the same relative path as constructClubIndexLink, but under webRoot, so the file
        // it deletes is the page that method names.
        sb.append(webRoot+"/pages/clubindex/");
        sb.append(clubID);
        sb.append(".html");
        String toRemove = sb.toString();
        boolean result = false;
        // Returns false when the file is absent; otherwise the result is whatever
        // FileUtil.removeFile reports.
        if(FileUtil.isFileExist(toRemove)) result = FileUtil.removeFile(toRemove);       
        return result;
    }
           
    //俱乐部文章链接构造
    public static String constructClubArticleLink(String basePath, int clubID,  int articleID) {
        
        StringBuffer sb = new StringBuffer();
        // Articles sit in one directory per club: basePath "/web", clubID 7 and articleID 42 give
        // "/web/pages/article/7/42.html".
        sb.append(basePath+"/pages/article/");
        sb.append(clubID);
        sb.append("/");
        sb.append(articleID);
        sb.append(".html");
        return sb.toString();
    }
    public static boolean deConstructClubArticleLink(String webRoot, int clubID, int articleID) {
        StringBuffer sb = new StringBuffer();
        sb.append(webRoot+"/pages/article/");
        sb.append(clubID);
        sb.append("/");
        sb.append(articleID);
        sb.append(".html");
        String toRemove = sb.toString();
        boolean result = false;
        if(FileUtil.isFileExist(toRemove)) result = FileUtil.removeFile(toRemove);       
        return result;
    }
    
    
    //俱乐部列表链接
    public static String constructClubsLink(String basePath) {       
        StringBuffer sb = new StringBuffer();
        // The club list is one fixed page, so no id or page number enters the path.
        sb.append(basePath+"/pages/clubs.html");       
        return sb.toString();
    }
    public static boolean deConstructClubsLink(String webRoot) {
        StringBuffer sb = new StringBuffer();
        sb.append(webRoot+"/pages/clubs.html");        
        String toRemove = sb.toString();
        boolean result = false;
        if(FileUtil.isFileExist(toRemove)) result = FileUtil.removeFile(toRemove);       
        return result;
    }
    
    //热门俱乐部列表链接
    public static String constructTopClubsLink(String basePath, int page) {
        
        StringBuffer sb = new StringBuffer();
        // The page number becomes the file name: page 3 gives basePath + "/pages/topclubs/3.html".
        // Nothing rejects zero or negative pages, which produce "0.html" or "-1.html".
        sb.append(basePath+"/pages/topclubs/");
        sb.append(page);        
        sb.append(".html");
        return sb.toString();
    }
    public static boolean deConstructTopClubsLink(String webRoot, int page) {
        StringBuffer sb = new StringBuffer();
        sb.append(webRoot+"/pages/topclubs/");
        sb.append(page);        
        sb.append(".html");
        String toRemove = sb.toString();
        boolean result = false;
        if(FileUtil.isFileExist(toRemove)) result = FileUtil.removeFile(toRemove);       
        return result;
    }
    
    
    
    //最新俱乐部列表链接
    public static String constructNewClubsLink(String basePath, int page) {
        
        StringBuffer sb = new StringBuffer();
        // Same scheme as the top list but in its own directory, so a top list and a new list with
        // the same page number never share a file.
        sb.append(basePath+"/pages/newclubs/");
        sb.append(page);        
        sb.append(".html");
        return sb.toString();
    }
    public static boolean deConstructNewClubsLink(String webRoot, int page) {
        StringBuffer sb = new StringBuffer();
        sb.append(webRoot+"/pages/newclubs/");
        sb.append(page);        
        sb.append(".html");
        String toRemove = sb.toString();
        boolean result = false;
        if(FileUtil.isFileExist(toRemove)) result = FileUtil.removeFile(toRemove);       
        return result;
    }

    //俱乐部链接解析
    public static String parseClubIndexLink(String link){
        
        // The value placed after clubid= is whatever StringUtils.getFileTitle takes from the file
        // name of the link. It is appended without a numeric check, so a malformed link yields a
        // malformed query.
        String fileName = StringUtils.getFilename(link);
        String id = StringUtils.getFileTitle(fileName);
        StringBuffer sb = new StringBuffer();        
        
        sb.append("/jsp/club/index.jsp");
        sb.append("?");
        sb.append("clubid");
        sb.append("=");
        sb.append(id);

        return sb.toString(); 
    }
    //判断是否是俱乐部链接
    public static boolean isClubIndexLink(String link){

        // A null link gives false instead of an exception. The prefix has no base-path part, so
        // this matches site-relative paths such as "/pages/clubindex/7.html", not the full strings
        // the construct methods return for a non-empty basePath.
        return link!=null && link.startsWith("/pages/clubindex/");
    }
    
    
    //文章链接解析
    public static String parseClubArticleLink(String link){
        
        String fileName = StringUtils.getFilename(link);
        String id = StringUtils.getFileTitle(fileName);
        StringBuffer sb = new StringBuffer();        
        
        // Only the article id reaches the JSP; the club-id directory level of the link is dropped.
        sb.append("/jsp/club/letter.jsp");
        sb.append("?");
        sb.append("id");
        sb.append("=");
        sb.append(id);

        return sb.toString();
    }
    //判断是否是文章链接
    public static boolean isClubArticleLink(String link){

        return link!=null && link.startsWith("/pages/article/");
    }
    
    
    //俱乐部列表链接解析
    public static String parseClubsLink(String link){

        // The link argument is ignored because the club list has no parameters, so every matching
        // link maps to this one JSP.
        StringBuffer sb = new StringBuffer();
        sb.append("/jsp/clubs.jsp");
        return sb.toString();
    }
    //判断是否是俱乐部列表链接
    public static boolean isClubsLink(String link){

        // Uses startsWith rather than equals, so "/pages/clubs.html" followed by any suffix still
        // counts as the club list.
        return link!=null && link.startsWith("/pages/clubs.html");
    }    
    
    //热门俱乐部列表链接解析
    public static String parseTopClubsLink(String link){
        
        String fileName = StringUtils.getFilename(link);
        String id = StringUtils.getFileTitle(fileName);
        
        StringBuffer sb = new StringBuffer();        
        // The file title is passed on as the page number, mirroring the file name that
        // constructTopClubsLink writes.
        sb.append("/jsp/club/topclubslist.jsp");
        sb.append("?");
        sb.append("page");
        sb.append("=");
        sb.append(id);

        return sb.toString();
    }
    //判断是否是热门俱乐部列表链接
    public static boolean isTopClubsLink(String link){

        return link!=null && link.startsWith("/pages/topclubs/");
    }
    
    
    //最新俱乐部列表链接解析
    public static String parseNewClubsLink(String link){
        
        String fileName = StringUtils.getFilename(link);
        String id = StringUtils.getFileTitle(fileName);
        
        StringBuffer sb = new StringBuffer();        
        // Parsed the same way as parseTopClubsLink; only the JSP differs.
        sb.append("/jsp/club/newclubslist.jsp");
        sb.append("?");
        sb.append("page");
        sb.append("=");
        sb.append(id);

        return sb.toString();
    }
    //判断是否是最新俱乐部列表链接
    public static boolean isNewClubsLink(String link){

        // The trailing slash keeps this prefix from matching another directory whose name merely
        // begins with newclubs.
        return link!=null && link.startsWith("/pages/newclubs/");
    }

}
