/*
 * Carries one page of albums together with the counts needed to page through them; getPageSum
 * derives the page count from recordSum and defaultNumsPerPage.
 */
package com.sellano.valueobject;

import java.io.Serializable;

public class AlbumSetList implements Serializable
{
	private int id;
	private String title;
	private AlbumSet items;
	private int recordSum;
	private int startIndex;
	private int defaultNumsPerPage;

	public AlbumSetList(int id, String title, AlbumSet items, int recordSum, int startIndex, int defaultNumsPerPage)
	{
		this.id = id;
		this.title = title;
		this.items = items;
		this.recordSum = recordSum;
		this.startIndex = startIndex;
		this.defaultNumsPerPage = defaultNumsPerPage;
	}
	/**
	 * Leaves items null and every int zero, so defaultNumsPerPage must be set before getPageSum is
	 * called, or its modulo throws ArithmeticException.
	 */
	public AlbumSetList()
	{

	}
	public int getID()
	{
		return this.id;
	}
	public void setID(int id)
	{
		this.id = id;
	}
	public String getTitle()
	{
		return this.title;
	}
	public void setTitle(String title)
	{
		this.title = title;
	}
	public AlbumSet getItems()
	{
		return this.items;
	}
	public void setItems(AlbumSet items)
	{
		this.items = items;
	}
	public int getRecordSum()
	{
		return this.recordSum;
	}
	public void setRecordSum(int recordSum)
	{
		this.recordSum = recordSum;
	}
	public int getStartIndex()
	{
		return this.startIndex;
	}
	public void setStartIndex(int startIndex)
	{
		this.startIndex = startIndex;
	}
	public int getDefaultNumsPerPage()
	{
		return this.defaultNumsPerPage;
	}
	public void setDefaultNumsPerPage(int defaultNumsPerPage)
	{
		this.defaultNumsPerPage = defaultNumsPerPage;
	}
	/**
	 * Rounds recordSum / defaultNumsPerPage up and never returns less than one. For example, 25
	 * records at 10 per page give 25 % 10 = 5, so the result is 2 + 1 = 3 pages; 0 records give 0,
	 * which is raised to 1.
	 */
	public int getPageSum()
	{
		int total;
		if ( this.recordSum % this.defaultNumsPerPage == 0 )
		{
			total = this.recordSum / this.defaultNumsPerPage;
		}
		else
		{
			total = this.recordSum / this.defaultNumsPerPage + 1;
		}
		if ( total == 0 )
		{
			total = 1;
		}
		return total;
	}
}
