/*
 * Holds the billing service obtained through a ServiceConnection. A caller passes getConnection()
 * to a bind call, and getService() then gives the connected interface.
 */
package de.prinerel.android.countryquizzer.googlebilling;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

public class IInAppBillingServiceBinder {

    /**
     * Null until onServiceConnected runs and again after a disconnect, so callers must check it
     * before use.
     */
    private IInAppBillingService mService;

    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(final ComponentName name, final IBinder service) {
            // Wraps the raw IBinder in the typed IInAppBillingService proxy.
            mService = IInAppBillingService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(final ComponentName name) {
            mService = null;
        }

    };

    public ServiceConnection getConnection() {
        return connection;
    }

    public IInAppBillingService getService() {
        return mService;
    }


}
