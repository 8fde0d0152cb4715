<%@ include file="/WEB-INF/jspf/h.jspf" %><%@ page import="java.util.List,java.util.Map,com.sellano.impl.BookInfoImpl,com.sellano.impl.OnlineReadImplNew,com.sellano.valueobject.BookInfo" %><%
	// the chapters of a book read online
	String id = request.getParameter("id");
	BookInfo book = BookInfoImpl.getBookInfo(id);
	List<Map<String, Object>> chapters = OnlineReadImplNew.getAllChapters(num(id != null && id.startsWith("001") ? id.substring(3) : id, 0));
%><html><head><meta charset="UTF-8"><title><%= h(book == null ? id : book.getTitle()) %> - chapters</title></head><body>
<h1><a href="<%= h(LinkManager.constructBookLink(ctx, id)) %>"><%= h(book == null ? id : book.getTitle()) %></a></h1>
<ol><% if (chapters != null) for (Map<String, Object> c : chapters) { %>
<li><a href="<%= h(LinkManager.constructReadOnlineLink(ctx, id, (Integer) c.get("id"))) %>"><%= h(c.get("title")) %></a></li><% } %>
</ol>
</body></html>
