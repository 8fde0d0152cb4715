/*
 * Serializable bean for one saved favourite: the owning member, the kind of target and its id, a
 * status code, and when that status changed, kept as a String rather than a date. It has only the
 * implicit no-argument constructor, so every field stays unset until its setter runs.
 */
package com.sellano.valueobject;

public class Collection implements java.io.Serializable {
	//收藏ID
	private  int id;
	
	//用户ID
	private long memberId;
	
	//状态的更新时间
	private String stsDate;
	
	//本户/棒棒堂
	private String kind;
	
	//书ID/原创者
	private String recId;
	
	//收藏状态
	private String sts;
	
	//设置收藏ID
	public void setId(int id){
		this.id = id;
	}
	
	//获得收藏ID
	public int getId(){
		return this.id;
	}
	
	//设置用户ID
	public void setMemberId(long memberId){
		this.memberId = memberId;
	}
	
	//获得用户ID
	public long getMemberId(){
		return this.memberId;
	}
	
	//设置状态的更新时间
	public void setStsDate(String stsDate){
		this.stsDate = stsDate;
	}
	
	//获得状态的更新时间
	public String getStsDate(){
		return this.stsDate;
	}
	
	//设置本户/棒棒堂
	public void setKind(String kind){
		this.kind = kind;
	}
	
	//获得本户/棒棒堂
	public String getKind(){
		return this.kind;
	}
	
	//设置书ID/原创者
	public void setRecId(String recId){
		this.recId = recId;
	}
	
	//获得书ID/原创者
	public String getRecId(){
		return this.recId;
	}
	
	//设置收藏状态
	public void setSts(String sts){
		this.sts = sts;
	}
	
	//获得收藏状态
	public String getSts(){
		return this.sts;
	}
}
