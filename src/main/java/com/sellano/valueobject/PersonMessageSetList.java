/*
 * Wraps one page of personal messages with the data a pager needs: id, title, the PersonMessageSet
 * of items, the total number of records, the start index and the page size. Only the six-argument
 * constructor exists, and it stores each value unchecked. getPageSum computes the page count from
 * recordSum and defaultNumsPerPage, ignoring items.
 */
package com.sellano.valueobject;

import java.io.Serializable;

//--------------------------------------------------------------------------
public class PersonMessageSetList implements Serializable
{
	private long	id;
	private String	title;
	private PersonMessageSet	items;
	private int		recordSum;
	private int		startIndex;
	/**
	 * Divisor in getPageSum; a value of 0 there throws ArithmeticException.
	 */
	private int		defaultNumsPerPage;

	// -------------------------------------------------------------------------
	public PersonMessageSetList( long id, String title, PersonMessageSet items,
		int recordSum, int startIndex, int defaultNumsPerPage )
	{
		// items is kept by reference, so later changes to that set show through getItems.
		this.id = id;
		this.title = title;
		this.items = items;
		this.recordSum = recordSum;
		this.startIndex = startIndex;
		this.defaultNumsPerPage = defaultNumsPerPage;
	}
	public long getID(){return id;}
	public void setID( long id ){ this.id = id; }

	// -------------------------------------------------------------------------
	public String getTitle(){return title;}
	public void setTitle( String title ){ this.title = title; }

	// -------------------------------------------------------------------------
	public PersonMessageSet getItems(){return items;}
	public void setItems( PersonMessageSet items ){this.items = items;}

	// -------------------------------------------------------------------------
	public int getRecordSum(){return recordSum;}
	public void setRecordSum( int recordSum ){this.recordSum = recordSum;}

	// -------------------------------------------------------------------------
	public int getStartIndex(){return startIndex;}
	public void setStartIndex( int startIndex ){this.startIndex = startIndex;}

	// -------------------------------------------------------------------------
	public int getDefaultNumsPerPage(){return defaultNumsPerPage;}
	public void setDefaultNumsPerPage( int defaultNumsPerPage ){this.defaultNumsPerPage = defaultNumsPerPage;}

	// -------------------------------------------------------------------------
	public int getPageSum()	// 获得总页面数
	{
		// Ceiling division: 7 messages at 5 per page gives 1, and the remainder of 2 raises it to
		// 2.
		int iPageSum = recordSum / defaultNumsPerPage;
		if((recordSum % defaultNumsPerPage )!= 0 ) iPageSum++;
		// With no messages the count would be 0, so it becomes 1.
		if( iPageSum == 0 ) iPageSum = 1;
		return iPageSum;
	}

	//-------------------------------------------------------------------------
}
