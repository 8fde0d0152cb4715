/*
 * Holds PopNews items in an ArrayList and walks them with a shared cursor: reset, then hasNext and
 * next. A separate counter, read by getSize, follows only the typed add and remove, while size
 * reports the list's actual length.
 */
package com.sellano.valueobject;

import java.util.ArrayList;

/**
 * News list with its own cursor. hasNext compares with super.size().
 */
public class PopnewsSet extends ArrayList
{
	/**
	 * A single cursor per set: a second walk must call reset first, and two concurrent walks
	 * interfere.
	 */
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
		// A news item that is not present is ignored.
		if (super.remove(news)) {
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
		else
			return false;
	}

	//--------------------------------------------------------------------------
	public PopNews next()
	{
		// Past the end, get throws IndexOutOfBoundsException; an element not of type PopNews
		// throws ClassCastException.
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
