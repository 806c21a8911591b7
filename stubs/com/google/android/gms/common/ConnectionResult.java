/*
 * Stand-in for Google Play services' ConnectionResult, working in memory: a failed connection
 * whose resolution stands in for the sign-in screen, accepting the local player at once.
 */
package com.google.android.gms.common;

import android.app.Activity;

public class ConnectionResult {

    private final Runnable resolution;

    public ConnectionResult(Runnable resolution) {
        this.resolution = resolution;
    }

    /**
     * Signs the player in and lets the failed client connect again; no activity is started, so
     * no result comes back for requestCode.
     */
    public void startResolutionForResult(Activity activity, int requestCode) {
        resolution.run();
    }
}
