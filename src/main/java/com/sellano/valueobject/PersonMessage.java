/*
 * A message from one member to another: sender and receiver ids and names, send time, title,
 * content and state, plus id, version, type and a pos number. The four constructors differ in how
 * much they fill. The two longer ones set id, version, type and sendTime, and the two shorter ones
 * leave those at 0 or null. Only the 12- and 8-argument forms set pos, which is otherwise 0. Any
 * field can be changed afterward through setters with no checks.
 */
package com.sellano.valueobject;

import java.io.Serializable;

public class PersonMessage implements Serializable
{
	private int		id;
	private int		version;
	private int		type;
	private int		sendId;
	private String	sendName;
	private int		recvId;
	private String	recvName;
	private String	sendTime;
	private String	content;
	private String	title;
	private String	state;
	/**
	 * Stays 0 unless passed to a constructor that takes it or set through setPos.
	 */
	private int 	pos;

	//--------------------------------------------------------------------------
	public PersonMessage( int id, int version, int type, int sendId, String sendName, int recvId,
		String recvName, String sendTime, String content, String title, String state )
	{
		this.id = id;
		this.version = version;
		this.type = type;

		this.sendId = sendId;
		this.sendName = sendName;
		this.recvId = recvId;
		this.recvName = recvName;
		this.sendTime = sendTime;
		this.content = content;
		this.title = title;
		this.state = state;
	}
	/**
	 * Same as the 11-argument constructor, with pos added.
	 */
	public PersonMessage( int id, int version, int type, int sendId, String sendName, 
		int recvId,String recvName, String sendTime, String content, String title, 
		String state,int pos)
	{
		this.id = id;
		this.version = version;
		this.type = type;

		this.sendId = sendId;
		this.sendName = sendName;
		this.recvId = recvId;
		this.recvName = recvName;
		this.sendTime = sendTime;
		this.content = content;
		this.title = title;
		this.state = state;
		this.pos = pos;
	}
	/**
	 * id, version and type stay 0 and sendTime stays null here, so callers that need them must set
	 * them through the setters.
	 */
	public PersonMessage( int sendId, String sendName, int recvId, String recvName,
			String content, String title, String state,int pos )
	{
		this.sendId = sendId;
		this.sendName = sendName;
		this.recvId = recvId;
		this.recvName = recvName;
		this.content = content;
		this.title = title;
		this.state = state;
		this.pos = pos;
	}
	
	/**
	 * Like the constructor above but without pos, which therefore stays 0.
	 */
	public PersonMessage( int sendId, String sendName, int recvId, String recvName,
		String content, String title, String state  )
	{
		this.sendId = sendId;
		this.sendName = sendName;
		this.recvId = recvId;
		this.recvName = recvName;
		this.content = content;
		this.title = title;
		this.state = state;
	}
	//--------------------------------------------------------------------------
	public void setId( int id ){ this.id = id; }
	public void setVersion( int version ){ this.version = version; }
	public void setType( int type ){ this.type = type; }
	public void setSendId( int sendId ) { this.sendId = sendId; }
	public void setRecvId( int id ) { this.recvId = id; }

	public void setSendName( String name ) { this.sendName = name; }
	public void setRecvName( String name ) { this.recvName = name; }

	public void setSendTime( String time ){ this.sendTime = time; }
	public void setContent( String content ){ this.content = content; }
	public void setTitle( String title ){ this.title = title; }
	public void setState( String state ){ this.state = state; }

	//--------------------------------------------------------------------------
	public int getId(){ return id; }
	public int getVersion(){ return version; }
	public int getType(){ return type; }

	public int getSendId(){ return sendId; }
	public int getRecvId(){ return recvId; }
	public String getSendName(){ return sendName; }
	public String getRecvName(){ return recvName; }
	public String getSendTime(){ return sendTime; }

	public String getContent(){ return content; }
	public String getTitle(){ return title; }
	public String getState(){ return state; }

	public void setPos(int pos){this.pos = pos;}
	public int getPos() { return pos;}
}
