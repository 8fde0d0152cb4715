/*
 * Describes one tag with an id, a title, des text, a parentid and a schtimes counter, each exposed
 * through a getter and setter.
 */
package com.sellano.valueobject;

public class Tag {
	private long id;
	private String title;
	private String des;
	private long parentid;
	private int schtimes;
	
	/**
	 * Gives zero ids and counter and empty strings, so title and des start non-null.
	 */
	public Tag(){
		this.id =0;
		this.title = "";
		this.des = "";
		this.parentid = 0;
		this.schtimes = 0;
	}
	
	/**
	 * Leaves schtimes at the int default of 0; the five-argument form sets it.
	 */
	public Tag(long id, String title, String des, long parentid) {
		this.id = id;
		this.title = title;
		this.des = des;
		this.parentid = parentid;
	}
	public Tag(long id, String title, String des, long parentid, int schtimes) {
		this.id = id;
		this.title = title;
		this.des = des;
		this.parentid = parentid;
		this.schtimes = schtimes;
	}
	
	public long getId(){
		return this.id;
	}
	public void setId(long id) {
		this.id=id;
	}
	public String getTitle(){
		return this.title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDes(){
		return this.des;
	}
	public void setDes(String des) {
		this.des = des;
	}
	public long getParentId(){
		return this.parentid;
	}
	public void setParentId(long parentid){
		this.parentid = parentid;
	}
	public int getSchTimes(){
		return this.schtimes;
	}
	public void setSchTimes(int schtimes){
		this.schtimes = schtimes;
	}
}
