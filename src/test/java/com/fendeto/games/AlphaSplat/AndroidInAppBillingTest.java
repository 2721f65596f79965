/*
 * Runs the billing class under Robolectric against a store whose owned items the tests set with
 * IabHelper.grant and clear with revokeAll. Each test starts a fresh game to get its billing
 * object. It then buys through that object with a callback that records the result code and checks
 * what the object reports as owned.
 */
package com.fendeto.games.AlphaSplat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fendeto.games.AlphaSplat.util.IabHelper;
import com.fendeto.games.AlphaSplat.util.Inventory;
import com.fendeto.games.general.InAppBillingCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidInAppBillingTest {
    private final int[] result = new int[1];
    /**
     * A lambda cannot assign a local, so the result goes into a one-element array.
     */
    private final InAppBillingCallback callback = r -> result[0] = r;

    @After
    public void revoke() {
        // Grants would otherwise stay in place for the next test.
        IabHelper.revokeAll();
    }

    private static AndroidInAppBilling started() {
        return (AndroidInAppBilling) new Phone().game().iap;
    }

    @Test
    public void unpaidNothingIsBoughtAndThePurchaseFails() {
        AndroidInAppBilling billing = started();
        assertFalse(billing.hasPurchasedLetters() || billing.hasPurchasedNumbers());
        billing.purchase(AndroidInAppBilling.SKU_NUMBERS, "", AndroidInAppBilling.RC_REQUEST, callback);
        // 1 is the failure code; 3, below, is success.
        assertEquals(1, result[0]);
        assertFalse(billing.hasPurchasedNumbers());
    }

    @Test
    public void aPaidPurchaseSucceedsAndIsReadBackAtTheNextStart() {
        AndroidInAppBilling billing = started();
        IabHelper.grant(AndroidInAppBilling.SKU_NUMBERS);
        billing.purchase(AndroidInAppBilling.SKU_NUMBERS, "", AndroidInAppBilling.RC_REQUEST, callback);
        assertEquals(3, result[0]);
        assertTrue(billing.hasPurchasedNumbers());

        IabHelper.grant(AndroidInAppBilling.SKU_LETTERS);
        // A new start reads ownership back from the store, including an item granted but never
        // bought through this object.
        billing = started();
        assertTrue(billing.hasPurchasedLetters() && billing.hasPurchasedNumbers());
    }

    @Test
    public void anOwnedTestPurchaseIsConsumedAtStart() {
        IabHelper.grant("android.test.purchased");
        AndroidInAppBilling billing = started();
        Inventory[] owned = new Inventory[1];
        billing.mHelper.queryInventoryAsync((r, inventory) -> owned[0] = inventory);
        // The test item owned before start is gone once start finishes, so it was consumed; the
        // assertion right after the query relies on its listener having already run.
        assertNull(owned[0].getPurchase("android.test.purchased"));
    }
}
