/*
 * Collects Msg objects in a list with its own cursor: reset, then hasNext and next, walks the
 * items by index. getSize returns a counter changed only by the typed add and remove, whereas
 * size() reports the list itself.
 */
package com.sellano.valueobject;

import java.util.ArrayList;

public class MsgSet extends ArrayList {

  private int position = 0;
  private int size = 0;

  public MsgSet() {
  }

  public boolean contains(Msg msg) {
    return super.contains(msg);
  }

  public void add(Msg msg) {
    super.add(msg);
    size++;
  }

  public void remove(Msg msg) {
    if (super.remove(msg)) {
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

  public Msg next() {
    Msg result = (Msg) (super.get(position));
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
