/*
 * Stores one record linking a member id, a book id string, a shelf id, a Date and two int
 * counters. Each field has a getter and setter, and no value is validated.
 */
package com.sellano.valueobject;

import java.util.Date;

public class SanctumRecs {

	/*
	 * 联隶阅读记录Vo类
	 */
	private long memberid;
	private String bookid;
	private long shelfid;
	private Date downtime;
	private int booktype;
	private int viewtimes;

	/**
	 * Starts from neutral values: zero ids and counters, an empty bookid, and downtime set to the
	 * moment of construction.
	 */
	public SanctumRecs(){
		this.memberid = 0;
		this.bookid = "";
		this.shelfid = 0;
		this.downtime = new Date();
		this.booktype = 0;
		this.viewtimes = 0;
	}
	/**
	 * Leaves viewtimes at the int default of 0.
	 */
	public SanctumRecs(long memberid, String bookid, long shelfid,
			Date downtime, int booktype){
		this.memberid = memberid;
		this.bookid = bookid;
		this.shelfid = shelfid;
		this.downtime = downtime;
		this.booktype = booktype;
	}
	
	public SanctumRecs(long memberid, String bookid, long shelfid,
			Date downtime, int booktype, int viewtimes){
		this.memberid = memberid;
		this.bookid = bookid;
		this.shelfid = shelfid;
		this.downtime = downtime;
		this.booktype = booktype;
		this.viewtimes = viewtimes;
	}
	
	public long getMemberId(){
		return this.memberid;
	}
	public void setMemberId(long memberid) {
		this.memberid=memberid;
	}
	public String getBookId(){
		return this.bookid;
	}
	public void setBookId(String bookid){
		this.bookid=bookid;
	}
	public long getShelfId(){
		return this.shelfid;
	}
	public void setShelfId(long shelfid){
		this.shelfid=shelfid;
	}
	/**
	 * Returns the stored Date itself, so changing it through the returned reference changes this
	 * record; setDownTime likewise keeps the caller's object.
	 */
	public Date getDownTime(){
		return this.downtime;
	}
	
	public void setDownTime(Date downtime){
		this.downtime=downtime;
	}
	
	public int getBookType(){
		return this.booktype;
	}
	
	public void setBookType(int booktype){
		this.booktype=booktype;
	}
	public int getViewTimes() {
		return viewtimes;
	}
	public void setViewTimes(int viewtimes) {
		this.viewtimes = viewtimes;
	}
}
