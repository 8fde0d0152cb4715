/*
 * Mutable holder for one reply. Callers create it empty and fill it through setters, so the ints
 * stay 0 and the strings and date stay null until set.
 */
package com.sellano.valueobject;

import java.util.Date;

/**
 * A reply to a book-bar chapter, a row of cooperate.reply (parentId is the chapter's Id).
 */
public class BookBarReply
{
	private int id;
	private int parentId;
	/**
	 * writerId is a long while id and parentId are ints, so an int member id converts to it but a
	 * long parentId would need a cast.
	 */
	private long writerId;
	private String title;
	private String content;
	private Date createDate;

	public BookBarReply()
	{
	}

	public void setId( int id ) { this.id = id; }

	public int getParentId() { return parentId; }
	public void setParentId( int parentId ) { this.parentId = parentId; }

	public long getWriterId() { return writerId; }
	public void setWriterId( long writerId ) { this.writerId = writerId; }

	public String getTitle() { return title; }
	public void setTitle( String title ) { this.title = title; }

	public String getContent() { return content; }
	public void setContent( String content ) { this.content = content; }

	public void setCreateDate( Date createDate ) { this.createDate = createDate; }
}
