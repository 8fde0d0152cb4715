/*
 * Holds one ticket record: order and ticket ids, sender and receiver ids and emails, an operation
 * code, a resource id, a logtimes count and an end-time string, each with a getter and setter.
 * Nothing is checked, so any value, null included, can be stored. getTicket is the only derived
 * value, joining the order id and the ticket id.
 */
package com.sellano.valueobject;

public class Ticket {

	// 创建

	private String	orderid;		// 商品订单
	private String	ticketid;		// 小票ID
	private long	sendid;			// 转送者ID
	private String	sendemail;		// 转送者Email
	private long	recvid;			// 接收者ID
	private String	recvemail;		// 接收者Email
	private int		operate;		// 操作类型
	private String	resourceid;		// 资源ID
	private int		logtimes;
	private String	logendtime;		// 完成时间


	// 创建

	public Ticket() {

		// The default ids are the string "0", so getTicket on a fresh object returns "00";
		// resourceid is not assigned here and stays null.
		orderid = "0";
		ticketid = "0";
		sendid = 0;
		sendemail = "";
		recvid = 0;
		recvemail = "";
		operate = 0;
		// logtimes starts at 10 here, not at 0 like the other numbers.
		logtimes = 10;
		logendtime = "";
	}

	// 创建

	public Ticket(String orderid,String ticketid,long sendid,String sendemail,long recvid,String recvemail,int operate,String resourceid,int logtimes,String logendtime) {

		this.orderid = orderid;
		this.ticketid = ticketid;
		this.sendid = sendid;
		this.sendemail = sendemail;
		this.recvid = recvid;
		this.recvemail = recvemail;
		this.operate = operate;
		this.resourceid = resourceid;
		this.logtimes = logtimes;
		this.logendtime = logendtime;

		
	}

	// 获取订单ID

	public String getOrderId() {

		return orderid;
	}

	public void setOrderId(String orderid) {

		this.orderid = orderid;
	}

	// 获取小票ID

	public String getTicketId() {

		return ticketid;
	}

	public void setTicketId(String ticketid) {

		this.ticketid = ticketid;
	}

	// 获取转送者ID

	public long getSendId() {

		return sendid;
	}

	public void setSendId(long sendid) {

		this.sendid = sendid;
	}

	// 获取转送者Email

	public String getSendEmail() {

		return sendemail;
	}

	public void setSendEmail(String sendemail) {

		this.sendemail = sendemail;
	}

	// 获取接收者ID

	public long getRecvId() {

		return recvid;
	}

	public void setRecvId(long recvid) {

		this.recvid = recvid;
	}

	// 获取接收者Email

	public String getRecvEmail() {

		return recvemail;
	}

	public void setRecvEmail(String recvemail) {

		this.recvemail = recvemail;
	}

	// 获取操作类型

	public int getOperate() {

		return operate;
	}

	public void setOperate(int operate) {

		this.operate = operate;
	}
	
	// 获取资源ID

	public String getResourceId() {

		return resourceid;
	}

	public void setResourceId(String resourceid) {

		this.resourceid = resourceid;
	}

	public int getLogTimes() {

		return logtimes;
	}

	public void setLogTimes(int logtimes) {

		this.logtimes = logtimes;
	}

	// 获取完成时间

	public String getLogEndTime() {

		return logendtime;
	}

	public void setLogEndTime(String logendtime) {

		this.logendtime = logendtime;
	}

	// 获取订单ID与小票ID的拼接

	public String getTicket() {

		// Plain concatenation with no separator: order "12" and ticket "5" give "125", and so do
		// "1" and "25". A null part becomes the text "null".
		return orderid + ticketid;
	}
}
