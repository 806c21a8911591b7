/*
 * Stand-in for Google Play services' GoogleApiClient, working in memory: one local player, signed
 * out until a sign-in through a ConnectionResult's resolution, for the life of the process.
 * connect() reports on the main thread: onConnected when the player is signed in, otherwise
 * onConnectionFailed with a result whose resolution signs the player in and connects again.
 * Calls made before the first attempt has settled are held until then.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    private static boolean signedIn;

    private final ConnectionCallbacks connectionCallbacks;
    private final OnConnectionFailedListener connectionFailedListener;
    private boolean connecting;
    private boolean connected;
    private boolean settled;
    private final List<Runnable> heldCalls = new ArrayList<Runnable>();

    private GoogleApiClient(ConnectionCallbacks connectionCallbacks,
            OnConnectionFailedListener connectionFailedListener) {
        this.connectionCallbacks = connectionCallbacks;
        this.connectionFailedListener = connectionFailedListener;
    }

    /**
     * Posts the call to the main thread once the client's first connection attempt has settled
     * (at once without a client).
     */
    static void whenSettled(GoogleApiClient apiClient, Runnable call) {
        if (apiClient != null && !apiClient.settled) {
            apiClient.heldCalls.add(call);
        } else {
            new Handler(Looper.getMainLooper()).post(call);
        }
    }

    public void connect() {
        connecting = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // a disconnect() in the meantime cancels this attempt
                if (!connecting) {
                    return;
                }
                connecting = false;
                connected = signedIn;
                if (connected) {
                    connectionCallbacks.onConnected(null);
                } else {
                    connectionFailedListener.onConnectionFailed(new ConnectionResult(new Runnable() {
                        @Override
                        public void run() {
                            signedIn = true;
                            connect();
                        }
                    }));
                }
                settled = true;
                for (Runnable call : heldCalls) {
                    whenSettled(null, call);
                }
                heldCalls.clear();
            }
        });
    }

    public void disconnect() {
        connecting = false;
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Stand-in only: signs the local player out; clients stay connected until disconnect().
     */
    public void signOut() {
        signedIn = false;
    }

    public interface ConnectionCallbacks {

        void onConnected(Bundle connectionHint);
    }

    public interface OnConnectionFailedListener {

        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {

        private final ConnectionCallbacks connectionCallbacks;
        private final OnConnectionFailedListener connectionFailedListener;

        public Builder(Context context, ConnectionCallbacks connectionCallbacks,
                OnConnectionFailedListener connectionFailedListener) {
            this.connectionCallbacks = connectionCallbacks;
            this.connectionFailedListener = connectionFailedListener;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(connectionCallbacks, connectionFailedListener);
        }
    }
}
