/* Stand-in for AdMob's interstitial load callback (the ads service is not rebuilt here). */
package o1;

import e1.k_2;

public abstract class b_2 {
    /** Loaded: the ad. */
    public void b(Object ad) {
    }

    public void a(k_2 error) {
    }
}
