/*
 * Carries one card record: an id, a code and a number, a point count, start and end dates, a user
 * id, an agent id, a price, and given space and day values. Nothing is computed. Every one of the
 * eleven fields has a getter and a setter, and the single constructor sets them all at once.
 */
package com.sellano.valueobject;

import java.util.Date;

public class Card
{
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

    /**
     * Several parameters are renamed on the way in: code fills cardCode, userid fills userId,
     * space fills givenSpace, totalDays fills givenDays and cardno fills cardNo. Match arguments
     * by position, not by these names.
     */
    public Card( long id, String code, int points, Date startDate, Date endDate,
                 long userid, int space, int totalDays, String agentId, double price, String cardno )
    {
        this.id = id;
        this.cardCode = code;
        this.points = points;
        this.startDate = startDate;
        this.endDate = endDate;
        this.userId = userid;
        this.givenSpace = space;
        this.givenDays = totalDays;
        this.agentId = agentId;
        this.price = price;
        this.cardNo = cardno;
    }

    public String getAgentId()
    {
        return agentId;
    }

    public String getCardCode()
    {
        return cardCode;
    }

    public Date getEndDate()
    {
        return endDate;
    }

    public long getId()
    {
        return id;
    }

    public int getPoints()
    {
        return points;
    }

    public Date getStartDate()
    {
        return startDate;
    }

    public long getUserId()
    {
        return userId;
    }

    public double getPrice()
    {
        return price;
    }
    
    public String getCardNo()
    {
        return cardNo;
    }

    public void setAgentId( String agentId )
    {
        this.agentId = agentId;
    }

    public void setCardCode( String code )
    {
        this.cardCode = code;
    }

    public void setEndDate(Date endDate)
    {
        this.endDate = endDate;
    }

    public void setId( long id )
    {
        this.id = id;
    }

    public void setPoints( int points )
    {
        this.points = points;
    }

    public void setStartDate( Date startDate )
    {
        this.startDate = startDate;
    }

    public void setUserId( long userId )
    {
        this.userId = userId;
    }

    public int getGivenDays()
    {
        return givenDays;
    }

    /**
     * The giventime argument is stored in givenDays, the same field the constructor fills from
     * totalDays.
     */
    public void setGivenDays( int giventime )
    {
        this.givenDays = giventime;
    }

    public int getGivenSpace()
    {
        return givenSpace;
    }

    public void setGivenSpace( int space )
    {
        this.givenSpace = space;
    }

    /**
     * The amount argument is stored in price, a double.
     */
    public void setPrice( double amount )
    {
        this.price = amount;
    }

    public void setCardNo( String cardno )
    {
        this.cardNo = cardno;
    }
}
