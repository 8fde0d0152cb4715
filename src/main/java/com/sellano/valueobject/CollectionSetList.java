/*
 * Holds one page of collection entries with the total record count, start index and page size used
 * for paging. Fields come in through the constructor or setters, and getPageSum is the only
 * computed value.
 */
package com.sellano.valueobject;

import java.io.Serializable;

public class CollectionSetList implements Serializable {
	private long id;
	private String title;
	private CollectionSet items;//收藏列表
	private int recordSum;//数据库总记录
	private int startIndex;//起始下标
	private int defaultNumsPerPage;//每页默认显示条数
	
	public CollectionSetList(long id, String title, CollectionSet items,
			int recordSum, int startIndex, int defaultNumsPerPage) {
		super();
		this.id = id;
		this.title = title;
		this.items = items;
		this.recordSum = recordSum;
		this.startIndex = startIndex;
		this.defaultNumsPerPage = defaultNumsPerPage;
	}
	public long getID() {
		return id;
	}
	public void setID(long id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public CollectionSet getItems() {
		return items;
	}
	public void setItems(CollectionSet items) {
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
	 * Rounds recordSum / defaultNumsPerPage up and floors the result at 1: 45 records at 20 per
	 * page is 2 with remainder 5, so 3 pages, and 0 records reports 1. A page size of 0 throws
	 * ArithmeticException.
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
