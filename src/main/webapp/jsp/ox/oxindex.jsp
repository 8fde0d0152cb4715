<%@ include file="/WEB-INF/jspf/h.jspf" %><%@ page import="java.util.List,java.util.Map,com.sellano.impl.OnlineReadImplNew,com.sellano.valueobject.OnlineBook" %><%
	// one online book: its intro and chapters
	String id = request.getParameter("id");
	OnlineBook book = OnlineReadImplNew.getBook(num(id, 0));
	List<Map<String, Object>> chapters = book == null ? null : OnlineReadImplNew.getAllChapters(book.getId());
%><html><head><meta charset="UTF-8"><title><%= book == null ? "no such book" : h(book.getTitle()) %></title></head><body>
<% if (book == null) { %><p>No book <%= h(id) %>.</p><% } else { %>
<h1><%= h(book.getTitle()) %></h1>
<p>Author: <%= h(book.getAuthor()) %></p>
<p><%= Convert.getHtmlRealTextEx(book.getContent()) %></p>
<ol><% if (chapters != null) for (Map<String, Object> c : chapters) { %>
<li><a href="<%= h(LinkManager.constructOxChapterLink(ctx, id, (Integer) c.get("id"))) %>"><%= h(c.get("title")) %></a></li><% } %>
</ol>
<% } %>
</body></html>
