/*
 * Mutable holder for one stored writing. A caller creates it empty and fills it field by field
 * through setters, so until a setter runs the strings stay null and the numbers stay 0.
 */
package com.sellano.valueobject;

/**
 * A piece a member wrote himself (table mywriting). Sts 'A' is shown; the date is kept as text.
 */
public class MyWriting {
	private int id;
	/**
	 * The writer's id is a long, unlike the int id of the writing itself, matching the long member
	 * ids of the other value objects here.
	 */
	private long memberId;
	private String kind;
	private String title;
	private String content;
	private String level;
	private String keyword;
	private int count;
	/**
	 * Any string the caller sets is kept as given; nothing here parses it or checks its format.
	 */
	private String stsDate;
	private String sts;

	public MyWriting() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getMemberId() {
		return memberId;
	}

	public void setMemberId(long memberId) {
		this.memberId = memberId;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setStsDate(String stsDate) {
		this.stsDate = stsDate;
	}

	public void setSts(String sts) {
		this.sts = sts;
	}
}
