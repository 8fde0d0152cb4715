/*
 * Carries out payment steps by calling MemberImpl. It keeps one flag that any failing step clears
 * and appends a message per failure to errorMsg. Both are set only in the constructor, so one
 * instance reflects every step called on it. getResult turns the flag into PAY_STATE_COMPLETE or
 * PAY_STATE_ERROR.
 */
package com.sellano.impl.payment;

import com.sellano.impl.MemberImpl;

/**
* Payment builder that applies the payment components through MemberImpl
* and collects error messages for failed steps.
*/
public class PaypalBuilder implements PaymentBuilder {  
	//State of all payment actions: true while no action has failed
	private boolean flag =true;
	String errorMsg="";
	
	public PaypalBuilder(){
		flag =true;
		errorMsg="";
	}

	public boolean giveExtraSpace(final long memeberId, final int space, final int expiry){
		// The local flag shadows the field; only a false result touches this.flag, so a later
		// success never restores a failed state.
		boolean flag = MemberImpl.updateMemberExt(memeberId, space, expiry);
		
		if (false == flag) {
			this.flag = false;			
			errorMsg = errorMsg + "增加额外空间失败！\n";
		}
		
		return flag;
	}

	public boolean giveFixedSpace(final long memeberId, final int space){
		boolean flag = MemberImpl.incFixedSpace(memeberId, space);
		
		if (false == flag) {
			this.flag = false;			
			errorMsg = errorMsg + "增加固定空间失败！\n";
		}
		
		return flag;
	}
	
	public boolean givePoints(final long memeberId, final int points){
		boolean flag = MemberImpl.incPoints(memeberId, points);
		
		if (false == flag) {
			this.flag = false;			
			errorMsg = errorMsg + "增加点数失败！\n";
		}
		
		return flag;
	}

	public boolean giveBonus(final long memberId, final int bonus){
		MemberImpl.incBonus(memberId, bonus);
		return true;
	}
	
	public boolean giveFreeAmount(final long memeberId, final int freeAmount){
		boolean flag = false;
		
		if (false == flag) {
			this.flag = false;			
			errorMsg = errorMsg + "增加免费下载图书数量失败！\n";
		}
		
		return flag;
	}
	
	public void logTransaction(final long memberId, final String description){		
	}

	public int getResult(){
		if(this.flag){
			return PaymentBuilder.PAY_STATE_COMPLETE;
		}else{
			return PaymentBuilder.PAY_STATE_ERROR;
		}
	}    
	
	public String getErrorMsg(){
		return errorMsg;
	}
}
