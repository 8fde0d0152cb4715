/*
 * Immutable carrier for one chapter comment. The constructor fixes every field, and getters expose
 * the reader, the book, the chapter and the text.
 */
package com.sellano.valueobject;

import java.util.Date;

/**
 * A reader's comment on one chapter of an online book, a row of issue.usercmt.
 */
public class OnlineBookComment
{
	private int id;
	private long userId;
	private String userName;
	/**
	 * bookId is a long and chapterId an int; together they locate the chapter, while userId and
	 * userName identify who wrote the comment.
	 */
	private long bookId;
	private int chapterId;
	private Date commentTime;
	private String content;

	public OnlineBookComment( int id, long userId, String userName, long bookId, int chapterId, Date commentTime,
		String content )
	{
		this.id = id;
		this.userId = userId;
		this.userName = userName;
		this.bookId = bookId;
		this.chapterId = chapterId;
		this.commentTime = commentTime;
		this.content = content;
	}

	public long getUserId() { return userId; }

	public String getUserName() { return userName; }

	public long getBookId() { return bookId; }

	public int getChapterId() { return chapterId; }

	public String getContent() { return content; }
}
