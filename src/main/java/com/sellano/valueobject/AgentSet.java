package com.sellano.valueobject;

import java.util.ArrayList;

public class AgentSet extends ArrayList
{
	private int position = 0;
	private int size = 0;
	
	public boolean contains(Agent agent)
	{
		return super.contains(agent);
	}
	
	public void add(Agent agent)
	{
		super.add(agent);
		size++;
	}
	
	public void remove(Agent agent)
	{
		// An absent agent is ignored.
		if (super.remove(agent)) {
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
	
	public Agent next()
	{
		Agent agent = (Agent)super.get(position);
		position++;
		return agent;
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
