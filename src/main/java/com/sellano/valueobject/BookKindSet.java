package com.sellano.valueobject;

import java.util.ArrayList;

/**
 * Keeps its own cursor and count; hasNext compares the cursor with super.size(), so every way of
 * adding or removing is counted.
 */
public class BookKindSet extends ArrayList
{
    private int position; //Iterator index
    private int size;
    
    public BookKindSet()
    {
        position = 0;
        size = 0;
    }
    
    //判断是否在列表中
    public boolean contains( BookKind bk )
    {
        return super.contains( ( Object )bk );
    }
    
    public void add( BookKind bk )
    {
        super.add( ( Object )bk );
        size++;
    }
    
    /**
     * An kind that is not in the list is ignored.
     */
    public void remove( BookKind bk )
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
    
    public BookKind next()
    {
        BookKind  ret = ( BookKind )super.get( position );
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
