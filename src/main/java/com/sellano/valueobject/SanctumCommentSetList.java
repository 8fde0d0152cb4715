/*
 * Holds one page of SanctumComment results: the set, a title and id, and the paging numbers
 * recordSum, startIndex and defaultNumsPerPage. Only the all-arguments constructor exists, so the
 * page size is fixed at construction unless setDefaultNumsPerPage changes it.
 */
package com.sellano.valueobject;

import java.io.Serializable;

public class SanctumCommentSetList implements Serializable {

	/*
	 * 联隶书评Vo类
	 */
	private long id;
	private String title;
	private SanctumCommentSet items;
	private int recordSum;
	
	private int startIndex;
	private int defaultNumsPerPage;

	public SanctumCommentSetList(long id, String title, SanctumCommentSet items,
			int recordSum, int startIndex, int defaultNumsPerPage){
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
		this.id=id;
	}
	public String getTitle() {
		return this.title;
	}
	public void setTitle(String title){
		this.title=title;
	}
	public SanctumCommentSet getItems() {
		return this.items;
	}
	
	public void setItems(SanctumCommentSet items){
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
	 * Divides recordSum by defaultNumsPerPage, adds one page for any remainder, then raises 0 to
	 * 1. For example, 7 records at 5 per page give 1 + 1 = 2. A page size of 0 makes the division
	 * throw ArithmeticException.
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
