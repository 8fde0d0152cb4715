package com.sellano.valueobject;

import java.util.ArrayList;

public class TopMemberSet extends ArrayList{
	private int position = 0;
	private int size = 0;
	
    public boolean contains( TopMember aObject )
    {
        return super.contains( aObject );
    }

    public void add( TopMember aObject )
    {
        super.add( aObject );
        size++;
    }

    public void remove( TopMember aObject )
    {
        // A member that is not in the list is ignored.
        if (super.remove(aObject)) {
        	size--;
        }
    }
	
    public void reset(){
    	position = 0;
    }
    
    public boolean hasNext(){
    	
    	// This uses super.size(), so every way of adding or removing is counted. Call reset to
    	// walk the list again from the start.
    	if (position < super.size())
    		return true;
        else
        	return false;
    	
    }
    
    public TopMember next(){
    	
    	TopMember aObject = (TopMember)( super.get(position) );
    	position++;
    	
    	return aObject;
    }
	
    public int size(){
    	
		return super.size();
	}
	
	public int getSize(){
		
		return size;
	}
}
