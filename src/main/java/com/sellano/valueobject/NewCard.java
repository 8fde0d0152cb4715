/*
 * Stores one card as mutable data: codes, card number, password, points, validity dates, owner id,
 * granted space and days, agent and a double price. It has only constructors and accessors, so
 * rules on the values live where cards are created or read.
 */
package com.sellano.valueobject;

import java.util.Date;

public class NewCard {
  private long id;
  private String cardCode;
  private int points;
  private Date startDate;
  private Date endDate;
  private long userId;
  private int givenSpace;
  private int givenDays;
  private String agentId;
  private double price;
  private String cardNo;
  private String password;
  /**
   * Arguments are positional: password comes second, right after cardCode, and userId sits between
   * the dates and the grants. givenSpace and givenDays are both int and can be swapped without a
   * compile error.
   */
  public NewCard(long id,String cardCode,String password,int points,Date startDate,Date endDate,long userId,int givenSpace,int givenDays,String agentId,double price,String cardNo) {
   this.id=id;
   this.cardCode=cardCode;
   this.points=points;
   this.startDate=startDate;
   this.endDate = endDate;
   this.userId=userId;
   this.givenSpace = givenSpace;
   this.givenDays=givenDays;
   this.agentId=agentId;
   this.price=price;
   this.cardNo=cardNo;
   this.password=password;
  }
  /**
   * Leaves references null, numbers zero and price 0.0, to be filled through the setters.
   */
  public NewCard(){}
  public String getAgentId() {
    return agentId;
  }
  public String getCardCode() {
    return cardCode;
  }
  public Date getEndDate() {
    return endDate;
  }
  public long getId() {
    return id;
  }
  public int getPoints() {
    return points;
  }
  public Date getStartDate() {
    return startDate;
  }
  public long getUserId() {
    return userId;
  }
  public double getPrice(){
    return price;
  }
  public String getCardNo(){
    return cardNo;
  }
  public void setAgentId(String agentId) {
    this.agentId = agentId;
  }
  public void setCardCode(String cardCode) {
    this.cardCode = cardCode;
  }
  public void setEndDate(Date endDate) {
    this.endDate = endDate;
  }
  public void setId(long id) {
    this.id = id;
  }
  public void setPoints(int points) {
    this.points = points;
  }
  public void setStartDate(Date startDate) {
    this.startDate = startDate;
  }
  public void setUserId(long userId) {
    this.userId = userId;
  }
  public int getGivenDays() {
    return givenDays;
  }
  public void setGivenDays(int givenDays) {
    this.givenDays = givenDays;
  }
  public int getGivenSpace() {
    return givenSpace;
  }
  public void setGivenSpace(int givenSpace) {
    this.givenSpace = givenSpace;
  }
  public void setPrice(double price){
    this.price = price;
  }
  public void setCardNo(String cardNo){
    this.cardNo=cardNo;
  }
  public void setPassword(String password){
    this.password=password;
  }
  public String getPassword(){
    return password;
  }
}
