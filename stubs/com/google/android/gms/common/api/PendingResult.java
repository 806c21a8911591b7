/*
 * Stand-in for Google Play services' PendingResult, working in memory: once a callback is set and
 * the client's first connection attempt has settled, the result is read and posted to the main
 * thread, so a call made before the client connected still sees the connected service.
 */
package com.google.android.gms.common.api;

import java.util.function.Supplier;

public class PendingResult<R extends Result> {

    private final GoogleApiClient apiClient;
    private final Supplier<R> answer;

    public PendingResult(GoogleApiClient apiClient, Supplier<R> answer) {
        this.apiClient = apiClient;
        this.answer = answer;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        GoogleApiClient.whenSettled(apiClient, new Runnable() {
            @Override
            public void run() {
                callback.onResult(answer.get());
            }
        });
    }
}
