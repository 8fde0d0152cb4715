package com.sellano.valueobject;

import java.util.ArrayList;

/**
 * News list with its own cursor. The counter behind hasNext changes only through the typed add and
 * remove.
 */
public class PopnewsSet extends ArrayList
{
	private int position = 0;
	private int size = 0;

	public PopnewsSet()
	{
		super();
	}

	public boolean contains( PopNews news )
	{
		return super.contains( news );
	}

	// --------------------------------------------------------------------------
	public void add( PopNews news )
	{
		super.add( news );
		size++;
	}

	// --------------------------------------------------------------------------
	public void remove( PopNews news )
	{
		// The news item must be present, or indexOf yields -1 and remove(-1) throws.
		super.remove( super.indexOf(news) );
		size--;
	}

	// --------------------------------------------------------------------------
	public void reset()
	{
		position = 0;
	}

	public boolean hasNext()
	{
		// After one full pass this stays false until reset.
		if( position < size )
			return true;
		else
			return false;
	}

	//--------------------------------------------------------------------------
	public PopNews next()
	{
		PopNews newsItem = (PopNews)super.get(position);
		position++;
		return newsItem;
	}

	public int size()
	{
		return super.size();
	}

	//--------------------------------------------------------------------------
	public int getSize()
	{
		return size;
	}


}
