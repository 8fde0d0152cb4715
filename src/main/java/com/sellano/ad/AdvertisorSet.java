/*
 * ArrayList of Advertisor objects with its own cursor: reset rewinds position to 0, hasNext checks
 * it against the live list length, and next returns that element and steps forward. Calling next
 * past the end throws IndexOutOfBoundsException.
 */
package com.sellano.ad;

import java.util.ArrayList;

public class AdvertisorSet extends ArrayList {

	private int position = 0;
	private int size = 0;

	public AdvertisorSet() {
	}

	public boolean contains(Advertisor advertisor) {
		return super.contains(advertisor);
	}

	public void add(Advertisor advertisor) {
		super.add(advertisor);
		size++;
	}

	public void remove(Advertisor advertisor) {
		int index = super.indexOf(advertisor);
		// When the element is not found, both the list and the size counter are left untouched.
		if (index < 0)
			return;
		super.remove(index);
		size--;
	}

	public void reset() {
		this.position = 0;
	}

	public boolean hasNext() {

		if (this.position < super.size())
			return true;
		else
			return false;
	}

	public Advertisor next() {

		Advertisor advertisor = (Advertisor) super
				.get((int) this.position);

		this.position++;

		return advertisor;
	}

	@Override
	public int size() {
		return super.size();
	}

	public int getSize() {
		return size;
	}
}
