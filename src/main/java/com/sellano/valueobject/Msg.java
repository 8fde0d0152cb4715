/*
 * Carries one message together with the module and item it belongs to and a club id, as a mutable
 * bean of ids, names, titles and content. The no-argument constructor gives every field a non-null
 * starting value, while the full constructor stores whatever it receives.
 */
package com.sellano.valueobject;

public class Msg {
  private int    moduleid;
  private String modulename;
  private String moduletitle;
  private int    itemid;
  private String itemname;
  private String itemtitle;
  private int    msgid;
  private String msgname;
  private String msgcontent;
  private int    clubid;

  /**
   * Strings start as "" and ints as 0, so a default instance can be read or concatenated without
   * null checks until a setter stores null.
   */
  public Msg() {
    this.moduleid = 0;
    this.modulename = "";
    this.moduletitle = "";
    this.itemid = 0;
    this.itemname = "";
    this.itemtitle = "";
    this.msgid = 0;
    this.msgname = "";
    this.msgcontent = "";
    this.clubid = 0;
  }

  /**
   * Parameters run module, then item, then message, then club. Module and item each take id, name
   * and title, and the message takes id, name and content. Nulls are stored as given, unlike the
   * defaults of the no-argument constructor.
   */
  public Msg(int moduleid, String modulename, String moduletitle, int itemid,
             String itemname, String itemtitle, int msgid, String msgname,
             String msgcontent, int clubid) {
    this.moduleid = moduleid;
    this.modulename = modulename;
    this.moduletitle = moduletitle;
    this.itemid = itemid;
    this.itemname = itemname;
    this.itemtitle = itemtitle;
    this.msgid = msgid;
    this.msgname = msgname;
    this.msgcontent = msgcontent;
    this.clubid = clubid;
  }

  public int getModuleId() {
    return moduleid;
  }

  public void setModuleId(int moduleid) {
    this.moduleid = moduleid;
  }

  public String getModuleName() {
    return modulename;
  }

  public void setModuleName(String modulename) {
    this.modulename = modulename;
  }

  public String getModuleTitle() {
    return moduletitle;
  }

  public void setModuleTitle(String moduletitle) {
    this.moduletitle = moduletitle;
  }

  public int getItemId() {
    return itemid;
  }

  public void setItemId(int itemid) {
    this.itemid = itemid;
  }

  public String getItemName() {
    return itemname;
  }

  public void setItemName(String itemname) {
    this.itemname = itemname;
  }

  public String getItemTitle() {
    return itemtitle;
  }

  public void setItemTitle(String itemtitle) {
    this.itemtitle = itemtitle;
  }

  public int getMsgId() {
    return msgid;
  }

  public void setMsgId(int msgid) {
    this.msgid = msgid;
  }

  public String getMsgName() {
    return msgname;
  }

  public void setMsgName(String msgname) {
    this.msgname = msgname;
  }

  public String getMsgContent() {
    return msgcontent;
  }

  public void setMsgContent(String msgcontent) {
    this.msgcontent = msgcontent;
  }

  public int getClubId() {
    return clubid;
  }

  public void setClubId(int clubid) {
    this.clubid = clubid;
  }

}
