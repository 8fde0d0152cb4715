/*
 * Typed list of fee types with a forward cursor: reset rewinds it, and next returns the entry at
 * the cursor and steps past it. The separate size counter moves only through the typed add and
 * remove overloads.
 */
package com.sellano.valueobject;

import java.util.ArrayList;

/**
 * 
 * 传递稿费类型的集合
 *
 */
public class FeeTypeSet extends ArrayList{
	private int position = 0;
    private int size = 0;	

    public boolean contains(FeeType Item) {
        return super.contains(Item);
    }

    public void add(FeeType Item) {
        super.add(Item);
        size++;
    }

    public void remove(FeeType Item) {
        // A missing item is ignored.
        if (super.remove(Item)) {
        	size--;
        }
    }

    public void reset() {
        position = 0;
    }

    /**
     * Stops at the list size, so every addition
     * is visited.
     */
    public boolean hasNext() {
        if (position < super.size())
            return true;
        else
            return false;
    }

    /**
     * Throws IndexOutOfBoundsException at the end. A cast failure means an object of another type
     * entered through untyped ArrayList methods.
     */
    public FeeType next() {
        FeeType FeeType = (FeeType) super.get(position);
        position++;
        return FeeType;
    }

    public int size() {
        return super.size();
    }

    public int getSize() {
        return size;
    }	

}
