/*
 * Mutable data holder with a getter and setter per field and no logic or constructor, so every
 * field starts at the Java default (0 or null) until its setter runs.
 */
package com.sellano.valueobject;

public class JNet {
	/**
	 * id is an int while memberId is a long, so assigning a long value to id needs an explicit
	 * narrowing cast.
	 */
	private int id;
	private String productId;
	private long memberId;
	private String email;//E-mail
	private String bill;
	private String stsDate;
	private String sts;
	private String ip;
	public String getProductId() {
		return productId;
	}
	public long getMemberId() {
		return memberId;
	}
	public String getEmail() {
		return email;
	}
	public String getBill() {
		return bill;
	}
	public String getStsDate() {
		return stsDate;
	}
	public String getSts() {
		return sts;
	}
	public int getId() {
		return id;
	}
	public String getIp() {
		return ip;
	}
	
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public void setMemberId(long memberId) {
		this.memberId = memberId;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setBill(String bill) {
		this.bill = bill;
	}
	public void setStsDate(String stsDate) {
		this.stsDate = stsDate;
	}
	public void setSts(String sts) {
		this.sts = sts;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}

	
}
