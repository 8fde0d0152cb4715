<%@ include file="/WEB-INF/jspf/h.jspf" %><%@ page import="com.sellano.impl.VolumeImpl,com.sellano.valueobject.Volume" %><%@ include file="/WEB-INF/jspf/member.jspf" %><%
	// a member's book cases (volumes), last updated first
	java.util.List volumes = VolumeImpl.getVolumeSet(memberId, 0, 20, 3, 2);
%><html><head><meta charset="UTF-8"><title>Volumes of <%= h(memberName) %></title></head><body>
<h1>Volumes of <%= h(memberName) %></h1>
<ul><% if (volumes != null) for (Object o : volumes) { Volume v = (Volume) o; %>
<li><%= h(v.getTitle()) %></li><% } %>
</ul>
</body></html>
