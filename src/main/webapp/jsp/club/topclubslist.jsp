<%@ include file="/WEB-INF/jspf/h.jspf" %><%@ page import="com.sellano.impl.ClubImpl,com.sellano.valueobject.Club" %><%
	// the busiest clubs: most articles written in the last 30 days, page by page
	int pageNo = Math.max(1, num(request.getParameter("page"), 1));
	java.util.List<String> top = ClubImpl.getTopClubs(30, (pageNo - 1) * 20, 20);
%><html><head><meta charset="UTF-8"><title>Busiest clubs</title></head><body>
<h1>Busiest clubs</h1>
<ol><% if (top != null) for (String t : top) { String[] idCount = t.split("~"); Club c = ClubImpl.getClub(num(idCount[0], 0)); %>
<li><a href="<%= h(LinkManager.constructClubIndexLink(ctx, num(idCount[0], 0))) %>"><%= h(c == null ? "club " + idCount[0] : c.getName()) %></a> articles <%= h(idCount[1]) %></li><% } %>
</ol>
<p>Page <%= pageNo %><% if (pageNo > 1) { %> <a href="<%= h(LinkManager.constructTopClubsLink(ctx, pageNo - 1)) %>">previous</a><% } %><% if (top != null && top.size() == 20) { %> <a href="<%= h(LinkManager.constructTopClubsLink(ctx, pageNo + 1)) %>">next</a><% } %></p>
</body></html>
