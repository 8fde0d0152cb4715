package com.sellano.temp;

import java.util.ArrayList;

public class ForbidSet extends ArrayList {
	
	private int position = 0;
	private int size = 0;

	public ForbidSet() {}

	public boolean contains(Forbid obj) {
		return super.contains(obj);
	}

	/**
	 * Only this add and the typed remove change the size counter returned by getSize.
	 */
	public void add(Forbid obj) {
		super.add(obj);
		size++;
	}
	
	public void remove(Forbid obj) {
		// If obj is absent, nothing is removed and size is left unchanged.
		if (super.remove(obj)) {
			size--;
		}
	}

	public void reset() {
		position = 0;
		// after this, next() returns elements from the beginning
	}

	public boolean hasNext() {
		if (position < super.size()) {
			// has next, position not equal to size
			return true;
		} else {
			return false;
		}
	}

	public Forbid next() {
		Forbid obj = (Forbid) super.get(position);
		position++;
		return obj;
	}

	@Override
	public int size() {
		return super.size();
	}

	public int getSize() {
		return size;
	}
}
