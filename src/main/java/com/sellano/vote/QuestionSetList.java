/*
 * Bundles one page of Question results in a QuestionSet with the total record count, the offset
 * the page starts at and the page size. getPageSum turns the count and page size into a number of
 * pages, and every field is stored exactly as passed.
 */
package com.sellano.vote;

public class QuestionSetList implements java.io.Serializable{
	private long id;
	private String title;
	private QuestionSet items;
	private int recordSum;
	private int startIndex;
	private int defaultNumsPerPage;	
	
	public QuestionSetList(
	            long pid,
	            String ptitle,
	            QuestionSet pitems,
	            int pRecordSum,
	            int pstartIndex,
	            int pdefaultNumsPerPage){
	        this.id = pid;
	        this.title=ptitle;
	        this.items=pitems;
	        this.recordSum=pRecordSum;
	        this.startIndex=pstartIndex;
	        this.defaultNumsPerPage=pdefaultNumsPerPage;	      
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

	public QuestionSet getItems() {
		return items;
	}

	public void setItems(QuestionSet items) {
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
	 * Rounds up and never returns less than 1: 20 records at 10 per page give exactly 2, 21
	 * records give 3, and 0 records give 1. defaultNumsPerPage must not be 0, because integer
	 * division by zero throws ArithmeticException.
	 */
	public int getPageSum() {
		int mm = recordSum / defaultNumsPerPage;
         if ((recordSum % defaultNumsPerPage) != 0){
         	mm++;
         }

         if (mm == 0){
         	mm = 1;
         }
         return mm;
	
	}
}
