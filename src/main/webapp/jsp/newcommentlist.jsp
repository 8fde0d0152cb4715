<%@ include file="/WEB-INF/jspf/h.jspf" %><%@ page import="com.sellano.impl.BookCommentImpl,com.sellano.valueobject.BookCommentSetList" %><%
	// the latest book comments
	BookCommentSetList list = BookCommentImpl.getAllBookCommentSetList(1, 20);
	java.util.List comments = list == null ? null : list.getItems();
%><html><head><meta charset="UTF-8"><title>New comments</title></head><body>
<h1>New comments</h1>
<%@ include file="/WEB-INF/jspf/comments.jspf" %>
</body></html>
