/*
 * Wraps the billing service's AIDL interface for in-app items. startSetup binds the service; once
 * it connects, the helper asks whether in-app billing is supported and reports that to the setup
 * listener. queryInventoryAsync and launchPurchaseFlow both use mService, which is set only after
 * the service has connected. A purchase takes two steps: launchPurchaseFlow stores the request
 * code and listener and opens the store's buy screen, and the hosting activity must pass its
 * onActivityResult arguments to handleActivityResult, which checks the response and signature and
 * reports a Purchase. dispose unbinds the service and drops every listener.
 */
package de.prinerel.android.countryquizzer.googlebilling;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

import de.prinerel.android.countryquizzer.utils.IntentUtils;

/**
 * Talks to the in-app billing service (API version 3): binds it, reads the owned purchases
 * and runs the purchase flow, checking each bought item's signature against the app's public key.
 */
public class IabHelper {

    public interface OnIabSetupFinishedListener {
        /**
         * Called directly with BILLING_UNAVAILABLE when binding fails, otherwise from
         * onServiceConnected with the service's support answer.
         */
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        /**
         * The inventory is passed even on failure and then holds whatever pages were read before
         * the error.
         */
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        /**
         * The purchase is non-null only when the result is a success.
         */
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    // Billing response codes
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    /**
     * handleActivityResult substitutes this code whenever the buy screen returns RESULT_CANCELED.
     */
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    /**
     * Reported when binding fails or when a purchase is started before the service has connected.
     */
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    /**
     * Used for local failures: remote exceptions, unparsable purchase JSON, failed intent sends
     * and rejected signatures.
     */
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;

    private static final String TAG = IabHelper.class.getSimpleName();

    /**
     * Passed to every service call; the service answers for this billing API version.
     */
    private static final int API_VERSION = 3;
    /**
     * Every query and purchase here is limited to managed in-app items.
     */
    private static final String ITEM_TYPE_INAPP = "inapp";

    // Keys of the bundles and intents the billing service returns
    private static final String RESPONSE_CODE = "RESPONSE_CODE";
    private static final String BUY_INTENT = "BUY_INTENT";
    private static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    private static final String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";
    private static final String INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    private static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";

    /**
     * Supplies the package name for service calls and is the context that binds and unbinds the
     * service.
     */
    private final Context mContext;
    /**
     * Base64 of an X.509 RSA public key; it is decoded again on each signature check.
     */
    private final String mPublicKey;
    /**
     * Off by default; when off, logDebug drops every message, including the purchase data logged
     * in handleActivityResult.
     */
    private boolean mDebugLog = false;

    /**
     * Set in onServiceConnected and cleared on disconnect and in dispose.
     */
    private IInAppBillingService mService;
    private ServiceConnection mServiceConn;
    /**
     * True only when bindService succeeded, so dispose unbinds only a connection that was actually
     * bound.
     */
    private boolean mBound = false;

    private OnIabSetupFinishedListener mSetupListener;
    private OnIabPurchaseFinishedListener mPurchaseListener;
    /**
     * Request code of the pending buy screen; handleActivityResult routes only results carrying
     * this code.
     */
    private int mRequestCode;

    public IabHelper(final Context context, final String base64PublicKey) {
        mContext = context;
        mPublicKey = base64PublicKey;
    }

    public void enableDebugLogging(final boolean enable) {
        mDebugLog = enable;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        logDebug("Starting in-app billing setup.");
        mSetupListener = listener;
        mServiceConn = new ServiceConnection() {

            @Override
            public void onServiceConnected(final ComponentName name, final IBinder binder) {
                logDebug("Billing service connected.");
                mService = IInAppBillingService.Stub.asInterface(binder);
                // With no listener, for example after dispose cleared it, only the service
                // reference is kept.
                if (mSetupListener == null) {
                    return;
                }
                int response;
                try {
                    // A result of 0 means in-app items are supported for this package.
                    response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
                } catch (RemoteException e) {
                    response = BILLING_RESPONSE_RESULT_ERROR;
                }
                // The service's code is passed through unchanged, so callers can tell an
                // unsupported device from other failures.
                mSetupListener.onIabSetupFinished(new IabResult(response,
                        response == BILLING_RESPONSE_RESULT_OK ? "Setup successful." : "Billing not supported."));
            }

            @Override
            public void onServiceDisconnected(final ComponentName name) {
                logDebug("Billing service disconnected.");
                // Until the service reconnects, launchPurchaseFlow reports that billing is not
                // connected.
                mService = null;
            }
        };
        // When binding fails, no connection callback will follow, so the listener is told here and
        // synchronously.
        mBound = IntentUtils.startInAppBillingService(mContext, mServiceConn);
        if (!mBound) {
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."));
        }
    }

    /**
     * Answers on the calling thread: asked from the setup listener, the owned items are known within
     * the service connection, before a sign-in result posted later is handled.
     */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        // A new inventory is built on each call, so the result holds only what this query
        // returned.
        final Inventory inventory = new Inventory();
        IabResult result;
        try {
            result = queryPurchases(mService, inventory);
        } catch (RemoteException e) {
            result = new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Remote exception while refreshing inventory.");
        } catch (JSONException e) {
            result = new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Bad purchase data while refreshing inventory.");
        }
        listener.onQueryInventoryFinished(result, inventory);
    }

