/*
 * Wraps a SanctumInfoSet page with an id, title, total record count, start index and page size.
 * The setters replace fields independently, so recordSum need not match the number of items held.
 */
package com.sellano.valueobject;

import java.io.Serializable;

public class SanctumInfoSetList implements Serializable {
	private long id;
	private String title;
	private SanctumInfoSet items;
	private int recordSum;
	
	private int startIndex;
	private int defaultNumsPerPage;

	public SanctumInfoSetList(long id, String title, SanctumInfoSet items,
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
	public SanctumInfoSet getItems() {
		return this.items;
	}
	
	public void setItems(SanctumInfoSet items){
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
	 * Computes pages by ceiling division and turns a zero result into 1: 30 records at 10 per page
	 * give 3 with no remainder, 31 give 4, and 0 give 1. A defaultNumsPerPage of 0 throws
	 * ArithmeticException.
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
