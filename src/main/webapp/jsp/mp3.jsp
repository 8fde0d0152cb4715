<%@ include file="/WEB-INF/jspf/h.jspf" %><%@ page import="com.sellano.impl.MediaInfoImpl,com.sellano.valueobject.MediaInfo" %><%
	String id = request.getParameter("id");
	MediaInfo mp3 = id == null ? null : MediaInfoImpl.getMediaInfo(id, "200");
%><html><head><meta charset="UTF-8"><title><%= mp3 == null ? "no such mp3" : h(mp3.getTitle()) %></title></head><body>
<% if (mp3 == null) { %><p>No mp3 <%= h(id) %>.</p><% } else { %>
<h1><%= h(mp3.getTitle()) %></h1>
<p>Author: <%= h(mp3.getAuthor()) %></p>
<p>Size: <%= mp3.getSize() %> Price: <%= mp3.getPrice() %> Downloads: <%= mp3.getDownAmount() %></p>
<p><%= Convert.getHtmlRealTextEx(mp3.getIntroduction()) %></p>
<% } %>
</body></html>
