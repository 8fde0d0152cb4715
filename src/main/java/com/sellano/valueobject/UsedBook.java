/*
 * Mutable bean for one used-book listing, created empty and filled by setters. The seller, the
 * item, the asking price, the tax and the buyer each sit in their own field.
 */
package com.sellano.valueobject;

/**
 * An item a member offers on the used-book market (table usedbook). Sts 'A' is on sale, 'R' in
 * trade; dates are kept as text.
 */
public class UsedBook {
	private int id;
	private long memberId;
	private String memberEmail;
	/**
	 * mediaId and mediaTitle name the item on offer as text, while memberId and memberEmail name
	 * the seller.
	 */
	private String mediaId;
	private String mediaTitle;
	private String content;
	private String type;
	/**
	 * Price and tax are separate ints. This class neither adds them nor checks their range, so any
	 * total is left to the caller.
	 */
	private int price;
	private int tax;
	/**
	 * Stays 0 from construction until setBuyMemberId records a buyer.
	 */
	private long buyMemberId;
	private String sellDate;
	private String stsDate;
	private String sts;

	public UsedBook() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getMemberId() {
		return memberId;
	}

	public void setMemberId(long memberId) {
		this.memberId = memberId;
	}

	public String getMemberEmail() {
		return memberEmail;
	}

	public void setMemberEmail(String memberEmail) {
		this.memberEmail = memberEmail;
	}

	public String getMediaId() {
		return mediaId;
	}

	public void setMediaId(String mediaId) {
		this.mediaId = mediaId;
	}

	public String getMediaTitle() {
		return mediaTitle;
	}

	public void setMediaTitle(String mediaTitle) {
		this.mediaTitle = mediaTitle;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getTax() {
		return tax;
	}

	public void setTax(int tax) {
		this.tax = tax;
	}

	public long getBuyMemberId() {
		return buyMemberId;
	}

	public void setBuyMemberId(long buyMemberId) {
		this.buyMemberId = buyMemberId;
	}

	public void setSellDate(String sellDate) {
		this.sellDate = sellDate;
	}

	public void setStsDate(String stsDate) {
		this.stsDate = stsDate;
	}

	public void setSts(String sts) {
		this.sts = sts;
	}
}
