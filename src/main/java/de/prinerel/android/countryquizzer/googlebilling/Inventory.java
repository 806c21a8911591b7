/*
 * Keeps the owned purchases keyed by SKU for lookup; getPurchase returns null for a SKU that is
 * not owned, and adding a second purchase with the same SKU replaces the first.
 */
package de.prinerel.android.countryquizzer.googlebilling;

import java.util.HashMap;
import java.util.Map;

/** The purchases the user owns, by SKU. */
public class Inventory {

    private final Map<String, Purchase> mPurchases = new HashMap<String, Purchase>();

    public Purchase getPurchase(final String sku) {
        return mPurchases.get(sku);
    }

    void addPurchase(final Purchase purchase) {
        mPurchases.put(purchase.getSku(), purchase);
    }
}
