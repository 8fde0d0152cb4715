<%@ include file="/WEB-INF/jspf/h.jspf" %><%@ page import="com.sellano.impl.OnlineReadImplNew,com.sellano.valueobject.OnlineBook,com.sellano.valueobject.OnlineBookSetList" %><%
	// the online reading home: the books of the site (webId 0), last edited first (sort 3 = EditDate)
	OnlineBookSetList list = OnlineReadImplNew.getBooksList(0, "", 1, 20, 3, 2);
	java.util.List books = list == null ? null : list.getItems();
%><html><head><meta charset="UTF-8"><title>Read online</title></head><body>
<h1>Read online</h1>
<ul><% if (books != null) for (Object o : books) { OnlineBook b = (OnlineBook) o; %>
<li><a href="<%= h(LinkManager.constructOxIndexLink(ctx, String.valueOf(b.getId()))) %>"><%= h(b.getTitle()) %></a> <%= h(b.getAuthor()) %></li><% } %>
</ul>
</body></html>
