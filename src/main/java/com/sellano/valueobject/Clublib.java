/*
 * Mutable record of one book held in a club's collection: the book's id and title, who provided it
 * and when, its type code, price and status flag, and the owning club. It is built with one of
 * three constructors or filled through the setters, and it holds no logic.
 */
package com.sellano.valueobject;

import java.util.Date;

public class Clublib {
	private int id;//藏本ID
	private String bookid;//藏本书ID
	private String booktitle;//藏本书名
	private long providerid;//提供者ID
	private Date providetime;//提供时间
	//藏本类型 H:首页精荐 S:站长推荐 A:普通藏本
	private String type;
	//藏本积分
	private int price;
	//标识 T:有效 F:无效
	private String sta;
	private int clubid;//俱乐部id

	/**
	 * Leaves the strings empty rather than null and stamps providetime with the moment of
	 * construction.
	 */
	public Clublib() {
		this.id=0;
		this.bookid="";
		this.booktitle="";
		this.providerid=0;
		this.providetime=new Date();
		this.type="";
		this.price=0;
		this.sta="";
		this.clubid=0;

	}
	/**
	 * Leaves providerid at 0 and providetime at null, so code that reads provider details needs
	 * the nine-argument form or the setters.
	 */
	public Clublib(int id, String bookid, String booktitle, String type,int price, String sta, int clubid) {
		
        this.id=id;
		this.bookid=bookid;
		this.booktitle=booktitle;
		this.type=type;
		this.price=price;
		this.sta=sta;
		this.clubid=clubid;
	}

    /**
     * Sets every field; providetime is stored as passed, so a null here stays null.
     */
    public Clublib(int id, String bookid, String booktitle,long providerid,Date providetime, String type,int price, String sta, int clubid) {

        this.id=id;
        this.bookid=bookid;
        this.booktitle=booktitle;
        this.providerid=providerid;
        this.providetime=providetime;
        this.type=type;
        this.price=price;
        this.sta=sta;
        this.clubid=clubid;
    }




    //设置藏本ID
	public void setId(int id){
		this.id = id;
	}
	
	//获得藏本ID
	public int getId(){
		return this.id;
	}
	
	//设置藏本书ID
	public void setBookId(String bookid){
		this.bookid = bookid;
	}
	
	//获得藏本书ID
	public String getBookId(){
		return this.bookid;
	}
	
	//设置藏本书名
	public void setBookTitle(String booktitle){
		this.booktitle = booktitle;
	}
	
	//获得藏本书名
	public String getBookTitle(){
		return this.booktitle;
	}
		
	
	//设置藏本类型
	public void setType(String type){
		this.type = type;
	}
	
	//获得藏本类型
	public String getType(){
		return this.type;
	}
	
	//设置藏本积分
	public void setPrice(int price){
		this.price = price;
	}
	
	//获得藏本积分
	public int getPrice(){
		return this.price;
	}
	//设置标识
	public void setSta(String sta){
		this.sta = sta;
	}
	
	//获得标识
	public String getSta(){
		return this.sta;
	}

	public void setClubId(int clubid){
		this.clubid = clubid;
	}

	public int getClubId(){
		return this.clubid;
	}

    public long getProviderid() {
        return providerid;
    }

    public void setProviderid(long providerid) {
        this.providerid = providerid;
    }

    public Date getProvidetime() {
        return providetime;
    }

    public void setProvidetime(Date providetime) {
        this.providetime = providetime;
    }


}
