/*
 * Mutable holder for one PayPal payment record: ids for the record, member and product, apply and
 * check dates, an amount, a local state, the PayPal email and status, and a transaction id. Every
 * field is a String that is neither parsed nor checked, and the empty constructor leaves them all
 * null. Unlike the list classes, it does not implement Serializable.
 */
package com.sellano.valueobject;

public class Paypal
{
	private String id;

	private String memberId;
	private String productId;

	/**
	 * Both dates are plain strings; nothing here orders or validates them.
	 */
	private String applyDate;
	private String checkDate;

	/**
	 * Kept as text, so any arithmetic or comparison needs parsing by the caller, and "10" and
	 * "10.00" count as different values here.
	 */
	private String amount;

	private String state;
	private String paypalEmail;
	private String paypalStatus;
	private String txnId;

	// --------------------------------------------------------------------------
	public Paypal()
	{	
	}

	// --------------------------------------------------------------------------
	public void setMemberId( String memberId ){ this.memberId = memberId; }
	public void setProductId( String productId ){ this.productId = productId; }
	public void setApplyDate( String atime ){ this.applyDate = atime; }
	public void setCheckDate( String ctime ){ this.checkDate = ctime; }
	public void setAmount( String amount ){ this.amount = amount; }

	public void setPaypalEmail( String email ){ this.paypalEmail = email; }
	public void setPaypalStatus( String status ){ this.paypalStatus = status; }

	public void setState( String state ){ this.state = state; }
	public void setTxnId( String txnId ){ this.txnId = txnId; }
	public void setId( String id ){ this.id = id; }

	// --------------------------------------------------------------------------
	public String getMemberId(){ return memberId; }
	public String getProductId(){ return productId; }
	public String getApplyDate(){ return applyDate; }
	public String getCheckDate(){ return checkDate; }
	public String getAmount(){ return amount; }

	public String getState(){ return state; }

	public String getPaypalEmail(){ return paypalEmail; }
	public String getPaypalStatus(){ return paypalStatus; }

	public String getTxnId(){ return txnId; }
	public String getId(){ return id; }

}
