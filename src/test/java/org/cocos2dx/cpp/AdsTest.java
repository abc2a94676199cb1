/*
 * Robolectric tests of AppActivity's AdMob and Unity Ads calls against the SDK stubs. Each test
 * drives the main looper, because the stubs answer there, and then reads two things: the callbacks
 * that ShadowAppActivity recorded for the C++ side, and the views the shadow window manager holds.
 * The timed tests rely on the fake clock. A failed load is retried after ten seconds, so 9000 ms
 * shows nothing new and the next 1000 ms brings the reloads.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.view.View;

import com.unity3d.ads.UnityAds;

import java.util.List;

import org.cocos2dx.lib.ShadowAppActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AdsTest extends GameTestBase {
    /**
     * The banner is added to the activity's window as a view, so a change in this count tells
     * whether it is up.
     */
    private List<View> windowViews() {
        ShadowWindowManagerImpl windowManager = Shadow.extract(activity.getWindowManager());
        return windowManager.getViews();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void theBannerIsShownOnceHiddenAndMeasuredInPixels() {
        launch();
        int views = windowViews().size();

        AppActivity.showBanner();
        // A second show while the banner is up adds no view, so the count grows by one, not two.
        AppActivity.showBanner();
        assertEquals(views + 1, windowViews().size());

        AppActivity.hideBanner();
        assertEquals(views, windowViews().size());
        // The qualifier sets xxhdpi, which scales dp by 3, so 150 pixels means a 50dp banner.
        assertEquals(150, AppActivity.getAdHeight());
    }

    @Test
    public void aShownBannerWhoseLoadFailsIsTakenDownAndItsReloadCanBeShown() {
        // Set before the activity is built, so the first banner load already fails.
        e1.AdRequest.noFill = true;
        controller = Robolectric.buildActivity(AppActivity.class).create().start().resume();
        activity = controller.get();
        int views = windowViews().size();

        AppActivity.showBanner();
        assertEquals(views + 1, windowViews().size());
        // Idling lets the failed load arrive, and the banner that was shown is taken down.
        idle();
        assertEquals(views, windowViews().size());

        e1.AdRequest.noFill = false;
        // Past the ten-second retry, with fill restored, the banner reloads and can be shown
        // again.
        idleFor(10000);
        AppActivity.showBanner();
        assertEquals(views + 1, windowViews().size());
        AppActivity.hideBanner();
    }

    @Test
    public void theInterstitialShowsClosesAndLoadsTheNext() {
        launch();

        AppActivity.showInterstitialAd();
        idle();

        // The close is followed by a LOADED callback, which shows that the next interstitial is
        // requested as soon as the current one closes.
        assertEquals(List.of(admob(INTERSTITIAL, SHOW), admob(INTERSTITIAL, IMPRESSION),
                admob(INTERSTITIAL, CLOSE), admob(INTERSTITIAL, LOADED)), callbacks());
    }

    @Test
    public void theRewardedAdRewardsClosesAndLoadsTheNext() {
        launch();

        AppActivity.showRewardedAd();
        idle();

        assertEquals(List.of(admob(REWARDED, SHOW), admob(REWARDED, IMPRESSION), admob(REWARDED, REWARD),
                admob(REWARDED, CLOSE), admob(REWARDED, LOADED)), callbacks());
    }

    @Test
    public void failedAdMobLoadsShowNothingAndRetryTenSecondsLater() {
        e1.AdRequest.noFill = true;
        // Uses start, not launch, so the load-failed callbacks of start-up are kept for the check
        // below.
        start(new Intent(Intent.ACTION_MAIN));
        assertTrue(callbacks().containsAll(List.of(admob(INTERSTITIAL, LOAD_FAILED),
                admob(REWARDED, LOAD_FAILED), admob(BANNER, LOAD_FAILED))));
        ShadowAppActivity.callbacks.clear();
        int views = windowViews().size();

        AppActivity.showBanner();
        AppActivity.showInterstitialAd();
        AppActivity.showRewardedAd();
        e1.AdRequest.noFill = false;
        // At 9 s no retry has run: the shows called while nothing was loaded add no callback and
        // no banner view.
        idleFor(9000);
        assertEquals(List.of(), callbacks());
        assertEquals(views, windowViews().size());

        // Crossing 10 s runs the retries, which now succeed; the earlier shows are not replayed,
        // so only LOADED callbacks arrive.
        idleFor(1000);
        assertEquals(List.of(admob(INTERSTITIAL, LOADED), admob(REWARDED, LOADED), admob(BANNER, LOADED)),
                callbacks());
    }

    @Test
    public void unityAdsShowsReportStartRewardWhenCompletedCloseAndLoadAgain() {
        launch();

        AppActivity.showUnityInterstitialAd();
        AppActivity.showUnityRewardedAd();
        idle();
        // Makes the next show end skipped, so the third show reports no REWARD.
        UnityAds.skipShows = true;
        AppActivity.showUnityRewardedAd();
        idle();

        // Each reload is posted, so both LOADED callbacks come after both shows' callbacks, and
        // the third show's reload comes last.
        assertEquals(List.of(unity(INTERSTITIAL, SHOW), unity(INTERSTITIAL, CLOSE),
                unity(REWARDED, SHOW), unity(REWARDED, REWARD), unity(REWARDED, CLOSE),
                unity(INTERSTITIAL, LOADED), unity(REWARDED, LOADED),
                unity(REWARDED, SHOW), unity(REWARDED, CLOSE), unity(REWARDED, LOADED)), callbacks());
        // There were three shows in all, so three ad_impression events appear under the FA log
        // tag.
        assertEquals(3, ShadowLog.getLogsForTag("FA").stream()
                .filter(log -> log.msg.startsWith("Logging event: ad_impression")).count());
    }

    @Test
    public void failedUnityAdsLoadsFailToShowAndRetryTenSecondsLater() {
        UnityAds.noFill = true;
        start(new Intent(Intent.ACTION_MAIN));
        assertTrue(callbacks().containsAll(List.of(unity(INTERSTITIAL, LOAD_FAILED), unity(REWARDED, LOAD_FAILED))));
        ShadowAppActivity.callbacks.clear();

        AppActivity.showUnityInterstitialAd();
        idle();
        // Showing an unloaded Unity ad reports SHOW_FAILED and starts a load, which fails again
        // because noFill is still set.
        assertEquals(List.of(unity(INTERSTITIAL, SHOW_FAILED), unity(INTERSTITIAL, LOAD_FAILED)), callbacks());

        UnityAds.noFill = false;
        ShadowAppActivity.callbacks.clear();
        // That failure restarts the ten-second wait, so nothing arrives until the full 10000 ms
        // has passed.
        idleFor(9000);
        assertEquals(List.of(), callbacks());
        idleFor(1000);
        assertTrue(callbacks().containsAll(List.of(unity(INTERSTITIAL, LOADED), unity(REWARDED, LOADED))));
    }
}
