/*
 * Base class of the Robolectric tests. Before each test it resets every SDK stub's static settings
 * to those of a fresh device: ads fill, the store is empty, flows end cancelled, the player is
 * signed out, saves are empty and no update is offered. It ends each test by destroying the
 * activity. The stubs answer by posting to the main looper, so the helpers drive that looper. idle
 * runs what is due now. idleFor moves the fake clock so that delayed retries run. callbacks idles
 * first and then copies what ShadowAppActivity recorded.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.a_2;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.unity3d.ads.UnityAds;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.ShadowAppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** Starts AppActivity as Android does, with the stand-ins as a new device would have them. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    // Callback codes of AppActivity, as the C++ half receives them.
    static final String BANNER = "0x00000001", INTERSTITIAL = "0x00000002", REWARDED = "0x00000003";
    /**
     * Written as ShadowAppActivity formats them, with eight hex digits, so 0x10001 appears as
     * 0x00010001.
     */
    static final String LOADED = "0x00010001", LOAD_FAILED = "0x00010002", CLOSE = "0x00020002",
            SHOW_FAILED = "0x00020003", IMPRESSION = "0x00020004", SHOW = "0x00020005",
            REWARD = "0x00030001";

    ActivityController<AppActivity> controller;
    AppActivity activity;

    @Before
    public void resetStandIns() {
        // These fields are static, so without this reset one test's settings would carry into the
        // next.
        ShadowAppActivity.reset();
        e1.AdRequest.noFill = false;
        UnityAds.noFill = false;
        UnityAds.skipShows = false;
        UnityAds.loadedPlacements.clear();
        a_2.catalog.clear();
        a_2.owned.clear();
        a_2.purchasesQueryResponse = a_2.productsQueryResponse = a_2.acknowledgeResponse = a_2.OK;
        a_2.nextPurchaseResponse = a_2.USER_CANCELED;
        o2.k_2.signedIn = false;
        o2.k_2.signInFails = false;
        o2.k_2.readFails = false;
        // A save limit of 3 × 1024 × 1024 = 3145728 bytes; PlayGamesTest lowers it to test
        // refusal.
        o2.k_2.maxDataSize = 3 * 1024 * 1024;
        o2.k_2.saves.clear();
        o2.k_2.achievementSteps.clear();
        AppUpdateManager.storeVersionCode = 0;
    }

    @After
    public void endActivity() {
        // Stays null when a test fails before starting the activity.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Launches the game, lets the stand-ins' first answers arrive, and forgets the callbacks so far. */
    void launch() {
        start(new Intent(Intent.ACTION_MAIN));
        // Drops the start-up callbacks, so tests see only what their own calls cause.
        ShadowAppActivity.callbacks.clear();
    }

    void start(Intent intent) {
        // setup takes the activity through create, start, postCreate, resume and visible.
        controller = Robolectric.buildActivity(AppActivity.class, intent).setup();
        activity = controller.get();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The callbacks so far, once the main thread has run what is due, as task listeners run there. */
    static List<String> callbacks() {
        // Idles first so that posted listeners have reported; the copy keeps later callbacks out
        // of the returned list.
        idle();
        return new ArrayList<>(ShadowAppActivity.callbacks);
    }

    static String admob(String type, String result) {
        return "admobCallback " + type + " " + result;
    }

    static String unity(String type, String result) {
        return "unityAdsCallback " + type + " " + result;
    }
}
