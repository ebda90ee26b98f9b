package app.billing;

/**
 * Told whether the premium purchase was verified (true) or not (false).
 */
public interface PurchaseCallback {
    void onPremiumChecked(boolean enableAd);
}
