/*
 * Holds one custom label a member put on a book: member id and name, book id and title, label id,
 * name and description, and a write time, with a getter and setter for each. The three
 * constructors differ only in where the write time comes from.
 */
package com.sellano.valueobject;

import java.util.Date;

public class UserLabel {

	// 用户创建的自定义标签

	private long		memberid;			// 用户ID
	private String		membername;			// 用户名
	private String		bookid;				// 书籍ID
	private String		booktitle;			// 书名
	private int			labelid;			// 自定义标签ID
	private String		labelname;			// 自定义标签名称
	private String		labeldes;			// 标签说明
	private Date		writetime;


	// 创建

	public UserLabel() {

		memberid = 0;
		membername = "";
		bookid = "";
		booktitle = "";
		labelid = 0;
		labelname = "";
		labeldes = "";
		// Every default string is empty and every id is 0; the write time is the moment of
		// construction.
		writetime = new Date();


	}

	// 创建

	public UserLabel(long memberid,String membername,String bookid,String booktitle,int labelid,String labelname,String labeldes,Date writetime) {

		this.memberid = memberid;
		this.membername = membername;
		this.bookid = bookid;
		this.booktitle = booktitle;
		this.labelid = labelid;
		this.labelname = labelname;
		this.labeldes = labeldes;
		// This constructor stores the caller's Date as given, null included; the seven-argument
		// one below stamps the current time instead.
		this.writetime = writetime;

	}

	// 创建书籍自定义标签

	public UserLabel(long memberid,String membername,String bookid,String booktitle,int labelid,String labelname,String labeldes) {

		this.memberid = memberid;
		this.membername = membername;
		this.bookid = bookid;
		this.booktitle = booktitle;
		this.labelid = labelid;
		this.labelname = labelname;
		this.labeldes = labeldes;
		this.writetime = new Date();


	}

	// 获取用户ID

	public long getMemberId() {

		return memberid;
	}

	public void setMemberId(long memberid) {

		this.memberid = memberid;
	}

	// 获取用户名

	public String getMemberName() {

		return membername;
	}

	public void setMemberName(String membername) {

		this.membername = membername;
	}

	// 获取书籍ID

	public String getBookId() {

		return bookid;
	}

	public void setBookId(String bookid) {

		this.bookid = bookid;
	}

	// 获取书名

	public String getBookTitle() {

		return booktitle;
	}

	public void setBookTitle(String booktitle) {

		this.booktitle = booktitle;
	}

	// 获取自定义标签ID

	public int getLabelId() {

		return labelid;
	}

	public void setLabelId(int labelid) {

		this.labelid = labelid;
	}

	// 获取自定义标签名称

	public String getLabelName() {

		return labelname;
	}

	public void setLabelName(String labelname) {

		this.labelname = labelname;
	}

	// 获取自定义标签说明

	public String getLabelDes() {

		return labeldes;
	}

	public void setLabelDes(String labeldes) {

		this.labeldes = labeldes;
	}

	// 获取自定义标签写入时间

	public Date getWriteTime() {

		// Returns the stored Date object itself, not a copy, so mutating it alters this label's
		// write time.
		return writetime;
	}

	public void setWriteTime(Date writetime) {

		this.writetime = writetime;
	}

}
