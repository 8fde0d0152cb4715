/*
 * Holds the data of one product as plain fields: text identifiers and a state string, integer
 * amounts for points, space, days, bonus and freeAmount, and a double price. The all-arguments
 * constructor fills every field, and a getter and setter pair exposes each one. Nothing is
 * validated or derived, so any value, including null strings or negative numbers, is stored as
 * given.
 */
package com.sellano.valueobject;

public class Product {

	/**
	 * 商品ID
	 */
	private String id;
	/**
	 * 商品名称
	 */
	private String title;
	/**
	 * 商品描述
	 */
	private String description;
	/**
	 * 商品代码
	 */
	private String agent;
	/**
	 * 购买商品获取的积分数
	 */
	private int points;
	/**
	 * 购买商品可获得专属空间大小
	 */
	private int fixedSpace;
	/**
	 * 购买商品赠送的空间大小
	 */
	private int givenSpace;
	/**
	 * 购买商品方案的赠送天数
	 */
	private int givenDays;
	/**
	 * 商品定价
	 */
	private double price;
	/**
	 * 推广-新会员赠金数
	 */
	private int bonus;
	/**
	 * 推广-新会员专属空间
	 */
	private int freeAmount;
	/**
	 * 商品状态
	 */
	private String state;
	
	/**
	 * Parameters follow the field declaration order, and the int values points, fixedSpace,
	 * givenSpace and givenDays sit next to each other, so swapping two of them still compiles. As
	 * no other constructor is declared, every instance needs all twelve values.
	 */
	public Product(String id, String title, String description, String agent,
			int points, int fixedSpace, int givenSpace, int givenDays,
			double price, int bonus, int freeAmount, String state) {
		super();
		this.id = id;
		this.title = title;
		this.description = description;
		this.agent = agent;
		this.points = points;
		this.fixedSpace = fixedSpace;
		this.givenSpace = givenSpace;
		this.givenDays = givenDays;
		this.price = price;
		this.bonus = bonus;
		this.freeAmount = freeAmount;
		this.state = state;
	}
	public String getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public String getDescription() {
		return description;
	}
	public String getAgent() {
		return agent;
	}
	public String getState() {
		return state;
	}
	public int getGivenSpace() {
		return givenSpace;
	}
	public int getGivenDays() {
		return givenDays;
	}
	public int getFixedSpace() {
		return fixedSpace;
	}
	public int getBonus() {
		return bonus;
	}
	public int getFreeAmount() {
		return freeAmount;
	}
	public int getPoints() {
		return points;
	}
	/**
	 * Returns the double as stored, so sums of prices carry binary floating-point rounding; for
	 * example 0.1 + 0.2 gives 0.30000000000000004.
	 */
	public double getPrice() {
		return price;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setAgent(String agent) {
		this.agent = agent;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setPoints(int points) {
		this.points = points;
	}
	public void setFixedSpace(int fixedSpace) {
		this.fixedSpace = fixedSpace;
	}
	public void setGivenSpace(int givenSpace) {
		this.givenSpace = givenSpace;
	}
	public void setGivenDays(int givenDays) {
		this.givenDays = givenDays;
	}
	public void setBonus(int bonus) {
		this.bonus = bonus;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public void setFreeAmount(int freeAmount) {
		this.freeAmount = freeAmount;
	} 
	
}
