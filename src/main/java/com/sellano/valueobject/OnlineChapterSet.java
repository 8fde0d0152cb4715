/*
 * Keeps OnlineChapter objects in an ArrayList and walks them with an internal cursor: call reset,
 * then loop on hasNext and next. The typed add and remove also keep a separate count that getSize
 * returns, while size reports the list's actual length.
 */
package com.sellano.valueobject;

import java.util.ArrayList;

/**
 * Chapters with a built-in cursor. hasNext compares against super.size(), so every element is
 * visited.
 */
public class OnlineChapterSet extends ArrayList
{
	/**
	 * There is one cursor per set, so two walks over the same set at once share and disturb it.
	 */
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
		// A chapter that is not in the list is ignored.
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
		else
			return false;
	}

	// --------------------------------------------------------------------------
	public OnlineChapter next()
	{
		// Calling next past the end makes get throw IndexOutOfBoundsException. An element that is
		// not an OnlineChapter, added through the raw ArrayList add, throws ClassCastException
		// here.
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
