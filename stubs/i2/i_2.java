// Stand-in for Play Billing's plain buy-intent request: asks the store.
package i2;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class i_2 implements Callable<Bundle> {
    private final b_2 client;
    private final String productId;
    private final String skuType;

    public i_2(b_2 client, String productId, String skuType, int kind) {
        this.client = client;
        this.productId = productId;
        this.skuType = skuType;
    }

    @Override
    public Bundle call() {
        // Returns the store's answer, never a buy intent as Play Billing's request does.
        return client.buy(productId, skuType);
    }
}
