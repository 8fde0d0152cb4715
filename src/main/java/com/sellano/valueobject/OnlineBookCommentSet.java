/*
 * Gathers OnlineBookComment objects in a list with its own index cursor: reset rewinds it, hasNext
 * checks it against the list length, and next returns the item there and steps forward. getSize
 * returns a counter adjusted only by the typed add and remove, whereas size() reports the list
 * itself.
 */
package com.sellano.valueobject;

import java.util.ArrayList;

public class OnlineBookCommentSet extends ArrayList {

  private int position = 0;
  private int size = 0;

  public OnlineBookCommentSet() {
  }

  public boolean contains(OnlineBookComment onlineBookComment) {
    return super.contains(onlineBookComment);
  }

  public void add(OnlineBookComment onlineBookComment) {
    super.add(onlineBookComment);
    size++;
  }

  public void remove(OnlineBookComment onlineBookComment) {
    if (super.remove(onlineBookComment)) {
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

  public OnlineBookComment next() {
    OnlineBookComment result = (OnlineBookComment) (super.get(position));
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
