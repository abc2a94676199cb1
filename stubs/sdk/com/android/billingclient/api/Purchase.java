/* Stand-in for Play Billing's purchase (the billing service is not rebuilt here). */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    private final String mProductId;
    private final String mPurchaseToken;
    private final int mPurchaseState;
    private boolean mAcknowledged;

    /**
     * Built from plain fields here, whereas Play Billing's Purchase is parsed from the purchase
     * JSON and its signature.
     */
    public Purchase(String productId, String purchaseToken, int purchaseState, boolean acknowledged) {
        mProductId = productId;
        mPurchaseToken = purchaseToken;
        mPurchaseState = purchaseState;
        mAcknowledged = acknowledged;
    }

    /** Product ids. */
    public List<String> b() {
        return Collections.singletonList(mProductId);
    }

    /** Purchase state: 1 purchased, 2 pending. */
    public int c() {
        return mPurchaseState;
    }

    /** Purchase token. */
    public String d() {
        return mPurchaseToken;
    }

    /** Acknowledged. */
    public boolean f() {
        return mAcknowledged;
    }

    void acknowledge() {
        mAcknowledged = true;
    }

    @Override
    public String toString() {
        return "Purchase. productId: " + mProductId + " token: " + mPurchaseToken;
    }
}
