<%@ include file="/WEB-INF/jspf/h.jspf" %><%@ page import="com.sellano.cc.CCFriendImpl,com.sellano.impl.MemberImplNew,com.cc.backend.domain.Friend" %><%@ include file="/WEB-INF/jspf/member.jspf" %><%
	// a member's friends
	java.util.List<Friend> friends = CCFriendImpl.getAllFriends((int) memberId, 0, 100);
%><html><head><meta charset="UTF-8"><title>Friends of <%= h(memberName) %></title></head><body>
<h1>Friends of <%= h(memberName) %></h1>
<ul><% if (friends != null) for (Friend f : friends) { com.sellano.valueobject.Member m = MemberImplNew.getMember((long) f.getFriendId()); %>
<li><a href="<%= h(LinkManager.constructMemberFriendsLink(ctx, f.getFriendId())) %>"><%= h(m == null ? "member " + f.getFriendId() : m.getName()) %></a></li><% } %>
</ul>
</body></html>
