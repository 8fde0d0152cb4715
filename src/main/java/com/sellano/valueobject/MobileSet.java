package com.sellano.valueobject;

import java.util.ArrayList;

/**
 * List with its own cursor. Only the typed add and remove change the size counter; hasNext
 * reads super.size().
 */
public class MobileSet extends ArrayList{
	private int position = 0;
	private int size = 0;
	
	//Call List.contains (Object o)
	public boolean contains(Mobile m){
		return super.contains(m);
	}
	
	//Call List.add (Object object)
	public void add(Mobile m){
		super.add(m);
		this.size++;
	}

	//Call List.remove (Object o)
	public void remove(Mobile m){
		if (super.remove(m)) {
			this.size--;
		}
	}
	
	//Supplementary methods, after calling, set the pointer to the beginning of the set
	public void reset(){
		this.position = 0;
	}
		
	//Judging whether there are elements in the set
	public boolean hasNext(){
		if (this.position < super.size()) {
			return true;
		}
		else {
			return false;
		}
	}
	
	//Returns the next element in the set
	public Mobile next(){
		// Call hasNext first; past the end get throws.
		Mobile tmpMobile = (Mobile)super.get(this.position);
		this.position ++;
		return tmpMobile;
	}
	
	@Override
	public int size(){
		return super.size();
	}
	
	public int getSize(){
		return this.size;
	}
}
