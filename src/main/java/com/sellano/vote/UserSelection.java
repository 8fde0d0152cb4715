/*
 * Plain data holder for one recorded choice, with the ids of the book, member, question and chosen
 * option plus the time of the choice.
 */
package com.sellano.vote;

import java.util.Date;

public class UserSelection {

	private int id;// id
	private String bookid;// 书籍id
	private long memeberid;// 用户id
	private int questionid;// 问题id
	private int selectionid; //选项id
	private Date selectime; // 选择时间
	
	/**
	 * A fresh instance gets zero ids, an empty book id and the current time as selectime.
	 */
	public UserSelection() {
		this.id = 0;
		this.bookid = "";
		this.memeberid = 0;
		this.questionid = 0;
		this.selectionid = 0;
		this.selectime = new Date();
	}	
	
	/**
	 * memeberid arrives as an int and is widened into the long field, so an id above the int range
	 * can only be stored through setMemberid.
	 */
	public UserSelection(int id, String bookid,int memeberid,int questionid,int selectionid,Date selectime){
		this.id = id;
		this.bookid = bookid;
		this.memeberid = memeberid;
		this.questionid = questionid;
		this.selectionid = selectionid;
		this.selectime = selectime;		
	}
	public void setId(int id){
		this.id = id;
	}
	
	public int getId(){
		return this.id;
	}
	
	public void setBookId(String bookid){
		this.bookid = bookid;
	}
	
	public String getBookId(){
		return this.bookid;
	}
	
	public void setMemberid(long memberid){
		this.memeberid = memberid;
	}
	
	public long getMemberid(){
		return this.memeberid;
	}
	
	public void setQuestionid(int questionid){
		this.questionid = questionid;
	}
	
	public int getQuestionid(){
		return this.questionid;
	}
	
	public void setSelectionid(int selectionid){
		this.selectionid = selectionid;
	}
	
	public int getSelectionid(){
		return this.selectionid;
	}
	
	public void setSelectime(Date selectime){
		this.selectime = selectime;
	}
	
	public Date getSelectime(){
		return this.selectime;
		
	}
	
}
