package com.sellano.valueobject;

import java.util.ArrayList;

/**
 * Keeps its own cursor and count; hasNext compares the cursor with the count kept by add and
 * remove here, not with super.size().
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
     * The item must be in the list; otherwise indexOf gives -1 and remove throws.
     */
    public void remove( BookPresell bk )
    {
        super.remove( super.indexOf( ( Object )bk ) );
        size--;
    }
    
    public void reset()
    {
        position = 0;
    }
    
    public boolean hasNext()
    {
        boolean ret = false;
        if( position < size )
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
