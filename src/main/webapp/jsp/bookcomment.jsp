<%@ include file="/WEB-INF/jspf/h.jspf" %><%@ page import="com.sellano.impl.BookInfoImpl,com.sellano.impl.BookCommentImpl,com.sellano.valueobject.BookInfo,com.sellano.valueobject.BookCommentSetList" %><%
	// the comments on one book
	String id = request.getParameter("id");
	BookInfo book = BookInfoImpl.getBookInfo(id);
	BookCommentSetList list = BookCommentImpl.getBookCommentSetList(id, 1, 20);
	java.util.List comments = list == null ? null : list.getItems();
%><html><head><meta charset="UTF-8"><title>Comments on <%= h(book == null ? id : book.getTitle()) %></title></head><body>
<h1>Comments on <a href="<%= h(LinkManager.constructBookLink(ctx, id)) %>"><%= h(book == null ? id : book.getTitle()) %></a></h1>
<%@ include file="/WEB-INF/jspf/comments.jspf" %>
</body></html>
