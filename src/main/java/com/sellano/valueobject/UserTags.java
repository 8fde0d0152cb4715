package com.sellano.valueobject;

/**
 * One tag given to a resource (newxiaoshuo.t_usertags): how many times it was given and who gave
 * it first.
 */
public class UserTags {
	private String resourceid;
	private int type;
	private String tag;
	private int times;
	private long providerid;

	public UserTags(String resourceid, int type, String tag, int times, long providerid) {
		this.resourceid = resourceid;
		this.type = type;
		this.tag = tag;
		this.times = times;
		this.providerid = providerid;
	}

	public String getResourceid() {
		return resourceid;
	}

	public int getType() {
		return type;
	}

	public String getTag() {
		return tag;
	}

	public int getTimes() {
		return times;
	}

	public long getProviderid() {
		return providerid;
	}
}
