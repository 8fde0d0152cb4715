package com.sellano.valueobject;

import java.util.ArrayList;

/**
 * List with its own cursor. hasNext reads super.size(); getSize reads a counter
 * kept only by the typed add and remove.
 */
public class SanctumCommentSet extends ArrayList {
	private int position=0;
	private int size=0;
	
	public SanctumCommentSet() {
		super();
	}

	public boolean contains(SanctumComment t) {
		return super.contains(t);
	}

	public void add(SanctumComment t) {
		super.add(t);
		this.size++;
	}

	public void remove(SanctumComment t) {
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

	/**
	 * There is no bounds check here. get throws past the end, and reset must be called before
	 * iterating again.
	 */
	public SanctumComment next() {
		SanctumComment t=(SanctumComment)super.get(this.position);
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
