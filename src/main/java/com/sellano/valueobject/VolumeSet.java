package com.sellano.valueobject;

import java.util.ArrayList;

public class VolumeSet extends ArrayList {
	private int			position	= 0;
	private int			size		= 0;

	public boolean contains(Volume aObject) {

		return super.contains(aObject);
	}

	public void add(Volume aObject) {

		super.add(aObject);
		size++;
	}

	public void remove(Volume aObject) {

		// A volume that is not in the list is ignored.
		if (super.remove(aObject)) {
			size--;
		}
	}

	public void reset() {

		position = 0;
	}

	public boolean hasNext() {

		// This uses super.size(), so every way of adding or removing is counted. Call reset before
		// walking the list again.
		if (position < super.size())
			return true;
		else
			return false;
	}

	public Volume next() {

		Volume aObject = (Volume) (super.get(position));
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
