/*
 * Stand-in for AdMob's banner view (the ads service is not rebuilt here): a load is answered
 * through its listener; a loaded banner shows as a plain grey strip of the ad size's height.
 */
package e1;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class g_2 extends View {
    private String mAdUnitId;
    private AdListener mAdListener = new AdListener() {
    };

    public g_2(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdSize(f_2 adSize) {
        setMinimumHeight((int) (adSize.b() * getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void b(AdRequest adRequest) {
        // The ad unit id is not sent, so every id gets the same answer.
        adRequest.answer(() -> mAdListener.h(), error -> mAdListener.e(error));
    }
}
