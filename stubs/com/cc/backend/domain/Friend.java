/*
 * Stand-in for the outside backend library com.cc.backend (not to be had): one side of a friendship (state: see FriendService)
 * written from the calls the project makes; its records live in the MariaDB database ccbackend.
 */
package com.cc.backend.domain;

public class Friend {
	private int memberId;
	private int friendId;
	private int state;

	public int getMemberId() {
		return memberId;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public int getFriendId() {
		return friendId;
	}

	public void setFriendId(int friendId) {
		this.friendId = friendId;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
