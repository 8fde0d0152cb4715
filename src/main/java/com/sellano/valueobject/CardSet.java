package com.sellano.valueobject;

import java.util.ArrayList;

/**
 * Keeps its own cursor and count; hasNext compares the cursor with super.size(), so every way of
 * adding or removing is counted.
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
     * An card that is not in the list is ignored.
     */
    public void remove( Card bk )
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
