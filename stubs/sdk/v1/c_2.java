/*
 * Stand-in for AdMob's rewarded ad (the ads service is not rebuilt here): shown, it reports
 * shown, impression, grants its reward, then dismissed.
 */
package v1;

import android.app.Activity;
import android.content.Context;

import e1.AdRequest;
import e1.j_2;
import e1.o_2;

public class c_2 {
    private j_2 mCallback;

    public static void b(Context context, String adUnitId, AdRequest adRequest,
                         RewardedAdLoadCallback loadCallback) {
        adRequest.answer(() -> loadCallback.b(new c_2()), error -> loadCallback.a(error));
    }

    public void c(j_2 callback) {
        mCallback = callback;
    }

    public void d(Activity activity, o_2 rewardListener) {
        mCallback.e();
        mCallback.d();
        // A fixed reward; AdMob's comes from the ad unit's settings.
        rewardListener.a(new b_2("reward", 1));
        mCallback.b();
    }
}
