package com.sellano.valueobject;

import java.util.ArrayList;

/**
 * List with its own cursor. The size counter changes only through the typed add and remove;
 * hasNext reads super.size().
 */
public class MemberClubSet extends ArrayList{
	private int position = 0;
	private int size = 0;

	//Call List.contains(Object o)
	public boolean contains(MemberClub m){
		return super.contains(m);
	}
	
	//Call List.add(Object object)
	public void add(MemberClub m){
		super.add(m);
		this.size++;
	}
	
	//Call List.remove(Object o)
	public void remove(MemberClub m){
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
	public MemberClub next(){
		// Call hasNext first; past the end get throws.
		MemberClub tmpMemberClub = (MemberClub)super.get(this.position);
		this.position ++;
		return tmpMemberClub;
	}
	
	@Override
	public int size(){
		return super.size();
	}
	
	public int getSize(){
		return this.size;
	}
}
