/*
 * Stand-in for Google Play billing's helper: billing is a store service that is not rebuilt here.
 * It answers unpaid: setup succeeds, nothing is owned and every purchase flow fails, except for
 * an item that a test's own call to grant() has given; a real build uses the real helper.
 */
package com.fendeto.games.AlphaSplat.util;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Every call answers at once on the caller's thread from the static granted set, unlike the Play
 * billing helper, which binds to the store service and answers asynchronously.
 */
public class IabHelper {
    private static final int RESULT_OK = 0;
    private static final int RESULT_USER_CANCELED = 1;
    private static final Set<String> granted = new HashSet<String>();

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /**
     * Both arguments are ignored; the Play helper uses the key to verify purchases.
     */
    public IabHelper(Context context, String base64PublicKey) {
    }

    /** Only tests call this: the store then owns the item and sells it. */
    public static void grant(String sku) {
        granted.add(sku);
    }

    /** Only tests call this: the store owns nothing again. */
    public static void revokeAll() {
        granted.clear();
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(RESULT_OK, "Setup successful."));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        Inventory inventory = new Inventory();
        for (String sku : granted)
            inventory.addPurchase(new Purchase(sku, ""));
        listener.onQueryInventoryFinished(new IabResult(RESULT_OK, "Inventory refresh successful."), inventory);
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        granted.remove(purchase.getSku());
        listener.onConsumeFinished(purchase, new IabResult(RESULT_OK, "Successful consume of sku " + purchase.getSku()));
    }

    public void flagEndAsync() {
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener, String extraData) {
        if (granted.contains(sku))
            listener.onIabPurchaseFinished(new IabResult(RESULT_OK, "Success"), new Purchase(sku, extraData));
        else
            listener.onIabPurchaseFinished(new IabResult(RESULT_USER_CANCELED, "Not paid for: " + sku), null);
    }
}
