/*
 * Carries one page of a ForbidSet with its id, title, total record count, start index and page
 * size. The page count is computed from the total and the page size whenever getPageSum is called.
 */
package com.sellano.temp;

import java.io.Serializable;

public class ForbidSetList implements Serializable {

	private int id = 0;

	private String title;

	private ForbidSet items = null;

	private int recordSum = 0;

	private int startIndex = 0;

	private int defaultNumsPerPage = 0;

	public ForbidSetList(int id, String title, ForbidSet items, int recordSum,
			int startIndex, int defaultNumsPerPage) {
		this.id = id;
		this.title = title;
		this.items = items;
		this.recordSum = recordSum;
		this.startIndex = startIndex;
		this.defaultNumsPerPage = defaultNumsPerPage;
	}
	
	public ForbidSetList() {}

	public int getID() {
		return this.id;
	}

	public void setID(int id) {
		this.id = id;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ForbidSet getItems() {
		return this.items;
	}

	public void setItems(ForbidSet items) {
		this.items = items;
	}

	public int getRecordSum() {
		return this.recordSum;
	}

	public void setRecordSum(int recordSum) {
		this.recordSum = recordSum;
	}

	public int getStartIndex() {
		return this.startIndex;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public int getDefaultNumsPerPage() {
		return this.defaultNumsPerPage;
	}

	public void setDefaultNumsPerPage(int defaultNumsPerPage) {
		this.defaultNumsPerPage = defaultNumsPerPage;
	}

	/**
	 * defaultNumsPerPage must be nonzero here; left at its default of 0, the division throws
	 * ArithmeticException.
	 */
	public int getPageSum() {
		// With recordSum 30 and defaultNumsPerPage 10 this gives 3, and the zero remainder adds
		// nothing. With recordSum 31 the result becomes 4.
		int pageSum = recordSum / defaultNumsPerPage;
		if (recordSum % defaultNumsPerPage != 0)
			pageSum++;
		// A recordSum of 0 still yields one page.
		if (pageSum == 0)
			pageSum = 1;
		return pageSum;
	}



}
