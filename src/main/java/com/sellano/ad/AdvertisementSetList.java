/*
 * Serializable holder for one page of an AdvertisementSet, together with an id, a title, the total
 * record count, a start index and a page size, all set in the constructor without checks.
 * getPageSum derives the number of pages from the total and the page size.
 */
package com.sellano.ad;

import java.io.Serializable;

public class AdvertisementSetList implements Serializable {

	private long id;
	private String title;
	private AdvertisementSet items;

	private int recordSum;
	private int startIndex;
	private int defaultNumsPerPage;

	public AdvertisementSetList(long advertisorId, String name,
			AdvertisementSet itemList, int size, int index, int defNumPerPage) {

		id = advertisorId;
		title = name;

		items = itemList;

		recordSum = size;
		startIndex = index;
		defaultNumsPerPage = defNumPerPage;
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

	public AdvertisementSet getItems() {
		return items;
	}

	public void setItems(AdvertisementSet items) {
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
	 * 根据总记录数，以及每页的记录数，返回总页数
	 * 
	 * @return 总页数
	 */
	public int getPageSum() {

		// Ceiling division with a floor of one page. For 25 records at 10 per page the division
		// gives 2 and the remainder 5 raises it to 3; 0 records gives 0, which is raised to 1. A
		// page size of 0 throws ArithmeticException.
		int result = this.recordSum / this.defaultNumsPerPage;

		if (this.recordSum % this.defaultNumsPerPage != 0)
			result++;

		if (result == 0)
			result = 1;

		return result;

	}
}
