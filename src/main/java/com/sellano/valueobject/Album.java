/*
 * Holds one album's record as a Serializable bean with one getter and one setter per field. The
 * no-argument constructor fills text with empty strings, numbers with zero and modifytime with the
 * current time, but it leaves createtime null. The full constructor copies every argument as
 * given.
 */
package com.sellano.valueobject;

import java.io.Serializable;
import java.util.Date;

public class Album implements Serializable {
	private String id;
	private String memberid;
	private String title;
	private String coverid;
	private int downtime;
	private int price;
	private String keyword;
	private int exponent;
	private Date createtime;
	private Date modifytime;
	private String des;

	public Album()
	{
		id = "";
		memberid = "";
		title = "";
		coverid = "";
		downtime = 0;
		price = 0;
		keyword = "";
		exponent = 0;
		// Only modifytime gets a timestamp here, so getCreateTime on a default-built Album returns
		// null until setCreateTime is called.
		modifytime = new Date();
		des = "";
	}
	
	public Album(String id, String memberid ,String title , String coverid , int downtime , int price ,String keyword, int exponent ,Date createtime, Date modifytime ,String des)
	{
		this.id = id;
		this.memberid = memberid;
		this.title = title;
		this.coverid = coverid;
		this.downtime = downtime;
		this.price = price;
		this.keyword = keyword;
		this.exponent = exponent;
		this.createtime = createtime;
		this.modifytime = modifytime;
		this.des = des;
	}

	public void setId(String id){ this.id = id; }
	public String getId(){ return id;}
	public void setMemberId(String memberid){this.memberid = memberid;}
	public String getMemberId(){return memberid;}
	public void setTitle(String title){this.title = title;}
	public String getTitle(){return title;}
	public void setCoverId(String coverid){this.coverid = coverid;}
	public String getCoverId(){return coverid;}
	public void setDownTime(int downtime){this.downtime = downtime;}
	public int getDownTime(){return downtime;}
	public void setPrice(int price){this.price = price;}
	public int getPrice(){return price;}
	/**
	 * The keyword field is read and written through getKey and setKey.
	 */
	public void setKey(String keyword){this.keyword = keyword;}
	public String getKey(){return keyword;}
	public void setExponent(int exponent){this.exponent = exponent;}
	public int getExponent(){return exponent;}
	public void setCreateTime(Date createtime){this.createtime = createtime;}
	public Date getCreateTime(){return createtime;}
	public void setModifyTime(Date modifytime){this.modifytime = modifytime;}
	public Date getModifyTime(){return modifytime;}
	/**
	 * The des field is read and written through getContent and setContent.
	 */
	public void setContent(String des){this.des = des;}
	public String getContent(){return des;}
}
