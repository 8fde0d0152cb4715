/*
 * Plain record of a writer member: identity and pen name, contact details, an accreditation time,
 * a state, protect and confidence numbers, a publisher id and the address the writer came from.
 * Three constructors fill it differently. The no-arg one gives empty strings, zeros and the
 * current time. The full one stores every argument. The short one takes identity, contact details
 * and fromip, and sets the time to now and state and protect to zero. The rest are getters and
 * setters with no checks.
 */
package com.sellano.valueobject;

import java.util.Date;

/**
 *
 * writer table class
 *
 */
public class OnlineWriter 
{
	private long	memberid;
	private String	name;
	private String	penname;
	private int		sex;
	private int		age;

	private String	phone;
	private String	mobile;
	private String	email;
	private String	addr;

	/**
	 * Held by reference. setAccreditTime and the full constructor keep the caller's Date, and
	 * getAccreditTime returns that same object, so changing it changes this writer.
	 */
	private Date		accredittime;
	private int			state;

	private int			protect;
	
	private int			confidence;

	private int			publishid;		//出版社id

	private String		fromip;

	public OnlineWriter()
	{
		this.memberid = 0;
		this.name = "";
		this.penname = "";
		this.sex = 0;
		this.age = 0;

		this.phone = "";
		this.mobile = "";
		this.email = "";
		this.addr = "";

		// Takes the current time at construction, so each blank writer carries the moment it was
		// created.
		this.accredittime = new Date();

		this.state = 0;
		this.protect = 0;

		this.confidence = 0;

		this.publishid = 0;

		this.fromip = "";
	}

	/**
	 * Arguments are stored as given. Null strings or a null atime are kept, whereas the no-arg
	 * constructor leaves no field null.
	 */
	public OnlineWriter( long memberid, String name, String pen, int sex, int age,
		String phone, String mobile, String email, String addr,
		Date atime, int state, int protect, int confidence, int publishid, String fromip )
	{
		this.memberid = memberid;
		this.name = name;
		this.penname = pen;
		this.sex = sex;
		this.age = age;

		this.phone = phone;
		this.mobile = mobile;
		this.email = email;

		this.addr = addr;

		this.accredittime = atime;
		this.state = state;
		this.protect = protect;

		this.confidence = confidence;

		this.publishid = publishid;
		this.fromip = fromip;
	}

	/**
	 * confidence and publishid are not assigned here, so they keep Java's default of 0, matching
	 * the no-arg constructor.
	 */
	public OnlineWriter( long memberid, String name, String pen, int sex, int age,
		String phone, String mobile, String email, String addr, String fromip )
	{
		this.memberid = memberid;
		this.name = name;
		this.penname = pen;
		this.sex = sex;
		this.age = age;

		this.phone = phone;
		this.mobile = mobile;
		this.email = email;

		this.addr = addr;

		this.accredittime = new Date();
		this.state = 0;
		this.protect = 0;
		this.fromip = fromip;
	}

	// --------------------------------------------------------------------------
	public long getMemberId() { return memberid; }
	public void setMemberId( long memberid ){ this.memberid = memberid; }

	public String getName() { return name; }
	public void setName( String name ){ this.name = name; }

	public String getPenName() { return penname; }
	public void setPenName( String pen ){ this.penname = pen; }

	public int getSex() { return sex; }
	public void setSex( int sex ){ this.sex = sex; }

	public int getAge() { return age; }
	public void setAge( int age ){ this.age = age;}

	public String getPhone(){ return phone; }
	public void setPhone( String phone ){ this.phone = phone; }

	public String getMobile(){ return mobile; }
	public void setMobile( String mobile ){ this.mobile = mobile; }

	public String getEmail() { return email;}
	public void setEmail( String email ){ this.email = email;}

	public String getAddr() { return addr; }
	public void setAddr( String addr ){ this.addr = addr; }

	public Date getAccreditTime() { return accredittime; }
	public void setAccreditTime( Date atime ){ this.accredittime = atime; }

	public int getState() { return state; }
	public void setState( int state ){ this.state = state; }

	public int getProtect() { return protect; }
	public void setProtect( int protect ){ this.protect = protect; }

	// from ip
	public String getFromIp(){ return fromip; }
	public void setFromIp( String fromip ){ this.fromip = fromip; }

	// 可信度
	public int getConfidence(){ return this.confidence; }
	public void setConfidence( int confidence ){ this.confidence = confidence; }

	public int getPublishId(){ return this.publishid; }
	public void setPublishId( int publishid ){ this.publishid = publishid; }

}
