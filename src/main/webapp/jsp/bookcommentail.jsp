<%@ include file="/WEB-INF/jspf/h.jspf" %><%@ page import="com.sellano.impl.BookCommentImpl,com.sellano.valueobject.BookComment" %><%
	// one book comment in full
	String id = request.getParameter("id");
	BookComment c = BookCommentImpl.getBookComment(Convert.strToLong(id, 0L));
%><html><head><meta charset="UTF-8"><title><%= c == null ? "no such comment" : h(c.getTitle()) %></title></head><body>
<% if (c == null) { %><p>No comment <%= h(id) %>.</p><% } else { %>
<h1><%= h(c.getTitle()) %></h1>
<p>By <%= h(c.getMemberName()) %> on <a href="<%= h(LinkManager.constructBookLink(ctx, c.getBookId())) %>">book <%= h(c.getBookId()) %></a></p>
<p><%= Convert.getHtmlRealTextEx(c.getContent()) %></p>
<% } %>
</body></html>
