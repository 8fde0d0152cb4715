/*
 * Pairs a long id with an int sums count; the no-argument constructor zeroes both, and the other
 * constructor sets both from its arguments.
 */
package com.sellano.valueobject;

public class TopMember {

	private long id;
	private int sums;

	// 创建

	public TopMember() {

		id = 0;
		sums = 0;
	}

	// 创建

	public TopMember(long id, int sums) {

		this.id = id;
		this.sums = sums;
	
	}
	
	// 获取id

	public long getId() {

		return id;
	}

	public void setId(long id) {

		this.id = id;
	}

	// 获取合计

	public int getSums() {

		return sums;
	}

	public void setSums(int sums) {

		this.sums = sums;
	}

}
