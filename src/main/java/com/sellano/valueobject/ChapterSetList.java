/*
 * Holds one page of chapter entries together with the paging figures behind it: total record
 * count, start index and page size. The caller fills it through a constructor or the setters, and
 * getPageSum derives the page count from recordSum and defaultNumsPerPage alone.
 */
package com.sellano.valueobject;

import java.io.Serializable;

public class ChapterSetList implements Serializable{

	private long id;
	private String title;//目录所属的书籍名字
	private ChapterSet items;//章节列表
	private int recordSum;//数据库总记录
	private int startIndex;//起始下标
	private int defaultNumsPerPage;//每页默认显示条数
	
	/**
	 * Leaves every field at its default, so defaultNumsPerPage must be set before getPageSum is
	 * called.
	 */
	public ChapterSetList()
	{
		
	}
	
	public ChapterSetList(long id, String title, ChapterSet items,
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
	public ChapterSet getItems() {
		return items;
	}
	public void setItems(ChapterSet items) {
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
	 * Ceiling division with a floor of one: 25 records at 10 per page gives 2, and the remainder
	 * of 5 raises it to 3; 0 records gives 1. A page size of 0 throws ArithmeticException.
	 */
	public int getPageSum(){
		int pageSum = this.recordSum / this.defaultNumsPerPage;
		if(this.recordSum % this.defaultNumsPerPage != 0)
		{
			pageSum++;
		}
		if(pageSum == 0)
		{
			pageSum = 1;
		}
		return pageSum;
	}
	
}
