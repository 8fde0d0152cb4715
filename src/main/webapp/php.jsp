<%@ include file="/WEB-INF/jspf/h.jspf" %><%@ page import="com.sellano.impl.MediaInfoImpl,com.sellano.valueobject.MediaInfo" %><%
	// old php links: u is the old path with its query (down.php downloads, book.php shows a book); id names the item
	String u = request.getParameter("u");
	String id = request.getParameter("id");
	MediaInfo mi = id == null ? null : MediaInfoImpl.getMediaInfo(id);
%><html><head><meta charset="UTF-8"><title><%= mi == null ? "not found" : h(mi.getTitle()) %></title></head><body>
<p>Old link: <%= h(u) %></p>
<% if (mi == null) { %><p>No item <%= h(id) %>.</p><% } else { %>
<p><a href="<%= h(LinkManager.constructMediaLink(ctx, mi.getId())) %>"><%= h(mi.getTitle()) %></a> by <%= h(mi.getAuthor()) %></p>
<% if (u != null && u.startsWith("/down.php")) { %><p>Download: <%= h(mi.getLink()) %></p><% } %>
<% } %>
</body></html>
