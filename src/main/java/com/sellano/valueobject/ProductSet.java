package com.sellano.valueobject;

import java.util.ArrayList;

/**
 * List with its own cursor. hasNext checks super.size(), so the inherited
 * ArrayList methods are counted too.
 */
public class ProductSet extends ArrayList {
	private int position=0;
	private int size=0;

	public ProductSet(){
		super();
	}
	
	public boolean contains(Product p){
		return super.contains(p);
	}
	
	public void add(Product p){
		super.add(p);
		this.size++;
	}
	
	/**
	 * An absent p is ignored, and the counter is left unchanged.
	 */
	public void remove(Product p){
		if (super.remove(p)) {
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
	
	public Product next(){
		Product p=(Product)super.get(this.position);
		this.position++;
		return p;
	}
	public int size(){
		return super.size();
	}
	
	public int getSize() {
		return size;
	}

}
