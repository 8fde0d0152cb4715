package com.sellano.daoju.module;

import java.util.Date;

/**
 * A prop sent to a member, waiting in the receiver's box (a row of dj_sendbox joined with its
 * card type). getId is the dj_sendbox id, getDaojuId the card type.
 */
public class SendBox extends Daoju {
	private int fromUserId;//赠送用户
	private int daojuId;//道具ID
	private Date sendTime;//赠送时间

	public void setFromUserId(int fromUserId) {
		this.fromUserId = fromUserId;
	}
	public void setDaojuId(int daojuId) {
		this.daojuId = daojuId;
	}
	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}
}
