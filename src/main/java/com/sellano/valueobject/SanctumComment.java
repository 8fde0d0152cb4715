package com.sellano.valueobject;

import java.sql.Timestamp;

/**
 * One comment left in a member's sanctum (圣殿留言), a row of the sanctumcomment table.
 * State 'A' is new (unread), 'R' read.
 */
public class SanctumComment {
	private long id;//留言标识
	private long ownerId;//圣殿主人
	private long memberId;//留言者
	private String memberName;//留言者名称
	private String email;//留言者邮件
	private String fromIp;//留言者IP
	private Timestamp commentTime;//留言时间
	private String content;//留言内容
	private String state;//状态 A:新 R:已读

	public SanctumComment(long id, long ownerId, long memberId, String memberName, String email,
			String fromIp, Timestamp commentTime, String content, String state) {
		this.id = id;
		this.ownerId = ownerId;
		this.memberId = memberId;
		this.memberName = memberName;
		this.email = email;
		this.fromIp = fromIp;
		this.commentTime = commentTime;
		this.content = content;
		this.state = state;
	}

	/**
	 * A new comment, not yet stored: id 0, no time, state 'A'.
	 */
	public SanctumComment(long ownerId, long memberId, String memberName, String email,
			String fromIp, String content) {
		this(0, ownerId, memberId, memberName, email, fromIp, null, content, "A");
	}

	public long getId() {
		return id;
	}

	public long getOwnerId() {
		return ownerId;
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

	public String getState() {
		return state;
	}
}
