<%@ include file="/WEB-INF/jspf/h.jspf" %><%@ page import="com.sellano.impl.BookInfoImpl,com.sellano.valueobject.BookInfoSetList" %><%
	// a column: the books of one kind, page by page; ord and col pick the sort field and order
	String id = request.getParameter("id");
	int ord = num(request.getParameter("ord"), 1), col = num(request.getParameter("col"), 2), pageNo = Math.max(1, num(request.getParameter("page"), 1));
	BookInfoSetList list = BookInfoImpl.getBookSetListByKind(id + "%", pageNo, 20, ord, col, 0);
	java.util.List books = list == null ? null : list.getItems();
	int recordSum = list == null ? 0 : list.getRecordSum(), pageSum = (recordSum + 19) / 20;
	String prevLink = LinkManager.constructColumnLink(ctx, Convert.strToLong(id, 101L), ord, col, pageNo - 1);
	String nextLink = LinkManager.constructColumnLink(ctx, Convert.strToLong(id, 101L), ord, col, pageNo + 1);
%><html><head><meta charset="UTF-8"><title>Books of column <%= h(id) %></title></head><body>
<h1>Books of column <%= h(id) %></h1>
<%@ include file="/WEB-INF/jspf/books.jspf" %>
<%@ include file="/WEB-INF/jspf/pager.jspf" %>
</body></html>
