package com.sellano.valueobject;

import java.util.ArrayList;

/**
 * A list with its own cursor: reset, hasNext and next walk it in insertion order. The cursor stops
 * at super.size().
 */
public class OnlineBookSet extends ArrayList
{
	private int position = 0;
	private int size = 0;

	public OnlineBookSet()
	{
		super();
	}

	public boolean contains( OnlineBook book )
	{
		return super.contains( book );
	}

	// --------------------------------------------------------------------------
	public void add( OnlineBook book )
	{
		super.add( book );
		size++;
	}

	// --------------------------------------------------------------------------
	public void remove( OnlineBook book )
	{
		// A book that is not present is ignored.
		if (super.remove(book)) {
			size--;
		}
	}

	// --------------------------------------------------------------------------
	public void reset()
	{
		position = 0;
	}

	public boolean hasNext()
	{
		if( position < super.size() )
			return true;
		return false;
	}

	// --------------------------------------------------------------------------
	public OnlineBook next()
	{
		OnlineBook bookItem = (OnlineBook) super.get(position);
		position++;
		return bookItem;
	}

	public int size()
	{
		return super.size();
	}

	// --------------------------------------------------------------------------
	public int getSize()
	{
		return size;
	}
	// --------------------------------------------------------------------------

}
