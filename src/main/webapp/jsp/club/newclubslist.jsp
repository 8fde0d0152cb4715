<%@ include file="/WEB-INF/jspf/h.jspf" %><%@ page import="com.sellano.impl.ClubImpl,com.sellano.valueobject.ClubSetList" %><%
	// the newest clubs (field 4 = CreateTime, order 2 = descending), page by page
	int pageNo = Math.max(1, num(request.getParameter("page"), 1));
	ClubSetList list = ClubImpl.getClubSetList(pageNo, 20, 4, 2);
	java.util.List clubs = list == null ? null : list.getItems();
	int recordSum = list == null ? 0 : list.getRecordSum(), pageSum = (recordSum + 19) / 20;
	String prevLink = LinkManager.constructNewClubsLink(ctx, pageNo - 1), nextLink = LinkManager.constructNewClubsLink(ctx, pageNo + 1);
%><html><head><meta charset="UTF-8"><title>New clubs</title></head><body>
<h1>New clubs</h1>
<%@ include file="/WEB-INF/jspf/clubs.jspf" %>
<%@ include file="/WEB-INF/jspf/pager.jspf" %>
</body></html>
