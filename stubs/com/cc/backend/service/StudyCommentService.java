/*
 * Stand-in for the outside backend library com.cc.backend (not to be had): comments visitors leave
 * on a member's study, in ccbackend.study_comment. State 0 is new (unread by the owner), 1 read.
 * Lists are newest first; getCommentByOwnerId takes a 0-based row offset and a row count.
 */
package com.cc.backend.service;

import com.cc.backend.domain.StudyComment;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public class StudyCommentService extends JdbcService {
	private static final String SELECT = "SELECT comment_id, member_id, owner_id, state, member_name, from_ip, content, comment_time FROM study_comment ";
	private static final String ORDER = " ORDER BY comment_time DESC, comment_id DESC";

	private static StudyComment map(ResultSet rs) throws SQLException {
		StudyComment c = new StudyComment();
		c.setCommentId(rs.getInt("comment_id"));
		c.setMemberId(rs.getInt("member_id"));
		c.setOwnerId(rs.getInt("owner_id"));
		c.setState(rs.getInt("state"));
		c.setMemberName(rs.getString("member_name"));
		c.setFromIP(rs.getString("from_ip"));
		c.setContent(rs.getString("content"));
		c.setCommentTime(rs.getTimestamp("comment_time"));
		return c;
	}

	public boolean add(StudyComment c) {
		return _add(c) > 0;
	}

	/** The new comment's id. */
	public int _add(StudyComment c) {
		Date time = c.getCommentTime() == null ? new Date() : c.getCommentTime();
		return insert("INSERT INTO study_comment (member_id, owner_id, state, member_name, from_ip, content, comment_time) VALUES (?, ?, ?, ?, ?, ?, ?)",
				c.getMemberId(), c.getOwnerId(), c.getState(), c.getMemberName(), c.getFromIP(), c.getContent(), time);
	}

	public StudyComment get(int commentId) {
		return queryOne(SELECT + "WHERE comment_id = ?", StudyCommentService::map, commentId);
	}

	public boolean remove(int commentId) {
		return update("DELETE FROM study_comment WHERE comment_id = ?", commentId) > 0;
	}

	/** Marks the comment read. */
	public boolean updateState(int commentId) {
		return update("UPDATE study_comment SET state = 1 WHERE comment_id = ?", commentId) > 0;
	}

	public List<StudyComment> getStudyComments(int ownerId) {
		return query(SELECT + "WHERE owner_id = ?" + ORDER, StudyCommentService::map, ownerId);
	}

	public int getStudyCommentsCount(int ownerId) {
		return queryInt("SELECT COUNT(*) FROM study_comment WHERE owner_id = ?", ownerId);
	}

	public int getNoReadStudyCommentsCount(int ownerId) {
		return queryInt("SELECT COUNT(*) FROM study_comment WHERE owner_id = ? AND state = 0", ownerId);
	}

	public List<StudyComment> getCommentByOwnerId(int ownerId, int start, int count) {
		return query(SELECT + "WHERE owner_id = ?" + ORDER + " LIMIT ?, ?", StudyCommentService::map, ownerId,
				start, count);
	}
}
