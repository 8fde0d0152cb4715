/*
 * Typed list of History records with a forward cursor and a counter of typed additions minus
 * successful typed removals.
 */
package com.sellano.valueobject;

import java.util.ArrayList;

public class HistorySet extends ArrayList {
	
	private int position =0;
	private int size = 0;
	
    public boolean contains(History Item) {
        return super.contains(Item);
    }

    public void add(History Item) {
        super.add(Item);
        size++;
    }

    /**
     * Decrements the counter only when super.remove found and removed the item, so removing an
     * absent item leaves getSize unchanged.
     */
    public void remove(History Item) {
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

    public History next() {
        History History = (History) super.get(position);
        position++;
        return History;
    }

    public int size() {
        return super.size();
    }

    public int getSize() {
        return size;
    }	
	

}
