/*
 * Holds PersonMessage objects in an ArrayList with one shared cursor for walking them. reset moves
 * the cursor to the start, hasNext checks it against the list length, and next returns the element
 * there and advances. The typed add and remove also maintain a counter read by getSize, while size
 * gives the list's actual length.
 */
package com.sellano.valueobject;

import java.util.ArrayList;

/**
 * 个人消息
 *
 */
public class PersonMessageSet extends ArrayList
{
	/**
	 * Messages with a built-in cursor. hasNext checks position against super.size(), so elements
	 * added through other ArrayList methods are reached by next too.
	 */
	private int position = 0;
	/**
	 * Moves only with the typed add and remove; clear, addAll or the raw ArrayList add leave it
	 * unchanged.
	 */
	private int size = 0;

	// --------------------------------------------------------------------------
	public PersonMessageSet()
	{
		super();
	}

	// --------------------------------------------------------------------------
	public boolean contains( PersonMessage book )
	{
		return super.contains( book );
	}

	// --------------------------------------------------------------------------
	public void add( PersonMessage book )
	{
		super.add( book );
		size++;
	}

	// --------------------------------------------------------------------------
	public void remove( PersonMessage book )
	{
		// A message that is not present is ignored.
		if (super.remove(book)) {
			size--;
		}
	}

	// --------------------------------------------------------------------------
	public void reset()
	{
		position = 0;
	}

	// --------------------------------------------------------------------------
	public boolean hasNext()
	{
		if( position < super.size() )
			return true;
		else
			return false;
	}

	// --------------------------------------------------------------------------
	public PersonMessage next()
	{
		// Calling next when hasNext is false throws IndexOutOfBoundsException from get. An element
		// that is not a PersonMessage throws ClassCastException.
		PersonMessage msgItem = (PersonMessage) super.get(position);
		position++;
		return msgItem;
	}

	// --------------------------------------------------------------------------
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
