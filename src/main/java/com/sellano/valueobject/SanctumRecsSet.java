package com.sellano.valueobject;

import java.util.ArrayList;

/**
 * List with its own cursor. hasNext compares position with a counter that only the typed add and
 * remove update.
 */
public class SanctumRecsSet extends ArrayList {
	private int position=0;
	private int size=0;
	
	public SanctumRecsSet() {
		super();
	}

	public boolean contains(SanctumRecs t) {
		return super.contains(t);
	}

	public void add(SanctumRecs t) {
		super.add(t);
		this.size++;
	}

	/**
	 * An absent t makes indexOf return -1, so remove throws IndexOutOfBoundsException and the
	 * counter is unchanged.
	 */
	public void remove(SanctumRecs t) {
		super.remove(super.indexOf(t));
		this.size--;
	}

	public void reset() {
		this.position = 0;
	}

	public boolean hasNext(){
		if(this.position < this.size) return true;
		return false;
	}

	public SanctumRecs next() {
		SanctumRecs t=(SanctumRecs)super.get(this.position);
		this.position++;
		return t;
	}
	public int size(){
		return super.size();
	}
	
	public int getSize() {
		return size;
	}

}
