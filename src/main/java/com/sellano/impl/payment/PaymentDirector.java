package com.sellano.impl.payment;

import com.sellano.impl.MemberImpl;
import com.sellano.impl.ProductImpl;
import com.sellano.valueobject.Product;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PaymentDirector {
	private static Log log = LogFactory.getLog(PaymentDirector.class);
	
	private long memberId = 0;
	private Product product = null;
	
	public PaymentDirector(final long memberId, final Product product){
		this.memberId = memberId;
		this.product = product;
	}
	
	/**
	 * Applies every component of the product to the member through the given builder.
	 * Logs an error if no product is set.
	 * 
	 * @param builder, the builder that performs the payment actions
	 */
	public void transaction(PaymentBuilder builder) {
		if (product != null) {
			// The member type is set to 1 on any purchase.
			MemberImpl.updateType(memberId, 1);
			
			builder.givePoints(memberId, product.getPoints());
			builder.giveFixedSpace(memberId, product.getFixedSpace());
			builder.giveExtraSpace(memberId, product.getGivenSpace(), product.getGivenDays());
			builder.giveFreeAmount(memberId, product.getFreeAmount());
			builder.giveBonus(memberId, product.getBonus());
			builder.logTransaction(memberId, product.getDescription());
		} else {
			log.error("transaction(builder) error: product==null");
		}
	}
	
	public static void main(String[] args) {
		PaymentBuilder builder = new PaypalBuilder();
		PaymentDirector director = new PaymentDirector(1,ProductImpl.getProductById("1001"));
		director.transaction(builder);
		if (builder.getResult() != PaymentBuilder.PAY_STATE_COMPLETE) {
			log.info(builder.getErrorMsg());
		}
	}	
}
