/* Stand-in for AdMob's banner listener (the ads service is not rebuilt here). */
package e1;

public abstract class AdListener {
    /** Loaded. */
    public void h() {
    }

    /** Failed to load. */
    public void e(k_2 error) {
    }

    /** Impression. */
    public void g() {
    }

    public void onAdClicked() {
    }

    /** Closed. */
    public void d() {
    }

    /** Opened. */
    public void o() {
    }
}
