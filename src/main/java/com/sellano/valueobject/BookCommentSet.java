package com.sellano.valueobject;

import java.util.ArrayList;

/**
 * Keeps its own cursor and count; hasNext compares the cursor with the count kept by add and
 * remove here, not with super.size().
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
     * The comment must be in the list; otherwise indexOf gives -1 and remove throws.
     */
    public void remove( BookComment comment )
    {
        super.remove( super.indexOf( ( Object )comment ) );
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
