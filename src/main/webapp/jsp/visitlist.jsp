<%@ include file="/WEB-INF/jspf/h.jspf" %><%@ page import="com.sellano.impl.MemberImplNew,com.sellano.impl.SanctumImpl,com.sellano.valueobject.SanctumRecs" %><%@ include file="/WEB-INF/jspf/member.jspf" %><%
	// a member's visits: the count and the last study visited (record 1000 of the sanctum)
	SanctumRecs last = SanctumImpl.getResource(memberId, 1000);
%><html><head><meta charset="UTF-8"><title>Visits of <%= h(memberName) %></title></head><body>
<h1>Visits of <%= h(memberName) %></h1>
<p>Visits: <%= MemberImplNew.getVisitCount(String.valueOf(memberId)) %></p>
<% if (last != null) { com.sellano.valueobject.Member v = MemberImplNew.getMember(Convert.strToLong(last.getBookId(), 0L)); %>
<p>Last visited: <a href="<%= h(LinkManager.constructMemberVisitsLink(ctx, Convert.strToLong(last.getBookId(), 0L))) %>"><%= h(v == null ? last.getBookId() : v.getName()) %></a> <%= h(Convert.formatDate(last.getDownTime())) %></p><% } %>
</body></html>
