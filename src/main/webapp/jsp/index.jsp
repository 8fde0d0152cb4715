<%@ include file="/WEB-INF/jspf/h.jspf" %><%@ page import="com.sellano.impl.BookInfoImpl" %><%
	// the home page: the newest books and the site's lists
	java.util.List books = BookInfoImpl.getNewlyBookSet(20, 0);
%><html><head><meta charset="UTF-8"><title>Home</title></head><body>
<h1>Newest books</h1>
<%@ include file="/WEB-INF/jspf/books.jspf" %>
<p><a href="<%= h(LinkManager.constructNewBooksLink(ctx)) %>">New books</a>
 <a href="<%= h(LinkManager.constructTopBooksLink(ctx)) %>">Top books</a>
 <a href="<%= h(LinkManager.constructNewCommentLink(ctx)) %>">New comments</a>
 <a href="<%= h(LinkManager.constructTopMemberLink(ctx)) %>">Top members</a>
 <a href="<%= h(LinkManager.constructTopSanctumLink(ctx)) %>">Recommended sanctums</a>
 <a href="<%= h(LinkManager.constructClubsLink(ctx)) %>">Clubs</a>
 <a href="<%= h(LinkManager.constructOxHomeLink(ctx)) %>">Read online</a></p>
</body></html>
