package com.sellano.valueobject;

import java.util.ArrayList;

public class UsedBookSet extends ArrayList{
	private int position = 0;
	private int size = 0;
	
    public boolean contains( UsedBook aObject )
    {
        return super.contains( aObject );
    }

    public void add( UsedBook aObject )
    {
        super.add( aObject );
        size++;
    }

    public void remove( UsedBook aObject )
    {
        // A book that is not in the list gives index -1, and ArrayList then throws
        // IndexOutOfBoundsException.
        super.remove( super.indexOf( aObject ) );
        size--;
    }
	
    public void reset(){
    	position = 0;
    }
    
    public boolean hasNext(){
    	
    	// This uses the counter changed only by add and remove, not super.size(). Call reset to
    	// walk the list again from the start.
    	if (position < size)
    		return true;
        else
        	return false;
    	
    }
    
    public UsedBook next(){
    	
    	UsedBook aObject = (UsedBook)( super.get(position) );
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
