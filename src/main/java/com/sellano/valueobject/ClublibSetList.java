/*
 * Packs one page of club book records with the total record count, start index and page size used
 * for paging. Unlike the other page holders, its id is an int.
 */
package com.sellano.valueobject;

import java.io.Serializable;

public class ClublibSetList implements Serializable{
	private int id;
	private String title;
	private ClublibSet items;//藏本列表
	private int recordSum;//数据库总记录
	private int startIndex;//起始下标
	private int defaultNumsPerPage;//每页默认显示条数
	
	public ClublibSetList(int id, String title, ClublibSet items,
			int recordSum, int startIndex, int defaultNumsPerPage) {
		super();
		this.id = id;
		this.title = title;
		this.items = items;
		this.recordSum = recordSum;
		this.startIndex = startIndex;
		this.defaultNumsPerPage = defaultNumsPerPage;
	}
	
	/**
	 * Leaves all fields at their defaults, so setDefaultNumsPerPage must run before getPageSum.
	 */
	public ClublibSetList() {
		
	}

	public int getID() {
		return id;
	}
	public void setID(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public ClublibSet getItems() {
		return items;
	}
	public void setItems(ClublibSet items) {
		this.items = items;
	}
	public int getRecordSum() {
		return recordSum;
	}
	public void setRecordSum(int recordSum) {
		this.recordSum = recordSum;
	}
	public int getStartIndex() {
		return startIndex;
	}
	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}
	public int getDefaultNumsPerPage() {
		return defaultNumsPerPage;
	}
	public void setDefaultNumsPerPage(int defaultNumsPerPage) {
		this.defaultNumsPerPage = defaultNumsPerPage;
	}
	/**
	 * Ceiling of recordSum over defaultNumsPerPage, at least 1: 21 records at 20 per page gives 1,
	 * and the remainder of 1 makes it 2. A page size of 0 throws ArithmeticException.
	 */
	public int getPageSum(){
		int pageSum = this.recordSum / this.defaultNumsPerPage;
		if(this.recordSum % this.defaultNumsPerPage != 0)
		{
			pageSum++;
		}
		if(pageSum == 0)
		{
			pageSum = 1;
		}
		return pageSum;
	}

}
