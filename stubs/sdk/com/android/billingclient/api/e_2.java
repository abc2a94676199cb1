/* Stand-in for Play Billing's product details (the billing service is not rebuilt here). */
package com.android.billingclient.api;

/**
 * Holds a product's id, name, description and formatted price exactly as the constructor receives
 * them; the offer is never null.
 */
public class e_2 {
    private final String mProductId;
    private final String mName;
    private final String mDescription;
    private final Offer mOffer;

    public e_2(String productId, String name, String description, String formattedPrice) {
        mProductId = productId;
        mName = name;
        mDescription = description;
        mOffer = new Offer(formattedPrice);
    }

    public String a() {
        return mDescription;
    }

    public String b() {
        return mName;
    }

    /** The one-time purchase offer. */
    public Offer c() {
        return mOffer;
    }

    public String d() {
        return mProductId;
    }

    public static class Offer {
        private final String mFormattedPrice;

        Offer(String formattedPrice) {
            mFormattedPrice = formattedPrice;
        }

        public String a() {
            return mFormattedPrice;
        }
    }
}
