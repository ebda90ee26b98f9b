/*
 * Reacts to billing results for the owning BillingManager, acting only when the result's code
 * field a is zero. Depending on the call, it shows a success message, passes purchases to the
 * owner's acknowledgePurchase, or checks the RSA signature of a premium purchase. verifyPurchases
 * reports through the owner's purchaseCallback at most once per call, and passes true only after a
 * signature verifies. handleSkuDetails takes the first returned product and posts a
 * PurchaseDialogTask to the UI thread. Errors appear through MainActivity.snackbarHelper, using
 * text from the owner's activity resources.
 */
package app.billing;

import android.app.Activity;
import android.util.Base64;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import org.json.JSONArray;

import pl.evnelor.stacjameteommz.MainActivity;
import pl.evnelor.stacjameteommz.R;

public final class PurchaseResultHandler {
    public final BillingManager owner;

    /**
     * Only a zero code shows the success message, and any other code is ignored without feedback.
     */
    public void showPurchaseSuccess(i2.e_2 billingResult) {
        BillingManager billingManager = this.owner;
        Intrinsics.checkNotNullParameter(billingManager, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        if (billingResult.a == 0) {
            MainActivity.snackbarHelper.showSnackbar(billingManager.activity.getResources().getString(R.string.billing_premium_success_purchase), 0);
        }
    }

    /**
     * Every purchase in a zero-code update goes to acknowledgePurchase with no filtering by
     * product or state. A null list or a nonzero code does nothing.
     */
    public void handlePurchasesUpdated(i2.e_2 billingResult, List list) {
        BillingManager billingManager = this.owner;
        Intrinsics.checkNotNullParameter(billingManager, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        if (billingResult.a == 0 && list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                Intrinsics.checkNotNullExpressionValue(purchase, "purchase");
                billingManager.acknowledgePurchase(purchase);
            }
        }
    }

    /**
     * Purchases are scanned in order, and the first premium purchase that passes the state test
     * decides the outcome. If its signature verifies, the callback gets true; otherwise an error
     * is shown and the callback gets false. When no purchase qualifies, or the code is nonzero,
     * the callback gets false.
     */
    public void verifyPurchases(i2.e_2 billingResult, List purchases) {
        BillingManager billingManager = this.owner;
        Intrinsics.checkNotNullParameter(billingManager, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        Intrinsics.checkNotNullParameter(purchases, "mutableList");
        if (billingResult.a == 0) {
            Iterator it = purchases.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                Objects.requireNonNull(purchase);
                ArrayList productIdList = new ArrayList();
                // The productIds array takes priority, and a single productId string is used only
                // when that array key is absent. A purchase with neither key ends up with an empty
                // list and is skipped.
                if (purchase.c.has("productIds")) {
                    JSONArray productIds = purchase.c.optJSONArray("productIds");
                    if (productIds != null) {
                        int length = productIds.length();
                        for (int i = 0; i < length; i++) {
                            productIdList.add(productIds.optString(i));
                        }
                    }
                } else if (purchase.c.has("productId")) {
                    productIdList.add(purchase.c.optString("productId"));
                }
                // Only a premium purchase that is not pending (state 4) is verified
                if (!productIdList.contains("premium") || (purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2) != 1) {
                    continue;
                }
                String signature = purchase.b;
                Intrinsics.checkNotNullExpressionValue(signature, "purchase.signature");
                PublicKey publicKey;
                try {
                    // If decoding or parsing the key throws, the error text is shown and publicKey
                    // stays null. initVerify below then fails into its catch, so verified stays
                    // false.
                    byte[] keyBytes = Base64.decode("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA1Z9VwJEKGBSIkH0PurSIrqcdokTu4PaDjJHdWnP9HZZjo0VAwb9JGLm9QM2PzOFYelSJBX7sC5hRMBeaBbBD0Y0fcQcamsefXWrRWw6anYQxhLV6EPI6pOsbsmccOpNEWuUam6CozO34daYvfWqgInHPR2U0PVZDOWmmgqWOyImSkdTgx+TIZoYA+o/1eZbeNtJdjRiL9hMCBFprUxd06DHPowTNDR12j3iEI0t7+7K94UtP5b6LaAAuPHX3LTvrjuzXINU75uGggp/98KJo34J64dVmZ/KZNb5DHqFe0SFoV/G781qfYq1UXADbHdt3lFHa+WcIRf9BCcNvFz8vJQIDAQAB", 0);
                    publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
                } catch (Exception e) {
                    MainActivity.snackbarHelper.showSnackbar(billingManager.activity.getResources().getString(R.string.billing_unknown_error, e.toString()), 0);
                    publicKey = null;
                }
                String originalJson = purchase.a;
                Intrinsics.checkNotNullExpressionValue(originalJson, "purchase.originalJson");
                boolean verified = false;
                try {
                    // A malformed Base64 signature throws IllegalArgumentException into the outer
                    // handler, while errors from the Signature engine go to the inner handler.
                    // Either way verified stays false.
                    byte[] signatureBytes = Base64.decode(signature, 0);
                    Intrinsics.checkNotNullExpressionValue(signatureBytes, "{ Base64.decode(signature, Base64.DEFAULT) }");
                    try {
                        Signature instance = Signature.getInstance("SHA1withRSA");
                        instance.initVerify(publicKey);
                        // The signature covers the exact UTF-8 bytes of the purchase JSON string,
                        // so this string must reach update() unchanged.
                        byte[] bytes = originalJson.getBytes(Charsets.UTF_8);
                        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                        instance.update(bytes);
                        verified = instance.verify(signatureBytes);
                    } catch (Exception e) {
                        MainActivity.snackbarHelper.showSnackbar(billingManager.activity.getResources().getString(R.string.billing_unknown_error, e.toString()), 0);
                    }
                } catch (IllegalArgumentException e) {
                    MainActivity.snackbarHelper.showSnackbar(billingManager.activity.getResources().getString(R.string.billing_unknown_error, e.toString()), 0);
                }
                if (verified) {
                    // A missing acknowledged key reads as true, so acknowledgePurchase runs only
                    // when the flag is present and false.
                    if (!purchase.c.optBoolean("acknowledged", true)) {
                        billingManager.acknowledgePurchase(purchase);
                    }
                    PurchaseCallback purchaseCallback = billingManager.purchaseCallback;
                    if (purchaseCallback != null) {
                        purchaseCallback.onPremiumChecked(true);
                    }
                    // Returning here leaves any later purchases in the list unexamined.
                    return;
                }
                MainActivity.snackbarHelper.showSnackbar(billingManager.activity.getResources().getString(R.string.billing_premium_signature_verification_error), -1);
                PurchaseCallback purchaseCallback = billingManager.purchaseCallback;
                if (purchaseCallback != null) {
                    purchaseCallback.onPremiumChecked(false);
                }
                return;
            }
        }
        PurchaseCallback purchaseCallback = billingManager.purchaseCallback;
        if (purchaseCallback != null) {
            purchaseCallback.onPremiumChecked(false);
        }
    }

    /**
     * Only the first SkuDetails is used. An empty list raises IndexOutOfBoundsException and shows
     * the connection error. A null list fails the not-null check and shows the generic error with
     * the exception text.
     */
    public void handleSkuDetails(i2.e_2 billingResult, List list) {
        BillingManager billingManager = this.owner;
        Intrinsics.checkNotNullParameter(billingManager, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "<anonymous parameter 0>");
        try {
            Intrinsics.checkNotNull(list);
            SkuDetails skuDetails = (SkuDetails) list.get(0);
            // The dialog task is posted to the UI thread only while the activity is not finishing,
            // so no dialog is scheduled on a closing screen.
            if (!billingManager.activity.isFinishing()) {
                Activity activity = billingManager.activity;
                if (activity != null) {
                    activity.runOnUiThread(new PurchaseDialogTask(billingManager, skuDetails));
                }
            }
        } catch (IndexOutOfBoundsException e) {
            MainActivity.snackbarHelper.showSnackbar(billingManager.activity.getResources().getString(R.string.billing_connection_error), -1);
        } catch (Exception e) {
            MainActivity.snackbarHelper.showSnackbar(billingManager.activity.getResources().getString(R.string.billing_unknown_error, e.toString()), 0);
        }
    }

    public PurchaseResultHandler(BillingManager billingManager) {
        this.owner = billingManager;
    }
}
