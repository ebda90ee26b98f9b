package y0;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.SkuDetails;

import app.billing.BillingManager;
import app.billing.CancelDialogListener;
import app.billing.PurchaseLauncher;

import pl.evnelor.stacjameteommz.R;

/**
 * UI-thread task; case 4 shows the purchase dialog for one product: Buy starts the purchase flow,
 * Cancel closes the dialog.
 */
public final class a_2 implements Runnable {
    public final Object a;
    public final Object b;
    public final int c;

    public a_2(Object a, Object b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public final void run() {
        switch (c) {
            case 4: {
                BillingManager owner = (BillingManager) a;
                SkuDetails skuDetails = (SkuDetails) b;
                AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity, R.style.alertDialogStyle);
                builder.a.d = skuDetails.b.optString("title");
                builder.a.f = owner.activity.getString(R.string.billing_premium_message, skuDetails.b.optString("price"));
                builder.b(owner.activity.getString(R.string.billing_buy), new PurchaseLauncher(owner, skuDetails));
                builder.c(owner.activity.getString(R.string.billing_cancel), CancelDialogListener.INSTANCE);
                builder.a().show();
                return;
            }
            default:
                throw new IllegalStateException("Unknown case " + c);
        }
    }
}
