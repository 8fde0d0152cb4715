package com.sellano.valueobject;

import java.util.ArrayList;

/**
 * Keeps its own cursor and count; hasNext compares the cursor with super.size(), so every way of
 * adding or removing is counted.
 */
public class BookInfoSet extends ArrayList
{
    private int position; //Iterator index
    private int size;
    
    public BookInfoSet()
    {
        position = 0;
        size = 0;
    }
    
    //判断是否在列表中
    public boolean contains( BookInfo bk )
    {
        return super.contains( ( Object )bk );
    }
    
    public void add( BookInfo bk )
    {
        super.add( ( Object )bk );
        size++;
    }
    
    /**
     * An book that is not in the list is ignored.
     */
    public void remove( BookInfo bk )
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
    
    public BookInfo next()
    {
        BookInfo  ret = ( BookInfo )super.get( position );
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
