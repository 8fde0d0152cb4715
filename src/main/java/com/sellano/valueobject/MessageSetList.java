package com.sellano.valueobject;

import java.io.Serializable;

/**
 * One page of messages with pager totals; the fields are kept as passed and never cross-checked.
 */
public class MessageSetList implements Serializable{
	private long id;
	private String title;
	private MessageSet items;
	private int recordSum;//the sum of records
	private int startIndex;
	private int defaultNumsPerPage;//Number of records per page

	public MessageSetList(long id, String title, MessageSet items, int recordSum, int startIndex, int defaultNumsPerPage) {
		this.id = id;
		this.title = title;
		this.items = items;
		this.recordSum = recordSum;
		this.startIndex = startIndex;
		this.defaultNumsPerPage = defaultNumsPerPage;
	}

	public long getID() {
		return this.id;
	}

	public void setID(long id) {
		this.id = id;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public MessageSet getItems() {
		return this.items;
	}

	public void setItems(MessageSet items) {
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

    // Recalculate the number of pages
	public int getPageSum() {
		// defaultNumsPerPage must be positive; zero throws ArithmeticException.
		int pagenum=0;
		//Calculate the total number of pages
		pagenum = this.recordSum / this.defaultNumsPerPage;
		//If the total number of records is not an integer multiple of the number of records on each page, then the total number of pages should be added another page
		if ((this.recordSum % this.defaultNumsPerPage) != 0) {
			// e.g. 25 records at 10 per page: 25 / 10 gives 2, and the remainder 5 adds a third
			// page.
			pagenum = pagenum + 1;
		}

		// No records still yields 1, so a pager always has a page to show.
		if (pagenum == 0) {
			pagenum = 1;
		}

		return pagenum;
  }
}
