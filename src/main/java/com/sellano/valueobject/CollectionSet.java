/*
 * Typed list of collection entries with a forward cursor: reset sets it to 0, and next returns the
 * entry there and steps on. Its own size counter tracks only the typed add and remove overloads.
 */
package com.sellano.valueobject;

import java.util.ArrayList;

public class CollectionSet extends ArrayList {
		private int position = 0;
	    private int size = 0;	

	    public boolean contains(Collection Item) {
	        return super.contains(Item);
	    }

	    public void add(Collection Item) {
	        super.add(Item);
	        size++;
	    }

	    public void remove(Collection Item) {
	        if (super.remove(Item)) {
	        	size--;
	        }
	    }

	    public void reset() {
	        position = 0;
	    }

	    /**
	     * Bounded by the list size, so items added through untyped ArrayList methods are
	     * visited too.
	     */
	    public boolean hasNext() {
	        if (position < super.size())
	            return true;
	        else
	            return false;
	    }

	    /**
	     * Throws IndexOutOfBoundsException once the cursor reaches the end. Add and remove leave
	     * the cursor untouched, so call reset before a new pass.
	     */
	    public Collection next() {
	    	Collection Collection = (Collection) super.get(position);
	        position++;
	        return Collection;
	    }

	    public int size() {
	        return super.size();
	    }

	    public int getSize() {
	        return size;
	    }
}
