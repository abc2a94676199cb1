/* Stand-in for AdMob's full-screen content callback (the ads service is not rebuilt here). */
package e1;

public abstract class j_2 {
    /** Clicked. */
    public void a() {
    }

    /** Dismissed. */
    public void b() {
    }

    /** Failed to show. */
    public void c(a_2 adError) {
    }

    /** Impression. */
    public void d() {
    }

    /** Shown. */
    public void e() {
    }
}
