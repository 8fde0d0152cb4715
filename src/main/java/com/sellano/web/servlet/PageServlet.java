/*
 * Serves cached static HTML pages for the site's dynamic links and rebuilds them when they expire.
 * doGet turns the request path into a static path under /pages with validate, and checks that the
 * resulting file is an html file inside the webapp root. It then asks needDispatch whether the
 * file is older than the limit set for its path. Expired pages whose path parse maps to a
 * different dynamic page are rebuilt through LinkManager.generateHtml and the request is forwarded
 * to that page. Other html files are streamed unchanged, and everything else is redirected to the
 * root.
 */
package com.sellano.web.servlet;

import com.sellano.impl.BookInfoImpl;
import com.sellano.util.Convert;
import com.sellano.util.FileUtil;
import com.sellano.util.StringUtils;
import com.sellano.valueobject.BookInfo;
import com.sellano.web.util.LinkManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * @Description: 动态页面分发器
 */
public class PageServlet extends HttpServlet {

    private static final long serialVersionUID = 836325121952198088L;

    /**
     * 解析动态链接,过期的分发到对应的动态页面重新生成
     *
     * @param request the request send by the client to the server
     * @param response the response send by the server to the client
     * @throws ServletException if an error occurred
     * @throws IOException if an error occurred
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response)
                                                          throws ServletException, IOException {

        File file = null;
        String dynamicURL = "";
        // The link to resolve is the servlet path joined with the extra path info, for example
        // /book plus /00112345.html gives /book/00112345.html, which validate then rewrites to a
        // location under /pages.
        String servletPath = request.getServletPath();
        String pathInfo = request.getPathInfo();
        dynamicURL = servletPath + pathInfo;

        // getRealPath("/") gives the webapp's directory on disk; the static path from validate,
        // which starts with a slash, is joined to it by plain string concatenation.
        String realPath = this.getServletContext().getRealPath("/");
        
        String virtualPath = null;
        virtualPath = validate(dynamicURL);
        
        file = new File(realPath + virtualPath);
        
        // Both tests must pass before a file is served or rebuilt: its canonical path must stay
        // under the webapp root (see isWithin), and FileUtil.getExtension must return exactly
        // "html". Any other target falls through to the redirect at the end.
        boolean htmlPage = isWithin(new File(String.valueOf(realPath)), file)
                           && "html".equals(FileUtil.getExtension(file));
        
        // needDispatch is evaluated before anything is written because it also creates the missing
        // parent directories that generateHtml writes into. When parse returns the path unchanged
        // there is no dynamic page to rebuild from, so even an expired file drops to the streaming
        // branch below.
        if (htmlPage && this.needDispatch(file) && !virtualPath.equals(parse(virtualPath))) {
            String dynamicPage = parse(virtualPath);
            
            if (dynamicPage != null && !dynamicPage.equals(virtualPath)) {
                // The page is rendered by requesting the dynamic URL from this same server over
                // HTTP on its local address, port and context path. An IPv6 local address contains
                // colons and is wrapped in brackets, so ::1 is written as [::1] before the port is
                // added.
                String localAddr = request.getLocalAddr();
                LinkManager.generateHtml("http://"
                                         + (localAddr.indexOf(':') >= 0 ? "[" + localAddr + "]" : localAddr) + ":"
                                         + request.getLocalPort()
                                         + request.getContextPath()
                                         + dynamicPage, file);
                
                // After the file is rebuilt, the current request is answered by forwarding to the
                // dynamic page itself, not by streaming the newly written file.
                request.getRequestDispatcher(dynamicPage)
                    .forward(request, response);
            }
        } else if (htmlPage) {
            // A page that is still fresh is copied to the response in 1 KB chunks. The input
            // stream is closed in finally, so it is released even when a write fails, and the
            // output stream is closed only after the copy completes.
            ServletOutputStream outs = response.getOutputStream();
            FileInputStream in = new FileInputStream(file);
            try {
                byte[] buf = new byte[1024];
                int l = 0;
                while ((l = in.read(buf)) != -1) {
                    outs.write(buf, 0, l);
                }
            } finally {
                in.close();
            }
            outs.close();
        } else {
            // Paths that are not html, or that resolve outside the webapp root, are never
            // streamed; the client is sent to the site root.
            response.sendRedirect("/");
        }
    }

    /**
     * POST is handled exactly like GET.
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response)
                                                          throws ServletException, IOException {
        this.doGet(request, response);
    }

    /**
     * Compares canonical paths, which resolve . and .. segments and symbolic links, so a path like
     * /pages/../../x ends up outside the root and gives false. A separator is added to the base
     * before the prefix test so that a sibling such as /srv/app2 is not counted as inside
     * /srv/app. The base directory itself counts as inside.
     */
    private boolean isWithin(File base, File f) throws IOException {
        String basePath = base.getCanonicalPath();
        String path = f.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return path.equals(basePath) || path.startsWith(prefix);
    }

