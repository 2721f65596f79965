/*
 * Declares a product purchase with payload, request code and callback, plus two purchase checks.
 */
package com.fendeto.games.general;

public interface InAppBilling 
{
	public void purchase(String productId, String payload, int requestCode, InAppBillingCallback callback);
	
    public boolean hasPurchasedLetters();
    
    public boolean hasPurchasedNumbers();
    
}
