package com.sellano.valueobject;

import java.sql.Timestamp;

/**
 * One row of the mobile table: a member's mobile number bound to a monthly mobile service, with
 * the times it was added, subscribed, unsubscribed and last granted, and its flags.
 */
public class Mobile
{
	private long memberId;
	private String mobile;
	private String serviceId;
	private Timestamp addTime;
	private Timestamp subTime;
	private Timestamp unSubTime;
	private Timestamp processTime;
	private int serviceFlag;
	private int smsFlag;

	public Mobile(long memberId, String mobile, String serviceId, Timestamp addTime, Timestamp subTime,
			Timestamp unSubTime, Timestamp processTime, int serviceFlag, int smsFlag)
	{
		this.memberId = memberId;
		this.mobile = mobile;
		this.serviceId = serviceId;
		this.addTime = addTime;
		this.subTime = subTime;
		this.unSubTime = unSubTime;
		this.processTime = processTime;
		this.serviceFlag = serviceFlag;
		this.smsFlag = smsFlag;
	}

	public long getMemberId()
	{
		return memberId;
	}

	public String getMobile()
	{
		return mobile;
	}

	public String getServiceId()
	{
		return serviceId;
	}

	public int getServiceFlag()
	{
		return serviceFlag;
	}

	public int getSmsFlag()
	{
		return smsFlag;
	}
}
