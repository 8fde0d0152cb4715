/*
 * Mutable record of a member's points, bonus, rank, sanctumSpace and freeAmount values, together
 * with a userId and a status date kept as a String. It has only the nine-argument constructor, so
 * every instance starts fully populated, and the setters change fields afterwards.
 */
package com.sellano.valueobject;

public class Encouragement {
	private int id;
	private int memberId;
	private int points;
	private int bonus;
	private int rank;
	private int sanctumSpace;
	private int freeAmount;
	private int userId;
	private String stsDate;
	
	/**
	 * Assignment order differs from argument order, since bonus is stored before points; that has
	 * no effect, but callers must pass points third and bonus fourth.
	 */
	public Encouragement(int id,int memberId,int points,int bonus,int rank,int sanctumSpace,int freeAmount,int userId,String stsDate){
		this.id=id;
		this.memberId=memberId;
		this.bonus=bonus;
		this.points=points;
		this.rank=rank;
		this.sanctumSpace=sanctumSpace;
		this.freeAmount=freeAmount;
		this.userId=userId;
		this.stsDate=stsDate;
		
		
		
	}


	public int getId() {
		return id;
	}

	public int getMemberId() {
		return memberId;
	}
	
	public int getPoints(){
		return points;
	}
	
	public int getBonus(){
		return bonus;
	}
	
	public int getRank(){
		return rank;
	}
	
	public int getSanctumSpace(){
		return sanctumSpace;
	}
	
	public int getFreeAmount(){
		return freeAmount;
	}
	
	public int getUserId() {
		return userId;
	}

	public String getStsDate(){
		return stsDate;
	}
	
	public void setId(int id) {
		this.id = id;
	}

	public void setMemberId(int memberId){
		this.memberId=memberId;
		
	}
	
	public void setPoints(int points) {
		this.points = points;
	}

	public void setBonus(int bonus) {
		this.bonus = bonus;
	}
	
	public void setRank(int rank){
		this.rank=rank;
	}

	public void setSanctumSpace(int sanctumSpace) {
		this.sanctumSpace = sanctumSpace;
	}
	
	public void setFreeAmount(int freeAmount){
		this.freeAmount=freeAmount;
	}
	
	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setStsDate(String stsDate){
		this.stsDate=stsDate;
	}
	
}
