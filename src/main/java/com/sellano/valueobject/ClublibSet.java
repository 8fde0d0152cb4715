package com.sellano.valueobject;

import java.util.ArrayList;

/**
 * Typed list of Clublib with a cursor bounded by the
 * list size.
 */
public class ClublibSet extends ArrayList{
	private int position = 0;
	private int size = 0;

	public boolean contains(Clublib Item) {
		return super.contains(Item);
	}

	public void add(Clublib Item) {
		super.add(Item);
		size++;
	}

	public void remove(Clublib Item) {
		// A missing item is ignored.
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

	public Clublib next() {
		Clublib Clublib = (Clublib) super.get(position);
		position++;
		return Clublib;
	}

	public int size() {
		return super.size();
	}

	public int getSize() {
		return size;
	}
}
