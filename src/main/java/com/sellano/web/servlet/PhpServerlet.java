package com.sellano.web.servlet;

import java.io.IOException;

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
		dynamicPath = servletPath +"?"+ request.getQueryString();
		//当值为打开主页的时候
		if(realPath.equals(""))
		{
			request.getRequestDispatcher("http://free.site.example").forward(request, response);
		}
		else
		{
			String fullpath = realPath+dynamicPath;
			//下载文件的
			if(fullpath.indexOf("down.php")>=0)
			{
				request.getRequestDispatcher("/php.jsp?u="+dynamicPath).forward(request, response);
			}
			//看书文件的
			else if(fullpath.indexOf("book.php")>=0)
			{
				request.getRequestDispatcher("/php.jsp?u="+dynamicPath).forward(request, response);
			}
		}
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response)
    			throws ServletException, IOException {
		this.doGet(request, response);
	}
}
