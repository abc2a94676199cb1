/*
 * Stand-in for AdMob's interstitial ad (the ads service is not rebuilt here): shown, it reports
 * shown, impression, then dismissed.
 */
package o1;

import android.app.Activity;
import android.content.Context;

import e1.AdRequest;
import e1.j_2;

public class a_2 {
    private j_2 mCallback;

    public static void b(Context context, String adUnitId, AdRequest adRequest, b_2 loadCallback) {
        adRequest.answer(() -> loadCallback.b(new a_2()), error -> loadCallback.a(error));
    }

    public void c(j_2 callback) {
        mCallback = callback;
    }

    public void e(Activity activity) {
        // Events come at once, before this returns, and a callback must be set first; AdMob needs
        // neither.
        mCallback.e();
        mCallback.d();
        mCallback.b();
    }
}
