/*
 * Serializable, mutable bean for one advertisement record: numeric ids and codes, two link
 * strings, a start Date, two int counts, a balance, a description and a state code. The
 * no-argument constructor sets strings to empty text, numbers to zero and the Date to null. The
 * other two constructors copy every parameter into its field as given.
 */
package com.sellano.ad;

import java.io.Serializable;
import java.util.Date;

public class Advertisement implements Serializable {

	private long id; // 广告编号
	private String title; // 广告标题
	private long agentid; // 广告主编号
	private int adpos; // 广告类型
	private String piclink; // 广告链接
	private String picurl; // 广告图片
	private Date starttime; // 生效起始时间
	private int ratedeyes; // 预设目标浏览数
	private int singleeyes;
	private int balance; // 账户余额
	private String des; // 广告描述
	private int state; // 状态

	public Advertisement() {

		id = 0;
		title = "";
		agentid = 0;
		adpos = 0;
		piclink = "";
		picurl = "";
		// The start time is the only field the default constructor leaves null, so code calling
		// getStarttime on a fresh instance must handle null.
		starttime = null;
		ratedeyes = 0;
		singleeyes = 0;
		balance = 0;
		des = "";
		state = 0;

	}

	/**
	 * The fields title and des are not assigned here, so they stay null rather than holding the
	 * empty strings the no-argument constructor gives.
	 */
	public Advertisement(long advertisementID, long advertisorID, int advCode,
			String link, String imgurl, Date activeDatime, int rates,
			int singleRate, int mobey, int bool) {

		id = advertisementID;
		agentid = advertisorID;
		adpos = advCode;
		piclink = link;
		picurl = imgurl;
		starttime = activeDatime;
		ratedeyes = rates;
		singleeyes = singleRate;
		balance = mobey;
		state = bool;
	}

	/**
	 * Sets all twelve fields, title and des included, without checking ranges or null references.
	 */
	public Advertisement(long advertisementID, String title,
			long advertisorID, int advCode, String link, String imgurl,
			Date activeDatime, int rates, int singleRate, int mobey, String text, int bool) {

		id = advertisementID;
		this.title = title;
		agentid = advertisorID;
		adpos = advCode;
		piclink = link;
		picurl = imgurl;
		starttime = activeDatime;
		ratedeyes = rates;
		singleeyes = singleRate;
		balance = mobey;
		des = text;
		state = bool;
	}

	public int getAdpos() {

		return adpos;
	}

	public void setAdpos(int code) {
		adpos = code;
	}

	public long getAgentid() {

		return agentid;
	}

	public void setAgentid(long uid) {
		agentid = uid;
	}

	public int getBalance() {
		return balance;
	}

	public void setBalance(int money) {
		balance = money;
	}

	public long getId() {
		return id;
	}

	public void setId(long uid) {
		id = uid;
	}

	public String getPiclink() {
		return piclink;
	}

	public void setPiclink(String url) {
		piclink = url;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String url) {
		picurl = url;
	}

	public int getRatedeyes() {
		return ratedeyes;
	}

	public void setRatedeyes(int number) {
		ratedeyes = number;
	}

	public int getSingleeyes() {
		return singleeyes;
	}

	public void setSingleeyes(int number) {
		singleeyes = number;
	}

	/**
	 * Returns the stored Date object itself, so any change the caller makes to it also alters this
	 * advertisement's start time.
	 */
	public Date getStarttime() {
		return starttime;
	}

	public void setStarttime(Date activeDatime) {
		starttime = activeDatime;
	}

	public int getState() {
		return state;
	}

	public void setState(int bool) {
		this.state = bool;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
