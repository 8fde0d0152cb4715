<%@ include file="/WEB-INF/jspf/h.jspf" %><%@ page import="com.sellano.impl.BookInfoImpl,com.sellano.impl.OnlineReadImplNew,com.sellano.valueobject.BookInfo,com.sellano.valueobject.OnlineChapter" %><%
	// one chapter of a book read online; book 001NNNN keeps its chapters as online book NNNN
	String id = request.getParameter("id");
	int chapterId = num(request.getParameter("chapter"), 0);
	BookInfo book = BookInfoImpl.getBookInfo(id);
	OnlineChapter chapter = OnlineReadImplNew.getChapter(num(id != null && id.startsWith("001") ? id.substring(3) : id, 0), chapterId);
%><html><head><meta charset="UTF-8"><title><%= h(book == null ? id : book.getTitle()) %> - <%= chapter == null ? "no such chapter" : h(chapter.getTitle()) %></title></head><body>
<p><a href="<%= h(LinkManager.constructReadIndexLink(ctx, id)) %>"><%= h(book == null ? id : book.getTitle()) %></a></p>
<% if (chapter == null) { %><p>No chapter <%= chapterId %>.</p><% } else { %>
<h1><%= h(chapter.getTitle()) %></h1>
<p><%= Convert.getHtmlRealTextEx(chapter.getContent()) %></p>
<% } %>
</body></html>
