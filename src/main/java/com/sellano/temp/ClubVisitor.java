/*
 * A plain mutable record of one visit to a club, filled field by field through its getter/setter
 * pairs or all at once through the six-argument constructor. Nothing here checks or derives
 * values.
 */
package com.sellano.temp;

import java.util.Date;

public class ClubVisitor {
	
	private long memberid = 0;
	private String ip = "";//游客ip
	/**
	 * Stays null until it is set, so getVisittime on a default-built object returns null.
	 */
	private Date visittime = null;
	private int count = 0;
	private int state = 0 ;
	private int clubid = 0;
	
	public ClubVisitor() {}
	
	/**
	 * The Date reference is stored as passed, so later changes the caller makes to that Date show
	 * through getVisittime.
	 */
	public ClubVisitor(long memberid,String ip ,Date visittime,int count,int state,int clubid) {
		this.memberid = memberid;
		this.ip = ip;
		this.visittime = visittime;
		this.count = count;
		this.state = state;
		this.clubid = clubid;
	}
	
	public long getMemberId() {
		return memberid;
	}
	public void setMemberId(long memberid) {
		this.memberid=memberid;
	}
public int getCount() {
		return count;
	}
	
	public void setCount(int count) {
		this.count=count;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip=ip;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public Date getVisittime() {
		return visittime;
	}
	public void setVisittime(Date visittime) {
		this.visittime = visittime;
	}
	
	public int getClubid() {
		return clubid;
	}

	public void setClubid(int clubid) {
		this.clubid = clubid;
	}
	
}
