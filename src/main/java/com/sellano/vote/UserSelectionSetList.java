/*
 * Pairs one page of UserSelection records, held in a UserSelectionSet, with paging numbers: the
 * total record count, the start offset and the items per page. These are plain stored values, and
 * getPageSum is the only one that is derived.
 */
package com.sellano.vote;

public class UserSelectionSetList implements java.io.Serializable {

	private long id;
	private String title;
	private UserSelectionSet items;
	private int recordSum;
	private int startIndex;
	private int defaultNumsPerPage;

	public UserSelectionSetList(long pid, String ptitle,
			UserSelectionSet pitems, int pRecordSum, int pstartIndex,
			int pdefaultNumsPerPage) {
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

	public UserSelectionSet getItems() {
		return items;
	}

	public void setItems(UserSelectionSet items) {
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
	 * Page count rounded up with a minimum of 1: 30 records at 15 per page give 2 with no
	 * remainder, 31 records give 3, and an empty result still reports 1 page. A defaultNumsPerPage
	 * of 0 makes the division throw ArithmeticException.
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
