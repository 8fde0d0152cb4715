/*
 * Carries one page of QsType results: the item set plus the total record count, start index and
 * page size, from which getPageSum derives the number of pages. The no-argument constructor leaves
 * every number at zero.
 */
package com.sellano.valueobject;

import java.io.Serializable;

public class QsTypeSetList implements Serializable {

	private long id;
	private String title;
	private QsTypeSet items;
	private int recordSum;
	
	private int startIndex;
	private int defaultNumsPerPage;

	public QsTypeSetList() {
	}

	public QsTypeSetList(long id, String title, QsTypeSet items,
			int recordSum, int startIndex, int defaultNumsPerPage) {
		super();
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
	public QsTypeSet getItems() {
		return this.items;
	}
	
	public void setItems(QsTypeSet items){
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
	 * Rounds recordSum/defaultNumsPerPage up and raises a zero result to 1. For example, 25
	 * records at 10 per page give 2 with remainder 5, so 3 pages, and 0 records give 1.
	 * defaultNumsPerPage must be set non-zero first, or the integer division throws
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
