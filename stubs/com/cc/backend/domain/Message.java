/*
 * Stand-in for the outside backend library com.cc.backend (not to be had): a message between members (state 1 = new/unread)
 * written from the calls the project makes; its records live in the MariaDB database ccbackend.
 */
package com.cc.backend.domain;

import java.util.Date;

public class Message {
	private int messageId;
	private int senderId;
	private int receiveId;
	private int type;
	private int state;
	private String title;
	private String content;
	private Date sendTime;

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public int getSenderId() {
		return senderId;
	}

	public void setSenderId(int senderId) {
		this.senderId = senderId;
	}

	public int getReceiveId() {
		return receiveId;
	}

	public void setReceiveId(int receiveId) {
		this.receiveId = receiveId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getSendTime() {
		return sendTime;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}
}
