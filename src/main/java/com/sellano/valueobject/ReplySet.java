package com.sellano.valueobject;

import java.util.ArrayList;

/**
 * List with its own cursor. hasNext uses a counter that only the typed add and remove change, so
 * inherited adds are never reached.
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
	 * If r is absent, indexOf gives -1 and remove throws IndexOutOfBoundsException.
	 */
	public void remove(Reply r) {
		super.remove(super.indexOf(r));
		this.size--;
	}

	public void reset() {
		this.position = 0;
	}

	public boolean hasNext(){
		if(this.position < this.size) return true;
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
