/*
 * Stand-in for Play Billing's client (the billing service is not rebuilt here). It answers later
 * on the main looper and answers unpaid: the catalog and the owned purchases are empty until a
 * test's own call fills them, and a purchase flow ends with the user cancelling unless a test's
 * own call sets how the next one ends. A test's own call may also make queries and
 * acknowledgements fail with a response code.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import o0.AcknowledgePurchaseResponseListener;
import o0.ProductDetailsResponseListener;
import o0.PurchasesResponseListener;
import o0.h_2;

public class a_2 {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int ITEM_UNAVAILABLE = 4;

    public static final List<e_2> catalog = new ArrayList<>();
    public static final List<Purchase> owned = new ArrayList<>();
    public static int purchasesQueryResponse = OK;
    public static int productsQueryResponse = OK;
    public static int acknowledgeResponse = OK;
    /** How the next purchase flow ends; after it, flows end cancelled again. */
    public static int nextPurchaseResponse = USER_CANCELED;

    private final h_2 mPurchasesUpdatedListener;

    private a_2(h_2 purchasesUpdatedListener) {
        mPurchasesUpdatedListener = purchasesUpdatedListener;
    }

    /**
     * The context is ignored here.
     */
    public static Builder c(Context context) {
        return new Builder();
    }

    /** Connects. */
    public void f(o0.d_2 listener) {
        // Connecting always succeeds here, with no service behind it.
        post(() -> listener.a(new d_2(OK, "")));
    }

    /** Owned purchases. */
    public void e(o0.i_2 params, PurchasesResponseListener listener) {
        post(() -> listener.a(result(purchasesQueryResponse),
                purchasesQueryResponse == OK ? new ArrayList<>(owned) : Collections.emptyList()));
    }

    /** Details of the asked products that the catalog holds. */
    public void d(f_2 params, ProductDetailsResponseListener listener) {
        post(() -> {
            List<e_2> details = new ArrayList<>();
            List<String> asked = params.productIds();
            for (e_2 product : productsQueryResponse == OK ? catalog : Collections.<e_2>emptyList()) {
                if (asked.contains(product.d())) {
                    details.add(product);
                }
            }
            listener.a(result(productsQueryResponse), details);
        });
    }

    /** Launches the purchase flow; its end arrives at the purchases-updated listener. */
    public d_2 b(Activity activity, c_2 params) {
        e_2 product = params.productDetails();
        if (!catalog.contains(product)) {
            return new d_2(ITEM_UNAVAILABLE, "Item unavailable: " + product.d());
        }
        int response = nextPurchaseResponse;
        nextPurchaseResponse = USER_CANCELED;
        post(() -> {
            if (response == OK) {
                Purchase purchase = new Purchase(product.d(), UUID.randomUUID().toString(), 1, false);
                owned.add(purchase);
                mPurchasesUpdatedListener.a(result(OK), Collections.singletonList(purchase));
            } else {
                mPurchasesUpdatedListener.a(result(response), null);
            }
        });
        return result(OK);
    }

    /** Acknowledges an owned purchase. */
    public void a(o0.a_2 params, AcknowledgePurchaseResponseListener listener) {
        post(() -> {
            if (acknowledgeResponse == OK) {
                for (Purchase purchase : owned) {
                    if (purchase.d().equals(params.purchaseToken())) {
                        purchase.acknowledge();
                    }
                }
            }
            listener.a(result(acknowledgeResponse));
        });
    }

    private static d_2 result(int responseCode) {
        return new d_2(responseCode, responseCode == OK ? "" : "Billing response " + responseCode);
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static class Builder {
        private h_2 mListener;

        public Builder c(h_2 listener) {
            mListener = listener;
            return this;
        }

        /** Enables pending purchases. */
        public Builder b() {
            return this;
        }

        public a_2 a() {
            return new a_2(mListener);
        }
    }
}
