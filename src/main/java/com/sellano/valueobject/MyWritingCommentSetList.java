/*
 * Pairs a MyWritingCommentSet of items with the total record count, start index and page size, and
 * derives the page count from them. There is no no-argument constructor, so every instance is
 * built with all six values.
 */
package com.sellano.valueobject;

import java.io.Serializable;

public class MyWritingCommentSetList implements Serializable {
  private long id;
  private String title;
  private MyWritingCommentSet items;
  private int    recordSum;
  private int    startIndex;
  private int    defaultNumsPerPage;

  public MyWritingCommentSetList(long id, String title,
                               MyWritingCommentSet items, int recordSum,
                               int startIndex, int defaultNumsPerPage) {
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

  public MyWritingCommentSet getItems() {
    return items;
  }

  public void setItems(MyWritingCommentSet items) {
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

  /**
   * Rounds up and never returns less than one: 30 records at 10 per page give exactly 3, 31 give
   * 4, and 0 give 1. A page size of zero makes the int division throw ArithmeticException.
   */
  public int getPageSum() {
    int result = recordSum / defaultNumsPerPage;
    if ( recordSum%defaultNumsPerPage != 0 ) {
      result ++;
    }
    if ( result == 0 ) { result = 1; }
    return result;
  }
}
