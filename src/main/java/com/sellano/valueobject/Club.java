/*
 * Plain bean for one club, filled through setters. The constructor sets every string to "" and
 * every number to 0, so getters return "" rather than null unless a setter is given null.
 */
package com.sellano.valueobject;

/**
 * One club (俱乐部): its name, creator, managers, settings, rank, points and size, as stored in
 * the club table and read by ClubImpl.
 */
public class Club {
	private int id;//俱乐部ID
	private String name;//名称
	private String type;//类型
	private String logLink;//标志图片链接
	private int createMemberId;//创建者ID
	/**
	 * Kept as text rather than a Date, so nothing here parses or formats it; callers store
	 * whatever string they pass.
	 */
	private String createTime;//创建时间
	/**
	 * Holds a string such as "12,34" as given; nothing in this class splits it, so callers must
	 * parse the ids themselves.
	 */
	private String managers;//管理员ID,逗号分隔
	private int viewSet;//浏览设置
	private int joinSet;//加入设置
	private int rank;//等级
	private int points;//积分
	private int size;//规模
	/**
	 * The setters store every value as given without range checks, so nothing here keeps size
	 * within ratedMembers or rank and points non-negative.
	 */
	private int ratedMembers;//额定成员数
	private String linkId;//链接标识
	private String remark;//简介

	public Club() {
		this.id = 0;
		this.name = "";
		this.type = "";
		this.logLink = "";
		this.createMemberId = 0;
		this.createTime = "";
		this.managers = "";
		this.viewSet = 0;
		this.joinSet = 0;
		this.rank = 0;
		this.points = 0;
		this.size = 0;
		this.ratedMembers = 0;
		this.linkId = "";
		this.remark = "";
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLogLink() {
		return logLink;
	}

	public void setLogLink(String logLink) {
		this.logLink = logLink;
	}

	public int getCreateMemberId() {
		return createMemberId;
	}

	public void setCreateMemberId(int createMemberId) {
		this.createMemberId = createMemberId;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getManagers() {
		return managers;
	}

	public void setManagers(String managers) {
		this.managers = managers;
	}

	public int getViewSet() {
		return viewSet;
	}

	public void setViewSet(int viewSet) {
		this.viewSet = viewSet;
	}

	public int getJoinSet() {
		return joinSet;
	}

	public void setJoinSet(int joinSet) {
		this.joinSet = joinSet;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getRatedMembers() {
		return ratedMembers;
	}

	public void setRatedMembers(int ratedMembers) {
		this.ratedMembers = ratedMembers;
	}

	public String getLinkId() {
		return linkId;
	}

	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
