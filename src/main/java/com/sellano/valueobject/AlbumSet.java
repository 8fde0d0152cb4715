package com.sellano.valueobject;

import java.util.ArrayList;

public class AlbumSet extends ArrayList
{
	private int position = 0;
	private int size = 0;
	
	public boolean contains(Album album)
	{
		return super.contains(album);
	}
	
	public void add(Album album)
	{
		super.add(album);
		size++;
	}
	
	public void remove(Album album)
	{
		// An absent album is ignored.
		if (super.remove(album)) {
			size--;
		}
	}
	
	public void reset()
	{
		position = 0;
	}
	
	/**
	 * Compares against super.size(), so inherited clear and removeAll are respected; call reset
	 * before scanning again.
	 */
	public boolean hasNext()
	{
		if(position < super.size())
			return true;
		else
			return false;
	}
	
	public Album next()
	{
		Album album = (Album)super.get(position);
		position++;
		return album;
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