    private IabResult queryPurchases(final IInAppBillingService service, final Inventory inventory)
            throws RemoteException, JSONException {
        // A null token asks for the first page.
        String continueToken = null;
        do {
            logDebug("Querying owned items, continuation token: " + continueToken);
            Bundle ownedItems = service.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP,
                    continueToken);
            // Bundle.getInt gives 0 for a missing key, and 0 equals the OK code.
            int response = ownedItems.getInt(RESPONSE_CODE);
            // On an error page the loop stops; purchases from earlier pages stay in the inventory.
            if (response != BILLING_RESPONSE_RESULT_OK) {
                return new IabResult(response, "Error refreshing inventory.");
            }
            ArrayList<String> purchaseDataList = ownedItems.getStringArrayList(INAPP_PURCHASE_DATA_LIST);
            for (int i = 0; i < purchaseDataList.size(); i++) {
                inventory.addPurchase(new Purchase(purchaseDataList.get(i)));
            }
            // A null token ends the loop. Example: if the first page returns a token and the
            // second returns none, the service is called twice.
            continueToken = ownedItems.getString(INAPP_CONTINUATION_TOKEN);
        } while (continueToken != null);
        return new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
    }

    public void launchPurchaseFlow(final Activity act, final String sku, final int requestCode,
            final OnIabPurchaseFinishedListener listener, final String extraData) {
        logDebug("Launching purchase flow for " + sku);
        // Reports failure to the listener instead of throwing when setup has not connected yet.
        if (mService == null) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service not connected."), null);
            return;
        }
        try {
            Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku,
                    ITEM_TYPE_INAPP, extraData);
            int response = buyIntentBundle.getInt(RESPONSE_CODE);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item."), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable(BUY_INTENT);
            // Both fields are stored before the buy screen starts, so its result can be matched in
            // handleActivityResult.
            mRequestCode = requestCode;
            mPurchaseListener = listener;
            // The result arrives in act's onActivityResult under requestCode, with no fill-in
            // intent and no flags.
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (RemoteException e) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ERROR,
                    "Remote exception while starting purchase flow."), null);
        } catch (IntentSender.SendIntentException e) {
            // Clearing the listener keeps a later result with the same request code from being
            // routed here.
            mPurchaseListener = null;
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ERROR,
                    "Failed to send intent."), null);
        }
    }

    public boolean handleActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Returning false tells the caller that this result is not a billing one. Because the
        // listener is cleared on first handling, a repeated result is also refused.
        if (requestCode != mRequestCode || mPurchaseListener == null) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;

        // Example: RESULT_OK with null data gives code 6 and a "Purchase failed." result. Data
        // without a RESPONSE_CODE extra counts as OK.
        int response = data == null ? BILLING_RESPONSE_RESULT_ERROR
                : data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
        // A cancel outranks any code carried in the data.
        if (resultCode == Activity.RESULT_CANCELED) {
            response = BILLING_RESPONSE_RESULT_USER_CANCELED;
        }
        if (response != BILLING_RESPONSE_RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(response, "Purchase failed."), null);
            return true;
        }

        String purchaseData = data.getStringExtra(INAPP_PURCHASE_DATA);
        String dataSignature = data.getStringExtra(INAPP_DATA_SIGNATURE);
        logDebug("Purchase data: " + purchaseData + ", signature: " + dataSignature);
        // Purchase data that is unsigned or fails the check is rejected before it is parsed.
        if (purchaseData == null || dataSignature == null || !verifySignature(purchaseData, dataSignature)) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ERROR,
                    "Signature verification failed."), null);
            return true;
        }
        try {
            // The JSON is parsed only after the signature has been verified, and a parse failure
            // is reported as an error result.
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Purchase successful."),
                    new Purchase(purchaseData));
        } catch (JSONException e) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ERROR,
                    "Bad purchase data."), null);
        }
        return true;
    }

    /** Checks the service's signature of the purchase data with the app's public key. */
    private boolean verifySignature(final String purchaseData, final String dataSignature) {
        try {
            // The key is decoded and parsed on every call; a malformed key throws a
            // GeneralSecurityException, which gives false.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(mPublicKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(key);
            signature.update(purchaseData.getBytes(StandardCharsets.UTF_8));
            // The signature is checked against the UTF-8 bytes of the exact purchase string the
            // service returned.
            return signature.verify(Base64.decode(dataSignature, Base64.DEFAULT));
        } catch (GeneralSecurityException e) {
            return false;
        } catch (IllegalArgumentException e) {
            // not valid Base64
            return false;
        }
    }

    public void dispose() {
        logDebug("Disposing.");
        if (mBound) {
            // unbindService throws IllegalArgumentException for a connection that is not bound,
            // hence the mBound check.
            mContext.unbindService(mServiceConn);
            mBound = false;
        }
        mService = null;
        mServiceConn = null;
        mSetupListener = null;
        mPurchaseListener = null;
    }

    private void logDebug(final String msg) {
        if (mDebugLog) {
            Log.d(TAG, msg);
        }
    }
}
