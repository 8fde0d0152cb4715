<%@ include file="/WEB-INF/jspf/h.jspf" %><%@ page import="com.sellano.impl.BookInfoImpl,com.sellano.valueobject.BookInfo" %><%
	String id = request.getParameter("id");
	BookInfo book = id == null ? null : BookInfoImpl.getBookInfo(id);
%><html><head><meta charset="UTF-8"><title><%= book == null ? "no such book" : h(book.getTitle()) %></title></head><body>
<% if (book == null) { %><p>No book <%= h(id) %>.</p><% } else { %>
<h1><%= h(book.getTitle()) %></h1>
<p>Author: <%= h(book.getAuthor()) %></p>
<p>Kind: <%= h(book.getKind()) %> Size: <%= book.getSize() %> Price: <%= book.getPrice() %> Downloads: <%= book.getDownAmount() %></p>
<p><%= Convert.getHtmlRealTextEx(book.getIntroduction()) %></p>
<p><img src="<%= ctx %>/bookimg/<%= h(book.getId()) %>" alt=""></p>
<p><a href="<%= h(LinkManager.constructReadIndexLink(ctx, book.getId())) %>">Read online</a>
 <a href="<%= h(LinkManager.constructBookCommentLink(ctx, book.getId())) %>">Comments</a></p>
<% } %>
</body></html>
