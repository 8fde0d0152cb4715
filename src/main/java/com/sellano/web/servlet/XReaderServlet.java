/*
 * Forwards requests whose path starts with /xreader to a JSP, passing the rest of the path as its
 * query string; POST is handled exactly like GET. For servlet path "/xreader" and path info
 * "/book=5", params is "book=5" and the forward target is "/adv/xreader.jsp?book=5".
 */
package com.sellano.web.servlet;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class XReaderServlet extends HttpServlet {
	
	private static final Log log = LogFactory.getLog(XReaderServlet.class);
	
	private static final String XREADER_PREFIX = "/xreader"; 
	private static final String XREADER_JSP = 	"/adv/xreader.jsp";
	private static final long serialVersionUID = 7176337456352029699L;

	@Override
	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		RequestDispatcher rd = null;
		
		String servletPath = request.getServletPath();
		String pathInfo = request.getPathInfo();
		
		String requestURI = servletPath + (pathInfo != null ? pathInfo : "");
		
		if(requestURI != null && requestURI.startsWith(XREADER_PREFIX)) { 
			// The +1 drops the slash after the prefix, and a bare "/xreader" forwards with an
			// empty query. Paths without the prefix are not forwarded and get an empty response.
			String params = requestURI.length() > XREADER_PREFIX.length() ? requestURI.substring(XREADER_PREFIX.length() + 1) : "";
			rd = request.getRequestDispatcher(XREADER_JSP + "?" + params);
			rd.forward(request,response);
		}
		
	}

	@Override
	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		this.doGet(request, response);
	}
	
}
