/*
 * Mutable record of one person's membership in a club, covering the application time and text, the
 * join time, the member who let them in, their post counts and an approval state. It is filled
 * either all at once through the nine-argument constructor or field by field through the setters,
 * and it holds no logic of its own.
 */
package com.sellano.valueobject;

import java.util.Date;

public class ClubMember  {
	
	private long memberid;//成员ID
	private int clubid;//俱乐部ID
	private Date applytime;//申请时间
	private String applycontent; //申请内容
	private Date jointime;//加入时间
	/**
	 * Id of the member who approved the application, not this member's own id; the default
	 * constructor leaves it 0.
	 */
	private long allowmemberid;//允许申请者加入会员
	private int articles;  //发表文章总数
	private int replys;    //回复总帖数

	//状态   0:未批准 ; 1:已批准
	private int state;

	/**
	 * Starts as an unapproved application with no times. Both dates are null, so readers must
	 * null-check applytime and jointime, while applycontent is an empty string rather than null.
	 */
	public ClubMember(){
		this.memberid=0;
        this.clubid=0;
        
        this.applytime=null;
        this.applycontent="";
        this.jointime=null;
        this.allowmemberid=0;
        this.articles=0;
        this.replys=0;
        this.state=0;

	}

	public ClubMember(long memberid,int clubid,  Date applytime, String applycontent, Date jointime,long allowmemberid,int articles,int replys,int state) {
		super();
		this.memberid=memberid;
        this.clubid=clubid;
        this.applytime=applytime;
        this.applycontent=applycontent;
        this.jointime=jointime;
        this.allowmemberid=allowmemberid;
        this.articles=articles;
        this.replys=replys;
        this.state=state;
	}
	public long getAllowmemberid() {
		return allowmemberid;
	}

	public void setAllowmemberid(long allowmemberid) {
		this.allowmemberid = allowmemberid;
	}

	public String getApplycontent() {
		return applycontent;
	}

	public void setApplycontent(String applycontent) {
		this.applycontent = applycontent;
	}

	public Date getApplytime() {
		return applytime;
	}

	public void setApplytime(Date applytime) {
		this.applytime = applytime;
	}

	public int getClubid() {
		return clubid;
	}

	public void setClubid(int clubid) {
		this.clubid = clubid;
	}

	public Date getJointime() {
		return jointime;
	}

	public void setJointime(Date jointime) {
		this.jointime = jointime;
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

	public int getArticles() {
		return articles;
	}

	public void setArticles(int articles) {
		this.articles = articles;
	}

	public int getReplys() {
		return replys;
	}

	public void setReplys(int replys) {
		this.replys = replys;
	}


	
	
}
