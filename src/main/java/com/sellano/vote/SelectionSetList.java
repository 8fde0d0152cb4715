/*
 * Carries one page of Selection results as a SelectionSet, with the total number of records, the
 * starting offset and the page size used to build the page. getPageSum works out how many pages
 * the total needs.
 */
package com.sellano.vote;

public class SelectionSetList implements java.io.Serializable {

	private long id;
	private String title;
	private SelectionSet items;
	private int recordSum;
	private int startIndex;
	private int defaultNumsPerPage;

	public SelectionSetList(long pid, String ptitle, SelectionSet pitems,
			int pRecordSum, int pstartIndex, int pdefaultNumsPerPage) {
		this.id = pid;
		this.title = ptitle;
		this.items = pitems;
		this.recordSum = pRecordSum;
		this.startIndex = pstartIndex;
		this.defaultNumsPerPage = pdefaultNumsPerPage;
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

	public SelectionSet getItems() {
		return items;
	}

	public void setItems(SelectionSet items) {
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
	 * Divides, adds one for any remainder, then raises 0 to 1: 7 records at 5 per page give 1 plus
	 * 1, so 2. A page size of 0 throws ArithmeticException.
	 */
	public int getPageSum() {
		int mm = recordSum / defaultNumsPerPage;
		if ((recordSum % defaultNumsPerPage) != 0) {
			mm++;
		}

		if (mm == 0) {
			mm = 1;
		}
		return mm;

	}

}
