package com.sellano.valueobject;

import java.util.ArrayList;

/**
 * Keeps its own cursor and count; hasNext compares the cursor with super.size(), so every way of
 * adding or removing is counted.
 */
public class BookPresellSet extends ArrayList
{
    private int position; //Iterator index
    private int size;
    
    public BookPresellSet()
    {
        position = 0;
        size = 0;
    }
    
    //判断是否在列表中
    public boolean contains( BookPresell bk )
    {
        return super.contains( ( Object )bk );
    }
    
    public void add( BookPresell bk )
    {
        super.add( ( Object )bk );
        size++;
    }
    
    /**
     * An item that is not in the list is ignored.
     */
    public void remove( BookPresell bk )
    {
        if (super.remove(bk)) {
        	size--;
        }
    }
    
    public void reset()
    {
        position = 0;
    }
    
    public boolean hasNext()
    {
        boolean ret = false;
        if( position < super.size() )
            ret = true;
        return ret;
    }
    
    public BookPresell next()
    {
        BookPresell  ret = ( BookPresell )super.get( position );
        position++;
        return ret;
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
