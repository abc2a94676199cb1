/*
 * Robolectric tests of AppActivity itself: the start-up work, the render-mode switch of the main
 * loop, the kept URL scheme, analytics logging and the update check from Utils. The SDK stubs
 * start in the state GameTestBase gives them, so start-up outcomes are predictable. Some outcomes
 * are seen as callbacks recorded by ShadowAppActivity, others as log lines under the FA and
 * cocos2d-x tags, and others as activities started for a result.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import com.google.android.play.core.appupdate.AppUpdateManager;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.ShadowAppActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppActivityTest extends GameTestBase {
    @Test
    public void startLoadsAdsConnectsBillingChecksSignInAndKeepsTheUrl() {
        // A view intent with a deep link; start is used so that the start-up callbacks stay
        // recorded.
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("cocos2dxgame://open/stage?id=3")));

        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        List<String> callbacks = callbacks();
        // containsAll ignores order, since each service answers in its own time. Billing reports
        // an empty store, and silent sign-in fails because the stub starts signed out.
        assertTrue(callbacks.toString(), callbacks.containsAll(List.of(
                admob(BANNER, LOADED), admob(INTERSTITIAL, LOADED), admob(REWARDED, LOADED),
                "playBillingCallback 0x00010001 OK",
                "playBillingCallback 0x00020001 {\"productDetails\":[],\"purchases\":[]}",
                "playGameCallback 0x00010002 FAIL",
                unity(INTERSTITIAL, LOADED), unity(REWARDED, LOADED))));
        assertEquals("cocos2dxgame://open/stage?id=3", AppActivity.getUrlScheme());
        // With store version 0, Utils logs that no update is available.
        assertTrue(ShadowLog.getLogsForTag("cocos2d-x").stream()
                .anyMatch(log -> log.msg.equals("Update available: false version: 0")));
    }

    @Test
    public void resumingRunsTheMainLoopInTheRenderModeAndPausingEndsIt() throws InterruptedException {
        launch();
        Cocos2dxGLSurfaceView view = (Cocos2dxGLSurfaceView) activity.getGLSurfaceView();
        Thread.sleep(100);
        // Before any mode is set, frames are requested but the native main loop is never called.
        assertTrue(view.getRequestedFrames() > 0);
        assertEquals(0, ShadowAppActivity.mainLoopCalls.get());

        // In mode 1 frame requests stop and the main loop is called directly instead; two samples
        // taken 100 ms apart are equal.
        AppActivity.setRenderMode(1);
        Thread.sleep(100);
        int frames = view.getRequestedFrames();
        Thread.sleep(100);
        assertEquals(frames, view.getRequestedFrames());
        assertTrue(ShadowAppActivity.mainLoopCalls.get() > 0);

        // Mode 2 brings frame requests back.
        AppActivity.setRenderMode(2);
        Thread.sleep(100);
        assertTrue(view.getRequestedFrames() > frames);

        controller.pause();
        // The short wait lets a frame already in flight finish before the count is sampled.
        Thread.sleep(50);
        frames = view.getRequestedFrames();
        Thread.sleep(100);
        assertEquals(frames, view.getRequestedFrames());
        // Resumed again so that GameTestBase's teardown pauses a running activity.
        controller.resume();
    }

    @Test
    public void theUrlSchemeKeepsTheLastUrlAndNullStoresEmpty() {
        launch();

        AppActivity.setUrlScheme("cocos2dxgame://open/stage?id=5");
        assertEquals("cocos2dxgame://open/stage?id=5", AppActivity.getUrlScheme());
        AppActivity.setUrlScheme(null);
        // Null is stored as an empty string, not as null.
        assertEquals("", AppActivity.getUrlScheme());
    }

    @Test
    public void analyticsEventsAreSentWithTheirParams() {
        launch();
        Bundle params = new Bundle();
        params.putString("method", "line");

        AppActivity.logScreenView("title");
        // The boolean argument is logged as pad=1.
        AppActivity.logLevelEnd("animals_1", 95, 16, "ja", true);
        AppActivity.logEvent("share", params);

        List<String> events = ShadowLog.getLogsForTag("FA").stream().map(log -> log.msg).toList();
        assertEquals(3, events.size());
        assertTrue(events.get(0).startsWith("Logging event: screen_view ") && events.get(0).contains("screen_name=title"));
        assertTrue(events.get(1).startsWith("Logging event: level_end ") && events.get(1).contains("level_name=animals_1")
                && events.get(1).contains("clear_time=95") && events.get(1).contains("puzzle_size=16")
                && events.get(1).contains("lang=ja") && events.get(1).contains("pad=1"));
        // A custom event passes its bundle through unchanged.
        assertEquals("Logging event: share Bundle[{method=line}]", events.get(2));
    }

    @Test
    public void theUpdateCheckStartsTheUpdateFlowOnlyWhenTheStoreHasANewerVersion() {
        launch();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // The first check returns the flag's initial false and starts no activity.
        assertFalse(Utils.isUpdateAvailable());
        idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // The update stub now reports store version 2, which makes it report that an update is
        // available.
        AppUpdateManager.storeVersionCode = 2;
        // The return value is ignored because it is still the earlier answer; the flow starts once
        // the listener runs on idle.
        Utils.isUpdateAvailable();
        idle();
        Intent update = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Uri.parse("market://details?id=org.cocos2dx.cpp"), update.getData());
        assertTrue(Utils.isUpdateAvailable());
    }
}
