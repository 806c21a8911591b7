/*
 * Stand-in for Google Play services' Status, working in memory: whether a call to the in-memory
 * game service succeeded.
 */
package com.google.android.gms.common.api;

public final class Status {

    private final boolean success;

    public Status(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
