/*
 * A mutable record of one family-member entry, with its creation time, role, review state and
 * separate admin and user descriptions. Values are set field by field or all at once through the
 * nine-argument constructor.
 */
package com.sellano.temp;

import java.util.Date;

public class Family {
	private int id;//主键ID
	private long fmemberId;//家人ID
	private String fmemberName ;//家人名
	private Date createdDate;//创建时间
	private String role ; //角色
	private int state; //审核状态
	private String adminDescription;//管理员描述
	private String ftempName ; //临时名
	private String userDescription;//用户描述
	
	/**
	 * Leaves every field at its Java default: zero for id, fmemberId and state, and null for the
	 * strings and the date.
	 */
	public Family() {}
	
	/**
	 * The parameter order differs from the field order: adminDescription comes fourth, before role
	 * and state, and createdDate follows state. Positional callers must follow this signature, not
	 * the field list.
	 */
	public Family(int id,
			long fmemberId,
			String fmemberName,
			String adminDescription,
			String role ,
			int state,
			Date createdDate,
			String ftempName,
			String userDescription) {
		this.id = id;
		this.fmemberId = fmemberId;
		this.fmemberName = fmemberName;
		this.adminDescription=adminDescription;
		this.state = state;
		this.role = role;
		// The caller's Date reference is kept as is, so later changes to that Date show through
		// getCreatedDate.
		this.createdDate = createdDate;
		this.ftempName = ftempName;
		this.userDescription = userDescription;
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id=id;
	}
	public long getFmemberId() {
		return fmemberId;
	}
	public void setFmemberId(long fmemberId) {
		this.fmemberId=fmemberId;
	}
	public Date getCreatedDate() {
		return createdDate;
	}
	public void setCreatedDate(Date createdDate) {
		this.createdDate=createdDate;
	}public String getFmemberName() {
		return fmemberName;
	}
	public void setFmemberName(String fmemberName) {
		this.fmemberName=fmemberName;
	}
	public String getRole() {
		return role;
	}
	
	public void setRole(String role) {
		this.role=role;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public String getAdminDescription() {
		return adminDescription;
	}
	public void setAdminDescription(String adminDescription) {
		this.adminDescription=adminDescription;
	}
	public String getFtempName() {
		return ftempName;
	}
	public void setFtempName(String ftempName) {
		this.ftempName=ftempName;
	}
	public String getUserDescription() {
		return userDescription;
	}
	public void setUserDescription(String userDescription) {
		this.userDescription=userDescription;
	}
}
