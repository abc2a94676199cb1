/* Stand-in for Play Games' authentication result (the sign-in service is not rebuilt here). */
package o2;

public class b_2 {
    private final boolean mAuthenticated;

    public b_2(boolean authenticated) {
        mAuthenticated = authenticated;
    }

    /** Authenticated. */
    public boolean a() {
        return mAuthenticated;
    }
}
