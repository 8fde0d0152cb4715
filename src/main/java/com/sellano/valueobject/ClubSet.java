/*
 * Typed list of clubs with a forward cursor that next advances and reset rewinds; the extra size
 * counter follows only the typed add and remove.
 */
package com.sellano.valueobject;

import java.util.ArrayList;

public class ClubSet extends ArrayList {
	
	private int position = 0;
    private int size = 0;	

    public boolean contains(Club Item) {
        return super.contains(Item);
    }

    public void add(Club Item) {
        super.add(Item);
        size++;
    }

    public void remove(Club Item) {
        if (super.remove(Item)) {
        	size--;
        }
    }

    public void reset() {
        position = 0;
    }

    public boolean hasNext() {
        if (position < super.size())
            return true;
        else
            return false;
    }

    /**
     * Casts the element at the cursor, so an object of another type added through the untyped
     * ArrayList add throws ClassCastException here.
     */
    public Club next() {
    	Club Club = (Club) super.get(position);
        position++;
        return Club;
    }

    public int size() {
        return super.size();
    }

    public int getSize() {
        return size;
    }


}
