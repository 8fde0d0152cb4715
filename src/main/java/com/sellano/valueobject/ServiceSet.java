package com.sellano.valueobject;

import java.util.ArrayList;

/**
 * List with its own cursor. hasNext reads super.size().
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
	 * If s is absent, nothing is removed and the counter is left as it was.
	 */
	public void remove(Service s){
		if (super.remove(s)) {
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
