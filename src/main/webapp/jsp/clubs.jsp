<%@ include file="/WEB-INF/jspf/h.jspf" %><%@ page import="com.sellano.impl.ClubImpl" %><%
	// every club
	java.util.List clubs = ClubImpl.getClubSet();
%><html><head><meta charset="UTF-8"><title>Clubs</title></head><body>
<h1>Clubs</h1>
<%@ include file="/WEB-INF/jspf/clubs.jspf" %>
<p><a href="<%= h(LinkManager.constructTopClubsLink(ctx, 1)) %>">Busiest clubs</a> <a href="<%= h(LinkManager.constructNewClubsLink(ctx, 1)) %>">New clubs</a></p>
</body></html>
