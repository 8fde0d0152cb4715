package com.sellano.temp;

import java.util.Date;

/**
 * One logon record (登录记录) of a member: who, from which IP and when, a row of the forbid
 * table written by ForbidImpl.logon. The element of ForbidSet.
 */
public class Forbid {
	private long id = 0;
	private long memberId = 0;
	private String ip = "";
	private Date logonTime = null;

	public Forbid() {}

	public Forbid(long id, long memberId, String ip, Date logonTime) {
		this.id = id;
		this.memberId = memberId;
		this.ip = ip;
		this.logonTime = logonTime;
	}

	public long getId() {
		return id;
	}

	public long getMemberId() {
		return memberId;
	}

	public String getIp() {
		return ip;
	}
}
