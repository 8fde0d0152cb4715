<%@ include file="/WEB-INF/jspf/h.jspf" %><%@ page import="com.sellano.impl.BookInfoImpl" %><%
	// the chart of one kind: its most downloaded books
	String kind = request.getParameter("kind");
	java.util.List books = BookInfoImpl.getTopDownBookSet(kind, 20);
%><html><head><meta charset="UTF-8"><title>Top books of kind <%= h(kind) %></title></head><body>
<h1>Top books of kind <%= h(kind) %></h1>
<%@ include file="/WEB-INF/jspf/books.jspf" %>
</body></html>
