/*
 * Keeps QsType elements in an ArrayList walked by a position cursor: call reset, then call next
 * while hasNext holds.
 */
package com.sellano.valueobject;

import java.util.ArrayList;

/**
 * List with its own cursor. hasNext compares position with super.size().
 */
public class QsTypeSet extends ArrayList{
	private int position=0;
	private int size=0;

	public QsTypeSet(){
		super();
	}
	
	public boolean contains(QsType qstype){
		return super.contains(qstype);
	}
	
	public void add(QsType qstype){
		super.add(qstype);
		this.size++;
	}
	
	public void remove(QsType qstype){
		if (super.remove(qstype)) {
			this.size--;
		}
	}
	
	public void reset(){
		this.position=0;
	}
	
	public boolean hasNext(){
		if(this.position<super.size()) return true;
		return false;
	}
	
	/**
	 * Has no bound check of its own, so a call after the last element makes get throw
	 * IndexOutOfBoundsException.
	 */
	public QsType next(){
		QsType qstype=(QsType)super.get(this.position);
		this.position++;
		return qstype;
	}
	
	public int size(){
		return super.size();
	}
	
	/**
	 * Can differ from size, because inherited addAll or clear bypass this counter.
	 */
	public int getSize() {
		return size;
	}

}
