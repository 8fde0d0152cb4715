/*
 * Servlet that picks a processor class from the last path segment of each .ajax request and
 * answers 404 when none fits; POST is handled exactly like GET.
 */
package com.sellano.web.servlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Turns /ajax/{lowerCamelClassName}.ajax into a new com.sellano.web.servlet.{ClassName} for each
 * request (the processors keep per-request state in fields) and calls its process.
 */
public class AjaxDispatcher extends HttpServlet
{

	private static final long serialVersionUID = 1L;

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{

		String path = request.getServletPath();

		// Keeps the text after the last slash minus the five-character ".ajax" suffix, so
		// /ajax/bookList.ajax gives bookList, and a path ending in /.ajax gives an empty name.
		String name = path.substring(path.lastIndexOf('/') + 1, path.length() - ".ajax".length());

		AjaxProcessor processor = null;

		if (name.length() > 0)
		{

			try
			{

				// Passing false loads the class without initializing it; initialization happens
				// only if newInstance is reached.
				Class<?> c = Class.forName(AjaxProcessor.class.getPackage().getName() + "."
						+ Character.toUpperCase(name.charAt(0)) + name.substring(1), false, getClass().getClassLoader());

				// This type check stops other classes in the package from being instantiated by
				// URL.
				if (AjaxProcessor.class.isAssignableFrom(c))
				{

					processor = (AjaxProcessor) c.newInstance();

				}

			}
			catch (Exception e)
			{
			}

		}

		// A missing class, a failed construction or a type mismatch all leave processor null and
		// end here as a 404.
		if (processor == null)
		{

			response.sendError(HttpServletResponse.SC_NOT_FOUND);

			return ;

		}

		processor.process(request, response);

	}

	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{

		this.doGet(request, response);

	}

}
