/*
 * Typed list of club members with a forward cursor: reset rewinds it, hasNext compares it to the
 * list size, and next returns the member there and advances.
 */
package com.sellano.valueobject;

import java.util.ArrayList;

public class ClubMemberSet extends ArrayList {
	private int position = 0;
    private int size = 0;	

    public boolean contains(ClubMember Item) {
        return super.contains(Item);
    }

    public void add(ClubMember Item) {
        super.add(Item);
        size++;
    }

    public void remove(ClubMember Item) {
        // An absent item is ignored.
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
     * Past the end this throws IndexOutOfBoundsException, so check hasNext first.
     */
    public ClubMember next() {
    	ClubMember ClubMember = (ClubMember) super.get(position);
        position++;
        return ClubMember;
    }

    public int size() {
        return super.size();
    }

    /**
     * Counts only typed add and remove calls, so it can differ from size() after untyped ArrayList
     * calls such as clear.
     */
    public int getSize() {
        return size;
    }
}
