/*
 * Keeps Tag elements in an ArrayList, iterated by a position cursor that only reset moves back to
 * 0.
 */
package com.sellano.valueobject;

import java.util.ArrayList;

/**
 * List with its own cursor. hasNext checks super.size().
 */
public class TagSet extends ArrayList{
	private int position=0;
	private int size=0;

	public TagSet(){
		super();
	}
	
	public boolean contains(Tag tag){
		return super.contains(tag);
	}
	
	public void add(Tag tag){
		super.add(tag);
		this.size++;
	}
	
	public void remove(Tag tag){
		if (super.remove(tag)) {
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
	
	public Tag next(){
		Tag tag= (Tag)super.get(this.position);
		this.position++;
		return tag;
	}
	
	public int size(){
		return super.size();
	}
	
	/**
	 * Counts only typed add and remove calls, so it can differ from size after inherited addAll,
	 * clear or add(int, Object).
	 */
	public int getSize() {
		return size;
	}
}
