// Stand-in for Play Billing's SkuDetails: a product as the store describes it, in JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuDetails {
    public final JSONObject b;

    public SkuDetails(String json) throws JSONException {
        b = new JSONObject(json);
    }

    /** Type, "inapp" or "subs". */
    public String a() {
        return b.optString("type");
    }

    /** Package name. */
    public String b() {
        return b.optString("packageName");
    }
}
