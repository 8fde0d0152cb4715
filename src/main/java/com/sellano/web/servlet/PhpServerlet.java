/*
 * Forwards requests whose path contains down.php or book.php to /php.jsp, passing the servlet path
 * plus any query string in the u parameter, URL-encoded as UTF-8 so the query's ? and & stay
 * inside that one value. When the real path is an empty string the client is redirected to an
 * external site instead. Requests matching neither name get nothing written by this servlet.
 */
package com.sellano.web.servlet;

import java.io.IOException;
import java.net.URLEncoder;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * @Description: 把php链接转发到php.jsp
 */
public class PhpServerlet extends HttpServlet{
		
	public void doGet(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
		String servletPath = request.getServletPath();
		
		String realPath = this.getServletContext().getRealPath("/");
		
		String dynamicPath = null;
		String queryString = request.getQueryString();
		dynamicPath = queryString == null ? servletPath : servletPath +"?"+ queryString;
		//当值为打开主页的时候
		if("".equals(realPath))
		{
			response.sendRedirect("http://free.site.example");
		}
		else
		{
			String fullpath = realPath+dynamicPath;
			//下载文件的
			if(fullpath.indexOf("down.php")>=0)
			{
				request.getRequestDispatcher("/php.jsp?u="+URLEncoder.encode(dynamicPath, "UTF-8")).forward(request, response);
			}
			//看书文件的
			else if(fullpath.indexOf("book.php")>=0)
			{
				request.getRequestDispatcher("/php.jsp?u="+URLEncoder.encode(dynamicPath, "UTF-8")).forward(request, response);
			}
		}
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response)
    			throws ServletException, IOException {
		this.doGet(request, response);
	}
}
