/*
 * Ties a GameHelper to the activity lifecycle: onCreate builds it with this activity as its
 * listener, onStart connects the client and onStop disconnects it. The getters delegate to the
 * helper, so they work only after onCreate has run.
 */
package de.prinerel.android.countryquizzer.googleplayservices;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

import de.prinerel.android.countryquizzer.googlebilling.BaseBillingActivity;

/**
 * Billing activity that also keeps a GameHelper connected while started; subclasses get one
 * onSignInSucceeded or onSignInFailed per start.
 */
public abstract class BaseGameActivity extends BaseBillingActivity implements GameHelper.GameHelperListener {

    private GameHelper gameHelper;

    protected GoogleApiClient getApiClient() {
        return gameHelper.getApiClient();
    }

    public GameHelper getGameHelper() {
        return gameHelper;
    }

    public boolean isSignedIn() {
        return gameHelper.isSignedIn();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameHelper = new GameHelper(this);
        // Registering the listener here, before onStart connects, means the first connection
        // result already has a receiver.
        gameHelper.setup(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        gameHelper.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        gameHelper.onStop();
    }
}
