package com.sellano.valueobject;

import java.util.ArrayList;

/**
 * Chapters with a built-in cursor. hasNext compares against the counter, not super.size(), so only
 * elements added through the typed add are visited.
 */
public class OnlineChapterSet extends ArrayList
{
	private int position = 0;
	private int size = 0;

	// --------------------------------------------------------------------------
	public OnlineChapterSet()
	{
		super();
	}

	public boolean contains( OnlineChapter writer )
	{
		return super.contains( writer );
	}

	// --------------------------------------------------------------------------
	public void add( OnlineChapter writer )
	{
		super.add( writer );
		size++;
	}

	// --------------------------------------------------------------------------
	public void remove( OnlineChapter writer )
	{
		// The chapter must be in the list, since indexOf returns -1 otherwise and remove(-1)
		// throws.
		super.remove( super.indexOf(writer) );
		size--;
	}

	// --------------------------------------------------------------------------
	public void reset()
	{
		position = 0;
	}

	public boolean hasNext()
	{
		// A new cursor starts at 0, and reset is needed before a second pass.
		if( position < size )
			return true;
		else
			return false;
	}

	// --------------------------------------------------------------------------
	public OnlineChapter next()
	{
		OnlineChapter chapterItem = (OnlineChapter)super.get(position);
		position++;
		return chapterItem;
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
