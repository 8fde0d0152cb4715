/*
 * Holds one agent's record as mutable fields, with a getter and a setter for each field and three
 * constructors that differ in what they fill. The no-argument constructor gives every String field
 * an empty string and both int fields zero, so a freshly built instance has no null text. The two
 * full constructors copy their arguments as given. The sixteen-argument form has no url parameter,
 * so url stays null there. Nothing here checks or converts values; what goes in is up to the
 * caller.
 */
package com.sellano.valueobject;

public class Agent
{
	private int id;
	private String title;
	private String contactor;
	private String address;
	private String telephone;
	private String email;
	private String account;
	private String password;
	private int rate;
	private String scroll;
	private String header;
	private String info;
	
	private String sound;
	
	private String rescript;
	private String remark;
	private String url;
	private String state;
	
	public Agent()
	{
		id = 0;
		title = "";
		contactor = "";
		address = "";
		telephone = "";
		email = "";
		account = "";
		password = "";
		rate = 0;
		scroll = "";
		header = "";
		sound = "";
		info = "";
		rescript = "";
		remark = "";
		url = "";
		state = "";
	}
	
	/**
	 * Arguments follow the order scroll, header, sound, info, while the fields are declared with
	 * info before sound. url is not assigned, so it keeps Java's default of null rather than the
	 * empty string the no-argument constructor gives.
	 */
	public Agent(int id, String title, String contactor, String address, String telephone, String email, String account, String password, int rate, 
				 String scroll, String header, String sound, String info, String rescript, String remark, String state)
	{
		this.id = id;
		this.title = title;
		this.contactor = contactor;
		this.address = address;
		this.telephone = telephone;
		this.email = email;
		this.account = account;
		this.password = password;
		this.rate = rate;
		this.scroll = scroll;
		this.header = header;
		this.sound = sound;
		this.info = info;
		this.rescript = rescript;
		this.remark = remark;
		this.state = state;
	}
	/**
	 * Same as the sixteen-argument form plus url, placed between remark and state. Every argument
	 * except id and rate is a String, so passing two strings in the wrong order is not caught by
	 * the compiler.
	 */
	public Agent(int id, String title, String contactor, String address, String telephone, String email, String account, String password, int rate, 
			 String scroll, String header, String sound, String info, String rescript, String remark, String url, String state)
	{
		this.id = id;
		this.title = title;
		this.contactor = contactor;
		this.address = address;
		this.telephone = telephone;
		this.email = email;
		this.account = account;
		this.password = password;
		this.rate = rate;
		this.scroll = scroll;
		this.header = header;
		this.sound = sound;
		this.info = info;
		this.rescript = rescript;
		this.remark = remark;
		this.url = url;
		this.state = state;
	}
	
	public String getAddress() {
		return address;
	}

	public String getContactor() {
		return contactor;
	}

	public String getEmail() {
		return email;
	}

	public String getAccount(){return account;}
	
	public String getPassword(){return password;}

	public int getRate() {
		return rate;
	}

	public String getScroll() {
		return scroll;
	}

	public String getHeader(){return header;}
	
	public String getInfo(){return info;}
	
	public String getSound(){return sound;}
	
	public String getRescript(){return rescript;}
	
	public String getRemark(){return remark;}
	
	/**
	 * The url accessors are spelled getURL and setURL, unlike the camel case of the other members.
	 * getURL returns null for objects built with the sixteen-argument constructor.
	 */
	public String getURL(){return url;}
	
	public String getState(){return state;}

	public int getId() {
		return id;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getTitle() {
		return title;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setContactor(String contactor) {
		this.contactor = contactor;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setAccount(String account){this.account = account;}
	
	public void setPassword(String password){this.password = password;}
	
	public void setRate(int rate){this.rate = rate;}
	
	public void setScroll(String scroll){this.scroll = scroll;}
	
	public void setHeader(String header){this.header = header;}
	
	public void setSound(String sound){this.sound = sound;}
	
	public void setInfo(String info){this.info = info;}
	
	public void setRescript(String rescript){this.rescript = rescript;}
	
	public void setRemark(String remark){this.remark = remark;}
	
	public void setURL(String url){this.url = url;}
	
	public void setState(String state){this.state = state;}
}
