package com.sellano.valueobject;

/**
 * One shelf (书符) of a member's sanctum: its id, owner, title, introduction and access level
 * (SanctumImplNew maps it to and from the backend's Shelf).
 */
public class BookShelf {
	private long id;//书符标识
	private long memberId;//用户标识
	private String title;//书符名称
	private String introduction;//书符简介
	private int accessLevel;//访问级别

	public BookShelf() {
		this.id = 0;
		this.memberId = 0;
		this.title = "";
		this.introduction = "";
		this.accessLevel = 0;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getMemberId() {
		return memberId;
	}

	public void setMemberId(long memberId) {
		this.memberId = memberId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public int getAccessLevel() {
		return accessLevel;
	}

	public void setAccessLevel(int accessLevel) {
		this.accessLevel = accessLevel;
	}
}
