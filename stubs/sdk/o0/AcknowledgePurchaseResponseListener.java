/* Stand-in for Play Billing's acknowledge listener (the billing service is not rebuilt here). */
package o0;

import com.android.billingclient.api.d_2;

public interface AcknowledgePurchaseResponseListener {
    void a(d_2 billingResult);
}
