/*
 * Stand-in for the outside backend library com.cc.backend (not to be had): a shelf of a member's study
 * written from the calls the project makes; its records live in the MariaDB database ccbackend.
 */
package com.cc.backend.domain;

public class Shelf {
	private int shelfId;
	private int memberId;
	private int parentId;
	private int state;
	private String name;
	private String introduction;

	public int getShelfId() {
		return shelfId;
	}

	public void setShelfId(int shelfId) {
		this.shelfId = shelfId;
	}

	public int getMemberId() {
		return memberId;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
}
