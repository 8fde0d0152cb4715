/*
 * Carries one UsedBookSet with paging numbers: an id, a title, a total record count, a start index
 * and a page size. The constructor sets all six, and each has a setter. getPageSum is the only
 * computed value, derived from recordSum and defaultNumsPerPage.
 */
package com.sellano.valueobject;

import java.io.Serializable;

public class UsedBookSetList implements Serializable {
    private long id;
    private String title;
    private UsedBookSet items;
    private int recordSum;
    private int startIndex;
    private int defaultNumsPerPage;

    public UsedBookSetList(long id, String title, UsedBookSet items, int recordSum, int startIndex, int defaultNumsPerPage) {
        this.id = id;
        this.title = title;
        this.items = items;
        this.recordSum = recordSum;
        this.startIndex = startIndex;
        this.defaultNumsPerPage = defaultNumsPerPage;
    }

    public long getID() {

        return id;
    }

    public void setID(long id) {

        this.id = id;
    }

    public String getTitle() {

        return title;
    }

    public void setTitle(String title) {

        this.title = title;
    }

    public UsedBookSet getItems() {

        return items;
    }

    public void setItems(UsedBookSet items) {

        this.items = items;
    }

    public int getRecordSum() {

        return recordSum;
    }

    public void setRecordSum(int recordSum) {

        this.recordSum = recordSum;
    }

    public int getStartIndex() {

        return startIndex;
    }

    public void setStartIndex(int startIndex) {

        this.startIndex = startIndex;
    }

    public int getDefaultNumsPerPage() {

        return defaultNumsPerPage;
    }

    public void setDefaultNumsPerPage(int defaultNumsPerPage) {

        this.defaultNumsPerPage = defaultNumsPerPage;
    }

    public int getPageSum() {
        // Rounds up and never returns less than one. For example, 30 records at 10 per page divide
        // exactly into 3 pages with no bump, 31 records give 4, and 0 records give 1. A zero page
        // size makes the division throw ArithmeticException.
        int pageCount = recordSum / defaultNumsPerPage;
        int remyNum = recordSum % defaultNumsPerPage;
        if(remyNum != 0)pageCount++;
        if(pageCount==0)pageCount=1;
        return pageCount;
    }
}
