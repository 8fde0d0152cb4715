<%@ include file="/WEB-INF/jspf/h.jspf" %><%@ page import="com.sellano.impl.AlbumImpl,com.sellano.valueobject.Album,com.sellano.valueobject.AlbumSetList" %><%@ include file="/WEB-INF/jspf/member.jspf" %><%
	// a member's photo albums
	AlbumSetList list = AlbumImpl.getAlbumSetList(String.valueOf(memberId), 1, 20);
	java.util.List albums = list == null ? null : list.getItems();
%><html><head><meta charset="UTF-8"><title>Albums of <%= h(memberName) %></title></head><body>
<h1>Albums of <%= h(memberName) %></h1>
<ul><% if (albums != null) for (Object o : albums) { Album a = (Album) o; %>
<li><%= h(a.getTitle()) %>: <%= Convert.getHtmlRealTextEx(a.getContent()) %></li><% } %>
</ul>
</body></html>