    /**
     * Maps a static path to the dynamic page that renders it by trying each LinkManager predicate
     * in turn, and the first one that matches decides the parser. Inserting a new pattern above an
     * existing one can therefore change which parser handles paths both would accept. doGet passes
     * the path produced by validate, not the raw request URL.
     */
    private String parse(String dynamicURL) {
        if (LinkManager.isColumnLink(dynamicURL)) {
            return LinkManager.parseColumnLink(dynamicURL);
        } else if (LinkManager.isBookLink(dynamicURL)) {
            return LinkManager.parseBookLink(dynamicURL);
        } else if (LinkManager.isBookLinkEx(dynamicURL)) {
            return LinkManager.parseBookLinkEx(dynamicURL);
        } else if (LinkManager.isMp3Link(dynamicURL)) {
            return LinkManager.parseMp3Link(dynamicURL);
        } else if (LinkManager.isDocLink(dynamicURL)) {
            return LinkManager.parseDocLink(dynamicURL);
        } else if (LinkManager.isBookCommentLink(dynamicURL)) {
            return LinkManager.parseBookCommentLink(dynamicURL);
        } else if (LinkManager.isBookCommentTailLink(dynamicURL)) {
            return LinkManager.parseBookCommentTailLink(dynamicURL);
        } else if (LinkManager.isReadOnlineLink(dynamicURL)) {
            return LinkManager.parseReadOnlineLink(dynamicURL);
        } else if (LinkManager.isReadIndexLink(dynamicURL)) {
            return LinkManager.parseReadIndexLink(dynamicURL);
        } else if (LinkManager.isOxHomeLink(dynamicURL)) {
            return LinkManager.parseOxHomeLink(dynamicURL);
        } else if (LinkManager.isOxIndexLink(dynamicURL)) {
            return LinkManager.parseOxIndexLink(dynamicURL);
        } else if (LinkManager.isOxChapterLink(dynamicURL)) {
            return LinkManager.parseOxChapterLink(dynamicURL);
        } else if(LinkManager.isSanctumListLink(dynamicURL)){
        	return LinkManager.parseSanctumListLink(dynamicURL);
        }
        else if(LinkManager.isHomeLink(dynamicURL)){
        	return LinkManager.parseHomeLink(dynamicURL);
        }
        else if(LinkManager.isHomeWritingLink(dynamicURL)){
        	return LinkManager.parseHomeWritingLink(dynamicURL);
        }
        /*New Book*/
        else if(LinkManager.isNewBooksLink(dynamicURL)){
        	return LinkManager.parseNewBooksLink(dynamicURL);
        }
        /*free book*/
        else if(LinkManager.isFreeBookLink(dynamicURL)){
        	return LinkManager.parseFreeBookLink(dynamicURL);
        }
        /**
         * 人气作者排行榜
         */
        else if(LinkManager.isXianRenLink(dynamicURL)){
        	return LinkManager.parseXianRenLink(dynamicURL);
        }
        /**
         * 推荐会员排行榜
         */
        else if(LinkManager.isTopMemberLink(dynamicURL)){
        	return LinkManager.parseTopMemberLink(dynamicURL);
        }
        /**
         * 推荐圣殿排行榜
         */
        else if(LinkManager.isTopSanctumLink(dynamicURL)){
        	return LinkManager.parseTopSanctumLink(dynamicURL);
        }
        /**
         * 点评排行榜
         */
        else if(LinkManager.isNewCommentLink(dynamicURL)){
        	return LinkManager.parseNewCommentLink(dynamicURL);
        }
        /**
         * 推荐榜
         */
        else if(LinkManager.isTopBooksLink(dynamicURL)){
        	return LinkManager.parseTopBooksLink(dynamicURL);
        }
        /**
         * 本周最佳推荐
         */
        else if(LinkManager.isTopBookLink(dynamicURL)){
        	return LinkManager.parseTopBookLink(dynamicURL);
        }
        /**
         * Club pages
         */
        else if(LinkManager.isClubsLink(dynamicURL)){
        	return LinkManager.parseClubsLink(dynamicURL);
        }
        else if(LinkManager.isTopClubsLink(dynamicURL)){
        	return LinkManager.parseTopClubsLink(dynamicURL);
        }
        else if(LinkManager.isNewClubsLink(dynamicURL)){
        	return LinkManager.parseNewClubsLink(dynamicURL);
        }
        else if(LinkManager.isClubIndexLink(dynamicURL)){
        	return LinkManager.parseClubIndexLink(dynamicURL);
        }
        else if(LinkManager.isClubArticleLink(dynamicURL)){
        	return LinkManager.parseClubArticleLink(dynamicURL);
        }
        /**
         * Members Pages
         */
        else if(LinkManager.isMemberAlbumsLink(dynamicURL)){
        	return LinkManager.parseMemberAlbumsLink(dynamicURL);
        }
        else if(LinkManager.isMemberFriendsLink(dynamicURL)){
        	return LinkManager.parseMemberFriendsLink(dynamicURL);
        }
        else if(LinkManager.isMemberVolumesLink(dynamicURL)){
        	return LinkManager.parseMemberVolumesLink(dynamicURL);
        }
        else if(LinkManager.isMemberClubsLink(dynamicURL)){
        	return LinkManager.parseMemberClubsLink(dynamicURL);
        }
        else if(LinkManager.isMemberSelArticlesLink(dynamicURL)){
        	return LinkManager.parseMemberSelArticlesLink(dynamicURL);
        }
        else if(LinkManager.isMemberSelSanctumsLink(dynamicURL)){
        	return LinkManager.parseMemberSelSanctumsLink(dynamicURL);
        }
        else if(LinkManager.isMemberVisitsLink(dynamicURL)){
        	return LinkManager.parseMemberVisitsLink(dynamicURL);
        }
        else if(LinkManager.isMemberVisitmesLink(dynamicURL)){
        	return LinkManager.parseMemberVisitmesLink(dynamicURL);
        }
        else if(LinkManager.isMemberVisitCommentLink(dynamicURL)){
        	return LinkManager.parseMemberVisitCommentLink(dynamicURL);
        }
        else{
        	// No pattern matched. Returning the input unchanged is the signal doGet uses to serve
        	// the existing file instead of rebuilding it.
        	return dynamicURL;
        }
    }

