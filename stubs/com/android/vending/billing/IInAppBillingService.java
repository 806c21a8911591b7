/*
 * Stand-in for Google Play's in-app billing service (v3 AIDL interface), which nothing here serves.
 * Stub.asInterface hands back a service found in the binder (queryLocalInterface), otherwise an
 * in-process stand-in: billing is supported, nothing is owned and every purchase is refused.
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

public interface IInAppBillingService extends IInterface {

    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
            String developerPayload) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type,
            String continuationToken) throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {

        public static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IInAppBillingService asInterface(final IBinder binder) {
            if (binder != null) {
                IInterface local = binder.queryLocalInterface(DESCRIPTOR);
                if (local instanceof IInAppBillingService) {
                    return (IInAppBillingService) local;
                }
            }
            // A null binder, or one with no local service, gets this in-process service here,
            // unlike the generated AIDL stub, which returns null for a null binder and otherwise a
            // proxy that calls the remote service.
            return new UnpaidService();
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** The stand-in: supported, owns nothing, refuses to sell. */
        private static final class UnpaidService extends Stub {

            private static final int RESULT_OK = 0;
            private static final int RESULT_BILLING_UNAVAILABLE = 3;

            @Override
            public int isBillingSupported(final int apiVersion, final String packageName, final String type) {
                return RESULT_OK;
            }

            @Override
            public Bundle getBuyIntent(final int apiVersion, final String packageName, final String sku,
                    final String type, final String developerPayload) {
                Bundle result = new Bundle();
                // No BUY_INTENT is put in the bundle, unlike the Play service's answer, so no
                // purchase flow can start.
                result.putInt("RESPONSE_CODE", RESULT_BILLING_UNAVAILABLE);
                return result;
            }

            @Override
            public Bundle getPurchases(final int apiVersion, final String packageName, final String type,
                    final String continuationToken) {
                Bundle result = new Bundle();
                result.putInt("RESPONSE_CODE", RESULT_OK);
                result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
                result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
                result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
                return result;
            }
        }
    }
}
