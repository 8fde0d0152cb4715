<%@ include file="/WEB-INF/jspf/h.jspf" %><%@ page import="com.sellano.impl.MediaInfoImpl,com.sellano.valueobject.MediaInfo" %><%
	// the XReader page: /xreader/id=... names the book to read
	String id = request.getParameter("id");
	MediaInfo mi = id == null ? null : MediaInfoImpl.getMediaInfo(id);
%><html><head><meta charset="UTF-8"><title>XReader</title></head><body>
<h1>XReader</h1>
<% if (mi == null) { %><p>No book <%= h(id) %>.</p><% } else { %>
<p><a href="<%= h(LinkManager.constructMediaLink(ctx, mi.getId())) %>"><%= h(mi.getTitle()) %></a> by <%= h(mi.getAuthor()) %></p>
<p><a href="<%= h(LinkManager.constructReadIndexLink(ctx, mi.getId())) %>">Read online</a></p>
<% } %>
</body></html>
