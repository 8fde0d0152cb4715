<%@ include file="/WEB-INF/jspf/h.jspf" %><%@ page import="com.sellano.impl.MemberImpl" %><%
	// the recommended members, latest first
	java.util.List members = MemberImpl.getTopNominateMemberSet(20, "%");
%><html><head><meta charset="UTF-8"><title>Top members</title></head><body>
<h1>Top members</h1>
<%@ include file="/WEB-INF/jspf/members.jspf" %>
</body></html>
