<%@ include file="/WEB-INF/jspf/h.jspf" %><%@ page import="com.sellano.impl.OnlineReadImplNew,com.sellano.valueobject.OnlineBook,com.sellano.valueobject.OnlineBookSetList" %><%
	// the writers' works (webId 1), last edited first, page startidx
	int pageNo = Math.max(1, num(request.getParameter("startidx"), 1));
	OnlineBookSetList list = OnlineReadImplNew.getBooksList(1, "", pageNo, 20, 3, 2);
	java.util.List books = list == null ? null : list.getItems();
	int recordSum = list == null ? 0 : list.getRecordSum(), pageSum = (recordSum + 19) / 20;
	String prevLink = LinkManager.constructHomeWritingLink(ctx, pageNo - 1), nextLink = LinkManager.constructHomeWritingLink(ctx, pageNo + 1);
%><html><head><meta charset="UTF-8"><title>Writings</title></head><body>
<h1>Writings</h1>
<ul><% if (books != null) for (Object o : books) { OnlineBook b = (OnlineBook) o; %>
<li><a href="<%= h(LinkManager.constructOxIndexLink(ctx, String.valueOf(b.getId()))) %>"><%= h(b.getTitle()) %></a> <%= h(b.getAuthor()) %></li><% } %>
</ul>
<%@ include file="/WEB-INF/jspf/pager.jspf" %>
</body></html>
