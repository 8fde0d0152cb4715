<%@ include file="/WEB-INF/jspf/h.jspf" %><%@ page import="com.sellano.impl.BsImpl,com.sellano.impl.ClubImpl,com.sellano.impl.ClubMemberImpl,com.sellano.valueobject.Club,com.sellano.valueobject.ArticleSetList" %><%
	// a club's index: the club and its latest articles
	int clubId = num(request.getParameter("clubid"), 0);
	Club club = ClubImpl.getClub(clubId);
	ArticleSetList list = club == null ? null : new BsImpl().getArticleSetList(1, 20, 1, 2, clubId);
	java.util.List articles = list == null ? null : list.getItems();
%><html><head><meta charset="UTF-8"><title><%= club == null ? "no such club" : h(club.getName()) %></title></head><body>
<% if (club == null) { %><p>No club <%= clubId %>.</p><% } else { %>
<h1><%= h(club.getName()) %></h1>
<p>Members: <%= ClubMemberImpl.getMemberCount(clubId) %> Points: <%= club.getPoints() %> Rank: <%= club.getRank() %></p>
<p><%= Convert.getHtmlRealTextEx(club.getRemark()) %></p>
<%@ include file="/WEB-INF/jspf/articles.jspf" %>
<% } %>
</body></html>
