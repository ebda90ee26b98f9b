// Stand-in for Play Billing's listener interfaces.
package com.android.billingclient.api;

import java.util.List;

import i2.e_2;

/**
 * These are nested in one class here, whereas Play Billing declares each as a top-level interface.
 */
public final class BillingListeners {
    public interface BillingClientStateListener {
        void onBillingSetupFinished(e_2 result);
    }

    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(e_2 result, List<Purchase> purchases);
    }

    public interface PurchasesResponseListener {
        void onQueryPurchasesResponse(e_2 result, List<Purchase> purchases);
    }

    public interface SkuDetailsResponseListener {
        void onSkuDetailsResponse(e_2 result, List<SkuDetails> details);
    }

    public interface AcknowledgePurchaseResponseListener {
        void onAcknowledgePurchaseResponse(e_2 result);
    }
}
