/*
 * Builds, deletes and parses column list pages whose file names pack the column id, two list-type
 * numbers, the page and an optional page size, joined by underscores. The static form lives in a
 * per-column directory under "/pages/column/", so deConstructColumnLink clears a whole column at
 * once. parseColumnLink turns such a file name back into a booklist.jsp query.
 */
package com.sellano.web.util;

import com.sellano.util.FileUtil;
import com.sellano.util.StringUtils;

public class ColumnLinkManager {

    //专栏链接
    public static String constructColumnLinkEx(String basePath, long columnID,
            int columnListType, int bookListType, int page, int pageSize) {

        StringBuffer sb = new StringBuffer();
        // Unlike constructColumnLink, this form has no "/pages" segment and no per-column
        // directory: basePath "/web", id 5, types 2 and 1, page 3 and size 20 give
        // "/web/column/5_2_1_3.html".
        sb.append(basePath + "/column/");
        sb.append(columnID);
        sb.append("_");
        sb.append(columnListType);
        sb.append("_");
        sb.append(bookListType);
        sb.append("_");
        sb.append(page);
        // A page size of 20 is left out of the name, so only other sizes add a fifth part; size 50
        // gives "..._3_50.html".
        if (pageSize != 20) {
            sb.append("_");
            sb.append(pageSize);
        }
        sb.append(".html");
        return sb.toString();
    }
    
    public static String constructColumnLink(String basePath, long columnID,
            int columnListType, int bookListType, int page, int pageSize) {

        StringBuffer sb = new StringBuffer();
        sb.append(basePath + "/pages/column/");
        sb.append(columnID);
        // The column id appears twice, once as the directory and once in the file name: id 5,
        // types 2 and 1, page 3 and size 20 give basePath + "/pages/column/5/5_2_1_3.html".
        sb.append("/");
        sb.append(columnID);
        sb.append("_");
        sb.append(columnListType);
        sb.append("_");
        sb.append(bookListType);
        sb.append("_");
        sb.append(page);
        if (pageSize != 20) {
            sb.append("_");
            sb.append(pageSize);
        }
        sb.append(".html");
        return sb.toString();
    }

    public static boolean deConstructColumnLink(String webRoot, String subDir) {
        StringBuffer sb = new StringBuffer();
        boolean result = false;
        sb.append(webRoot + "/pages/column/");
        sb.append(subDir);
        sb.append("/");
        String toRemove = sb.toString();

        // Deletes the whole subDir directory, not one page. Returns false when it is absent,
        // otherwise the result of FileUtil.removeDir.
        if (FileUtil.isDirExist(toRemove)) {
            result = FileUtil.removeDir(toRemove);
        }
        return result;
    }

    public static String constructColumnLink(String basePath, long columnID, int page) {

        // Defaults are columnListType 2, bookListType 1 and page size 20.
        return constructColumnLink(basePath, columnID, 2, 1, page, 20);
    }

    public static String constructColumnLink(String basePath, long columnID) {

        return constructColumnLink(basePath, columnID, 1);
    }

    public static String constructColumnLink(String basePath, long columnID, int columnListType, int bookListType, int page) {

        return constructColumnLink(basePath, columnID, columnListType, bookListType, page, 20);
    }
    
    //专栏链接解析
    public static String parseColumnLink(String link) {

        String fileName = StringUtils.getFileTitle(StringUtils.getFilename(link));
        String[] params = StringUtils.tokenizeToStringArray(fileName, "_.");
        // Names with fewer than four parts are returned unchanged rather than rewritten. A fifth
        // part, the page size, is never copied into the query.
        if (params.length < 4) {
            return link;
        }

        StringBuffer sb = new StringBuffer();
        sb.append("/jsp/booklist.jsp");
        sb.append("?");
        sb.append("id");
        sb.append("=");
        // Position 1 holds columnListType and goes out as ord, and position 2 holds bookListType
        // and goes out as col. Tokens "5","2","1","3" give
        // "/jsp/booklist.jsp?id=5&ord=2&col=1&page=3".
        sb.append(params[0]); //id
        sb.append("&");
        sb.append("ord");
        sb.append("=");
        sb.append(params[1]); //ord
        sb.append("&");
        sb.append("col");
        sb.append("=");
        sb.append(params[2]); //col
        sb.append("&");
        sb.append("page");
        sb.append("=");
        sb.append(params[3]); //page
        return sb.toString();
    }

    //判断是否是专栏链接
    public static boolean isColumnLink(String link) {

        return link != null && link.startsWith("/pages/column/");
    }

	public static void main(String[] args) {
	}
}
