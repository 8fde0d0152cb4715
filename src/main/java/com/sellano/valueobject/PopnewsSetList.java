/*
 * Bundles one page of news items with the values a pager needs: id, title, the PopnewsSet of
 * items, the total record count, the start index and the page size. The no-arg constructor leaves
 * everything at 0 or null for the setters to fill. getPageSum reads only recordSum and
 * defaultNumsPerPage.
 */
package com.sellano.valueobject;

import java.io.Serializable;

public class PopnewsSetList implements Serializable
{
	private long	id;
	private String	title;
	private PopnewsSet	items;
	private int		recordSum;
	private int		startIndex;
	/**
	 * Must be set to a nonzero value before getPageSum runs, since dividing by 0 throws
	 * ArithmeticException.
	 */
	private int		defaultNumsPerPage;

	// --------------------------------------------------------------------------
	public PopnewsSetList()
	{

	}

	/**
	 * Stores every argument as given; startIndex and items play no part in getPageSum.
	 */
	public PopnewsSetList( long id, String title, PopnewsSet items, int recordSum, int startIndex, int defaultNumsPerPage )
	{
		this.id = id;
		this.title = title;
		this.items = items;
		this.recordSum = recordSum;
		this.startIndex = startIndex;
		this.defaultNumsPerPage = defaultNumsPerPage;
	}

	//--------------------------------------------------------------------------
	public long getID(){ return id; }
	public void setID( long id ){this.id = id;}

	//--------------------------------------------------------------------------
	public String getTitle(){ return title;}
	public void setTitle( String title ){ this.title = title;}

	//--------------------------------------------------------------------------
	public PopnewsSet getItems(){ return items;}
	public void setItems( PopnewsSet items ){this.items = items;}

	//--------------------------------------------------------------------------
	public int getRecordSum(){ return recordSum;}
	public void setRecordSum( int recordSum ){this.recordSum = recordSum;}

	//--------------------------------------------------------------------------
	public int getStartIndex(){ return startIndex;}
	public void setStartIndex( int startIndex ){this.startIndex = startIndex;}

	//--------------------------------------------------------------------------
	public int getDefaultNumsPerPage(){ return defaultNumsPerPage;}
	public void setDefaultNumsPerPage( int defaultNumsPerPage ){this.defaultNumsPerPage = defaultNumsPerPage;}

	//--------------------------------------------------------------------------
	public int getPageSum() // 获得总页面数
	{
		// Rounds up: 12 records at 5 per page gives 2, and the remainder of 2 raises it to 3.
		int iPageSum = recordSum / defaultNumsPerPage;
		if((recordSum % defaultNumsPerPage )!= 0 )
			iPageSum++;
		// An empty result (recordSum 0) reports one page rather than zero.
		if( iPageSum == 0 ) iPageSum = 1;
		return iPageSum;
	}


}
