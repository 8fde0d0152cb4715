package com.sellano.impl.payment;

/**
* The interface defines all possible components of any payment
* and leaves it up to the class implementing the interface
* to choose which are applicable.
*/
public interface PaymentBuilder {  
	//Constants used to define state of the transaction
	public static final int PAY_STATE_COMPLETE = 1;
	public static final int PAY_STATE_ERROR = 2;
	

	/**
	 * Allocates extra space to members storage account
	 * @param  memeberId, the id of the member who is receiving the space
	 * @param  space, the space to give
	 * @param  expiry, the duration of time the space is given for
	 * @return boolean, result of whether the space was successfully allocated
	 */
	public boolean giveExtraSpace(final long memeberId, final int space, final int expiry);

	/**
	 * Allocates fixed space to members storage account
	 * @param  memeberId, the id of the member who is receiving the space
	 * @param  space, the space to give
	 * @return boolean, result of whether the space was successfully allocated
	 */
	public boolean giveFixedSpace(final long memeberId, final int space);
	
	/**
	 * Allocates points to members account
	 * @param  memeberId, the id of the member who is receiving the extra points
	 * @param  points, the number of points to give
	 * @return boolean, result of whether the points were successfully allocated
	 */
	public boolean givePoints(final long memeberId, final int points);

	/**
	 * Allocates bonus points to a members account.
	 * @param memeberId, the id of the member who is receiving the bonus points
	 * @param bonus, the value of the points to be added to their existing bonus points  
	 * @return boolean, result of whether the bonus points were successfully allocated
	 */
	public boolean giveBonus(final long memeberId, final int bonus);
	
	/**
	 * Allocates an amount of free downloads
	 * @param  memeberId, the id of the member who is receiving the free downloads
	 * @param  freeAmount, the number of free downloads
	 * @return boolean, result of whether the free downloads were successfully allocated
	 */
	public boolean giveFreeAmount(final long memeberId, final int freeAmount);
	
	/**
	 * Logs the details of the transaction based on some description
	 * @param memberId, the member that the transaction executed against
	 * @param description, a description of the type of transaction
	 */
	public void logTransaction(final long memberId, final String description);
	
	/**
	 * @return State of result of all payment actions related in this builder
	 */
	public int getResult();
	
	/**
	 * @return a detailed message on what error has occured if getResult returns error
	 */
	public String getErrorMsg();
}
