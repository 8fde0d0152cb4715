package com.sellano.valueobject;

import java.util.ArrayList;

public class BookBarReplySet extends ArrayList{
	private int position = 0;
	private int size = 0;
	
	public boolean contains(BookBarReply reply)
	{
		return super.contains(reply);
	}
	
	public void add(BookBarReply reply)
	{
		super.add(reply);
		size++;
	}
	
	public void remove(BookBarReply reply)
	{
		// An absent reply gives index -1, which throws before size is decremented.
		super.remove(super.indexOf(reply));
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
	
	public BookBarReply next()
	{
		BookBarReply reply = (BookBarReply)super.get(position);
		position++;
		return reply;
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
