<%@ include file="/WEB-INF/jspf/h.jspf" %><%@ page import="com.sellano.impl.MemberImplNew,com.sellano.impl.SanctumImpl,com.sellano.valueobject.SanctumRecs" %><%@ include file="/WEB-INF/jspf/member.jspf" %><%
	// who visited a member: the last visitor (record 1001 of the sanctum)
	SanctumRecs last = SanctumImpl.getResource(memberId, 1001);
%><html><head><meta charset="UTF-8"><title>Visitors of <%= h(memberName) %></title></head><body>
<h1>Visitors of <%= h(memberName) %></h1>
<% if (last == null) { %><p>No visitors.</p><% } else { com.sellano.valueobject.Member v = MemberImplNew.getMember(Convert.strToLong(last.getBookId(), 0L)); %>
<p>Last visitor: <a href="<%= h(LinkManager.constructMemberVisitmesLink(ctx, Convert.strToLong(last.getBookId(), 0L))) %>"><%= h(v == null ? last.getBookId() : v.getName()) %></a> <%= h(Convert.formatDate(last.getDownTime())) %></p><% } %>
</body></html>
