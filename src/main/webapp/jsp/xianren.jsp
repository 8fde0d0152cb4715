<%@ include file="/WEB-INF/jspf/h.jspf" %><%@ page import="com.sellano.impl.OnlineWriterImpl,com.sellano.valueobject.OnlineWriter,com.sellano.valueobject.OnlineWriterSetList" %><%
	// the signed writers, page by page
	int pageNo = Math.max(1, num(request.getParameter("page"), 1));
	OnlineWriterSetList list = OnlineWriterImpl.getAccreditItems(pageNo, 20, 0, 0);
	java.util.List writers = list == null ? null : list.getItems();
	int recordSum = list == null ? 0 : list.getRecordSum(), pageSum = (recordSum + 19) / 20;
	String prevLink = LinkManager.constructXianRenLink(ctx, pageNo - 1), nextLink = LinkManager.constructXianRenLink(ctx, pageNo + 1);
%><html><head><meta charset="UTF-8"><title>Writers</title></head><body>
<h1>Writers</h1>
<ul><% if (writers != null) for (Object o : writers) { OnlineWriter w = (OnlineWriter) o; %>
<li><%= h(w.getPenName()) %> (<%= h(w.getName()) %>)</li><% } %>
</ul>
<%@ include file="/WEB-INF/jspf/pager.jspf" %>
</body></html>
