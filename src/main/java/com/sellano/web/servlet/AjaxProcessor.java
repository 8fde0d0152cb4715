/*
 * Contract for handlers that answer one AJAX request by writing straight to the servlet response.
 */
package com.sellano.web.servlet;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface AjaxProcessor
{

	public void process(HttpServletRequest request, HttpServletResponse response) throws IOException;

}
