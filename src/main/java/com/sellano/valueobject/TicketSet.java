package com.sellano.valueobject;

import java.util.ArrayList;

public class TicketSet extends ArrayList {
    private int position = 0;
    private int size = 0;

    public boolean contains(Ticket aObject) {

        return super.contains(aObject );
    }

    public void add(Ticket aObject) {

        super.add(aObject);
        size++;
    }

    public void remove(Ticket aObject) {

        // A ticket that is not in the list is ignored.
        if (super.remove(aObject)) {
        	size--;
        }
    }

    public void reset() {

        position = 0;
    }

    public boolean hasNext() {

        // This compares against super.size(), so every way of adding or removing is counted. Call
        // reset before walking the list again.
        if (position < super.size())
            return true;
        else
            return false;

    }

    public Ticket next() {

        Ticket aObject = (Ticket) (super.get(position));
        position++;

        return aObject;
    }

    public int size() {

        return super.size();
    }

    public int getSize() {

        return size;
    }
}
