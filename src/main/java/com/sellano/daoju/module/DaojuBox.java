/*
 * Holds one item-box record for a user: the Daoju it builds on, plus the owner, purchase, use and
 * end times, a status string and the recipient when the item is passed on. tranStatus turns an
 * integer status code into its display label.
 */
package com.sellano.daoju.module;

import java.util.Date;

public class DaojuBox extends Daoju {
	private int userId;//拥有用户
	private int daojuId;//道具ID
	private Date buyTime;//购买时间
	private String status;//状态 0:未使用，1：已使用，2:转赠，3：丢弃
	private Date useTime;//使用时间
	private Date endTime;//结束时间
	private int forWhomBox;//若是赠与他人：接受者ID    其他：0
	private int id; //道具箱id
	
	/**
	 * Only codes 1, 2 and 3 get their own label; any other value, including 0 and negatives, falls
	 * through to the unused label, so tranStatus(5) returns 未使用.
	 */
	public static String tranStatus(int status){
		if(status==1) return "已使用?";
		else if(status==2) return "已转送?";
		else if(status==3) return "已丢弃?";
		else return "未使用";
	}

	public Date getBuyTime() {
		return buyTime;
	}
	public void setBuyTime(Date buyTime) {
		this.buyTime = buyTime;
	}
	public int getDaojuId() {
		return daojuId;
	}
	public void setDaojuId(int daojuId) {
		this.daojuId = daojuId;
	}
	public Date getEndTime() {
		return endTime;
	}
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}
	public int getForWhomBox() {
		return forWhomBox;
	}
	public void setForWhomBox(int forWhomBox) {
		this.forWhomBox = forWhomBox;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public Date getUseTime() {
		return useTime;
	}
	public void setUseTime(Date useTime) {
		this.useTime = useTime;
	}
	
	
}
