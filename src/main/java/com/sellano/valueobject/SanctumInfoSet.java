package com.sellano.valueobject;

import java.util.ArrayList;

/**
 * List with its own cursor. hasNext checks super.size(), so addAll and clear
 * are counted too.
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
	 * If s is absent, nothing is removed and the counter is unchanged.
	 */
	public void remove(SanctumInfo s) {
		if (super.remove(s)) {
			this.size--;
		}
	}

	public void reset() {
		this.position = 0;
	}

	public boolean hasNext() {
		if(this.position < super.size()) return true;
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
