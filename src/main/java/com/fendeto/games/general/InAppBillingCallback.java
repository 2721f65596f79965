/*
 * Declares one method that receives an int purchase result and returns an int.
 */
package com.fendeto.games.general;

public interface InAppBillingCallback {
	public int setPurchaseResult(int result);
}
