/*
 * Represents one online book: smallclassid and userid, title, author, keyword, content, preface
 * and tip, creation and edit dates, and two int values, webid and chkflag. Its three constructors
 * leave different starting states, so the constructor a caller picks decides what the fields it
 * does not set will hold.
 */
package com.sellano.valueobject;

import java.util.Date;

public class OnlineBook {
  private int    id;
  private int    smallclassid;
  private int    userid;
  private String title;
  private String author;
  private String keyword;
  private Date   createdate;
  private Date   editdate;
  private String content;
  private String preface;
  private String tip;
  private int    webid;
  private int    chkflag;

  /**
   * Strings start as "" and dates as null, and chkflag starts at 1 rather than 0.
   */
  public OnlineBook() {
    this.id = 0;
    this.smallclassid = 0;
    this.userid = 0;
    this.title = "";
    this.author = "";
    this.keyword = "";
    this.createdate = null;
    this.editdate = null;
    this.content = "";
    this.preface = "";
    this.tip = "";
    this.webid = 0;
    this.chkflag = 1;
  }

  /**
   * Stores all thirteen values as given, with no null or range checks.
   */
  public OnlineBook(int id, int smallclassid, int userid, String title,
                    String author, String keyword, Date createdate,
                    Date editdate, String content, String preface, String tip,
                    int webid, int chkflag) {
    this.id = id;
    this.smallclassid = smallclassid;
    this.userid = userid;
    this.title = title;
    this.author = author;
    this.keyword = keyword;
    this.createdate = createdate;
    this.editdate = editdate;
    this.content = content;
    this.preface = preface;
    this.tip = tip;
    this.webid = webid;
    this.chkflag = chkflag;
  }

  /**
   * Sets only six fields: id, webid and chkflag stay 0, and createdate, editdate, preface and tip
   * stay null. This differs from the no-argument constructor, where chkflag is 1 and preface and
   * tip are "".
   */
  public OnlineBook(int smallclassid, int userid, String title, String author,
                    String keyword, String content) {
    this.smallclassid = smallclassid;
    this.userid = userid;
    this.title = title;
    this.author = author;
    this.keyword = keyword;
    this.content = content;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getSmallClassId() {
    return smallclassid;
  }

  public void setSmallClassId(int smallclassid) {
    this.smallclassid = smallclassid;
  }

  public int getUserId() {
    return userid;
  }

  public void setUserId(int userid) {
    this.userid = userid;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getAuthor() {
    return author;
  }

  public void setAuthor(String author) {
    this.author = author;
  }

  public String getKeyword() {
    return keyword;
  }

  public void setKeyword(String keyword) {
    this.keyword = keyword;
  }

  public Date getCreateDate() {
    return createdate;
  }

  public void setCreateDate(Date createdate) {
    this.createdate = createdate;
  }

  public Date getEditDate() {
    return editdate;
  }

  public void setEditDate(Date editdate) {
    this.editdate = editdate;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public String getPreface() {
    return preface;
  }

  public void setPreface(String preface) {
    this.preface = preface;
  }

  public String getTip() {
    return tip;
  }

  public void setTip(String tip) {
    this.tip = tip;
  }

  public int getWebId() {
    return webid;
  }

  public void setWebId(int webid) {
    this.webid = webid;
  }

  public int getChkFlag() {
    return chkflag;
  }

  public void setChkFlag(int chkflag) {
    this.chkflag = chkflag;
  }

}
