package com.sellano.valueobject;

import java.util.ArrayList;

/**
 * Keeps its own cursor and count; hasNext compares the cursor with super.size(), so every way of
 * adding or removing is counted.
 */
public class BookCommentSet extends ArrayList
{
    private int position;    //Iterator index
    private int size;

    public BookCommentSet()
    {
        position = 0;
        size = 0;
    }

    //判断是否在列表中
    public boolean contains( BookComment comment )
    {
        return super.contains( ( Object )comment );
    }

    public void add( BookComment comment )
    {
        super.add( ( Object )comment );
        size++;
    }

    /**
     * An comment that is not in the list is ignored.
     */
    public void remove( BookComment comment )
    {
        if (super.remove(comment)) {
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

    public BookComment next()
    {
        BookComment  ret = ( BookComment )super.get( position );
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
