package com.sellano.daoju.module;

/**
 * A card type of the prop shop (a row of dj_cards). canSend, forWhom and type hold the labels the
 * tran* methods make of the table's codes.
 */
public class Daoju {
	private int id;//道具ID
	private String name;//名称
	private String pic;//图片
	private int price;//价格
	private String description;//说明
	private int effectTime;//有效天数，0：永久
	private String pageName;//使用页面
	private String className;//实现类名
	private String canSend;//能否赠送
	private String forWhom;//使用对象
	private String type;//类型

	/**
	 * 1 can be given to another member; any other value cannot.
	 */
	public static String tranCanSend(int canSend){
		if(canSend==1) return "可赠送";
		else return "不可赠送";
	}

	/**
	 * 1 others, 2 a club, 3 an article; any other value the member himself.
	 */
	public static String tranForWhom(int forWhom){
		if(forWhom==1) return "他人";
		else if(forWhom==2) return "俱乐部";
		else if(forWhom==3) return "文章";
		else return "自己";
	}

	/**
	 * 1 study cards, 2 club cards; any other value ordinary cards.
	 */
	public static String tranType(int type){
		if(type==1) return "书房道具";
		else if(type==2) return "俱乐部道具";
		else return "普通道具";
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
	public void setPic(String pic) {
		this.pic = pic;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setEffectTime(int effectTime) {
		this.effectTime = effectTime;
	}
	public void setPageName(String pageName) {
		this.pageName = pageName;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public void setCanSend(String canSend) {
		this.canSend = canSend;
	}
	public void setForWhom(String forWhom) {
		this.forWhom = forWhom;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
