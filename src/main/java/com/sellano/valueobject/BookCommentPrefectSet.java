package com.sellano.valueobject;

import java.util.ArrayList;

public class BookCommentPrefectSet  extends ArrayList
{
	private int position = 0;
	private int size = 0;
	
	public boolean contains(BookCommentPrefect bookCommentPrefect)
	{
		return super.contains(bookCommentPrefect);
	}
	
	public void add(BookCommentPrefect bookCommentPrefect)
	{
		super.add(bookCommentPrefect);
		size++;
	}

	public void remove(BookCommentPrefect bookCommentPrefect)
	{
		// An absent comment is ignored.
		if (super.remove(bookCommentPrefect)) {
			size--;
		}
	}
	
	public void reset()
	{
		position = 0;
	}
	
	/**
	 * Compares against super.size(), so every way of adding or removing is counted; call reset
	 * before scanning again.
	 */
	public boolean hasNext()
	{
		if(position < super.size())
			return true;
		else
			return false;
	}
	
	public BookCommentPrefect next()
	{
		BookCommentPrefect prefect = (BookCommentPrefect)super.get(position);
		position++;
		return prefect;
	}
	
	public int size()
	{
		return super.size();
	}
	
	public int getSize()
	{
		return size;
	}
}
