<%@ include file="/WEB-INF/jspf/h.jspf" %><%@ page import="com.sellano.impl.BookInfoImpl,com.sellano.impl.MemberImplNew,com.sellano.valueobject.BookInfo" %><%
	// the members who keep a book in their public favourites, page by page
	String id = request.getParameter("id");
	int pageNo = Math.max(1, num(request.getParameter("page"), 1));
	BookInfo book = BookInfoImpl.getBookInfo(id);
	java.util.List members = MemberImplNew.getMemberSetByBook(id, pageNo, 20);
%><html><head><meta charset="UTF-8"><title>Who keeps <%= h(book == null ? id : book.getTitle()) %></title></head><body>
<h1>Who keeps <a href="<%= h(LinkManager.constructBookLink(ctx, id)) %>"><%= h(book == null ? id : book.getTitle()) %></a></h1>
<%@ include file="/WEB-INF/jspf/members.jspf" %>
<p>Page <%= pageNo %><% if (pageNo > 1) { %> <a href="<%= h(LinkManager.constructSanctumListLink(ctx, id, pageNo - 1)) %>">previous</a><% } %><% if (members != null && members.size() == 20) { %> <a href="<%= h(LinkManager.constructSanctumListLink(ctx, id, pageNo + 1)) %>">next</a><% } %></p>
</body></html>
