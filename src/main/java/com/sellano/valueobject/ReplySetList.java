/*
 * Carries one page of Reply results with its title, total record count, start index and page size.
 * items stores the caller's ReplySet reference, so later changes to that set show here.
 */
package com.sellano.valueobject;

import java.io.Serializable;

public class ReplySetList implements Serializable {
	private long id;
	private String title;
	private ReplySet items;
	private int recordSum;
	
	private int startIndex;
	private int defaultNumsPerPage;

	/**
	 * Takes id as an int and widens it to the long field, so ids beyond the int range must go
	 * through setID.
	 */
	public ReplySetList(int id, String title, ReplySet items,
			int recordSum, int startIndex, int defaultNumsPerPage){
		this.id = id;
		this.title = title;
		this.items = items;
		this.recordSum = recordSum;
		this.startIndex = startIndex;
		this.defaultNumsPerPage = defaultNumsPerPage;
	}

	public ReplySetList() {
	}

	public long getID() {
		return this.id;
	}
	public void setID(long id) {
		this.id=id;
	}
	public String getTitle() {
		return this.title;
	}
	public void setTitle(String title){
		this.title=title;
	}
	public ReplySet getItems() {
		return this.items;
	}
	
	public void setItems(ReplySet items){
		this.items=items;
	}
	public int getRecordSum() {
		return this.recordSum;
	}
	public void setRecordSum(int recordSum){
		this.recordSum=recordSum;
	}
	
	public int getStartIndex() {
		return this.startIndex;
	}
	
	public void setStartIndex(int beginno){
		this.startIndex=beginno;
	}
	public int getDefaultNumsPerPage(){
		return this.defaultNumsPerPage;
	}
	public void setDefaultNumsPerPage(int numsPerPage){
		this.defaultNumsPerPage=numsPerPage;
	}
	
	/**
	 * Takes the ceiling of recordSum over defaultNumsPerPage and lifts 0 to 1: 20 records at 10
	 * per page give exactly 2, and 21 give 3. A zero page size, as left by the no-argument
	 * constructor, throws ArithmeticException.
	 */
	public int getPageSum(){
		int pageSum = this.recordSum/this.defaultNumsPerPage;
		if(this.recordSum%this.defaultNumsPerPage!=0){
			pageSum +=1;
		}
		if(pageSum==0) pageSum=1;
		return pageSum;
	}

}
