package com.sellano.valueobject;

import java.util.ArrayList;

/**
 * List with its own read cursor. The size field counts only typed add and remove calls; hasNext
 * uses it, while size() returns the real count.
 */
public class MediaInfoSet extends ArrayList{
	private int position = 0;
	private int size= 0;

	//Call List.contains(Object o)
	public boolean contains(MediaInfo m){
		return super.contains(m);
	}
	
	//Call List.add(Object object)
	public void add(MediaInfo m){
		super.add(m);
		this.size++;
	}
	
	//Call List.remove(Object o)
	public void remove(MediaInfo m){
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
	public MediaInfo next(){
		// Call hasNext first; past the end get throws.
		MediaInfo tmpMediaInfo = (MediaInfo)super.get(this.position);
		this.position ++;
		return tmpMediaInfo;
	}
	
	@Override
	public int size(){
		return super.size();
	}
	
	public int getSize(){
		return this.size;
	}
}
