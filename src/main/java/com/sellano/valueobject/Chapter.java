/*
 * Mutable bean for one chapter, with a getter and setter for every field. The no-arg constructor
 * leaves numbers at 0 and the title, content and dates null, so callers set each value they need.
 */
package com.sellano.valueobject;

import java.util.Date;

/**
 * One chapter (post) of a book bar, a row of cooperate.chapter. State is a bit set: 2 pinned,
 * 4 featured (see BookBarChapterImpl).
 */
public class Chapter
{
	private int id;
	private int bookId;
	/**
	 * providerId and lastReplyer are longs while id and bookId are ints, so ids copied between
	 * them need matching types.
	 */
	private long providerId;
	private String title;
	private String content;
	private Date createDate;
	private Date updateDate;
	private int views;
	private int replys;
	private long lastReplyer;
	private int state;
	private int orderId;

	public Chapter()
	{
	}

	public int getId() { return id; }
	public void setId( int id ) { this.id = id; }

	public int getBookId() { return bookId; }
	public void setBookId( int bookId ) { this.bookId = bookId; }

	public long getProviderId() { return providerId; }
	public void setProviderId( long providerId ) { this.providerId = providerId; }

	public String getTitle() { return title; }
	public void setTitle( String title ) { this.title = title; }

	public String getContent() { return content; }
	public void setContent( String content ) { this.content = content; }

	public Date getCreateDate() { return createDate; }
	public void setCreateDate( Date createDate ) { this.createDate = createDate; }

	public Date getUpdateDate() { return updateDate; }
	public void setUpdateDate( Date updateDate ) { this.updateDate = updateDate; }

	public int getViews() { return views; }
	public void setViews( int views ) { this.views = views; }

	public int getReplys() { return replys; }
	public void setReplys( int replys ) { this.replys = replys; }

	public long getLastReplyer() { return lastReplyer; }
	public void setLastReplyer( long lastReplyer ) { this.lastReplyer = lastReplyer; }

	/**
	 * Test single flags with a bitwise and: a state of 6 gives (6 & 2) != 0 and (6 & 4) != 0, so
	 * the chapter is both pinned and featured, while a state of 4 is featured only.
	 */
	public int getState() { return state; }
	public void setState( int state ) { this.state = state; }

	public int getOrderId() { return orderId; }
	public void setOrderId( int orderId ) { this.orderId = orderId; }
}
