/*
 * Parses one purchase JSON string from the billing service, keeping the raw text for toString. The
 * productId becomes the SKU, and a missing productId makes the constructor throw JSONException; a
 * missing developerPayload becomes an empty string.
 */
package de.prinerel.android.countryquizzer.googlebilling;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase as the billing service reports it in its JSON data. */
public class Purchase {

    private final String mOriginalJson;
    private final String mSku;
    private final String mDeveloperPayload;

    public Purchase(final String jsonPurchaseInfo) throws JSONException {
        mOriginalJson = jsonPurchaseInfo;
        JSONObject json = new JSONObject(jsonPurchaseInfo);
        mSku = json.getString("productId");
        mDeveloperPayload = json.optString("developerPayload");
    }

    public String getSku() {
        return mSku;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    @Override
    public String toString() {
        return "Purchase: " + mOriginalJson;
    }
}
