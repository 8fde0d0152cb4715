/*
 * Holds three ints set once by its sole constructor, which replaces the initializers 0, 8 and 40;
 * memberId has no getter.
 */
package com.sellano.valueobject;

public class Lenovo{
	int	memberId	= 0;
	int	points		= 8;
	int	space		= 40;

	//Constructor
	public Lenovo(int memberId, int points, int space) {
		this.memberId = memberId;
		this.points   = points;
		this.space    = space;
	}
	
	public int getPoints() {
		return this.points;		
	}
	
	public int getSpace() {
		return this.space;		
	}
}
