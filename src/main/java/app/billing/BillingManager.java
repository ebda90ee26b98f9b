package app.billing;

import android.app.Activity;

import com.android.billingclient.api.Purchase;

import java.util.Collections;

/**
 * Connects to the Play Store for the activity: checks the premium purchase at start, acknowledges
 * purchases and asks for the premium product's details. Results go to PurchaseResultHandler.
 */
public final class BillingManager {
    public final Activity activity;
    public i2.b_2 billingClient;
    public PurchaseCallback purchaseCallback;
    private final PurchaseResultHandler resultHandler = new PurchaseResultHandler(this);

    public BillingManager(Activity activity) {
        this.activity = activity;
    }

    /** Connects; once connected, the in-app purchases are checked. */
    public void startConnection() {
        billingClient = new i2.b_2(activity, resultHandler::handlePurchasesUpdated);
        billingClient.startConnection(result -> {
            if (result.a == 0) billingClient.queryPurchasesAsync("inapp", resultHandler::verifyPurchases);
        });
    }

    /** Acknowledges a purchase that is not acknowledged yet; the result is reported to the user. */
    public void acknowledgePurchase(Purchase purchase) {
        if (!purchase.c.optBoolean("acknowledged", true)) {
            billingClient.acknowledgePurchase(purchase.c.optString("purchaseToken"), resultHandler::showPurchaseSuccess);
        }
    }

    /** Asks for the premium product's details, which the purchase dialog shows. */
    public void queryPremium() {
        billingClient.querySkuDetailsAsync(Collections.singletonList("premium"), "inapp", resultHandler::handleSkuDetails);
    }
}
