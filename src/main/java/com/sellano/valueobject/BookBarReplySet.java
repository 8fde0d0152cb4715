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
		// An absent reply is ignored.
		if (super.remove(reply)) {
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
