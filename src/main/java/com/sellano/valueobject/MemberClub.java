/*
 * Mutable holder with a getter and setter for every field and no constructor, so the int and long
 * fields start at 0 and the strings at null until set.
 */
package com.sellano.valueobject;

public class MemberClub {
	/**
	 * id and clubId are ints while memberId and allowMemberId are longs, so the setters take
	 * different widths.
	 */
	private int id;
	private int clubId; //Club ID
	private long memberId; //Members' ID
	private long allowMemberId;
	/**
	 * Times and stsDate are kept as plain strings with no parsing or format check, so they hold
	 * whatever text the caller supplies.
	 */
	private String applyTime; //Apply time
	private String applyContent; //Apply words
	private String joinTime; //Joining time
	private String stsDate;
	private String sts;
	
	
	public int getClubId() {
		return clubId;
	}
	public void setClubId(int clubId) {
		this.clubId = clubId;
	}
	
	public String getApplyTime(){
		return applyTime;
	}
	public void setApplyTime(String applyTime){
		this.applyTime=applyTime;
	}
	public long getMemberId() {
		return memberId;
	}
	public void setMemberId(long memberId) {
		this.memberId = memberId;
	}
	public long getAllowMemberId() {
		return allowMemberId;
	}
	public void setAllowMemberId(long allowMemberId) {
		this.allowMemberId = allowMemberId;
	}

	public String getJoinTime() {
		return joinTime;
	}
	public void setJoinTime(String joinTime) {
		this.joinTime = joinTime;
	}
	public String getApplyContent() {
		return applyContent;
	}
	
	public void setApplyContent(String applyContent) {
		this.applyContent = applyContent;
	}
	
	public String getSts() {
		return sts;
	}
	
	public void setSts(String sts) {
		this.sts = sts;
	}
	
	public String getStsDate() {
		return stsDate;
	}
	
	public void setStsDate(String stsDate) {
		this.stsDate = stsDate;
	}
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}


}
