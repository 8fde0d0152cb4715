package com.sellano.ad;

import java.util.Date;

/**
 * An advertiser's account: a row of advertise.advertisor. compation is the comma-separated list
 * of competitors' ids whose ads this advertiser's members are not shown.
 */
public class Advertisor {
	private long id; // 广告主编号
	private String name; // 名称
	private String email; // 邮箱
	private String password; // 密码
	private String contactor; // 联系人
	private String phone; // 电话
	private Date registerDate; // 注册时间
	private long balance; // 账户余额
	private String compation; // 竞争对手编号

	public Advertisor(long id, String name, String email, String password,
			String contactor, String phone, Date registerDate, long balance,
			String compation) {
		this.id = id;
		this.name = name;
		this.email = email;
		this.password = password;
		this.contactor = contactor;
		this.phone = phone;
		this.registerDate = registerDate;
		this.balance = balance;
		this.compation = compation;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getEmail() {
		return email;
	}

	public String getPassword() {
		return password;
	}

	public String getContactor() {
		return contactor;
	}

	public String getPhone() {
		return phone;
	}

	public Date getRegisterDate() {
		return registerDate;
	}

	public long getBalance() {
		return balance;
	}

	public String getCompation() {
		return compation;
	}
}
