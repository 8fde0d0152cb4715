<%@ include file="/WEB-INF/jspf/h.jspf" %><%@ page import="com.sellano.impl.MemberImplNew" %><%
	// the recommended sanctums (studies) of members
	java.util.List members = MemberImplNew.getMemberSetBelongSanctumNominate(" order by NominateTime desc limit 20");
%><html><head><meta charset="UTF-8"><title>Recommended sanctums</title></head><body>
<h1>Recommended sanctums</h1>
<%@ include file="/WEB-INF/jspf/members.jspf" %>
</body></html>
