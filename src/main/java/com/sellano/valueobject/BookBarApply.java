package com.sellano.valueobject;

import java.util.Date;

/**
 * A member's application to write in a book bar, a row of cooperate.apply. State: 0 pending,
 * 1 approved, -1 rejected.
 */
public class BookBarApply
{
	private int id;
	private int applyMemberId;
	private int bookBarId;
	private Date createDate;
	private Date approveDate;
	private int state;
	private String realname;

	public BookBarApply()
	{
	}

	public void setId( int id ) { this.id = id; }

	public void setApplyMemberId( int applyMemberId ) { this.applyMemberId = applyMemberId; }

	public void setBookBarId( int bookBarId ) { this.bookBarId = bookBarId; }

	public void setCreateDate( Date createDate ) { this.createDate = createDate; }

	public void setApproveDate( Date approveDate ) { this.approveDate = approveDate; }

	public void setState( int state ) { this.state = state; }

	public void setRealname( String realname ) { this.realname = realname; }
}
