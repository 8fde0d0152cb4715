/*
 * Bundles one page of chapters with its paging data: id, title, the OnlineChapterSet of items, the
 * total record count, the start index and the page size. getPageSum turns the total and the page
 * size into a page count; the other members just store and return values.
 */
package com.sellano.valueobject;

import java.io.Serializable;

public class OnlineChapterSetList implements Serializable
{
	private long				id;
	private String				title;
	private OnlineChapterSet	items;
	private int					recordSum;
	private int					startIndex;
	/**
	 * Must be nonzero when getPageSum is called, or the division throws ArithmeticException.
	 */
	private int					defaultNumsPerPage;

	// --------------------------------------------------------------------------
	public OnlineChapterSetList()
	{

	}

	public OnlineChapterSetList(long id, String title, OnlineChapterSet items, int recordSum, int startIndex, int defaultNumsPerPage)
	{
		this.id = id;
		this.title = title;
		this.items = items;
		this.recordSum = recordSum;
		this.startIndex = startIndex;
		this.defaultNumsPerPage = defaultNumsPerPage;
	}
	
	public long getID() { return id; }
	public void setID( long id ) { this.id = id; }

	public String getTitle() { return title; }
	public void setTitle( String title ) { this.title = title; }

	public OnlineChapterSet getItems() { return items; }
	public void setItems( OnlineChapterSet items ) { this.items = items; }

	public int getRecordSum() { return recordSum; }
	public void setRecordSum( int recordSum ) { this.recordSum = recordSum; }

	public int getStartIndex() { return startIndex; }
	public void setStartIndex( int startIndex ) { this.startIndex = startIndex; }

	public int getDefaultNumsPerPage() { return defaultNumsPerPage; }
	public void setDefaultNumsPerPage( int defaultNumsPerPage ){ this.defaultNumsPerPage = defaultNumsPerPage; }

	// --------------------------------------------------------------------------
	public int getPageSum()
	{
		// Ceiling division: 41 records at 20 per page gives 2 here, and the remainder of 1 raises
		// it to 3.
		int iPageSum = recordSum / defaultNumsPerPage;
		if( (recordSum % defaultNumsPerPage )!= 0 )
			iPageSum++;
		// Zero records would give zero pages, so this is raised to 1.
		if( iPageSum == 0 )
			iPageSum = 1;
		return iPageSum;
	}

}
