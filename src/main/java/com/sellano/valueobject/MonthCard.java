/*
 * Holds one card record as plain mutable data: codes, password, points, validity and activation
 * dates, granted space and days, price, agent and user ids, a deal month, an availability value
 * and a serial. The class has no behavior beyond its constructors and accessor pairs, so any check
 * on these values happens wherever cards are built or read.
 */
package com.sellano.valueobject;

import java.util.Date;

public class MonthCard {
  private long      id;
  private String    cardCode;
  private String    password;
  private int       points;
  private Date startDate;
  private Date endDate;
  private int       givenSpace;
  private int       givenDays;
  private int       price;
  private String    agentId;
  private long      userId;
  private Date activationDate;
  private int dealMonth;
  private int       available;
  private String    cardSN;
  /**
   * Leaves every reference field null and every number zero, so a card built this way is filled
   * through the setters.
   */
  public MonthCard() {
  }

  /**
   * Arguments are positional and neighbors share types: points, givenSpace, givenDays and price
   * are all int, and startDate, endDate and activationDate are all Date, so swapping two of them
   * still compiles. Note that agentId and userId come between price and activationDate. Each value
   * is stored as given, with no checks.
   */
  public MonthCard(long id,String cardCode,String password,int points,Date startDate,Date endDate,int givenSpace,int givenDays,int price,String agentId,long userId,Date activationDate, int dealMonth, int available,String cardSN) {
   this.id = id;
   this.cardCode = cardCode;
   this.password = password;
   this.points = points;
   this.startDate = startDate;
   this.endDate = endDate;
   this.givenSpace = givenSpace;
   this.givenDays = givenDays;
   this.price = price;
   this.agentId = agentId;
   this.userId = userId;
   this.activationDate = activationDate;
   this.dealMonth = dealMonth;
   this.available = available;
   this.cardSN=cardSN;
  }

  public static void main(String[] args) {
  }

  public Date getActivationDate() {
    return activationDate;
  }
  public void setActivationDate(Date activationDate) {
    this.activationDate = activationDate;
  }
  public String getAgentId() {
    return agentId;
  }
  public void setAgentId(String agentId) {
    this.agentId = agentId;
  }
  public String getCardCode() {
    return cardCode;
  }
  public void setCardCode(String cardCode) {
    this.cardCode = cardCode;
  }
  public String getCardSN() {
    return cardSN;
  }
  public void setCardSN(String cardSN) {
    this.cardSN = cardSN;
  }
  public int getDealMonth() {
    return dealMonth;
  }
  public void setDealMonth(int dealMonth) {
    this.dealMonth = dealMonth;
  }
  public Date getEndDate() {
    return endDate;
  }
  public void setEndDate(Date endDate) {
    this.endDate = endDate;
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
  public long getId() {
    return id;
  }
  public void setId(long id) {
    this.id = id;
  }
  public String getPassword() {
    return password;
  }
  public void setPassword(String password) {
    this.password = password;
  }
  public int getPoints() {
    return points;
  }
  public void setPoints(int points) {
    this.points = points;
  }
  public int getPrice() {
    return price;
  }
  public void setPrice(int price) {
    this.price = price;
  }
  public Date getStartDate() {
    return startDate;
  }
  public void setStartDate(Date startDate) {
    this.startDate = startDate;
  }
  public long getUserId() {
    return userId;
  }
  public void setUserId(long userId) {
    this.userId = userId;
  }
  public int getAvailable() {
    return available;
  }
  public void setAvailable(int available) {
    this.available = available;
  }
}
