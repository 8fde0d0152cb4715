package com.sellano.valueobject;

import java.util.ArrayList;

/**
 * List with its own cursor. hasNext uses super.size(), so
 * inherited adds are reached too.
 */
public class ReplySet extends ArrayList {
	private int position=0;
	private int size=0;
	
	public ReplySet() {
		super();
	}

	public boolean contains(Reply r) {
		return super.contains(r);
	}

	public void add(Reply r) {
		super.add(r);
		this.size++;
	}

	/**
	 * If r is absent, nothing is removed.
	 */
	public void remove(Reply r) {
		if (super.remove(r)) {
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

	public Reply next() {
		Reply r=(Reply)super.get(this.position);
		this.position++;
		return r;
	}
	public int size(){
		return super.size();
	}
	
	public int getSize() {
		return size;
	}
}
