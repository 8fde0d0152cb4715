/*
 * Mutable bean holding an advertisement id, an owner id, a member id, the fromip string and a
 * click count. The no-argument constructor zeroes the numbers and sets fromip to an empty string
 * rather than null; the other constructor copies all five values as given, without checks.
 */
package com.sellano.ad;

public class AdClick {

	private int aid;
	private long ownerid;
	private long memberid;
	private String fromip;
	private int clicks;

	public AdClick() {
		aid = 0;
		ownerid = 0;
		memberid = 0;
		fromip = "";
		clicks = 0;
	}

	public AdClick(int advertisementID, long ownerID, long memberID,
			String fromIP, int clickCounter) {

		aid = advertisementID;
		ownerid = ownerID;
		memberid = memberID;
		fromip = fromIP;
		clicks = clickCounter;
	}

	public int getAid() {
		return aid;
	}

	public void setAid(int aid) {
		this.aid = aid;
	}

	public long getOwnerid() {
		return ownerid;
	}

	public void setOwnerid(long oid) {
		this.ownerid = oid;
	}

	public int getClicks() {
		return clicks;
	}

	public void setClicks(int clicks) {
		this.clicks = clicks;
	}

	public String getFromip() {
		return fromip;
	}

	public void setFromip(String client) {
		this.fromip = client;
	}

	public long getMemberid() {
		return memberid;
	}

	public void setMemberid(long clientId) {
		this.memberid = clientId;
	}
}
