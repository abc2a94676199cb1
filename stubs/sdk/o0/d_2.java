/* Stand-in for Play Billing's connection listener (the billing service is not rebuilt here). */
package o0;

public interface d_2 {
    void a(com.android.billingclient.api.d_2 billingResult);

    void onBillingServiceDisconnected();
}
