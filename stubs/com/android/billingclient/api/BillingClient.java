// Stand-in for Play Billing's client: a store where nothing was ever bought. Setup finishes OK, the
// purchases and the history are empty, and every purchase flow ends cancelled, unpaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;

public class BillingClient {

    public interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean connected;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /** Connects: the listener hears the setup finished OK, unless the connection was ended first. */
    public void startConnection(BillingClientStateListener stateListener) {
        connected = true;
        mainHandler.post(() -> {
            if (connected) {
                stateListener.onBillingSetupFinished(BillingResponse.OK);
            }
        });
    }

    public void endConnection() {
        connected = false;
    }

    /** The owned purchases: none. */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        // Always an empty list, whatever skuType; Play Billing returns the purchases the user
        // owns.
        return new Purchase.PurchasesResult(new ArrayList<>());
    }

    /** The purchase history: empty. */
    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener historyListener) {
        mainHandler.post(() -> historyListener.onPurchaseHistoryResponse(BillingResponse.OK, new ArrayList<>()));
    }

    /** Consumes the purchase with this token (only a test can hold one): done at once. */
    public void consumeAsync(String purchaseToken, ConsumeResponseListener consumeListener) {
        mainHandler.post(() -> consumeListener.onConsumeResponse(BillingResponse.OK, purchaseToken));
    }

    /** Starts a purchase: the flow ends cancelled and nothing is paid. */
    public void launchBillingFlow(Activity activity, BillingFlowParams params) {
        Log.i("BillingClient", "purchase of " + params.sku + " (" + params.skuType + ") cancelled: nothing is sold here");
        mainHandler.post(() -> {
            if (listener != null) {
                // Always USER_CANCELED with a null list; Play Billing would show its purchase
                // screen and report the outcome.
                listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
            }
        });
    }
}
