<%@ include file="/WEB-INF/jspf/h.jspf" %><%@ page import="com.sellano.impl.SanctumImplNew,com.sellano.valueobject.SanctumRecsSetList" %><%@ include file="/WEB-INF/jspf/member.jspf" %><%
	// what a member collected in the sanctum (study), all shelves
	SanctumRecsSetList list = SanctumImplNew.getResourceSetList(memberId, 1, 20, 1, 2);
	java.util.List recs = list == null ? null : list.getItems();
%><html><head><meta charset="UTF-8"><title>Collection of <%= h(memberName) %></title></head><body>
<h1>Collection of <%= h(memberName) %></h1>
<%@ include file="/WEB-INF/jspf/recs.jspf" %>
</body></html>
