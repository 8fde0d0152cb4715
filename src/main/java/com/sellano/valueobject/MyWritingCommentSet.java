/*
 * Keeps MyWritingComment objects in a list and walks them with a private cursor: reset sets it to
 * zero, hasNext compares it with the list length, and next returns the item at it and advances.
 * getSize reports a counter changed only by the typed add and remove, while size() reports the
 * underlying list.
 */
package com.sellano.valueobject;

import java.util.ArrayList;

public class MyWritingCommentSet extends ArrayList {

  private int position = 0;
  private int size = 0;

  public MyWritingCommentSet() {
  }

  public boolean contains(MyWritingComment myWritingComment) {
    return super.contains(myWritingComment);
  }

  public void add(MyWritingComment myWritingComment) {
    super.add(myWritingComment);
    size++;
  }

  public void remove(MyWritingComment myWritingComment) {
    if (super.remove(myWritingComment)) {
    	size--;
    }
  }

  public void reset() {
    position = 0;
  }

  public boolean hasNext() {
    if (position < super.size()) {
      return true;
    } else {
      return false;
    }
  }

  public MyWritingComment next() {
    MyWritingComment result = (MyWritingComment) (super.get(position));
    position++;
    return result;
  }

  public int size() {
    return super.size();
  }

  public int getSize() {
    return size;
  }

}
