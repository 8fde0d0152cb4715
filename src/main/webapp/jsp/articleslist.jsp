<%@ include file="/WEB-INF/jspf/h.jspf" %><%@ page import="com.sellano.impl.BsImpl,com.sellano.valueobject.ArticleSetList" %><%@ include file="/WEB-INF/jspf/member.jspf" %><%
	// the club articles a member wrote, latest first
	ArticleSetList list = new BsImpl().getArticleSetList(memberId, 1, 20, 1, 2);
	java.util.List articles = list == null ? null : list.getItems();
%><html><head><meta charset="UTF-8"><title>Articles of <%= h(memberName) %></title></head><body>
<h1>Articles of <%= h(memberName) %></h1>
<%@ include file="/WEB-INF/jspf/articles.jspf" %>
</body></html>
