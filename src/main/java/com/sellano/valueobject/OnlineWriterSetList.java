/*
 * Bundles one page of writers with its paging figures: id, title, the OnlineWriterSet of items,
 * the full record count, a start index and the page size. There is no no-arg constructor, so every
 * instance starts with all six values from the caller; setters may change them later. getPageSum
 * derives the page count from recordSum and defaultNumsPerPage only.
 */
package com.sellano.valueobject;

import java.io.Serializable;

public class OnlineWriterSetList implements Serializable
{
	private long	id;
	private String	title;
	private OnlineWriterSet	items;
	private int		recordSum;
	private int		startIndex;
	/**
	 * A zero passed here makes getPageSum throw ArithmeticException on the division.
	 */
	private int		defaultNumsPerPage;

	// --------------------------------------------------------------------------
	public OnlineWriterSetList( long id, String title, OnlineWriterSet items, int recordSum, int startIndex, int defaultNumsPerPage )
	{
		this.id = id;
		this.title = title;
		this.items = items;
		this.recordSum = recordSum;
		this.startIndex = startIndex;
		this.defaultNumsPerPage = defaultNumsPerPage;
	}

	// --------------------------------------------------------------------------
	public long getID(){ return id; }
	public void setID( long id ){this.id = id;}

	// --------------------------------------------------------------------------
	public String getTitle(){return title;}
	public void setTitle( String title ){ this.title = title;}

	// --------------------------------------------------------------------------
	public OnlineWriterSet getItems(){return items;}
	public void setItems( OnlineWriterSet items ){this.items = items;}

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
	public int getPageSum() // 获得总页面数
	{
		// Ceiling division: 50 records at 10 per page gives 5 with no remainder, so it stays 5; 51
		// records would give 6.
		int iPageSum = recordSum / defaultNumsPerPage;
		if( (recordSum % defaultNumsPerPage )!= 0 ) iPageSum++;
		// Keeps an empty result (recordSum 0) at one page instead of zero.
		if( iPageSum == 0 ) iPageSum = 1;
		return iPageSum;
	}


}
