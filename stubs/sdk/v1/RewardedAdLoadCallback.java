/* Stand-in for AdMob's rewarded ad load callback (the ads service is not rebuilt here). */
package v1;

import e1.k_2;

public abstract class RewardedAdLoadCallback {
    /** Loaded: the ad. */
    public void b(Object ad) {
    }

    public void a(k_2 error) {
    }
}
