/*
 * Holds public fields that are also reached through getters and setters: four v-prefixed strings,
 * a double vAmount with an int vMoneyType, a member id, and int amount, balance, direction and
 * type with a description.
 */
package com.sellano.valueobject;

public class Vnet {
	public String vOid;
	public String vPmode;
	public String vPstatus;
	public String vPstring;
	/**
	 * The initializer 0 runs first, and the constructor then replaces it with -1.
	 */
	public double vAmount = 0;
	public int vMoneyType;
	public long memberId;

	public int amount;
	public int balance;
	public int direction;
	public int type;
	public String description;

	public Vnet() {
		description = null;
		vPstring = null;
		vPstatus = null;
		vPmode = null;
		vOid = null;
		// Every int and double field starts at -1 except memberId, which starts at 0, and every
		// string starts as null.
		type = -1;
		direction = -1;
		balance = -1;
		amount = -1;
		vMoneyType = -1;
		vAmount = -1;
		memberId = 0;
	}

	public void setVOid(String oid) {
		vOid = oid;
	}

	public String getVOid() {
		return vOid;
	}

	public void setVPmode(String pmode) {
		vPmode = pmode;
	}

	public String getVPmode() {
		return vPmode;
	}

	public void setVPstatus(String pstatus) {
		vPstatus = pstatus;
	}

	public String getVPstatus() {
		return vPstatus;
	}

	public void setVPstring(String pstring) {
		vPstring = pstring;
	}

	public String getVPstring() {
		return vPstring;
	}

	/**
	 * Writes vAmount, not the int amount field, despite the parameter name; setVMoneyType likewise
	 * writes vMoneyType, not type.
	 */
	public void setVAmount(double amount) {
		vAmount = amount;
	}

	public double getVAmount() {
		return vAmount;
	}

	public void setVMoneyType(int type) {
		vMoneyType = type;
	}

	public int getVMoneyType() {
		return vMoneyType;
	}

	public void setMemberId(long memberid) {
		memberId = memberid;
	}

	public long getMemberId() {
		return memberId;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getAmount() {
		return amount;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}

	public int getBalance() {
		return balance;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public int getDirection() {
		return direction;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
}
