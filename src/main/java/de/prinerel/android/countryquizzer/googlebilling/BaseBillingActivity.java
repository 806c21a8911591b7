package de.prinerel.android.countryquizzer.googlebilling;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import de.prinerel.android.countryquizzer.R;
import de.prinerel.android.countryquizzer.utils.AppConstants;

public class BaseBillingActivity extends Activity {


    protected interface RESULT_DATA {
        String PREMIUM_ACTIVE = "premiumActive";
    }

    // Debug tag, for logging
    private static final String TAG = BaseBillingActivity.class.getSimpleName();

    // The helper object
    private IabHelper mHelper;

    // (arbitrary) request code for the purchase flow
    private static final int RC_REQUEST = 10001;

    // Does the user have the premium upgrade?
    private boolean mIsPremium = false;

    // SKU for the premium upgrade (non-consumable)
    private static final String SKU_PREMIUM = "premium_version";


    // Google play billing library
    private static final String BASE_64_PUBLIC_KEY_1 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA3dGRAK+1Q+rKb0jRoFYUebPZCkuhunrnom+";
    private static final String BASE_64_PUBLIC_KEY_2 = "uapx4uhFKRphEfsKYhGS30gA6FHxxkU3B5vVBaqOg4LvfjeNHBOo1crjnx2pQsfz6kPrJqIj5AGhjTL";
    private static final String BASE_64_PUBLIC_KEY_3 = "4Af1xXZ+cFiOV+O3EXK7a+XrLCvrB/OqgyJaIfL6y6hcYkS6xtr9gRmGOxZENDcuuX3Bx+7Igsr5Zfg";
    private static final String BASE_64_PUBLIC_KEY_4 = "4kT/BFSeNO+lMfBpiQQ81PpqlxAero91X0klFUQTeZmSV0B/kh8RyyLZ53bi+e0anFha6zgbqu20MwQ";
    private static final String BASE_64_PUBLIC_KEY_5 = "Jhqa9a9swSFLFbCuLNRo2kL+rRCNBU2ep8qen9fmHYQ5KNLL503B6p0ZlxLCIKKqdDq9DwIDAQAB";


    // Callback for when a purchase is finished
    private final IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {

        @Override
        public void onIabPurchaseFinished(final IabResult result, final Purchase purchase) {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) {
                return;
            }

            if (result.isFailure()) {
                setWaitScreen(false);
                return;
            }
            if (!verifyDeveloperPayload(purchase)) {
                setWaitScreen(false);
                return;
            }

            Log.d(TAG, "Purchase successful.");

            if (purchase.getSku().equals(SKU_PREMIUM)) {
                Log.d(TAG, "Purchase is premium upgrade. Congratulating " + "user.");
                mIsPremium = true;
                onPremiumActive();
                updateUi();
                setWaitScreen(false);
            }
        }
    };
    // Listener that's called when we finish querying the items we own
    private final IabHelper.QueryInventoryFinishedListener mGotInventoryListener =
            new IabHelper.QueryInventoryFinishedListener() {


        @Override
        public void onQueryInventoryFinished(final IabResult result, final Inventory inventory) {

            Log.d(TAG, "Query inventory finished.");

            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) {
                return;
            }

            // Is it a failure?
            if (result.isFailure()) {
                return;
            }

            Log.d(TAG, "Query inventory was successful.");

            /*
             * Check for items we own. For each purchase the developer payload
             * is passed to verifyDeveloperPayload().
             */

            // Do we have the premium upgrade?
            Purchase premiumPurchase = inventory.getPurchase(SKU_PREMIUM);
            mIsPremium = (premiumPurchase != null
                    && verifyDeveloperPayload(premiumPurchase));
            Log.d(TAG, "User is " + (mIsPremium ? "PREMIUM" : "NOT PREMIUM"));

            updateUi();
            setWaitScreen(false);
            Log.d(TAG, "Initial inventory query finished; enabling main UI.");
        }
    };


    protected void goPremium() {
        String payload = "";
        mHelper.launchPurchaseFlow(this, SKU_PREMIUM, RC_REQUEST,
                mPurchaseFinishedListener, payload);
    }

    protected void initDialogPremium() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setMessage(R.string.confirm_premium_text);
        builder.setTitle(R.string.confirm_premium_title);
        builder.setPositiveButton(R.string.go,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        goPremium();
                    }
                });
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // DO NOTHING
                    }
                });
        builder.create().show();
    }


    protected boolean isPremium() {
        return AppConstants.GAME_MODE != AppConstants.GameMode.NORMAL ? true : mIsPremium;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        if (mHelper == null) {
            return;
        }

        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }

    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The app's public key, assembled from its parts
        String base64EncodedPublicKey = BASE_64_PUBLIC_KEY_1 + BASE_64_PUBLIC_KEY_2
                + BASE_64_PUBLIC_KEY_3 + BASE_64_PUBLIC_KEY_4 + BASE_64_PUBLIC_KEY_5;

        // Create the helper, passing it our context and the public key to verify signatures with
        mHelper = new IabHelper(this, base64EncodedPublicKey);

        mHelper.enableDebugLogging(false);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {

            @Override
            public void onIabSetupFinished(final IabResult result) {

                Log.d(TAG, "Setup finished.");

                if (!result.isSuccess()) {
                    return;
                }

                // Have we been disposed of in the meantime? If so, quit.
                if (mHelper == null) {
                    return;
                }

                // IAB is fully set up. Now, let's get an inventory of stuff we own.
                mHelper.queryInventoryAsync(mGotInventoryListener);
            }

        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d(TAG, "Destroying helper.");
        if (mHelper != null) {
            mHelper.dispose();
            mHelper = null;
        }
    }


    protected void onPremiumActive() {
        Bundle resultData = new Bundle();
        resultData.putBoolean(RESULT_DATA.PREMIUM_ACTIVE, isPremium());
        Intent resultIntent = new Intent();
        resultIntent.putExtras(resultData);
        setResult(Activity.RESULT_CANCELED, resultIntent);
    }

    protected void setPremium(final boolean isPremium) {
        mIsPremium = isPremium;
    }


    private void setWaitScreen(final boolean b) {
    }


    protected void updateUi() {
    }

    /** Reads the developer payload of a purchase; every purchase is accepted. */
    private boolean verifyDeveloperPayload(final Purchase purchase) {
        String payload = purchase.getDeveloperPayload();

        return true;
    }

}
