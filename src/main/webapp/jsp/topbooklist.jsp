<%@ include file="/WEB-INF/jspf/h.jspf" %><%@ page import="com.sellano.impl.BookInfoImpl" %><%
	// the books readers like best: most downloaded of every kind
	java.util.List books = BookInfoImpl.getTopDownBookSet("", 20);
%><html><head><meta charset="UTF-8"><title>Top books</title></head><body>
<h1>Top books</h1>
<%@ include file="/WEB-INF/jspf/books.jspf" %>
</body></html>
