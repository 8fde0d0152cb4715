/*
 * Carries one page of books plus the figures for paging: id, title, the OnlineBookSet of items,
 * the overall record count, a start index and the page size. Fields are set by the six-argument
 * constructor or by the setters, with no checks. getPageSum is the only computed value, and it
 * uses recordSum and defaultNumsPerPage, not items.
 */
package com.sellano.valueobject;

import java.io.Serializable;

/**
 * 书籍列表类
 *
 */
public class OnlineBookSetList implements Serializable
{
	private long		id;
	private String		title;
	private OnlineBookSet		items;
	private int			recordSum;
	private int			startIndex;
	/**
	 * If this is zero, getPageSum throws ArithmeticException. That includes an instance made by
	 * the no-arg constructor and never given a page size.
	 */
	private int			defaultNumsPerPage;

	// --------------------------------------------------------------------------
	public OnlineBookSetList()
	{

	}

	public OnlineBookSetList(long id, String title, OnlineBookSet items, int recordSum, int startIndex, int defaultNumsPerPage)
	{
		this.id = id;
		this.title = title;
		this.items = items;
		this.recordSum = recordSum;
		this.startIndex = startIndex;
		this.defaultNumsPerPage = defaultNumsPerPage;
	}

	// -----------------------------------------------------------------------------
	public long getID()
	{
		return this.id;
	}
	public void setID( long nID )
	{
		this.id = nID;
	}

	// -----------------------------------------------------------------------------
	public String getTitle()
	{
		return this.title;	
	}
	public void setTitle( String sTitle )
	{
		this.title = sTitle;
	}

	// -----------------------------------------------------------------------------
	public OnlineBookSet getItems()
	{
		return items;
	}
	public void setItems( OnlineBookSet items )
	{
		this.items = items;
	}

	// -----------------------------------------------------------------------------
	public int getRecordSum()
	{
		return recordSum;
	}
	public void setRecordSum( int recordSum )
	{
		this.recordSum = recordSum;
	}

	// -----------------------------------------------------------------------------
	public int getStartIndex()
	{
		return this.startIndex;
	}
	public void setStartIndex( int startIndex )
	{
		this.startIndex = startIndex;
	}

	// -----------------------------------------------------------------------------
	public int getDefaultNumsPerPage()
	{
		return defaultNumsPerPage;
	}
	public void setDefaultNumsPerPage( int defaultNumsPerPage )
	{
		this.defaultNumsPerPage = defaultNumsPerPage;
	}

	// --------------------------------------------------------------------------
	public int getPageSum()	// 获得总页面数
	{
		// Ceiling division: 31 records at 15 per page gives 2, and the remainder of 1 makes it 3.
		int iPageSum = recordSum / defaultNumsPerPage;
		if((recordSum % defaultNumsPerPage )!= 0 )
			iPageSum++;
		// With recordSum 0, the division and remainder both give 0, so an empty result still
		// reports one page.
		if( iPageSum == 0 )
			iPageSum = 1;
		return iPageSum;
	}

	// --------------------------------------------------------------------------
}
