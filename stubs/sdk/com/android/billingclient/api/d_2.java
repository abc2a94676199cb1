/* Stand-in for Play Billing's result (the billing service is not rebuilt here). */
package com.android.billingclient.api;

public class d_2 {
    private final int mResponseCode;
    private final String mDebugMessage;

    public d_2(int responseCode, String debugMessage) {
        mResponseCode = responseCode;
        mDebugMessage = debugMessage;
    }

    /** Debug message. */
    public String a() {
        return mDebugMessage;
    }

    /** Response code. */
    public int b() {
        return mResponseCode;
    }

    @Override
    public String toString() {
        return "Response Code: " + mResponseCode + ", Debug Message: " + mDebugMessage;
    }
}
