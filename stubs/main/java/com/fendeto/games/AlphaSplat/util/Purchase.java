/*
 * Stand-in for Google Play billing's purchase: billing is a store service that is not rebuilt here.
 */
package com.fendeto.games.AlphaSplat.util;

public class Purchase {
    private final String sku;
    private final String developerPayload;

    /**
     * The billing sample's Purchase parses both from signed JSON.
     */
    Purchase(String sku, String developerPayload) {
        this.sku = sku;
        this.developerPayload = developerPayload;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    @Override
    public String toString() {
        return "Purchase(" + sku + ", payload " + developerPayload + ")";
    }
}
