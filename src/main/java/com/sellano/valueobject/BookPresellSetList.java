/*
 * Carries one page of a BookPresellSet together with its paging figures: total records, start
 * index and records per page. Every field is given to the constructor and has a setter. getPageSum
 * derives the page count from recordSum and defaultNumsPerPage whenever it is called, so setter
 * changes take effect at once.
 */
package com.sellano.valueobject;

import java.io.Serializable;

public class BookPresellSetList implements Serializable
{
    //标识（类似自增ID）
    private long id;
    //标题
    private String title;
    //结果集
    private BookPresellSet items;
    //数据库记录总数
    private int recordSum;
    //显示起始的索引
    private int startIndex;
    //默认每页显示的记录条数
    private int defaultNumsPerPage;

    public BookPresellSetList( long id, String title, BookPresellSet items, int recordSum, int startIndex, int defaultNumsPerPage )
    {
        this.id = id;
        this.title = title;
        this.items = items;
        this.recordSum = recordSum;
        this.startIndex = startIndex;
        this.defaultNumsPerPage = defaultNumsPerPage;
    }

    public long getID()
    {
        return id;
    }

    public void setID( long id )
    {
        this.id = id;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle( String title )
    {
        this.title = title;
    }

    public BookPresellSet getItems()
    {
        return items;
    }

    public void setItems( BookPresellSet items )
    {
        this.items = items;
    }

    public int getRecordSum()
    {
        return recordSum;
    }

    public void setRecordSum( int recordSum )
    {
        this.recordSum = recordSum;
    }

    public int getStartIndex()
    {
        return startIndex;
    }

    public void setStartIndex( int startIndex )
    {
        this.startIndex = startIndex;
    }

    public int getDefaultNumsPerPage()
    {
        return defaultNumsPerPage;
    }

    public void setDefaultNumsPerPage( int defaultNumsPerPage )
    {
        this.defaultNumsPerPage = defaultNumsPerPage;
    }
    
    public int getPageSum()
    {
        // Rounds up to whole pages. For example, 7 records at 5 per page give 7 / 5 = 1, and the
        // remainder 2 adds one, so 2. The page size must not be 0, or this line throws
        // ArithmeticException.
        int pagesum = this.recordSum / this.defaultNumsPerPage;
        if ( this.recordSum % this.defaultNumsPerPage != 0 ) pagesum += 1;
        // An empty result with recordSum 0 is reported as one page, not zero.
        if ( pagesum == 0 ) pagesum = 1;
        return pagesum;
    }
}
