<%@ include file="/WEB-INF/jspf/h.jspf" %><%@ page import="com.sellano.impl.BsImpl,com.sellano.impl.ClubImpl,com.sellano.valueobject.Article,com.sellano.valueobject.Club,com.sellano.valueobject.Reply,com.sellano.valueobject.ReplySetList" %><%
	// one club article and its replies
	int id = num(request.getParameter("id"), 0);
	BsImpl bs = new BsImpl();
	Article article = bs.getArticle(id);
	Club club = article == null ? null : ClubImpl.getClub(article.getClubId());
	ReplySetList list = article == null ? null : bs.getReplySetList(1, 50, 1, 1, id);
	java.util.List replies = list == null ? null : list.getItems();
%><html><head><meta charset="UTF-8"><title><%= article == null ? "no such article" : h(article.getTitle()) %></title></head><body>
<% if (article == null) { %><p>No article <%= id %>.</p><% } else { %>
<p><a href="<%= h(LinkManager.constructClubIndexLink(ctx, article.getClubId())) %>"><%= h(club == null ? "club " + article.getClubId() : club.getName()) %></a></p>
<h1><%= h(article.getTitle()) %></h1>
<p>By <%= h(article.getAuthorName()) %> <%= h(Convert.formatDate(article.getWriteTime())) %></p>
<p><%= Convert.getHtmlRealTextEx(article.getContent()) %></p>
<ol><% if (replies != null) for (Object o : replies) { Reply r = (Reply) o; %>
<li><%= h(r.getAuthorName()) %>: <%= Convert.getHtmlRealTextEx(r.getContent()) %></li><% } %>
</ol>
<% } %>
</body></html>
