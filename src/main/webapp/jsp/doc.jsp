<%@ include file="/WEB-INF/jspf/h.jspf" %><%@ page import="com.sellano.impl.MediaInfoImpl,com.sellano.valueobject.MediaInfo" %><%
	String id = request.getParameter("id");
	MediaInfo doc = id == null ? null : MediaInfoImpl.getMediaInfo(id, "300");
%><html><head><meta charset="UTF-8"><title><%= doc == null ? "no such document" : h(doc.getTitle()) %></title></head><body>
<% if (doc == null) { %><p>No document <%= h(id) %>.</p><% } else { %>
<h1><%= h(doc.getTitle()) %></h1>
<p>Author: <%= h(doc.getAuthor()) %></p>
<p>Size: <%= doc.getSize() %> Price: <%= doc.getPrice() %> Downloads: <%= doc.getDownAmount() %></p>
<p><%= Convert.getHtmlRealTextEx(doc.getIntroduction()) %></p>
<% } %>
</body></html>
