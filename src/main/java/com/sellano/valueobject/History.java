package com.sellano.valueobject;

import java.sql.Timestamp;

/**
 * One row of a member's ledger (t_history): an amount moved on the account at TransTime, the
 * balance after it, its direction and its type code (see MemberTrans).
 */
public class History {
	private long id;
	private long memberId;
	private Timestamp transTime;
	private int amount;
	private int balance;
	private int direction;
	private int type;
	private String description;

	public History(long id, long memberId, Timestamp transTime, int amount, int balance,
			int direction, int type, String description) {
		this.id = id;
		this.memberId = memberId;
		this.transTime = transTime;
		this.amount = amount;
		this.balance = balance;
		this.direction = direction;
		this.type = type;
		this.description = description;
	}

	public long getId() {
		return id;
	}

	public long getMemberId() {
		return memberId;
	}

	public int getAmount() {
		return amount;
	}

	public int getBalance() {
		return balance;
	}

	public int getDirection() {
		return direction;
	}

	public int getType() {
		return type;
	}

	public String getDescription() {
		return description;
	}
}
