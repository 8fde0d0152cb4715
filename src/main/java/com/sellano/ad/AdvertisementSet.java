/*
 * ArrayList of Advertisement objects with one shared cursor: reset sets position to 0, hasNext
 * compares position with the current list length, and next returns the element at position and
 * then advances it.
 */
package com.sellano.ad;

import java.util.ArrayList;

public class AdvertisementSet extends ArrayList {

	private int position = 0;
	private int size = 0;

	public AdvertisementSet() {
	}

	public boolean contains(Advertisement advertisement) {
		return super.contains(advertisement);
	}

	public void add(Advertisement advertisement) {
		super.add(advertisement);
		// The size field is raised and lowered only by these typed add and remove overloads, so
		// getSize counts just those calls while size() reports the real length.
		size++;
	}

	public void remove(Advertisement advertisement) {
		int index = super.indexOf(advertisement);
		if (index >= 0) {
			super.remove(index);
			size--;
		}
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

	public Advertisement next() {

		Advertisement advertisement = (Advertisement) super
				.get((int) this.position);

		this.position++;

		return advertisement;
	}

	@Override
	public int size() {
		return super.size();
	}

	public int getSize() {
		return size;
	}
}
