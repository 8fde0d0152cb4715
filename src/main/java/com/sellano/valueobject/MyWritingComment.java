/*
 * Immutable record of one comment on a writing. Every field is set once by the constructor and
 * afterwards only read, so changing a comment means building a new object.
 */
package com.sellano.valueobject;

import java.sql.Timestamp;

/**
 * A comment left on one of a member's writings (table mywritingcomment).
 */
public class MyWritingComment {
	private int id;
	/**
	 * Links the comment to its writing by that writing's int id. The commenter is identified
	 * separately by memberId, memberName, email and fromIp.
	 */
	private int myWritingId;
	private long memberId;
	private String memberName;
	private String email;
	private String fromIp;
	/**
	 * The constructor stores the Timestamp reference it receives, and getCommentTime returns that
	 * same object, so a caller that changes it changes this comment's time too.
	 */
	private Timestamp commentTime;
	private String content;
	private int classicCmt;
	private String title;

	public MyWritingComment(int id, int myWritingId, long memberId, String memberName,
			String email, String fromIp, Timestamp commentTime, String content, int classicCmt,
			String title) {
		this.id = id;
		this.myWritingId = myWritingId;
		this.memberId = memberId;
		this.memberName = memberName;
		this.email = email;
		this.fromIp = fromIp;
		this.commentTime = commentTime;
		this.content = content;
		this.classicCmt = classicCmt;
		this.title = title;
	}

	public int getId() {
		return id;
	}

	public long getMemberId() {
		return memberId;
	}

	public String getMemberName() {
		return memberName;
	}

	public String getEmail() {
		return email;
	}

	public String getFromIp() {
		return fromIp;
	}

	public Timestamp getCommentTime() {
		return commentTime;
	}

	public String getContent() {
		return content;
	}

	public int getClassicCmt() {
		return classicCmt;
	}

	public String getTitle() {
		return title;
	}
}
