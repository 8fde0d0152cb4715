/*
 * Typed list of UserSelection objects with a reusable cursor: position starts at 0, next reads the
 * element there and advances it, and reset sends it back to 0 for another pass. Adding or removing
 * items does not touch position, so changing the list partway through a pass shifts which element
 * next returns.
 */
package com.sellano.vote;

import java.util.ArrayList;

public class UserSelectionSet extends ArrayList<Object> {

	private int position = 0;
	private int size = 0;

	public boolean contains(UserSelection obj) {
		return super.contains(obj);
	}

	public void add(UserSelection obj) {
		super.add(obj);
		this.size++;
	}

	/**
	 * An absent object gives index -1 and is ignored.
	 */
	public void remove(UserSelection obj) {
		int index = 0;
		index = super.indexOf(obj);
		if (index < 0)
			return;
		super.remove(index);
		this.size--;
	}

	/**
	 * 用于遍历重置光标位置
	 */
	public void reset() {
		this.position = 0;
	}

	/**
	 * 判断是否有下一笔数据
	 */
	public boolean hasNext() {
		if (this.position < super.size()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 取下一笔数据
	 */
	public UserSelection next() {
		UserSelection obj = (UserSelection) super.get(this.position);
		this.position++;
		return obj;
	}

	public int size() {
		return super.size();
	}

	public int getSize() {
		return this.size;
	}
}
