package org.cocos2dx.cpp;

import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;

import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AppActivityTest extends GameTestBase {
    @Test
    public void startLoadsAdsConnectsBillingChecksSignInAndKeepsTheUrl() {
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("cocos2dxgame://open/stage?id=3")));

        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        List<String> callbacks = callbacks();
        assertTrue(callbacks.toString(), callbacks.containsAll(List.of(
                admob(BANNER, LOADED), admob(INTERSTITIAL, LOADED), admob(REWARDED, LOADED),
                "playBillingCallback 0x00010001 OK",
                "playBillingCallback 0x00020001 {\"productDetails\":[],\"purchases\":[]}",
                "playGameCallback 0x00010002 FAIL",
                unity(INTERSTITIAL, LOADED), unity(REWARDED, LOADED))));
        assertEquals("cocos2dxgame://open/stage?id=3", AppActivity.getUrlScheme());
    }
}
