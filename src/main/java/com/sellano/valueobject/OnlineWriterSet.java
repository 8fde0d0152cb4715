package com.sellano.valueobject;

import java.util.ArrayList;

/**
 * Writer list with its own cursor for reset, hasNext and next. hasNext reads super.size();
 * the size counter moves only with the typed add and remove.
 */
public class OnlineWriterSet extends ArrayList
{
	private int position = 0;
	private int size = 0;

	public OnlineWriterSet()
	{
		super();
	}

	public boolean contains( OnlineWriter writer )
	{
		return super.contains( writer );
	}

	// --------------------------------------------------------------------------
	public void add( OnlineWriter writer )
	{
		super.add( writer );
		size++;
	}

	// --------------------------------------------------------------------------
	public void remove( OnlineWriter writer )
	{
		// A writer that is not in the list is ignored.
		if (super.remove(writer)) {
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
	public OnlineWriter next()
	{
		OnlineWriter writerItem = (OnlineWriter) super.get(position);
		position++;
		return writerItem;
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

}
