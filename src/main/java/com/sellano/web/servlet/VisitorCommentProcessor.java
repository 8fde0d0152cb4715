/*
 * Handles Ajax requests that add or delete comments left on a member's study page, answering each
 * with a small XML document. process dispatches on the type parameter: "add" goes to add, any
 * other non-empty value goes to delete, and an empty or missing type writes no response. Both
 * operations get the comment service from the study center with the same argument and expect a
 * logged-in member in the session.
 */
package com.sellano.web.servlet;

import com.cc.backend.center.CenterFactory;
import com.cc.backend.center.StudyCenter;
import com.cc.backend.domain.StudyComment;
import com.cc.backend.service.StudyCommentService;
import com.sellano.util.Convert;
import com.sellano.valueobject.Member;

import java.io.IOException;
import java.util.Date;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class VisitorCommentProcessor implements AjaxProcessor {
    /**
     * Page size used only to work out totalPages after an add.
     */
    public static int RECORDNUM_PER_PAGE = 15;
    
	public VisitorCommentProcessor() {
		
	}
	
	public void process(HttpServletRequest req, HttpServletResponse resp) throws IOException {
	    String type = req.getParameter("type");
	    if (type == null || type.equals("")) return;
	    if (type.equals("add")) {
	    	add(req, resp);
	    } else {
	    	delete(req, resp);
	    }
	}
	
	public void add(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		StudyCenter studyCenter = CenterFactory.getInstance().getStudyCenter();
		StudyCommentService studyCommentService = null;
		try {
			studyCommentService = studyCenter.getStudyCommentService("1");
		} catch (Exception e) {
			e.printStackTrace();
		}
		Member member = (Member)req.getSession().getAttribute("member");
		String content = null;
		int commentId = 0;
		long memberId = 0;
		// friendId names the member whose page receives the comment. A missing or unparsable value
		// leaves it 0, which fails the check below.
		try {
			memberId = Long.parseLong(req.getParameter("friendId"));
		} catch (NumberFormatException e) {
		}
		
		resp.setContentType("text/xml");
		resp.setHeader("Cache-Control", "no-cache");
		ServletOutputStream os = resp.getOutputStream();
		os.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>".getBytes());
		os.write("<result>".getBytes());
		content = req.getParameter("comment");
		// Any missing input is answered with commentId 0 and nothing is stored, so a caller can
		// treat 0 as failure.
		if (member == null || memberId == 0 || content == null || content.trim().equals("")) {
			os.write("<commentId>".getBytes());
			os.write(Integer.toString(commentId).getBytes());
			os.write("</commentId>".getBytes());
			os.write("</result>".getBytes());
			os.close();
			return;
		}
		StudyComment comment = new StudyComment();
		comment.setMemberId((int)member.getId());
		comment.setMemberName(member.getName());
		comment.setOwnerId((int)memberId);
		comment.setFromIP(req.getRemoteAddr());
		comment.setContent(content);
		comment.setState(0);
		// The count taken after adding includes the new comment. totalPages is a ceiling division:
		// for example, 31 comments give 31/15 = 2 remainder 1, so 3 pages.
		commentId = studyCommentService._add(comment);
		int recordNum = studyCommentService.getStudyComments((int)memberId).size();
		int	totalPages = recordNum / RECORDNUM_PER_PAGE;
		if(recordNum % RECORDNUM_PER_PAGE != 0) 
			totalPages++;
		
		os.write("<commentDate>".getBytes());
		// The date is formatted with Convert.formatDate's default pattern at response time, not
		// read back from the stored comment.
		os.write(Convert.formatDate(new Date()).getBytes("UTF-8"));
		os.write("</commentDate>".getBytes());
		os.write("<commentId>".getBytes());
		os.write(Integer.toString(commentId).getBytes("UTF-8"));
		os.write("</commentId>".getBytes());
		os.write("<memberId>".getBytes());
		os.write(Long.toString(member.getId()).getBytes("UTF-8"));
		os.write("</memberId>".getBytes());
		os.write("<memberName>".getBytes());
		os.write(member.getName().getBytes("UTF-8"));
		os.write("</memberName>".getBytes());
		os.write("<totalPages>".getBytes());
		os.write(Integer.toString(totalPages).getBytes());
		os.write("</totalPages>".getBytes());
		os.write("<totalCount>".getBytes());
		os.write(Integer.toString(recordNum).getBytes());
		os.write("</totalCount>".getBytes());
		os.write("</result>".getBytes());
		os.close();	
	}
	
	public void delete(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		StudyCenter studyCenter = CenterFactory.getInstance().getStudyCenter();
		StudyCommentService studyCommentService = null;
		String commentId = req.getParameter("commentId");
		
		try {
			studyCommentService = studyCenter.getStudyCommentService("1");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// only the comment's writer or the owner of the study it was left on may delete it
		Member member = (Member)req.getSession().getAttribute("member");
		// With no session member, comment stays null and state becomes false without the service
		// being called. With a member, commentId must be numeric, because Integer.valueOf throws
		// on null or non-numeric text.
		StudyComment comment = member == null ? null : studyCommentService.get(Integer.valueOf(commentId));
		// Short-circuit evaluation means remove runs only after the writer-or-owner check passes.
		// state is true only when remove also reports success.
		boolean state = comment != null && (comment.getMemberId() == member.getId() || comment.getOwnerId() == member.getId())
				&& studyCommentService.remove(Integer.valueOf(commentId));
		
		resp.setContentType("text/xml");
		resp.setHeader("Cache-Control", "no-cache");
		ServletOutputStream os = resp.getOutputStream();
		os.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>".getBytes());
		os.write("<result>".getBytes());
		os.write("<state>".getBytes());
		os.write(Boolean.toString(state).getBytes());
		os.write("</state>".getBytes());
		os.write("</result>".getBytes());
		os.close();	
	}

}
