package com.sellano.valueobject;

import java.util.ArrayList;

/**
 * Keeps its own cursor and count; hasNext compares the cursor with the count kept by add and
 * remove here, not with super.size().
 */
public class CardSet extends ArrayList
{
    private int position; //Iterator index
    private int size;

    public CardSet()
    {
        position = 0;
        size = 0;
    }
    
    //判断是否在列表中
    public boolean contains( Card bk )
    {
        return super.contains( ( Object )bk );
    }

    public void add( Card bk )
    {
        super.add( ( Object )bk );
        size++;
    }

    /**
     * The card must be in the list; otherwise indexOf gives -1 and remove throws.
     */
    public void remove( Card bk )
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

    public Card next()
    {
        Card  ret = ( Card )super.get( position );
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
