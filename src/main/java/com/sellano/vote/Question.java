/*
 * Plain data holder for a question posted about a book, with the book id, book type, poster id,
 * description and posting time.
 */
package com.sellano.vote;

import java.util.Date;

public class Question {

	private int id;// id
	private String bookid; // 书籍id
	private int booktype; // 书籍类型
	private long providerid; // 发布者id
	private String description;// 问题描述
	private Date questime; // 发布时间

	/**
	 * Strings start as empty text and the time as the current moment, so a freshly built instance
	 * has no null fields.
	 */
	public Question() {
		this.id = 0;
		this.bookid = "";
		this.booktype = 0;
		this.description = "";
		this.providerid = 0;
		this.questime = new Date();
	}

	/**
	 * This constructor leaves booktype at its field default of 0, and the int providerid is
	 * widened into the long field.
	 */
	public Question(int id, String bookid, int providerid, String description,
			Date questime) {
		this.id = id;
		this.bookid = bookid;
		this.providerid = providerid;
		this.description = description;
		this.questime = questime;
	}
	
	public Question(int id, String bookid, int booktype, int providerid,
			String description, Date questime) {
		this.id = id;
		this.bookid = bookid;
		this.booktype = booktype;
		this.providerid = providerid;
		this.description = description;
		this.questime = questime;
	}	

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return this.id;
	}

	public void setBookid(String bookid) {
		this.bookid = bookid;
	}

	public String getBookid() {
		return this.bookid;
	}
	public void setBookType(int booktype) {
		this.booktype = booktype;
	}

	public int getBookType() {
		return this.booktype;
	}

	/**
	 * The setter takes a long, while both constructors accept providerid only as an int.
	 */
	public void setProviderid(long providerid) {
		this.providerid = providerid;
	}

	public long getProviderid() {
		return this.providerid;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return this.description;
	}

	public void setQuestime(Date questime) {
		this.questime = questime;
	}

	public Date getQuestime() {
		return this.questime;
	}

}
