/*
 * Holds one page of SanctumRecs: the set, id, title, total record count, start index and page
 * size. getPageSum reads the count and page size to number the pages, and items keeps the
 * reference passed in.
 */
package com.sellano.valueobject;

import java.io.Serializable;

public class SanctumRecsSetList implements Serializable {

	/*
	 * 联隶阅读记录Vo类
	 */
	private long id;
	private String title;
	private SanctumRecsSet items;
	private int recordSum;
	
	private int startIndex;
	private int defaultNumsPerPage;

	/**
	 * Leaves defaultNumsPerPage at 0, so setDefaultNumsPerPage must run before getPageSum.
	 */
	public SanctumRecsSetList(){
		
	}
	public SanctumRecsSetList(long id, String title, SanctumRecsSet items,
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
	public SanctumRecsSet getItems() {
		return this.items;
	}
	
	public void setItems(SanctumRecsSet items){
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
	 * Uses integer division plus one page for a remainder, then lifts 0 to 1: 45 records at 20 per
	 * page give 2 + 1 = 3. Dividing by a zero page size throws ArithmeticException.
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
