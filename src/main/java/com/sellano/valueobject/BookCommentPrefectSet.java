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
		// An absent comment gives index -1, which throws before size is decremented.
		super.remove(super.indexOf(bookCommentPrefect));
		size--;
	}
	
	public void reset()
	{
		position = 0;
	}
	
	/**
	 * Compares against the counter kept by the typed add and remove, not super.size(); call reset
	 * before scanning again.
	 */
	public boolean hasNext()
	{
		if(position < size)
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
