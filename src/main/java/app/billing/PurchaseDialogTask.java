/*
 * Builds an alert dialog in the owner's activity from one product's details and shows it as soon
 * as it runs. The billing_buy label is paired with a PurchaseLauncher that keeps both the owner
 * and the details, and billing_cancel with the one shared CancelDialogListener.
 */
package app.billing;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.SkuDetails;

import pl.evnelor.stacjameteommz.R;

/**
 * UI-thread task that shows the purchase dialog for one product: Buy starts the purchase flow,
 * Cancel closes the dialog.
 */
public final class PurchaseDialogTask implements Runnable {
    public final BillingManager owner;
    public final SkuDetails skuDetails;

    public PurchaseDialogTask(BillingManager owner, SkuDetails skuDetails) {
        this.owner = owner;
        this.skuDetails = skuDetails;
    }

    @Override
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity, R.style.alertDialogStyle);
        builder.a.d = skuDetails.b.optString("title");
        // The price from the details JSON is the format argument of billing_premium_message.
        builder.a.f = owner.activity.getString(R.string.billing_premium_message, skuDetails.b.optString("price"));
        builder.b(owner.activity.getString(R.string.billing_buy), new PurchaseLauncher(owner, skuDetails));
        builder.c(owner.activity.getString(R.string.billing_cancel), CancelDialogListener.INSTANCE);
        builder.a().show();
    }
}
