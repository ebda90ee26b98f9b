// Stand-in for Play Billing's ProxyBillingActivity, which would show the store's purchase screen;
// the billing stand-in never hands out a purchase screen to show.
package com.android.billingclient.api;

import android.app.Activity;

public class ProxyBillingActivity extends Activity {
}
