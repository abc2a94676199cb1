/* Stand-in for Play Billing's product details listener (the billing service is not rebuilt here). */
package o0;

import com.android.billingclient.api.d_2;
import com.android.billingclient.api.e_2;

import java.util.List;

public interface ProductDetailsResponseListener {
    void a(d_2 billingResult, List<e_2> productDetailsList);
}
