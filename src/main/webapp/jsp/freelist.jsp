<%@ include file="/WEB-INF/jspf/h.jspf" %><%@ page import="com.sellano.impl.BookInfoImpl,com.sellano.valueobject.BookInfoSetList" %><%
	// free books: price 0, last updated first
	int pageNo = Math.max(1, num(request.getParameter("page"), 1));
	BookInfoSetList list = BookInfoImpl.getBookSetList(" where Price = 0 ", pageNo, 20, 1, 2);
	java.util.List books = list == null ? null : list.getItems();
	int recordSum = list == null ? 0 : list.getRecordSum(), pageSum = (recordSum + 19) / 20;
	String prevLink = LinkManager.constructFreeBookLink(ctx, pageNo - 1), nextLink = LinkManager.constructFreeBookLink(ctx, pageNo + 1);
%><html><head><meta charset="UTF-8"><title>Free books</title></head><body>
<h1>Free books</h1>
<%@ include file="/WEB-INF/jspf/books.jspf" %>
<%@ include file="/WEB-INF/jspf/pager.jspf" %>
</body></html>
