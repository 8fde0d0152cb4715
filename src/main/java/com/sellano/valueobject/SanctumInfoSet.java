package com.sellano.valueobject;

import java.util.ArrayList;

/**
 * List with its own cursor. hasNext checks a counter changed only by the typed add and remove, not
 * by addAll or clear.
 */
public class SanctumInfoSet extends ArrayList {
	private int position=0;
	private int size=0;
	
	public SanctumInfoSet() {
		super();
	}

	public boolean contains(SanctumInfo s){
		return super.contains(s);
	}

	public void add(SanctumInfo s) {
		super.add(s);
		this.size++;
	}

	/**
	 * If s is absent, remove throws IndexOutOfBoundsException before the counter is decremented.
	 */
	public void remove(SanctumInfo s) {
		super.remove(super.indexOf(s));
		this.size--;
	}

	public void reset() {
		this.position = 0;
	}

	public boolean hasNext() {
		if(this.position < this.size) return true;
		return false;
	}

	public SanctumInfo next() {
		SanctumInfo s=(SanctumInfo)super.get(this.position);
		this.position++;
		return s;
	}

	public int size() {
		return super.size();
	}

	public int getSize() {
		return size;
	}

}
