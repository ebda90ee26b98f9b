// Stand-in for Play Billing's buy-intent request with extra parameters: asks the store.
package i2;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class h_2 implements Callable<Bundle> {
    private final b_2 client;
    private final String productId;
    private final String skuType;

    public h_2(b_2 client, int apiVersion, String productId, String skuType, d params, Bundle extras) {
        this.client = client;
        this.productId = productId;
        this.skuType = skuType;
    }

    @Override
    public Bundle call() {
        return client.buy(productId, skuType);
    }
}
