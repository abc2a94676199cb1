/* Stand-in for Play Billing's product details query (the billing service is not rebuilt here). */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class f_2 {
    private final List<b_2> mProducts;

    private f_2(List<b_2> products) {
        mProducts = products;
    }

    public static Builder a() {
        return new Builder();
    }

    List<String> productIds() {
        List<String> ids = new ArrayList<>();
        for (b_2 product : mProducts) {
            ids.add(product.mProductId);
        }
        return ids;
    }

    public static class Builder {
        private List<b_2> mProducts;

        public Builder b(List<b_2> products) {
            mProducts = products;
            return this;
        }

        public f_2 a() {
            return new f_2(mProducts);
        }
    }

    /** One product asked for. */
    public static class b_2 {
        private final String mProductId;

        private b_2(String productId) {
            mProductId = productId;
        }

        public static Builder a() {
            return new Builder();
        }

        public static class Builder {
            private String mProductId;

            public Builder b(String productId) {
                mProductId = productId;
                return this;
            }

            /** Product type. */
            public Builder c(String productType) {
                // The type is dropped; Play Billing keeps it for the query.
                return this;
            }

            public b_2 a() {
                return new b_2(mProductId);
            }
        }
    }
}
