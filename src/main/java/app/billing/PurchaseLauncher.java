/*
 * Handles a click on a purchase dialog: it closes the dialog, wraps the one SkuDetails it was
 * built with into a purchase request, checks that request and starts the billing flow on the
 * owner's billing client. The labelled launch block runs the capability checks in order, builds
 * the extras Bundle, submits a task to the client with a 5000 ms limit and, on a zero response
 * code, opens ProxyBillingActivity with the returned BUY_INTENT. Every path out of the block
 * leaves an i2.e_2 in result. After the block, a nonzero code in that result becomes a snackbar
 * message through MainActivity.snackbarHelper. The owner supplies both the billing client and the
 * activity, and its client must be non-null when a button is pressed, or Intrinsics.checkNotNull
 * throws.
 */
package app.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;

import i2.h_2;
import i2.p_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlin.jvm.internal.Intrinsics;

import m3.i_2;
import m3.q_2;
import m3.s_2;

import pl.evnelor.stacjameteommz.MainActivity;
import pl.evnelor.stacjameteommz.R;

/**
 * Both references are fixed at construction and read again on each click, so one launcher always
 * buys the same product for the same owner.
 */
public final class PurchaseLauncher implements DialogInterface.OnClickListener {
    public final BillingManager owner;
    public final SkuDetails skuDetails;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        BillingManager billingManager = this.owner;
        SkuDetails skuDetails = this.skuDetails;
        Intrinsics.checkNotNullParameter(billingManager, "this$0");
        // The dialog is cancelled before any validation, so it closes even when a check below
        // throws.
        dialogInterface.cancel();
        Intrinsics.checkNotNullExpressionValue(skuDetails, "skuDetail");
        // The list holds exactly one entry, so size() is 1 and the same-type and same-package
        // checks below are skipped for this request.
        ArrayList arrayList = new ArrayList();
        arrayList.add(skuDetails);
        boolean hasDetails = !arrayList.isEmpty();
        if (!hasDetails) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        if (!hasDetails) {
            throw null;
        }
        if (arrayList.contains(null)) {
            throw new IllegalArgumentException("SKU cannot be null.");
        }
        if (arrayList.size() > 1) {
            SkuDetails firstDetails = (SkuDetails) arrayList.get(0);
            String firstType = firstDetails.a();
            int size = arrayList.size();
            for (int index = 0; index < size; index++) {
                SkuDetails otherDetails = (SkuDetails) arrayList.get(index);
                // A first entry, or any other entry, whose a() value is play_pass_subs is exempt
                // from the type match. For example, values subs and inapp throw, while subs and
                // play_pass_subs pass.
                if (!firstType.equals("play_pass_subs") && !otherDetails.a().equals("play_pass_subs") && !firstType.equals(otherDetails.a())) {
                    throw new IllegalArgumentException("SKUs should have the same type.");
                }
            }
            String firstPackageName = firstDetails.b();
            for (int index = 0; index < size; index++) {
                SkuDetails otherDetails = (SkuDetails) arrayList.get(index);
                // The package check uses the same exemption, comparing b() values instead of a()
                // values.
                if (!firstType.equals("play_pass_subs") && !otherDetails.a().equals("play_pass_subs") && !firstPackageName.equals(otherDetails.b())) {
                    throw new IllegalArgumentException("All SKUs must have the same package name.");
                }
            }
        }
        i2.d params = new i2.d();
        // params.a is true only when the first entry's b() string is non-empty, and a true value
        // alone is enough to set hasExtraParams later.
        params.a = hasDetails && !((SkuDetails) arrayList.get(0)).b().isEmpty();
        params.b = null;
        params.c = null;
        boolean hasOldSkuInfo = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null));
        boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
        if (hasOldSkuInfo && hasExternalTransactionId) {
            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
        }
        // A zero in updateParams.b keeps prorationMode out of the bundle and does not count toward
        // hasExtraParams.
        i2.d.b_2 updateParams = new i2.d.b_2();
        updateParams.a = null;
        updateParams.b = 0;
        params.d = updateParams;
        // params.f gets its own copy of the request list, so later changes to arrayList do not
        // reach it.
        params.f = new ArrayList(arrayList);
        params.g = false;
        params.e = m3.b_2.o;
        i2.b_2 billingClient = billingManager.billingClient;
        Intrinsics.checkNotNull(billingClient);
        Activity activity = billingManager.activity;
        i2.e_2 result;
        // Launches the billing flow; every early exit stores its result before leaving the block
        launch:
        {
            // Each early exit in this block both stores its result and passes it to
            // billingClient.I(), so the client and the snackbar code after the block see the same
            // outcome.
            if (!billingClient.G()) {
                result = p_2.k;
                billingClient.I(result);
                break launch;
            }
            // skuList is a fresh copy of params.f. The first item of skuList and the first item of
            // productList drive the checks that follow.
            ArrayList skuList = new ArrayList();
            skuList.addAll(params.f);
            s_2 productList = params.e;
            Iterator iterator = skuList.iterator();
            SkuDetails firstSku = (SkuDetails) (iterator.hasNext() ? iterator.next() : null);
            q_2 productIterator = (q_2) productList.listIterator(0);
            i2.d.a_2 firstProduct = (i2.d.a_2) (productIterator.hasNext() ? productIterator.next() : null);
            if (firstSku == null) {
                Objects.requireNonNull(firstProduct);
                throw null;
            }
            // productId comes from the first entry's JSON field of that name, and it is sent
            // together with skuType in whichever task is built below.
            String productId = firstSku.b.optString("productId");
            String skuType = firstSku.a();
            // The checks run one after another, and the first unmet requirement decides the
            // reported result, so reordering them changes which code a caller sees when several
            // checks fail.
            if (skuType.equals("subs") && !billingClient.r) {
                i_2.f("BillingClient", "Current client doesn't support subscriptions.");
                result = p_2.m;
                billingClient.I(result);
                break launch;
            }
            // hasExtraParams is false only when all five fields keep their defaults. With b and c
            // null, d.b zero and g false, a first entry with a non-empty b() value is enough to
            // require billingClient.t.
            boolean hasExtraParams = !(params.b == null && params.c == null && params.d.b == 0 && !params.a && !params.g);
            if (hasExtraParams && !billingClient.t) {
                i_2.f("BillingClient", "Current client doesn't support extra params for buy intent.");
                result = p_2.g;
                billingClient.I(result);
                break launch;
            }
            if (skuList.size() > 1 && !billingClient.y) {
                i_2.f("BillingClient", "Current client doesn't support multi-item purchases.");
                result = p_2.n;
                billingClient.I(result);
                break launch;
            }
            if (!productList.isEmpty() && !billingClient.z) {
                i_2.f("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                result = p_2.p;
                billingClient.I(result);
                break launch;
            }
            Future future;
            // When t is set, a full Bundle is built and sent with one of four API numbers.
            // Otherwise a plain i2.i_2 task receives only the product id and type, with no bundle.
            if (billingClient.t) {
                Bundle bundle = new Bundle();
                bundle.putString("playBillingLibraryVersion", billingClient.l);
                int prorationMode = params.d.b;
                // prorationMode is written only when it is nonzero, so the default 0 never appears
                // in the bundle.
                if (prorationMode != 0) {
                    bundle.putInt("prorationMode", prorationMode);
                }
                if (!TextUtils.isEmpty(params.b)) {
                    bundle.putString("accountId", params.b);
                }
                if (!TextUtils.isEmpty(params.c)) {
                    bundle.putString("obfuscatedProfileId", params.c);
                }
                if (params.g) {
                    bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                }
                if (!TextUtils.isEmpty(params.d.a)) {
                    bundle.putString("oldSkuPurchaseToken", params.d.a);
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("oldSkuPurchaseId", null);
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("originalExternalTransactionId", null);
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("paymentsPurchaseParams", null);
                }
                // enablePendingPurchases is added only when both u and A are set, while
                // enableAlternativeBilling depends on B alone.
                if (billingClient.u && billingClient.A) {
                    bundle.putBoolean("enablePendingPurchases", true);
                }
                if (billingClient.B) {
                    bundle.putBoolean("enableAlternativeBilling", true);
                }
                // The SkuDetails branch runs whenever skuList has entries. The else branch serves
                // requests built only from productList.
                if (!skuList.isEmpty()) {
                    ArrayList<String> skuDetailsTokens = new ArrayList<>();
                    ArrayList<String> offerIdTokens = new ArrayList<>();
                    ArrayList<String> offerIds = new ArrayList<>();
                    ArrayList<Integer> offerTypes = new ArrayList<>();
                    ArrayList<String> serializedDocIds = new ArrayList<>();
                    boolean hasOfferIdToken = false;
                    boolean hasOfferId = false;
                    boolean hasOfferType = false;
                    boolean hasSerializedDocId = false;
                    // Each list receives one element per SKU even when the value is empty, which
                    // keeps positions aligned across the lists. Each has flag records whether any
                    // SKU held a real value.
                    for (Object item : skuList) {
                        SkuDetails details = (SkuDetails) item;
                        if (!details.b.optString("skuDetailsToken").isEmpty()) {
                            skuDetailsTokens.add(details.b.optString("skuDetailsToken"));
                        }
                        String offerIdToken = details.b.optString("offerIdToken");
                        // The offerIdToken key is preferred, and offer_id_token is read only when
                        // the first key is missing or empty.
                        if (offerIdToken.isEmpty()) {
                            offerIdToken = details.b.optString("offer_id_token");
                        }
                        String offerId = details.b.optString("offer_id");
                        int offerType = details.b.optInt("offer_type");
                        String serializedDocId = details.b.optString("serializedDocid");
                        offerIdTokens.add(offerIdToken);
                        hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                        offerIds.add(offerId);
                        hasOfferId |= !TextUtils.isEmpty(offerId);
                        offerTypes.add(Integer.valueOf(offerType));
                        hasOfferType |= offerType != 0;
                        hasSerializedDocId |= !TextUtils.isEmpty(serializedDocId);
                        serializedDocIds.add(serializedDocId);
                    }
                    // A list goes into the bundle only if at least one SKU supplied a value. For
                    // example, two SKUs with offer types 0 and 2 add SKU_OFFER_TYPE_LIST as [0,
                    // 2], while two zeros add nothing.
                    if (!skuDetailsTokens.isEmpty()) {
                        bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                    }
                    if (hasOfferIdToken) {
                        bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                    }
                    if (hasOfferId) {
                        bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                    }
                    if (hasOfferType) {
                        bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                    }
                    if (hasSerializedDocId) {
                        bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                    }
                    // The first SKU travels as productId in the task, so only entries from index 1
                    // onward are listed in additionalSkus with their matching types. A three-item
                    // request gives two-element lists.
                    if (skuList.size() > 1) {
                        ArrayList<String> additionalSkus = new ArrayList<>(skuList.size() - 1);
                        ArrayList<String> additionalSkuTypes = new ArrayList<>(skuList.size() - 1);
                        for (int index = 1; index < skuList.size(); index++) {
                            additionalSkus.add(((SkuDetails) skuList.get(index)).b.optString("productId"));
                            additionalSkuTypes.add(((SkuDetails) skuList.get(index)).a());
                        }
                        bundle.putStringArrayList("additionalSkus", additionalSkus);
                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                    }
                } else {
                    ArrayList<String> additionalSkus = new ArrayList<>(productList.size() - 1);
                    ArrayList<String> additionalSkuTypes = new ArrayList<>(productList.size() - 1);
                    ArrayList<String> skuDetailsTokens = new ArrayList<>();
                    ArrayList<String> offerIdTokens = new ArrayList<>();
                    ArrayList<String> serializedDocIds = new ArrayList<>();
                    if (productList.size() > 0) {
                        Objects.requireNonNull((i2.d.a_2) productList.get(0));
                        throw null;
                    }
                    // In this branch SKU_OFFER_ID_TOKEN_LIST is written even when it is empty, so
                    // the w check below applies to every request built from productList.
                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                    if (!skuDetailsTokens.isEmpty()) {
                        bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                    }
                    if (!serializedDocIds.isEmpty()) {
                        bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                    }
                    if (!additionalSkus.isEmpty()) {
                        bundle.putStringArrayList("additionalSkus", additionalSkus);
                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                    }
                }
                // Once any offer-token list is in the bundle, a client whose w flag is false stops
                // here with p_2.o.
                if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient.w) {
                    result = p_2.o;
                    billingClient.I(result);
                    break launch;
                }
                boolean hasSkuPackageName;
                // hasSkuPackageName records whether the first SKU's b() value was non-empty and
                // written as skuPackageName, which later makes API number 15 reachable.
                if (!TextUtils.isEmpty(firstSku.b())) {
                    bundle.putString("skuPackageName", firstSku.b());
                    hasSkuPackageName = true;
                } else {
                    if (firstProduct != null) {
                        throw null;
                    }
                    hasSkuPackageName = false;
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("accountName", null);
                }
                // A PROXY_PACKAGE extra on the activity's intent adds that package's name and its
                // installed versionName, or the text "package not found" when PackageManager
                // cannot find it. A null intent skips this step after calling i_2.f.
                Intent intent = activity.getIntent();
                if (intent == null) {
                    i_2.f("BillingClient", "Activity's intent is null.");
                } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                    String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
                    bundle.putString("proxyPackage", proxyPackage);
                    try {
                        bundle.putString("proxyPackageVersion", billingClient.o.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                    } catch (PackageManager.NameNotFoundException e) {
                        bundle.putString("proxyPackageVersion", "package not found");
                    }
                }
                // The first condition that holds picks the number: 17 when z is set and
                // productList has items, 15 when x is set and a package name was written, 9 when u
                // is set, otherwise 6. For example, z set with an empty productList, x set and a
                // package name give 15.
                int apiVersion = billingClient.z && !productList.isEmpty() ? 17 : billingClient.x && hasSkuPackageName ? 15 : billingClient.u ? 9 : 6;
                // The task is handed to L() with 5000 ms and billingClient.m, and future.get below
                // waits the same 5000 ms.
                future = billingClient.L(new h_2(billingClient, apiVersion, productId, skuType, params, bundle), 5000L, null, billingClient.m);
            } else {
                future = billingClient.L(new i2.i_2(billingClient, productId, skuType, 0), 5000L, null, billingClient.m);
            }
            try {
                // A timeout or cancellation becomes p_2.l and any other exception becomes p_2.k.
                // Both leave the block without starting an activity.
                Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                int responseCode = i_2.a(response, "BillingClient");
                String debugMessage = i_2.d(response, "BillingClient");
                // A nonzero code is copied, together with the debug message, into a new result
                // instead of one of the shared p_2 values.
                if (responseCode != 0) {
                    i_2.f("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                    result = new i2.e_2();
                    result.a = responseCode;
                    result.b = debugMessage;
                    billingClient.I(result);
                    break launch;
                }
                // The BUY_INTENT PendingIntent from the response is passed to ProxyBillingActivity
                // through an explicit Intent started from the owner's activity. Control then falls
                // out of the try, and result becomes p_2.j.
                Intent intent = new Intent(activity, ProxyBillingActivity.class);
                intent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                activity.startActivity(intent);
            } catch (TimeoutException | CancellationException e) {
                i_2.g("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                result = p_2.l;
                billingClient.I(result);
                break launch;
            } catch (Exception e) {
                i_2.g("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                result = p_2.k;
                billingClient.I(result);
                break launch;
            }
            result = p_2.j;
        }
        // A zero code shows nothing, and code 7 shows the already-purchased text. Any other code
        // is inserted into the generic error text, so a code of 3 displays billing_unknown_error
        // formatted with "3".
        int responseCode = result.a;
        if (responseCode != 0) {
            if (responseCode == 7) {
                MainActivity.snackbarHelper.showSnackbar(billingManager.activity.getResources().getString(R.string.billing_premium_purchased), -1);
            } else {
                MainActivity.snackbarHelper.showSnackbar(billingManager.activity.getResources().getString(R.string.billing_unknown_error, String.valueOf(responseCode)), 0);
            }
        }
    }

    /**
     * Nothing is checked here. A null owner or null SkuDetails instead makes onClick throw at its
     * Intrinsics checks.
     */
    public PurchaseLauncher(BillingManager billingManager, SkuDetails skuDetails) {
        this.owner = billingManager;
        this.skuDetails = skuDetails;
    }
}
