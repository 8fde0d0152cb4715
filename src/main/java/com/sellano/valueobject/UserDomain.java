/*
 * Holds a member's custom domain entry: a member id, a domain string, a creation time, and int
 * level and state codes, each with a getter and setter.
 */
package com.sellano.valueobject;

import java.util.Date;

public class UserDomain {

	private long memberid;			// 用户ID
	private String domain;			// 自定义域名
	private Date createtime;		// 创建时间
	private int level;				// 自定义域名保存的级别
	private int state;				// 自定义域名的状态

	// 创建

	public UserDomain() {

		memberid = 0;
		domain = "";
		// The no-argument and four-argument constructors both stamp the current time; only the
		// five-argument one takes a creation time from the caller.
		createtime = new Date();
		level = 0;
		state = 0;
	}

	// 创建

	public UserDomain(long memberid, String domain, int level, int state) {

		this.memberid = memberid;
		this.domain = domain;
		this.createtime = new Date();
		this.level = level;
		this.state = state;
	}

	// 创建

	public UserDomain(long memberid, String domain, Date createtime, int level, int state) {

		this.memberid = memberid;
		this.domain = domain;
		this.createtime = createtime;
		this.level = level;
		this.state = state;
	}

	// 获取id

	public long getMemberId() {

		return memberid;
	}

	public void setMemberId(long memberid) {

		this.memberid = memberid;
	}

	// 获取自定义域名

	public String getDomain() {

		return domain;
	}

	public void setDomain(String domain) {

		this.domain = domain;
	}

	// 获取创建时间

	public Date getCreateTime() {

		// Returns the stored Date itself, so changing it through its setters also changes this
		// object's creation time.
		return createtime;
	}

	public void setCreateTime(Date createtime) {

		this.createtime = createtime;
	}

	// 获取自定义域名保存的级别

	public int getLevel() {

		return level;
	}

	public void setLevel(int level) {

		this.level = level;
	}

	// 获取自定义域名的状态

	public int getState() {

		return state;
	}

	public void setState(int state) {

		this.state = state;
	}

}
