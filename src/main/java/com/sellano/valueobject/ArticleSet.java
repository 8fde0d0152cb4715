package com.sellano.valueobject;

import java.util.ArrayList;

public class ArticleSet extends ArrayList
{
	private int position = 0;
	private int size = 0;
	
	public boolean contains(Article article)
	{
		return super.contains(article);
	}
	
	public void add(Article article)
	{
		super.add(article);
		size++;
	}
	
	public void remove(Article article)
	{
		// An absent article is ignored.
		if (super.remove(article)) {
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
	
	public Article next()
	{
		Article article = (Article)super.get(position);
		position++;
		return article;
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
