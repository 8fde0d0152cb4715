/*
 * Stores MyWriting objects with a built-in cursor driven by reset, hasNext and next. Because next
 * reads by index, calling it after hasNext returns false throws IndexOutOfBoundsException. The
 * getSize counter tracks only the typed add and remove.
 */
package com.sellano.valueobject;

import java.util.ArrayList;

public class MyWritingSet extends ArrayList {

  private int position = 0;
  private int size = 0;

  public MyWritingSet() {
  }

  public boolean contains(MyWriting myWriting) {
    return super.contains(myWriting);
  }

  public void add(MyWriting myWriting) {
    super.add(myWriting);
    size++;
  }

  public void remove(MyWriting myWriting) {
    if (super.remove(myWriting)) {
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

  public MyWriting next() {
    MyWriting result = (MyWriting) (super.get(position));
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
