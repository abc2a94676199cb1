/* Stand-in for Play Billing's flow parameters (the billing service is not rebuilt here). */
package com.android.billingclient.api;

import java.util.List;

public class c_2 {
    private final List<b_2> mProductDetailsParamsList;

    private c_2(List<b_2> productDetailsParamsList) {
        mProductDetailsParamsList = productDetailsParamsList;
    }

    public static Builder a() {
        return new Builder();
    }

    e_2 productDetails() {
        return mProductDetailsParamsList.get(0).mProductDetails;
    }

    public static class Builder {
        private List<b_2> mList;

        public Builder b(List<b_2> productDetailsParamsList) {
            mList = productDetailsParamsList;
            return this;
        }

        /**
         * Builds without checks; Play Billing's build() rejects a missing or empty product list,
         * which here fails only when the product is read.
         */
        public c_2 a() {
            return new c_2(mList);
        }
    }

    /** The product to buy. */
    public static class b_2 {
        private final e_2 mProductDetails;

        private b_2(e_2 productDetails) {
            mProductDetails = productDetails;
        }

        public static Builder a() {
            return new Builder();
        }

        public static class Builder {
            private e_2 mProductDetails;

            public Builder b(e_2 productDetails) {
                mProductDetails = productDetails;
                return this;
            }

            public b_2 a() {
                return new b_2(mProductDetails);
            }
        }
    }
}
