/*
 * Immutable record of one volume row. The constructor takes all fifteen columns in order, and each
 * getter returns a stored field unchanged.
 */
package com.sellano.valueobject;

import java.util.Date;

/**
 * One volume (分卷) of comxiaoshuo.volumeinfo: a named bundle whose Content lists its single items
 * as "type:resourceId," entries.
 */
public class Volume
{
	private String id;
	private String title;
	/**
	 * authorId and author are stored independently of each other, and nothing here keeps the id
	 * and the name consistent.
	 */
	private long authorId;
	private String author;
	private String keyword;
	private String kind;
	private String introduction;
	private int size;
	private int price;
	/**
	 * The Date reference passed in is kept as is and returned by getUpdateTime, so changes made to
	 * it through either path show in this object.
	 */
	private Date updateTime;
	private int rank;
	private int downAmount;
	private String link;
	private int state;
	/**
	 * Holds the whole item list as one string, for example "1:abc,2:def," for two items. Splitting
	 * it on commas and colons is left to the reader, and this class does not check its form.
	 */
	private String content;

	public Volume( String id, String title, long authorId, String author, String keyword, String kind,
		String introduction, int size, int price, Date updateTime, int rank, int downAmount, String link,
		int state, String content )
	{
		this.id = id;
		this.title = title;
		this.authorId = authorId;
		this.author = author;
		this.keyword = keyword;
		this.kind = kind;
		this.introduction = introduction;
		this.size = size;
		this.price = price;
		this.updateTime = updateTime;
		this.rank = rank;
		this.downAmount = downAmount;
		this.link = link;
		this.state = state;
		this.content = content;
	}

	public String getId() { return id; }

	public String getTitle() { return title; }

	public long getAuthorId() { return authorId; }

	public String getAuthor() { return author; }

	public String getKeyword() { return keyword; }

	public String getKind() { return kind; }

	public String getIntroduction() { return introduction; }

	public int getSize() { return size; }

	public int getPrice() { return price; }

	public Date getUpdateTime() { return updateTime; }

	public int getRank() { return rank; }

	public int getDownAmount() { return downAmount; }

	public String getLink() { return link; }

	public String getContent() { return content; }
}
