<%@ include file="/WEB-INF/jspf/h.jspf" %><%@ page import="com.sellano.cc.CCStudyCommentImpl,com.cc.backend.domain.StudyComment" %><%@ include file="/WEB-INF/jspf/member.jspf" %><%
	// the comments visitors left in a member's study
	java.util.List<StudyComment> comments = CCStudyCommentImpl.getStudyComments((int) memberId);
%><html><head><meta charset="UTF-8"><title>Visitors' comments for <%= h(memberName) %></title></head><body>
<h1>Visitors' comments for <%= h(memberName) %></h1>
<ul><% if (comments != null) for (StudyComment c : comments) { %>
<li><%= h(c.getMemberName()) %> (<%= h(Convert.formatDate(c.getCommentTime())) %>): <%= Convert.getHtmlRealTextEx(c.getContent()) %></li><% } %>
</ul>
</body></html>
