// Stand-in for Play Billing's client and the Play Store behind it. The store holds this account's
// purchases in `purchases`, which is empty: the user has not paid. A purchase flow never pays: the
// store answers it as a flow the user left unpaid (code 1, or 7 for a product already owned).
// Only test code adds a purchase, through purchased().
package i2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingListeners;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public class b_2 {
    /** The store's purchases for this account. */
    public static final List<Purchase> purchases = new ArrayList<>();
    private static final List<b_2> connected = new ArrayList<>();

    /** Library version. */
    public final String l = "5.2.1";
    /** Context. */
    public final Context o;
    /** Main-thread handler. */
    public final Handler m = new Handler(Looper.getMainLooper());
    // What the store's service supports.
    public boolean r = true, t = true, u = true, w = true, x = true, y = true, z = false, A = true, B = false;

    private final BillingListeners.PurchasesUpdatedListener updates;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private boolean ready;

    public b_2(Context context, BillingListeners.PurchasesUpdatedListener updates) {
        this.o = context.getApplicationContext();
        this.updates = updates;
    }

    /** A purchase made outside the app (test code only): the store records it and tells connected clients. */
    public static void purchased(Purchase purchase) {
        purchases.add(purchase);
        for (b_2 client : new ArrayList<>(connected)) {
            List<Purchase> list = new ArrayList<>();
            list.add(purchase);
            client.m.post(() -> client.updates.onPurchasesUpdated(p_2.j, list));
        }
    }

    public void startConnection(BillingListeners.BillingClientStateListener listener) {
        ready = true;
        connected.add(this);
        m.post(() -> listener.onBillingSetupFinished(p_2.j));
    }

    /** Whether the client is connected. */
    public boolean G() {
        return ready;
    }

    /** Ends the connection. */
    public void F() {
        ready = false;
        connected.remove(this);
        executor.shutdown();
    }

    public void queryPurchasesAsync(String skuType, BillingListeners.PurchasesResponseListener listener) {
        List<Purchase> owned = new ArrayList<>(purchases);
        m.post(() -> listener.onQueryPurchasesResponse(ready ? p_2.j : p_2.k, ready ? owned : new ArrayList<>()));
    }

    /** Describes each product asked for, as sold by this app's package. */
    public void querySkuDetailsAsync(List<String> skus, String skuType, BillingListeners.SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        try {
            for (String sku : skus) {
                details.add(new SkuDetails(new JSONObject().put("productId", sku).put("type", skuType)
                        .put("title", sku).put("price", "9,99 zł").put("packageName", o.getPackageName()).toString()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        m.post(() -> listener.onSkuDetailsResponse(ready ? p_2.j : p_2.k, details));
    }

    /** Marks the purchase with this token acknowledged; 8 (not owned) when the store has none. */
    public void acknowledgePurchase(String purchaseToken, BillingListeners.AcknowledgePurchaseResponseListener listener) {
        e_2 result = new e_2(8, "Item is not owned by the user.");
        for (Purchase purchase : purchases) {
            if (purchase.c.optString("purchaseToken").equals(purchaseToken)) {
                try {
                    purchase.c.put("acknowledged", true);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                result = p_2.j;
            }
        }
        e_2 answer = result;
        m.post(() -> listener.onAcknowledgePurchaseResponse(answer));
    }

    /** Hands a result of the purchase flow to the purchases-updated listener. */
    public void I(e_2 result) {
        m.post(() -> updates.onPurchasesUpdated(result, null));
    }

    /** Runs a request to the store off the main thread. */
    public Future<?> L(Callable<?> request, long timeoutMillis, Runnable onTimeout, Handler handler) {
        return executor.submit(request);
    }

    /** The store's answer to a purchase: already owned (7), or left unpaid by the user (1). */
    Bundle buy(String productId, String skuType) {
        Bundle answer = new Bundle();
        for (Purchase purchase : purchases) {
            if (productId.equals(purchase.c.optString("productId"))) {
                answer.putInt("RESPONSE_CODE", 7);
                answer.putString("DEBUG_MESSAGE", "Item is already owned.");
                return answer;
            }
        }
        answer.putInt("RESPONSE_CODE", 1);
        answer.putString("DEBUG_MESSAGE", "The purchase was not paid.");
        return answer;
    }
}
