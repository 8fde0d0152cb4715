package com.sellano.valueobject;

/**
 * One row of the service table: a paid service (mobile monthly service) an agent offers, its
 * price and what a member gets for it each time: points, extra space and free books.
 */
public class Service
{
	private String id;
	private String title;
	private int price;
	private int points;
	private int extraSpace;
	private int freeAmount;
	private int agentId;
	private String description;

	public Service(String id, String title, int price, int points, int extraSpace, int freeAmount, int agentId,
			String description)
	{
		this.id = id;
		this.title = title;
		this.price = price;
		this.points = points;
		this.extraSpace = extraSpace;
		this.freeAmount = freeAmount;
		this.agentId = agentId;
		this.description = description;
	}

	public int getPoints()
	{
		return points;
	}

	public int getExtraSpace()
	{
		return extraSpace;
	}

	public int getFreeAmount()
	{
		return freeAmount;
	}
}
