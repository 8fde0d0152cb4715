/*
 * Raw ArrayList of WebPage items with its own cursor. reset, hasNext and next walk the list by
 * index; next past the end throws from get. getSize reports a counter kept only by the WebPage add
 * and remove overloads.
 */
package com.sellano.wps;

import java.util.ArrayList;

public class WebPageSet extends ArrayList {

	private int position = 0;
	private int size = 0;

	public WebPageSet() {
		
	}

 
	public boolean contains(WebPage object) {
		return super.contains(object);
	}

	public void add(WebPage object) {
		super.add(object);
		size++;
	}

	public void remove(WebPage object) {
		if (super.remove(object)) {
			size--;
		}
	}

	public void reset() {
		position = 0;
	}

	public boolean hasNext() {
		if (position < super.size()) {
			return true;
		} else {
			return false;
		}
	}

	public WebPage next() {
		Object obj = super.get(position);
		position++;
		return (WebPage) obj;
	}

	public int size() {
		return super.size();
	}

	public int getSize(){
		return size;
	}
}
