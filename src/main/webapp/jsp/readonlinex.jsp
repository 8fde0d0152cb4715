<%@ include file="/WEB-INF/jspf/h.jspf" %><%@ page import="com.sellano.impl.BookInfoImpl,com.sellano.impl.OnlineReadImplNew,com.sellano.valueobject.BookInfo,com.sellano.valueobject.OnlineChapter,com.sellano.valueobject.OnlineChapterSet" %><%
	// one page of a chapter read online: page n is the chapter's n-th section (page 1 the chapter itself when it has none)
	String id = request.getParameter("id");
	int chapterId = num(request.getParameter("chapter"), 0), pageId = Math.max(1, num(request.getParameter("pageid"), 1));
	int bookNo = num(id != null && id.startsWith("001") ? id.substring(3) : id, 0);
	BookInfo book = BookInfoImpl.getBookInfo(id);
	OnlineChapterSet sections = OnlineReadImplNew.getSectionSet(bookNo, chapterId);
	OnlineChapter chapter = sections != null && sections.size() >= pageId ? (OnlineChapter) sections.get(pageId - 1)
			: pageId == 1 ? OnlineReadImplNew.getChapter(bookNo, chapterId) : null;
	int pages = sections == null || sections.size() == 0 ? 1 : sections.size();
%><html><head><meta charset="UTF-8"><title><%= h(book == null ? id : book.getTitle()) %> - <%= chapter == null ? "no such page" : h(chapter.getTitle()) %></title></head><body>
<p><a href="<%= h(LinkManager.constructReadIndexLink(ctx, id)) %>"><%= h(book == null ? id : book.getTitle()) %></a></p>
<% if (chapter == null) { %><p>No page <%= pageId %> in chapter <%= chapterId %>.</p><% } else { %>
<h1><%= h(chapter.getTitle()) %></h1>
<p><%= Convert.getHtmlRealTextEx(chapter.getContent()) %></p>
<p>Page <%= pageId %> of <%= pages %><% if (pageId < pages) { %> <a href="<%= h(LinkManager.constructReadOnlineLink(ctx, id, chapterId, pageId + 1)) %>">next</a><% } %></p>
<% } %>
</body></html>
