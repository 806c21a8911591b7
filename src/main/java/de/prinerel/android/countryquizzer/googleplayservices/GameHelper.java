/*
 * Wraps a GoogleApiClient that uses this helper for both its connection and failure callbacks.
 * onStart connects the client and onStop disconnects it, and a successful connection calls
 * onSignInSucceeded on the listener set by setup. setup must therefore be called before the first
 * connection result. A failed connection opens the resolution screen; automatic attempts are
 * capped by a counter, while a sign-in the user started skips the cap once.
 */
package de.prinerel.android.countryquizzer.googleplayservices;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Connects an activity's GoogleApiClient while the activity is started and reports each
 * connection attempt to the listener as exactly one sign-in success or failure.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    public interface GameHelperListener {

        void onSignInFailed();

        void onSignInSucceeded();
    }

    /**
     * The started activity receives the resolution screen's result under this request code.
     */
    private static final int RC_RESOLVE = 5001;

    private final GoogleApiClient apiClient;
    private Activity activity;
    private GameHelperListener listener;
    private boolean userInitiatedSignIn;
    /**
     * Example with the default of 3: the first three failed automatic connections each open the
     * resolution screen, and the fourth reports onSignInFailed.
     */
    private int maxAutoSignInAttempts = 3;
    private int autoSignInAttempts;

    public GameHelper(final Activity activity) {
        this.activity = activity;
        apiClient = new GoogleApiClient.Builder(activity, this, this).build();
    }

    public void beginUserInitiatedSignIn() {
        // Lets the next failure open the resolution screen without counting against the
        // automatic-attempt limit.
        userInitiatedSignIn = true;
        apiClient.connect();
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    public boolean isSignedIn() {
        return apiClient.isConnected();
    }

    @Override
    public void onConnected(final Bundle connectionHint) {
        // Cleared so that a later failure counts as automatic again.
        userInitiatedSignIn = false;
        listener.onSignInSucceeded();
    }

    /**
     * Shows the sign-in screen when the user asked for it or automatic attempts are left,
     * otherwise reports the failure.
     */
    @Override
    public void onConnectionFailed(final ConnectionResult result) {
        if (!userInitiatedSignIn) {
            if (autoSignInAttempts >= maxAutoSignInAttempts) {
                listener.onSignInFailed();
                return;
            }
            autoSignInAttempts++;
        }
        // The user-initiated flag applies to only one failure.
        userInitiatedSignIn = false;
        result.startResolutionForResult(activity, RC_RESOLVE);
    }

    public void onStart(final Activity activity) {
        // Keeps the reference current so that resolution starts from the activity that is actually
        // started.
        this.activity = activity;
        apiClient.connect();
    }

    public void onStop() {
        apiClient.disconnect();
    }

    public void setMaxAutoSignInAttempts(final int maxAutoSignInAttempts) {
        this.maxAutoSignInAttempts = maxAutoSignInAttempts;
    }

    public void setup(final GameHelperListener listener) {
        this.listener = listener;
    }

    public void signOut() {
        // signOut runs before the disconnect, while the client is still connected.
        apiClient.signOut();
        apiClient.disconnect();
    }
}
