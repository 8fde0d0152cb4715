/*
 * Holds one review whose values are fixed when it is built: the constructor sets every field and
 * there are no setters.
 */
package com.sellano.valueobject;

import java.util.Date;

/**
 * A member's review of a book, a row of comxiaoshuo.bookcomment. classicCmt is the number of
 * stars an editor gave it.
 */
public class BookComment
{
	private long id;
	private String bookId;
	private long memberId;
	private String memberName;
	private String email;
	private String fromIp;
	private Date commentTime;
	private String content;
	private int classicCmt;
	private String title;

	/**
	 * memberName, email and fromIp are adjacent String parameters, so passing them in the wrong
	 * order still compiles and silently puts each value in the wrong field.
	 */
	public BookComment( long id, String bookId, long memberId, String memberName, String email, String fromIp,
		Date commentTime, String content, int classicCmt, String title )
	{
		this.id = id;
		this.bookId = bookId;
		this.memberId = memberId;
		this.memberName = memberName;
		this.email = email;
		this.fromIp = fromIp;
		this.commentTime = commentTime;
		this.content = content;
		this.classicCmt = classicCmt;
		this.title = title;
	}

	public String getBookId() { return bookId; }

	public long getMemberId() { return memberId; }

	public String getMemberName() { return memberName; }

	public String getEmail() { return email; }

	public String getFromIp() { return fromIp; }

	public String getContent() { return content; }

	public String getTitle() { return title; }
}
