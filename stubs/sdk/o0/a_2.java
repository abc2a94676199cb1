/* Stand-in for Play Billing's acknowledge parameters (the billing service is not rebuilt here). */
package o0;

public class a_2 {
    private final String mPurchaseToken;

    private a_2(String purchaseToken) {
        mPurchaseToken = purchaseToken;
    }

    public static Builder b() {
        return new Builder();
    }

    public String purchaseToken() {
        return mPurchaseToken;
    }

    public static class Builder {
        private String mPurchaseToken;

        public Builder b(String purchaseToken) {
            mPurchaseToken = purchaseToken;
            return this;
        }

        public a_2 a() {
            // No check for a missing token, unlike Play Billing, whose build throws.
            return new a_2(mPurchaseToken);
        }
    }
}
