/*
 * Holds one page of book comments together with the numbers needed to show page links: an id and
 * title, the OnlineBookCommentSet of items, the total record count, a start index and a page size.
 * getPageSum reads only recordSum and defaultNumsPerPage, never items. The caller therefore sets
 * recordSum to the full total, not to the size of the page held in items.
 */
package com.sellano.valueobject;

import java.io.Serializable;

public class OnlineBookCommentSetList implements Serializable
{
	private long			id;
	private String			title;
	private OnlineBookCommentSet	items;
	private int				recordSum;
	private int				startIndex;
	/**
	 * Page size. It must be nonzero before getPageSum runs, because integer division by zero
	 * throws ArithmeticException. The no-arg constructor leaves it at 0.
	 */
	private int				defaultNumsPerPage;

	// --------------------------------------------------------------------------
	public OnlineBookCommentSetList()
	{

	}

	public OnlineBookCommentSetList(long id, String title, OnlineBookCommentSet items, int recordSum, int startIndex, int defaultNumsPerPage)
	{
		this.id = id;
		this.title = title;
		this.items = items;
		this.recordSum = recordSum;
		this.startIndex = startIndex;
		this.defaultNumsPerPage = defaultNumsPerPage;
	}
	public long getID(){ return id; }
	public void setID( long id ){this.id = id;}

	// --------------------------------------------------------------------------
	public String getTitle(){return title;}
	public void setTitle( String title ){ this.title = title;}

	// --------------------------------------------------------------------------
	public OnlineBookCommentSet getItems(){return items;}
	public void setItems( OnlineBookCommentSet items ){this.items = items;}

	// --------------------------------------------------------------------------
	public int getRecordSum(){return recordSum;}
	public void setRecordSum( int recordSum ){this.recordSum = recordSum;}

	// --------------------------------------------------------------------------
	public int getStartIndex(){return startIndex;}
	public void setStartIndex( int startIndex ){this.startIndex = startIndex;}

	// --------------------------------------------------------------------------
	public int getDefaultNumsPerPage(){return defaultNumsPerPage;}
	public void setDefaultNumsPerPage( int defaultNumsPerPage ){this.defaultNumsPerPage = defaultNumsPerPage;}

	// --------------------------------------------------------------------------
	public int getPageSum()	// 获得总页面数
	{
		// Rounds up: 25 records at 10 per page gives 2 here, and the remainder of 5 raises it to 3
		// on the next line. With 0 records this gives 0, which the last check turns into 1.
		int iPageSum = recordSum / defaultNumsPerPage;
		if( (recordSum % defaultNumsPerPage )!= 0 ) iPageSum++;
		if( iPageSum == 0 ) iPageSum = 1;
		return iPageSum;
	}


}
