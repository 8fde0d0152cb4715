/*
 * Serializable holder for one page of a WebPageSet plus its paging figures: total record count,
 * start index and page size. getPageSum derives the page count from these.
 */
package com.sellano.wps;

import java.io.Serializable;

public class WebPageSetList implements Serializable {
	private long id;

	private String title;

	private WebPageSet items;

	private int recordSum;

	private int startIndex;

	private int defaultNumsPerPage;

	/**
	 * 构造函数
	 */
	public WebPageSetList(long id, String title, WebPageSet listItem,
			int recordSum, int startIndex, int defaultNumsPerPage) {
		this.id = id;
		this.title = title;
		this.items = listItem;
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

	public WebPageSet getItems() {
		return items;
	}

	public void setItems(WebPageSet items) {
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
	 * 获取页面总数.
	 */
	public int getPageSum() { 
		// Ceiling division with a floor of one page: 25 records at 10 per page gives 2 remainder
		// 5, so 3 pages, and 0 records gives 1. A page size of 0 throws ArithmeticException.
		int count = recordSum / defaultNumsPerPage;
		if (recordSum % defaultNumsPerPage != 0) {
			count = count + 1;
		} 
		if(count == 0){
			count = 1;
		}
		return count;
	}
}
