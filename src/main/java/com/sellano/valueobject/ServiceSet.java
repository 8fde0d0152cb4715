package com.sellano.valueobject;

import java.util.ArrayList;

/**
 * List with its own cursor. hasNext reads a counter that only the typed add and remove change.
 */
public class ServiceSet extends ArrayList {
	private int position=0;
	private int size=0;

	public ServiceSet(){
		super();
	}
	
	public boolean contains(Service s){
		return super.contains(s);
	}
	
	public void add(Service s){
		super.add(s);
		this.size++;
	}
	
	/**
	 * If s is absent, remove throws IndexOutOfBoundsException and the counter is left as it was.
	 */
	public void remove(Service s){
		super.remove(super.indexOf(s));
		this.size--;
	}
	
	public void reset(){
		this.position=0;
	}
	
	public boolean hasNext(){
		if(this.position<this.size) return true;
		return false;
	}
	
	public Service next(){
		Service s=(Service)super.get(this.position);
		this.position++;
		return s;
	}
	
	public int size(){
		return super.size();
	}
	
	public int getSize() {
		return size;
	}

}
