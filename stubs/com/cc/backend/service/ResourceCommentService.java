/*
 * Stand-in for the outside backend library com.cc.backend (not to be had): comments on resources
 * ("1-<type>-<id>"), in ccbackend.resource_comment, each with a score. Lists take a 0-based row
 * offset and a row count.
 */
package com.cc.backend.service;

import com.cc.backend.domain.ResourceComment;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public class ResourceCommentService extends JdbcService {
	private static final String SELECT = "SELECT comment_id, resource_id, member_id, member_name, content, score, comment_time FROM resource_comment ";
	private static final String NEWEST = " ORDER BY comment_time DESC, comment_id DESC";

	private static ResourceComment map(ResultSet rs) throws SQLException {
		ResourceComment c = new ResourceComment();
		c.setCommentId(rs.getInt("comment_id"));
		c.setResourceId(rs.getString("resource_id"));
		c.setMemberId(rs.getInt("member_id"));
		c.setMemberName(rs.getString("member_name"));
		c.setContent(rs.getString("content"));
		c.setScore(rs.getInt("score"));
		c.setCommentTime(rs.getTimestamp("comment_time"));
		return c;
	}

	public ResourceComment get(int commentId) {
		return queryOne(SELECT + "WHERE comment_id = ?", ResourceCommentService::map, commentId);
	}

	public boolean add(ResourceComment c) {
		Date time = c.getCommentTime() == null ? new Date() : c.getCommentTime();
		return insert("INSERT INTO resource_comment (resource_id, member_id, member_name, content, score, comment_time) VALUES (?, ?, ?, ?, ?, ?)",
				c.getResourceId(), c.getMemberId(), c.getMemberName(), c.getContent(), c.getScore(), time) > 0;
	}

	/** Writes the content and score of the comment with the comment's id. */
	public void update(ResourceComment c) {
		update("UPDATE resource_comment SET content = ?, score = ? WHERE comment_id = ?", c.getContent(), c.getScore(),
				c.getCommentId());
	}

	public boolean remove(int commentId) {
		return update("DELETE FROM resource_comment WHERE comment_id = ?", commentId) > 0;
	}

	public List<ResourceComment> getResourceCommentsByMember(int memberId) {
		return query(SELECT + "WHERE member_id = ?" + NEWEST, ResourceCommentService::map, memberId);
	}

	public List<ResourceComment> getResourceComments(String resourceId) {
		return query(SELECT + "WHERE resource_id = ?" + NEWEST, ResourceCommentService::map, resourceId);
	}

	/** The newest comment of each resource, resources with the latest comment first. */
	public List<ResourceComment> getLastComments(int start, int count) {
		return query(SELECT + "WHERE comment_id IN (SELECT MAX(comment_id) FROM resource_comment GROUP BY resource_id)"
				+ NEWEST + " LIMIT ?, ?", ResourceCommentService::map, start, count);
	}

	/** All comments, newest first. */
	public List<ResourceComment> getNewestComments(int start, int count) {
		return query(SELECT + NEWEST + " LIMIT ?, ?", ResourceCommentService::map, start, count);
	}

	/** Comments scored at least minScore, best first. */
	public List<ResourceComment> getBestComments(int start, int count, int minScore) {
		return query(SELECT + "WHERE score >= ? ORDER BY score DESC, comment_time DESC, comment_id DESC LIMIT ?, ?",
				ResourceCommentService::map, minScore, start, count);
	}

	public List<ResourceComment> getCommentByResourceId(String resourceId, int start, int count) {
		return query(SELECT + "WHERE resource_id = ?" + NEWEST + " LIMIT ?, ?", ResourceCommentService::map, resourceId,
				start, count);
	}

	public List<ResourceComment> getResourceCommentsByMemberId(int memberId, int start, int count) {
		return query(SELECT + "WHERE member_id = ?" + NEWEST + " LIMIT ?, ?", ResourceCommentService::map, memberId,
				start, count);
	}

	public int getCommentCount(String resourceId) {
		return queryInt("SELECT COUNT(*) FROM resource_comment WHERE resource_id = ?", resourceId);
	}

	public ResourceComment getLastComment(String resourceId) {
		return queryOne(SELECT + "WHERE resource_id = ?" + NEWEST, ResourceCommentService::map, resourceId);
	}
}
