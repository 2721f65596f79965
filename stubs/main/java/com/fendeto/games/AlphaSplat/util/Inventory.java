/*
 * Stand-in for Google Play billing's inventory: billing is a store service that is not rebuilt
 * here. It holds the purchases that the stand-in helper reports as owned.
 */
package com.fendeto.games.AlphaSplat.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    void addPurchase(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    public void erasePurchase(String sku) {
        purchases.remove(sku);
    }
}
