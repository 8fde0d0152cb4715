/*
 * Typed list of book comments with a forward cursor and a size counter that follows only the typed
 * add and remove.
 */
package com.sellano.valueobject;

import java.util.ArrayList;

/**
 * Object collection for Book Associated Comments
 */
public class CommentAboutBookSet extends ArrayList{
	
	private int position = 0; 
	private int size = 0;

	public boolean contains(CommentAboutBook Item) {
		return super.contains(Item);
	}

	public void add(CommentAboutBook Item) {
		super.add(Item);
		size++;
	}

	/**
	 * A missing item is ignored and size is left unchanged.
	 */
	public void remove(CommentAboutBook Item) {
		if (super.remove(Item)) {
			size--;
		}
	}

	public void reset() {
		position = 0;
	}

	public boolean hasNext() {
		if (position < super.size())
			return true;
		else
			return false;
	}

	/**
	 * Returns the comment at the cursor and advances it. With no element left, the get call throws
	 * IndexOutOfBoundsException, so test hasNext first.
	 */
	public CommentAboutBook next() {
		CommentAboutBook Adcontentinfoaboutad = (CommentAboutBook) super.get(position);
		position++;
		return Adcontentinfoaboutad;
	}

	public int size() {
		return super.size();
	}

	public int getSize() {
		return size;
	}

}
