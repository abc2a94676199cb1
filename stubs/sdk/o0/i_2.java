/* Stand-in for Play Billing's purchases query (the billing service is not rebuilt here). */
package o0;

public class i_2 {
    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        /** Product type. */
        public Builder b(String productType) {
            // The product type is ignored here.
            return this;
        }

        public i_2 a() {
            return new i_2();
        }
    }
}
