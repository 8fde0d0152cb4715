/*
 * Typed list of Encouragement records with a forward cursor that next advances and reset rewinds;
 * hasNext bounds it by the list size.
 */
package com.sellano.valueobject;

import java.util.ArrayList;

public class EncouragementSet extends ArrayList{
	private int position = 0;
	private int size = 0;

	public boolean contains(Encouragement Item){
		return super.contains(Item);
	}

	public void add(Encouragement Item) {
		super.add(Item);
		size++;
	}

	public void remove(Encouragement Item) {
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

	public Encouragement next() {
		Encouragement Encouragement = (Encouragement) super.get(position);
		position++;
		return Encouragement;
	}

	public int size() {
		return super.size();
	}

	/**
	 * Reports the counter kept by typed add and remove, which can differ from size() if untyped
	 * ArrayList methods change the list.
	 */
	public int getSize() {
		return size;
	}
}
