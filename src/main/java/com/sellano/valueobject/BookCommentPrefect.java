/*
 * Holds one comment record tied to a book by the String bookId and to a member by the long
 * memberId, with mutable fields behind getters and setters. There is no no-argument constructor,
 * so every instance starts from one of two full constructors that differ only in whether stsDate
 * is supplied. No value is checked or converted on the way in.
 */
package com.sellano.valueobject;

import java.util.Date;

public class BookCommentPrefect {
	private int id;
	private String bookId;
	private long memberId;
	private String memberName;
	private String email;
	private String fromIp;
	private Date commentTime;
	private String content;
	private int classicCmt;
	private String title;
	private long bookCommentId;
	private String stsDate;
	/**
	 * title comes before content in the arguments and classicCmt comes last. stsDate is not a
	 * parameter here, so it stays null until setStsDate is called.
	 */
	public BookCommentPrefect(int id , long bookCommentId, String bookId, long memberId, String memberName, String email, String fromIp, Date commentTime, String title, String content,
			int classicCmt)
	{
		this.id = id;
		this.bookCommentId = bookCommentId;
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
	/**
	 * Adds stsDate, which is a String rather than a Date, between content and classicCmt. The
	 * other arguments keep the order of the first constructor.
	 */
	public BookCommentPrefect(int id, long bookCommentId, String bookId, long memberId, String memberName, String email, String fromIp, Date commentTime, String title, String content,
			String stsDate, int classicCmt)
	{
		this.id = id;
		this.bookCommentId = bookCommentId;
		this.bookId = bookId;
		this.memberId = memberId;
		this.memberName = memberName;
		this.email = email;
		this.fromIp = fromIp;
		this.commentTime = commentTime;
		this.content = content;
		this.classicCmt = classicCmt;
		this.stsDate = stsDate;
		this.title = title;
	}
	
	public String getBookId() {
		return bookId;
	}
	public void setBookId(String bookId) {
		this.bookId = bookId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getClassicCmt() {
		return classicCmt;
	}
	public void setClassicCmt( int classicCmt )
	{
		this.classicCmt = classicCmt;
	}
	public Date getCommentTime()
	{
		return commentTime;
	}
	public void setCommentTime( Date commentTime )
	{
		this.commentTime = commentTime;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getStsDate() {
		return stsDate;
	}
	public void setStsDate(String stsDate) {
		this.stsDate = stsDate;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getFromIp() {
		return fromIp;
	}
	public void setFromIp(String fromIp) {
		this.fromIp = fromIp;
	}
	/**
	 * bookCommentId is a long, separate from the int id, and both are set only by the constructors
	 * or their own setters.
	 */
	public long getBookCommentId() {
		return bookCommentId;
	}
	public void setBookCommentId(long bookCommentId) {
		this.bookCommentId = bookCommentId;
	}
	public long getMemberId() {
		return memberId;
	}
	public void setMemberId(long memberId) {
		this.memberId = memberId;
	}
	public String getMemberName() {
		return memberName;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	
}
