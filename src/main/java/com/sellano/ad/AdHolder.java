/*
 * Mutable bean pairing a member id and an advertisement id with view, click and state counters.
 * Its four constructors fill progressively more fields, and any field a constructor skips stays at
 * the Java default of zero.
 */
package com.sellano.ad;

public class AdHolder {

	private long memberid; // 广告主
	private int aid; // 广告编号
	private int views; // 浏览数
	private int clicks; // 条目点击数
	private int state; // 状态

	public AdHolder() {
		memberid = 0;
		aid = 0;
		views = 0;
		clicks = 0;
		state = 0;
	}

	/**
	 * Only clicks receives a counter here; views and state are left at 0.
	 */
	public AdHolder(long aowner, int advertigement, int counter) {
		memberid = aowner;
		aid = advertigement;
		clicks = counter;
	}

	/**
	 * The state field is not assigned here and stays 0.
	 */
	public AdHolder(long aowner, int advertigement, int viewCounter,
			int clickCounter) {
		memberid = aowner;
		aid = advertigement;
		views = viewCounter;
		clicks = clickCounter;
	}

	public AdHolder(long aowner, int advertigement, int viewCounter,
			int clickCounter, int stateCode) {
		memberid = aowner;
		aid = advertigement;
		views = viewCounter;
		clicks = clickCounter;
		state = stateCode;
	}

	public int getViews() {
		return views;
	}

	public void setViews(int cnt) {
		this.views = cnt;
	}

	public int getClicks() {
		return clicks;
	}

	public void setClicks(int count) {
		this.clicks = count;
	}

	public int getAid() {
		return aid;
	}

	public void setAid(int aid) {
		this.aid = aid;
	}

	public long getMemberid() {
		return memberid;
	}

	public void setMemberid(long memberid) {
		this.memberid = memberid;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
