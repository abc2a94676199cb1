/* Stand-in for Play Billing's purchases-updated listener (the billing service is not rebuilt here). */
package o0;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.d_2;

import java.util.List;

public interface h_2 {
    void a(d_2 billingResult, List<Purchase> purchases);
}
