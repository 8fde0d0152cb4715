package com.sellano.valueobject;

import java.util.Date;

/**
 * The extra space a member holds beyond the study space (given by charge cards), with the period
 * it runs for. MemberImpl.getMemberExt builds it from the member record, which keeps no period,
 * so StartTime and EndTime may be null.
 */
public class MemberExt
{
	private long memberId;
	private int extraSpace;
	private Date startTime;
	private Date endTime;

	public MemberExt(long memberId, int extraSpace, Date startTime, Date endTime)
	{
		this.memberId = memberId;
		this.extraSpace = extraSpace;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	public int getExtraSpace()
	{
		return extraSpace;
	}

	public Date getEndTime()
	{
		return endTime;
	}
}