    /**
     * 判断页面是否已超过有效期,需要重新生成
     * @param f file
     * @return boolean true or false
     */
    private boolean needDispatch(File f) {
    	// Chooses a maximum age in seconds from substrings of the file's path and returns true
    	// when the file is older than that. The tests are independent ifs, so when several
    	// substrings match, the last matching rule in this list sets the value. A path that
    	// matches none keeps maxAge 0, so any file at least one whole second old is dispatched.
    	boolean dispatch = false;
        if(f == null){
        	return true;
        }
        if (f != null) {
            long maxAge = 0;
            // Matching uses f.getPath(), the full path on disk including the webapp root, and
            // looks for forward-slash segments.
            if (f.getPath().contains("/pages/column/")
                || f.getPath().contains("/column/")) {
            	maxAge = 1 * 24 * 60 * 60;
            }
            if (f.getPath().contains("/pages/book/")) {
                maxAge = 2 * 24 * 60 * 60;
            }
            if (f.getPath().contains("/book/")) {
                maxAge = 2 * 24 * 60 * 60;
            }            
            if (f.getPath().contains("/pages/mp3/")
                || f.getPath().contains("/mp3/")) {
                maxAge = 30 * 24 * 60 * 60;
            }
            if (f.getPath().contains("/pages/doc/")
                || f.getPath().contains("/doc/")) {
                maxAge = 30 * 24 * 60 * 60;
            }
            
            // bookcomment, commentail, readbook, readindex
            if(f.getPath().contains("/pages/bookcomment/") || f.getPath().contains("/bookcomment/")){
                maxAge = 7 * 24 * 60 * 60;
            }
            
            if(f.getPath().contains("/pages/commentail/") || f.getPath().contains("/commentail/")){
                maxAge = 3 * 24 * 60 * 60;
            }
            
            if(f.getPath().contains("/pages/readbook/") || f.getPath().contains("/readbook/")){
                maxAge = 30 * 24 * 60 * 60;
            }
            
            if(f.getPath().contains("/pages/readindex/") || f.getPath().contains("/readindex/")){
                maxAge = 12 * 60 * 60;
            }
            
            if(f.getPath().contains("/pages/ox/index.html")){
            	maxAge = 10 * 60;
            }
            if(f.getPath().contains("/pages/ox/index/")){
            	maxAge = 24 * 60 * 60;
            }
            if(f.getPath().contains("/pages/ox/chapter/")){
            	maxAge = 7 * 24 * 60 * 60;
            }
            /*收藏夹分享页面maxAge设定为2天*/
            if(f.getPath().contains("/pages/sanctumlist/") || f.getPath().contains("/sanctumlist/")){            	
            	maxAge = 2 * 24 * 60 * 60;
            }
            
            /*首页*/
            if(f.getPath().contains("/pages/home.html")){
            	maxAge = 10 * 60;
            }
            //新书排行榜
            if(f.getPath().contains("/pages/newbooks/")){
            	maxAge = 1 * 60 * 60;
            }
            //人气首页
            if(f.getPath().contains("/pages/homewriting/")){
            	maxAge = 10 * 60;
            }
            //免费小说列表
            if(f.getPath().contains("/pages/freelist/")){
            	maxAge = 24 * 60 * 60;
            }
            //人气用户列表
            if(f.getPath().contains("/pages/xianren/")){
            	maxAge = 24 * 60 * 60;
            }
            //会员推荐排行
            if(f.getPath().contains("/pages/membertop.html")){
            	maxAge = 24 * 60 * 60;
            }
            //圣殿推荐排行
            if(f.getPath().contains("/pages/nominatesanctum.html")){
            	maxAge = 24 * 60 * 60;
            }
            //新点评榜
            if(f.getPath().contains("/pages/newcommentlist.html")){
            	maxAge = 24 * 60 * 60;
            }
            //本周最佳推荐
            if(f.getPath().contains("/pages/topbooklist.html")){
            	maxAge = 24 * 60 * 60;
            }
            //排行榜
            if(f.getPath().contains("/pages/booktop/")){
            	maxAge = 24 * 60 * 60;
            }
            
            /**
             * Club Index Page html
             */
            if(f.getPath().contains("/pages/clubs.html")){
            	maxAge = 10 * 60;
            }
            /** top clubs page
             */
            if(f.getPath().contains("/pages/topclubs/")){
            	maxAge = 10 * 60;
            }
            /** new clubs page
             */
            if(f.getPath().contains("/pages/newclubs/")){
            	maxAge = 10 * 60;
            }
            
            /** clubs index page
             */
            if(f.getPath().contains("/pages/clubindex/")){
            	maxAge = 1 * 60;
            }
            
            /** article page
             */
            if(f.getPath().contains("/pages/article/")){
            	maxAge = 10 * 60;
            }
            
            /** Members Pages html
             */
            if(f.getPath().contains("/pages/member/friends/")){
            	maxAge = 24 * 60 * 60;
            }
            if(f.getPath().contains("/pages/member/albums/")){
            	maxAge = 24 * 60 * 60;
            }
            if(f.getPath().contains("/pages/member/volumes/")){
            	maxAge = 24 * 60 * 60;
            }
            if(f.getPath().contains("/pages/member/clubs/")){
            	maxAge = 24 * 60 * 60;
            }
            if(f.getPath().contains("/pages/member/selarticles/")){
            	maxAge = 24 * 60 * 60;
            }
            if(f.getPath().contains("/pages/member/selsanctums/")){
            	maxAge = 24 * 60 * 60;
            }
            if(f.getPath().contains("/pages/member/visits/")){
            	maxAge = 24 * 60 * 60;
            }
            if(f.getPath().contains("/pages/member/visitmes/")){
            	maxAge = 24 * 60 * 60;
            }
            if(f.getPath().contains("/pages/member/visitcomment/")){
            	maxAge = 24 * 60 * 60;
            }
            // Ages are compared in whole seconds. A missing file has lastModified 0, so its age is
            // the full epoch time and it is dispatched. Example: a /pages/book/ file written three
            // days ago is 259200 seconds old, which is above the 172800 limit, so it is rebuilt.
            if ((System.currentTimeMillis() / 1000 - f.lastModified()
                 / 1000) > maxAge) {
            	// Creating the parent directories here lets the rebuild in doGet write a page
            	// whose directory does not exist yet, such as the first book in a new bucket.
            	if(!f.getParentFile().exists()){
            		f.getParentFile().mkdirs();
            	}
            	dispatch = true;
            }
        }
        return dispatch;
    }
    
