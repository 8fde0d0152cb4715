<%@ include file="/WEB-INF/jspf/h.jspf" %><%@ page import="com.sellano.impl.OnlineReadImplNew,com.sellano.valueobject.OnlineBook,com.sellano.valueobject.OnlineChapter" %><%
	// one chapter of an online book
	String id = request.getParameter("id");
	int chapterId = num(request.getParameter("chapter"), 0);
	OnlineBook book = OnlineReadImplNew.getBook(num(id, 0));
	OnlineChapter chapter = OnlineReadImplNew.getChapter(num(id, 0), chapterId);
%><html><head><meta charset="UTF-8"><title><%= h(book == null ? id : book.getTitle()) %> - <%= chapter == null ? "no such chapter" : h(chapter.getTitle()) %></title></head><body>
<p><a href="<%= h(LinkManager.constructOxIndexLink(ctx, id)) %>"><%= h(book == null ? id : book.getTitle()) %></a></p>
<% if (chapter == null) { %><p>No chapter <%= chapterId %>.</p><% } else { %>
<h1><%= h(chapter.getTitle()) %></h1>
<p><%= Convert.getHtmlRealTextEx(chapter.getContent()) %></p>
<% } %>
</body></html>
