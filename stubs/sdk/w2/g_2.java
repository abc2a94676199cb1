/* Stand-in for Play Games' save metadata change (the sign-in service is not rebuilt here). */
package w2;

public class g_2 {
    /** No change. */
    public static final g_2 m = new g_2();
}
