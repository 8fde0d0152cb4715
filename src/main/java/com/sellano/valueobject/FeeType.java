package com.sellano.valueobject;

/**
 * One row of the feetype table: a way of paying (member.FeeType), its month rent in points and
 * the books given free each month.
 */
public class FeeType
{
	private int type;
	private String title;
	private int monthRent;
	private int freeAmount;
	private int discount;

	public FeeType(int type, String title, int monthRent, int freeAmount, int discount)
	{
		this.type = type;
		this.title = title;
		this.monthRent = monthRent;
		this.freeAmount = freeAmount;
		this.discount = discount;
	}

	public int getType()
	{
		return type;
	}

	public int getMonthRent()
	{
		return monthRent;
	}

	public int getFreeAmount()
	{
		return freeAmount;
	}
}
