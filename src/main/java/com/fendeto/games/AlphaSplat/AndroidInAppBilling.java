package com.fendeto.games.AlphaSplat;

import android.util.Log;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.fendeto.games.AlphaSplat.util.IabHelper;
import com.fendeto.games.AlphaSplat.util.IabResult;
import com.fendeto.games.AlphaSplat.util.Inventory;
import com.fendeto.games.AlphaSplat.util.Purchase;
import com.fendeto.games.general.InAppBilling;
import com.fendeto.games.general.InAppBillingCallback;

public class AndroidInAppBilling implements InAppBilling
{

	AndroidApplication ctx;
	static final String TAG = "AlphaSplat";

	
	// SKUs for our products: the premium upgrade (non-consumable)
	static final String SKU_PREMIUM = "item.alphasplat.premium";
	// SKUs for the letter and number glyph sets
	static final String SKU_LETTERS = "item.alphasplat.letters";
	static final String SKU_NUMBERS = "item.alphasplat.numbers";

	// Which glyph sets has the user purchased?
	private boolean hasLetters = false;
	private boolean hasNumbers = false;
	// (arbitrary) request code for the purchase flow
	static final int RC_REQUEST = 10001;
	// Callback
	InAppBillingCallback mCallback = null;
	// The helper object
	IabHelper mHelper;

	// XORs every even-indexed char with the following char modulo 3
	public static String encrypt(String s) 
	{ 
		char[] data = s.toCharArray();
		
	    for(int i = 0; i < data.length; i+=2) 
	    { 
	       data[i] ^= (data[i+1] % 3);
	    } 
	     
	    return new String(data); 
	}
	
	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

			// if we were disposed of in the meantime, quit.
			if (mHelper == null) return;

			if (result.isSuccess()) {
				Log.d(TAG, "Consumption successful. Provisioning.");
			}

			Log.d(TAG, "End consumption flow.");
		}
	};
	
	// Callback for when a purchase is finished
		IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
			@Override
			public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
				Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);
				
				// if we were disposed of in the meantime, quit.
				if (mHelper == null) {
					if ( mCallback != null ) mCallback.setPurchaseResult( 0 );
					return;
				}

				if (result.isFailure()) {
					if ( mCallback != null ) mCallback.setPurchaseResult( 1 );
					return;
				}
				
				if (!verifyDeveloperPayload(purchase)) {
					if ( mCallback != null ) mCallback.setPurchaseResult( 2 );
					return;
				}

				Log.d(TAG, "Purchase successful.");
				
				if (purchase.getSku().equals(SKU_PREMIUM)) 
				{
					// bought the premium upgrade!
					Log.d(TAG, "Purchase is premium upgrade. Congratulating user.");
					alert("Thank you for upgrading to premium!");
					hasLetters = true;

				}
				else if (purchase.getSku().equals(SKU_NUMBERS)) 
				{
					// bought the 1,2,3 glyphs. The game will check for this
					Log.d(TAG, "Purchase is numbers upgrade. Congratulating user.");
					alert("Thank you for upgrading to numbers!");
					hasNumbers = true;

				}
				else if (purchase.getSku().equals(SKU_LETTERS)) 
				{
					// bought the ABCs glyphs. The game will check for this
					Log.d(TAG, "Purchase is letters upgrade. Congratulating user.");
					alert("Thank you for upgrading to letters!");
					hasLetters = true;

				}
				else if (purchase.getSku().equals("android.test.purchased"))
				{
					
				}
				
				if ( mCallback != null ) mCallback.setPurchaseResult( 3 );

			}
		};
	
	// The Android application context

	public AndroidInAppBilling(AndroidApplication ctx)
	{
		this.ctx = ctx;
		Log.d(TAG, "IAP constructed");
		onCreate();
		
	}
	public void onCreate () 
	{
		String base64EncodedPublicKey = "";
		base64EncodedPublicKey = encrypt(base64EncodedPublicKey);
		Log.d(TAG, "Creating IAB helper.");
		mHelper = new IabHelper(ctx, base64EncodedPublicKey);

		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		Log.d(TAG, "Starting setup.");
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				Log.d(TAG, "Setup finished.");

				if (!result.isSuccess()) {
					// Oh noes, there was a problem.
					return;
				}

				// Have we been disposed of in the meantime? If so, quit.
				if (mHelper == null) return;

				// IAB is fully set up. Now, let's get an inventory of stuff we own.
				Log.d(TAG, "Setup successful. Querying inventory.");
				mHelper.queryInventoryAsync(mGotInventoryListener);
			}
		});
	}
	
	// Listener that's called when we finish querying the items and subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			Log.d(TAG, "Query inventory finished.");

			// Have we been disposed of in the meantime? If so, quit.
			if (mHelper == null) return;

			// Is it a failure?
			if (result.isFailure()) {
				return;
			}

			Log.d(TAG, "Query inventory was successful.");
			
			/*
			 * Check for items we own. Notice that for each purchase, we check
			 * the developer payload to see if it's correct! See
			 * verifyDeveloperPayload().
			 */
			// Do we have the letters upgrade?
			Purchase lettersPurchase = inventory.getPurchase(SKU_LETTERS);
			hasLetters = (lettersPurchase != null && verifyDeveloperPayload(lettersPurchase));
			Log.d(TAG, "User is " + (hasLetters ? "LETTERS" : "NO LETTERS"));
			
			Purchase numbersPurchase = inventory.getPurchase(SKU_NUMBERS);
			hasNumbers = (numbersPurchase != null && verifyDeveloperPayload(numbersPurchase));
			Log.d(TAG, "User is " + (hasNumbers ? "NUMBERS" : "NO NUMBERS"));

			// Check for test purchases
			Purchase testPurchase = inventory.getPurchase("android.test.purchased");
			if (testPurchase != null && verifyDeveloperPayload(testPurchase))
			{
				Log.d(TAG, "We have test. Consuming it.");
				mHelper.consumeAsync(testPurchase, mConsumeFinishedListener);
				inventory.erasePurchase("android.test.purchased");
				return;
			}
			
			Log.d(TAG, "Initial inventory query finished; enabling main UI.");
		}
	};
	

	

	boolean verifyDeveloperPayload(Purchase p) {

		p.getDeveloperPayload();
				
		return true;
	}
	
	void alert(String message) {
		Log.d(TAG, "Showing alert dialog: " + message);	
	}
	
	@Override
	public void purchase( String SKU, String payload, int rc, InAppBillingCallback callback) 
	{
		mCallback = callback;
		
		Log.d(TAG, "Upgrade button clicked; launching purchase flow for upgrade.");
		if (mHelper != null) mHelper.flagEndAsync();
		mHelper.launchPurchaseFlow(ctx, SKU, rc, mPurchaseFinishedListener, payload);
	}
	@Override
	public boolean hasPurchasedNumbers() 
	{
		return hasNumbers;
	}
	@Override
	public boolean hasPurchasedLetters() 
	{
		return hasLetters;
	}
}
