<%@ include file="/WEB-INF/jspf/h.jspf" %><%@ page import="com.sellano.impl.ClubImpl" %><%@ include file="/WEB-INF/jspf/member.jspf" %><%
	// the clubs a member created
	java.util.List clubs = ClubImpl.getClubListByMember(memberId);
%><html><head><meta charset="UTF-8"><title>Clubs of <%= h(memberName) %></title></head><body>
<h1>Clubs of <%= h(memberName) %></h1>
<%@ include file="/WEB-INF/jspf/clubs.jspf" %>
</body></html>
