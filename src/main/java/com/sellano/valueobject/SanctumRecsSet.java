package com.sellano.valueobject;

import java.util.ArrayList;

/**
 * List with its own cursor. hasNext compares position with super.size().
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
	 * An absent t is ignored, and the counter is unchanged.
	 */
	public void remove(SanctumRecs t) {
		if (super.remove(t)) {
			this.size--;
		}
	}

	public void reset() {
		this.position = 0;
	}

	public boolean hasNext(){
		if(this.position < super.size()) return true;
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
