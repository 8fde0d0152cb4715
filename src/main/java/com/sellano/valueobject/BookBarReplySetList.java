/*
 * Carries one page of BookBarReply items with the totals used to page through them, keyed by a
 * long id; getPageSum derives the page count.
 */
package com.sellano.valueobject;

import java.io.Serializable;

public class BookBarReplySetList implements Serializable{
	private long id;                   //论坛页面ID
	private String title;					//论坛名称
	private BookBarReplySet items;               //条目集合
	private int recordSum;					//记录总数
	private int startIndex;					//记录开始索引
	private int defaultNumsPerPage;			//每页条目数量
	
	/**
	 * Leaves items null and the counts zero, so setItems and setDefaultNumsPerPage must be called
	 * before the list is read or paged.
	 */
	public BookBarReplySetList()
	{
		
	}
	
	public BookBarReplySetList(long id, String title, BookBarReplySet items, int recordSum, int startIndex, int defaultNumsPerPage)
	{
		this.id = id;
		this.title = title;
		this.items = items;
		this.recordSum = recordSum;
		this.startIndex = startIndex;
		this.defaultNumsPerPage = defaultNumsPerPage;
	}
	
	public long getID(){ return this.id; }
	public void setID( long id ){ this.id = id; }
	
	public String getTitle(){ return this.title; }
	public void setTitle( String title ){ this.title = title; }
	
	public BookBarReplySet getItems(){ return this.items; }
	public void setItems( BookBarReplySet items ){ this.items = items; }
	
	public int getRecordSum(){ return this.recordSum; }
	public void setRecordSum( int recordSum ){ this.recordSum = recordSum; }
	
	public int getStartIndex(){ return this.startIndex; }
	public void setStartIndex( int startIndex ){ this.startIndex = startIndex; }

	public int getDefaultNumsPerPage(){ return this.defaultNumsPerPage; }
	public void setDefaultNumsPerPage( int defaultNumsPerPage ){ this.defaultNumsPerPage = defaultNumsPerPage; }
	
	/**
	 * Rounds up and floors at one. 1 record at 20 per page gives 0 + 1 = 1 page, 40 records give
	 * exactly 2, and 0 records become 1. A zero page size makes the modulo throw
	 * ArithmeticException.
	 */
	public int getPageSum()
	{
		int total;
		if( this.recordSum%this.defaultNumsPerPage == 0 )
		{
			total = this.recordSum/this.defaultNumsPerPage;
		}
		else
		{
			total = this.recordSum/this.defaultNumsPerPage + 1;
		}
		if( total == 0 )
		{
			total = 1;
		}
		return total;
	}
}
