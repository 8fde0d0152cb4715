package com.sellano.valueobject;

/**
 * One chapter or section of an online book, a row of a dbmain/issue chapterNNNN table. ParentId 0
 * marks a chapter; a section carries its chapter's id.
 */
public class OnlineChapter
{
	private int id;
	private int bookId;
	private String title;
	private int encrypt;
	private String content;
	private int parentId;
	private int orderId;

	public OnlineChapter()
	{
	}

	public int getId() { return id; }
	public void setId( int id ) { this.id = id; }

	public int getBookId() { return bookId; }
	public void setBookId( int bookId ) { this.bookId = bookId; }

	public String getTitle() { return title; }
	public void setTitle( String title ) { this.title = title; }

	public void setEncrypt( int encrypt ) { this.encrypt = encrypt; }

	public String getContent() { return content; }
	public void setContent( String content ) { this.content = content; }

	public int getParentId() { return parentId; }
	public void setParentId( int parentId ) { this.parentId = parentId; }

	public int getOrderId() { return orderId; }
	public void setOrderId( int orderId ) { this.orderId = orderId; }
}