    /**
     * 把动态链接转换成我们需要访问的静态页面所在路径
     * 
     */
    private String validate(String path){    	
    	// Rewrites a public link to the static path of its cached page under /pages. Links with an
    	// unknown prefix, or that do not have the expected shape, are returned unchanged, and
    	// doGet then resolves them against the webapp root as given.
    	if(path.startsWith("/book/")){    //图书链接     
    		String bookAllCode = StringUtils.getFilename(path);
    		// With no file name there is nothing to map, and the link is used as is.
    		if(bookAllCode == null){
    			return path;
    		}
    		String bookcode = null;
    		String id = null;
    		// A code made of 001 followed by a positive number is taken as a book code directly;
    		// for example 00112345 gives id 12345. Any other code, including 001 followed by zero
    		// or by non-digits, is looked up as an alias.
    		if(bookAllCode.startsWith("001")){
    			id = bookAllCode.substring(3);
    			int n = Convert.strToInt(id,0);
    			if(n > 0){
    				bookcode = bookAllCode;
    			}
    		}  
    		if(bookcode == null){
            	// An alias is replaced by the book's id, and an alias that is not found is kept
            	// unchanged as the code.
            	BookInfo info = BookInfoImpl.getBookInfoByAlias(bookAllCode);
            	if(info == null){
            		bookcode = bookAllCode;
            	}else{
            		bookcode = info.getId();
            	}            		            	
            }    		
    		
    		// The id is the code after its first three characters. A code of three characters or
    		// fewer is used whole as the id.
    		if(bookcode.length()>3){
    			id = bookcode.substring(3);
    		}   	
    		if(id == null){
    			id = bookcode;
    		}
    		// The bucket directory is the id without its last four digits, or 0 when the id has
    		// four digits or fewer. So 00112345 becomes /pages/book/1/00112345.html and 0011234
    		// becomes /pages/book/0/0011234.html.
    		StringBuffer buff = new StringBuffer();
    		buff.append("/pages/book/");
    		if(id.length() <= 4){
    			buff.append("0");
    			buff.append("/");
    		}else{
    			buff.append(id.substring(0, id.length()-4));
    			buff.append("/");
    		}
    		buff.append(bookcode);
    		buff.append(".html");
    		return buff.toString();
    		
    	}else if(path.startsWith("/column/")){     //栏目链接
    		// Only links exactly one level deep whose last segment contains an underscore are
    		// rewritten. For example /column/abc_2.html splits into three parts and its tail into
    		// abc and 2.html, giving /pages/column/abc/abc_2.html.
    		int n = path.lastIndexOf("/");
    		String tail = path.substring(n+1);    		
    		String[] pathinfo = path.split("/");
    		if(tail != null && pathinfo.length == 3){
    			String[] arrs = tail.split("_");
    			if(arrs.length > 1){
    				String mid = path.substring(0,n);
    				mid += "/"+arrs[0]+"/"+tail;
    				return "/pages"+mid;
    			}
    		}    		
    		return path;
    		
    	}else if(path.startsWith("/readindex/")){    //阅读目录链接
    		int n = path.lastIndexOf("/");
    		String tail = path.substring(n+1);
    		String[] pathinfo = path.split("/");
    		if(tail != null && pathinfo.length == 3){
    			String[] arrs = tail.split("_");
    			if(arrs.length > 1){
    				// Skips the first three characters of the part after the underscore, then
    				// splits on the dot. Example: /readindex/x_00112345.html gives 12345 and html,
    				// so bookid is 12345. The second part must contain exactly one dot for the
    				// path to be rewritten.
    				String s = arrs[1].substring(3).replace(".", ",");
    				arrs = s.split(",");    				
    				if(arrs.length == 2){
    					String bookid = arrs[0];
    					StringBuffer buff = new StringBuffer();
    					// Books are stored two levels deep: the id without its last four digits,
    					// then those four digits, with 0 as the first level for short ids. Id
    					// 12345 gives 1/2345/, so the result is
    					// /pages/readindex/1/2345/x_00112345.html.
    					if(bookid.length() <= 4){
    						buff.append("0");
    						buff.append("/");
    						buff.append(bookid);
    						buff.append("/");
    					}else{
    						buff.append(bookid.substring(0, bookid.length()-4));
    						buff.append("/");
    						buff.append(bookid.substring(bookid.length()-4));
    						buff.append("/");
    					}
    					String mid = path.substring(0,n);
        				mid += "/"+buff.toString()+tail;
        				return "/pages"+mid;
    				}    				
    			}
    		}
    		return path;
    		
    	}else if(path.startsWith("/readbook/")){  //在线阅读链接
    		int n = path.lastIndexOf("/");
    		String tail = path.substring(n+1);
    		String[] pathinfo = path.split("/");
    		if(tail != null && pathinfo.length == 3){
    			String[] arrs = tail.split("_");
    			if(arrs.length > 1){
    				// The book id is the part before the underscore without its first three
    				// characters. For example /readbook/00112345_3.html uses 12345 and becomes
    				// /pages/readbook/1/2345/00112345_3.html.
    				String bookid = arrs[0].substring(3);
    				StringBuffer buff = new StringBuffer();
    				if(bookid.length() <= 4){
    					buff.append("0");
    					buff.append("/");
    					buff.append(bookid);
    					buff.append("/");
    				}else{
    					buff.append(bookid.substring(0, bookid.length()-4));
    					buff.append("/");
    					buff.append(bookid.substring(bookid.length()-4));
    					buff.append("/");
    				}
    				String mid = path.substring(0,n);
    				mid += "/"+buff.toString()+tail;
    				return "/pages"+mid;
    			}
    		}    		
    		return path;
    		
    	}else if(path.startsWith("/mp3/") || path.startsWith("/doc/") 
    			|| path.startsWith("/bookcomment/")
    			|| path.startsWith("/commentail/")
    			|| path.startsWith("/newbooks/")
    			|| path.startsWith("/sanctumlist/")){
    		// These sections keep the link's own layout and only gain the /pages prefix, so
    		// /mp3/x.html becomes /pages/mp3/x.html.
    		return "/pages"+path;
    		
    	}else{
    		return path;
    	}
    }
    
    
    public static void main(String[] args) {
    	
    }

}
