/*
 * Mutable bean for a forum reply. It is built either empty through the no-argument constructor and
 * then filled by setters, or whole from a stored row through the nine-argument constructor.
 */
package com.sellano.valueobject;

import java.sql.Timestamp;

/**
 * A reply to a club forum article (table club_reply). The write time's setter is spelled
 * SetWriteTime, as BsImpl calls it.
 */
public class Reply {
	private int id;
	private String title;
	/**
	 * Ties the reply to its article. The underscore in the field name carries over into
	 * getArticle_id and setArticle_id.
	 */
	private int article_id;
	private int authorid;
	private String authorName;
	private int frequence;
	private Timestamp writeTime;
	private String content;
	private String link;

	/**
	 * Strings start as "" and ints as 0; the write time is left for the database to set.
	 */
	public Reply() {
		title = "";
		authorName = "";
		content = "";
		link = "";
	}

	/**
	 * Row constructor that stores each argument unchanged, so a null string stays null here,
	 * unlike the no-argument form, which starts the strings as "".
	 */
	public Reply(int id, String title, int article_id, int authorid, String authorName,
			int frequence, Timestamp writeTime, String content, String link) {
		this.id = id;
		this.title = title;
		this.article_id = article_id;
		this.authorid = authorid;
		this.authorName = authorName;
		this.frequence = frequence;
		this.writeTime = writeTime;
		this.content = content;
		this.link = link;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getArticle_id() {
		return article_id;
	}

	public void setArticle_id(int article_id) {
		this.article_id = article_id;
	}

	public int getAuthorid() {
		return authorid;
	}

	public void setAuthorid(int authorid) {
		this.authorid = authorid;
	}

	public String getAuthorName() {
		return authorName;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public int getFrequence() {
		return frequence;
	}

	public void setFrequence(int frequence) {
		this.frequence = frequence;
	}

	public Timestamp getWriteTime() {
		return writeTime;
	}

	/**
	 * The capital S does not follow the JavaBeans setter pattern, so tools that look up properties
	 * by introspection find writeTime as read-only.
	 */
	public void SetWriteTime(Timestamp writeTime) {
		this.writeTime = writeTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
