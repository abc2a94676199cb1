/*
 * Connects a Cocos2d-x game to Android services: AdMob and Unity Ads, Play Billing purchases, Play
 * Games sign-in, cloud save and achievements, Firebase Analytics, launch URLs and a render pacing
 * thread. The public static methods work on static fields shared by the many listeners, and
 * results go back to native code through the native callbacks as an integer code plus a second
 * integer or a string. onCreate sets things up in order: analytics, the three AdMob loads, the
 * billing connection, Play Games authentication, capture of the launch URL, and then Unity Ads
 * initialization. Failed ad loads are retried after 10 seconds and failed billing steps after 5
 * seconds. onResume starts, and onPause stops, a thread that drives the GL surface about every 16
 * ms.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.e_2;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import e1.AdListener;
import e1.AdRequest;
import e1.f_2;
import e1.g_2;
import e1.o_2;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import o0.h_2;
import o0.i_2;

import o2.l_2;
import o2.t_2;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import v1.RewardedAdLoadCallback;
import v1.c_2;

/**
 * All state is static, so the static entry points can run without an instance and reach the
 * current activity through Cocos2dxActivity.getContext(), casting it to Activity.
 */
public class AppActivity extends org.cocos2dx.lib.Cocos2dxActivity {
    private static String TAG = "cocos2d-x";

    // Billing Result Code
    private final static int BILLING_RESULT_CONNECTED = 0x00010001;
    private final static int BILLING_RESULT_CONNECT_FAILED = 0x00010002;
    /**
     * The billing codes are grouped by their upper 16 bits: 0x0001 for connecting, 0x0002 for the
     * purchase and product queries, and 0x0003 for the purchase flow. The lower bits number the
     * outcomes within a group. The AdMob and Play Games codes reuse these same numbers, so a code
     * only has meaning together with the callback that carries it.
     */
    private final static int BILLING_RESULT_QUERY_OK = 0x00020001;
    private final static int BILLING_RESULT_QUERY_PURCHASES_FAILED = 0x00020002;
    private final static int BILLING_RESULT_QUERY_PRODUCTS_FAILED = 0x00020003;
    private final static int BILLING_RESULT_PURCHASED = 0x00030001;
    private final static int BILLING_RESULT_USER_CANCELED = 0x00030002;
    private final static int BILLING_RESULT_PRODUCT_NOT_FOUND = 0x00030003;
    private final static int BILLING_RESULT_LAUNCH_FAILED = 0x00030004;
    private final static int BILLING_RESULT_PURCHASE_ERROR = 0x00030005;
    private final static int BILLING_RESULT_ACKNOWLEDGE_FAILED = 0x00030006;

    // Play Billing response code / purchase state
    private final static int BILLING_RESPONSE_OK = 0;
    /**
     * Compared with the response code of each billing result. PURCHASE_STATE_PURCHASED is compared
     * with a purchase's state, a separate field, so the two values of 1 never meet.
     */
    private final static int BILLING_RESPONSE_USER_CANCELED = 1;
    private final static int PURCHASE_STATE_PURCHASED = 1;

    // AdMob Result Code
    private final static int ADMOB_RESULT_LOADED = 0x00010001;
    /**
     * Shared by admobCallback and unityAdsCallback, and always paired with an ADMOB_AD_* type. For
     * example, a finished rewarded Unity video sends (ADMOB_AD_REWARDED,
     * ADMOB_RESULT_REWARDED_EVENT), that is (3, 0x00030001).
     */
    private final static int ADMOB_RESULT_LOAD_FAILED = 0x00010002;
    private final static int ADMOB_RESULT_CLICK_EVENT = 0x00020001;
    private final static int ADMOB_RESULT_CLOSE_EVENT = 0x00020002;
    private final static int ADMOB_RESULT_SHOW_FAILED = 0x00020003;
    private final static int ADMOB_RESULT_IMPRESSION_EVENT = 0x00020004;
    private final static int ADMOB_RESULT_SHOW_EVENT = 0x00020005;
    private final static int ADMOB_RESULT_REWARDED_EVENT = 0x00030001;

    // AdMob Ad Type
    private final static int ADMOB_AD_BANNER = 0x00000001;
    /**
     * Passed as the first argument of admobCallback and unityAdsCallback to say which kind of ad
     * the result code refers to.
     */
    private final static int ADMOB_AD_INTERSTITIAL = 0x00000002;
    private final static int ADMOB_AD_REWARDED = 0x00000003;

    // PlayGame Result Code
    private final static int PLAYGAME_RESULT_OK = 0x00010001;
    /**
     * Group by upper 16 bits: 0x0001 sign-in outcome, 0x0002 player info strings, 0x0003 snapshot
     * load, 0x0004 snapshot save.
     */
    private final static int PLAYGAME_RESULT_ERROR = 0x00010002;
    private final static int PLAYGAME_RESULT_PLAYER_INFO_1 = 0x00020001;
    private final static int PLAYGAME_RESULT_PLAYER_INFO_2 = 0x00020002;
    private final static int PLAYGAME_RESULT_LOAD_OK = 0x00030001;
    private final static int PLAYGAME_RESULT_LOAD_OPEN_ERROR = 0x00030002;
    private final static int PLAYGAME_RESULT_LOAD_READ_ERROR = 0x00030003;
    private final static int PLAYGAME_RESULT_LOAD_CONVERT_ERROR = 0x00030004;
    private final static int PLAYGAME_RESULT_SAVE_OK = 0x00040001;
    private final static int PLAYGAME_RESULT_SAVE_OPEN_ERROR = 0x00040002;
    private final static int PLAYGAME_RESULT_SAVE_WRITE_ERROR = 0x00040003;
    private final static int PLAYGAME_RESULT_SIZE_EXCEEDED = 0x00040004;


    /**
     * Upper bound in bytes for encoded save data, checked by playGameSaveData. It starts at
     * 3145728 and is replaced only when the size query in playGameAuthenticate succeeds.
     */
    private static int mSnapshotMaxSize = 3145728;

    private static FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Launch URL given to the game side. It is never null because both writers store a non-null
     * string.
     */
    private static String mIntentUrl = "";
    /**
     * The banner view. It is null before loadBanner and after a failed load. showBanner does
     * nothing while it is null.
     */
    private static g_2 mAdView = null;
    /**
     * Whether the banner is currently added to the window manager. showBanner and hideBanner check
     * it before going to the UI thread, so repeated calls do nothing.
     */
    private static boolean mAdAttached = false;
    /**
     * The loaded interstitial, ready to show. It is cleared when the ad is dismissed, fails to
     * show or fails to load, and that null value is what lets reloadInterstitial start a new load.
     */
    private static o1.a_2 mInterstitialAd = null;
    /**
     * The loaded rewarded ad. It follows the same set-on-load, clear-on-dismiss-or-failure rule as
     * mInterstitialAd.
     */
    private static c_2 mRewardedAd = null;
    /**
     * Set only by a successful Unity Ads initialization. Until then both Unity load methods return
     * at once, which also stops the retry timers from loading.
     */
    private static boolean mUnityAdsInit = false;

    /**
     * Built once in onCreate. purchase, queryPurchases, queryProductDetails, connectBillingClient
     * and handlePurchase all use this instance.
     */
    private static a_2 mBillingClient;
    /**
     * Filled by the last successful product query. purchase searches it by product id.
     */
    private static List<e_2> mProductDetailsList;

    // Unity adsのLoadリスナー
    private static IUnityAdsLoadListener unityAdsLoadListener = new IUnityAdsLoadListener() {

        // リワードかインタースティシャルか分からないので placementIdを見る
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            // The load listener is shared by both placements, so the placement id selects the
            // type: "video" means interstitial, and any other id, such as "rewardedVideo", is
            // treated as rewarded.
            int type = "video".equals(placementId) ? ADMOB_AD_INTERSTITIAL : ADMOB_AD_REWARDED;
            unityAdsCallback(type, ADMOB_RESULT_LOADED);
        }

        //　エラーが起きた場合の処理
        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            // Failures are reported to native code and then retried after 10 seconds, on the same
            // placement the failure named.
            Log.e(TAG, "Unity Ads failed to load ad for "
                    + placementId + " with error: ["
                    + error + "] " + message);

            // 再ロード
            if("video".equals(placementId)) {
                unityAdsCallback(ADMOB_AD_INTERSTITIAL, ADMOB_RESULT_LOAD_FAILED);
                // The retry runs on the main looper. loadUnityInterstitialAd still returns early
                // if Unity Ads has not been initialized.
                new Handler(Looper.getMainLooper()).postDelayed(() -> reloadInterstitial(), 10000);
            }
            else {
                unityAdsCallback(ADMOB_AD_REWARDED, ADMOB_RESULT_LOAD_FAILED);
                new Handler(Looper.getMainLooper()).postDelayed(() -> reloadRewarded(), 10000);
            }
        }

        // Wrapper used by the delayed retry lambdas above, so each placement has its own load
        // call.
        private static void reloadInterstitial() {
            loadUnityInterstitialAd();
        }

        private static void reloadRewarded() {
            loadUnityRewardedAd();
        }
    };

    /**
     * Show listener shared by both Unity placements. Every callback maps the placement id with the
     * same "video" test as the load listener.
     */
    private static IUnityAdsShowListener unityAdsShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowClick(String placementId) {
            Log.v(TAG, "onUnityAdsShowClick: " + placementId);
            int type = "video".equals(placementId) ? ADMOB_AD_INTERSTITIAL : ADMOB_AD_REWARDED;
            unityAdsCallback(type, ADMOB_RESULT_CLICK_EVENT);
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            Log.v(TAG, "onUnityAdsShowComplete: " + placementId);
            // Each finished show starts the next load of the same placement, so a later show call
            // finds an ad ready.
            if("video".equals(placementId)) {
                // インタースティシャル
                unityAdsCallback(ADMOB_AD_INTERSTITIAL, ADMOB_RESULT_CLOSE_EVENT);

                // 再ロード
                loadUnityInterstitialAd();
            }
            else {
                // リワード
                if(state.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED)) {
                    // The reward event is sent only when the completion state is COMPLETED, so a
                    // skipped rewarded video gets only the close event. When there is a reward, it
                    // is sent before the close event.
                    unityAdsCallback(ADMOB_AD_REWARDED, ADMOB_RESULT_REWARDED_EVENT);
                }
                unityAdsCallback(ADMOB_AD_REWARDED, ADMOB_RESULT_CLOSE_EVENT);

                // 再ロード
                loadUnityRewardedAd();
            }
        }

        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            Log.e(TAG, "Unity Ads failed to show ad for " + placementId);
            int type = "video".equals(placementId) ? ADMOB_AD_INTERSTITIAL : ADMOB_AD_REWARDED;
            // The show failure is reported and then a new load is started at once, not after the
            // 10 second delay used for load failures.
            unityAdsCallback(type, ADMOB_RESULT_SHOW_FAILED);

            // 再ロード
            if("video".equals(placementId)) {
                loadUnityInterstitialAd();
            }
            else {
                loadUnityRewardedAd();
            }
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            Log.v(TAG, "onUnityAdsShowStart: " + placementId);
            int type = "video".equals(placementId) ? ADMOB_AD_INTERSTITIAL : ADMOB_AD_REWARDED;
            unityAdsCallback(type, ADMOB_RESULT_SHOW_EVENT);

            // Unity impressions are also logged to Firebase as "ad_impression", with the platform
            // name and the placement id as ad unit name.
            Bundle params = new Bundle();
            params.putString("ad_platform", "UnityAds");
            params.putString("ad_unit_name", placementId);
            mFirebaseAnalytics.a("ad_impression", params);
        }
    };

    // ネイティブ側の関数
    private static native void nativeMainLoop();
    /**
     * Native receivers for results. Each takes a code from the matching constant group above, and
     * each is called directly from whatever thread the listener runs on.
     */
    private static native void playBillingCallback(int result, String message);
    private static native void playGameCallback(int result, String message);
    private static native void admobCallback(int type, int result);
    private static native void unityAdsCallback(int type, int result);

    //バナー広告に関する設定
    private void loadBanner() {
        // 広告のIDを設定する
        mAdView = new g_2(this);
        mAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        // 広告サイズを設定する
        mAdView.setAdSize(getAdSize());
        // Maps each banner listener callback onto an ADMOB_RESULT_* code for ADMOB_AD_BANNER. The
        // failure handler is the only one that changes state.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void h() {
                admobCallback(ADMOB_AD_BANNER, ADMOB_RESULT_LOADED);
            }

            @Override
            public void e(e1.k_2 error) {
                admobCallback(ADMOB_AD_BANNER, ADMOB_RESULT_LOAD_FAILED);
                // A failed banner that is on screen is taken down first, while hideBanner can
                // still reach it. Clearing the view lets reloadBanner build a fresh one. It also
                // makes showBanner do nothing until a later load succeeds.
                hideBanner();
                mAdView = null;
                // After 10 seconds a completely new view is built by reloadBanner. A retry is only
                // made if no other view was created in the meantime.
                new Handler(Looper.getMainLooper()).postDelayed(() -> reloadBanner(), 10000);
            }

            @Override
            public void g() {
                admobCallback(ADMOB_AD_BANNER, ADMOB_RESULT_IMPRESSION_EVENT);
            }

            @Override
            public void onAdClicked() {
                admobCallback(ADMOB_AD_BANNER, ADMOB_RESULT_CLICK_EVENT);
            }

            @Override
            public void d() {
                admobCallback(ADMOB_AD_BANNER, ADMOB_RESULT_CLOSE_EVENT);
            }

            @Override
            public void o() {
                admobCallback(ADMOB_AD_BANNER, ADMOB_RESULT_SHOW_EVENT);
            }

            // Checks for null so that, if a new view already exists by the time the delay ends, no
            // second view and request are made.
            private void reloadBanner() {
                if(mAdView == null) {
                    loadBanner();
                }
            }
        });

        // バナーをリクエストする
        AdRequest adRequest = new AdRequest.Builder().c();
        // The load result arrives later through the listener above. Until then mAdView is set but
        // not yet known to be loaded.
        mAdView.b(adRequest);         //リクエスト発行
    }

    // インタースティシャル
    private static void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().c();
        // Starts an asynchronous interstitial load. The result comes to b on success or to a on
        // failure, with a 10 second retry.
        o1.a_2.b(Cocos2dxActivity.getContext(), "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new o1.b_2() {
            @Override
            public void b(Object ad) {
                // The load callback hands over a plain Object, so it is cast before it is stored.
                onInterstitialLoaded((o1.a_2) ad);
            }

            public void onInterstitialLoaded(o1.a_2 interstitialAd) {
                  Log.d(TAG, "Interstitial ad was loaded.");
                  // The full-screen callbacks below are attached before ADMOB_RESULT_LOADED is
                  // sent, so a show that follows the loaded event at once already has its
                  // listeners.
                  mInterstitialAd = interstitialAd;
                  mInterstitialAd.c(new e1.j_2() {
                    @Override
                    public void a() {
                      // Called when a click is recorded for an ad.
                      Log.d(TAG, "Ad was clicked.");
                      admobCallback(ADMOB_AD_INTERSTITIAL, ADMOB_RESULT_CLICK_EVENT);
                    }

                    @Override
                    public void b() {
                      // Called when ad is dismissed.
                      // Set the ad reference to null so you don't show the ad a second time.
                      Log.d(TAG, "Ad dismissed fullscreen content.");
                      mInterstitialAd = null;

                      // load next interstitial ad
                      loadInterstitialAd();

                      // The next load starts before the close event is sent. The game can react to
                      // the close while a new ad is already on its way.
                      admobCallback(ADMOB_AD_INTERSTITIAL, ADMOB_RESULT_CLOSE_EVENT);
                    }

                    @Override
                    public void c(e1.a_2 adError) {
                      // Called when ad fails to show.
                      Log.e(TAG, "Ad failed to show fullscreen content.");
                      mInterstitialAd = null;

                      // load next interstitial ad
                      loadInterstitialAd();

                      admobCallback(ADMOB_AD_INTERSTITIAL, ADMOB_RESULT_SHOW_FAILED);
                    }

                    @Override
                    public void d() {
                      // Called when an impression is recorded for an ad.
                      Log.d(TAG, "Ad recorded an impression.");
                      admobCallback(ADMOB_AD_INTERSTITIAL, ADMOB_RESULT_IMPRESSION_EVENT);
                    }

                    @Override
                    public void e() {
                      // Called when ad is shown.
                      Log.d(TAG, "Ad showed fullscreen content.");
                      admobCallback(ADMOB_AD_INTERSTITIAL, ADMOB_RESULT_SHOW_EVENT);
                    }
                  });

                  // Sent only after the ad is stored in mInterstitialAd, so showInterstitialAd can
                  // find it.
                  admobCallback(ADMOB_AD_INTERSTITIAL, ADMOB_RESULT_LOADED);
            }

            @Override
            public void a(e1.k_2 error) {
                Log.i(TAG, "Interstitial ad load failed: " + error);
                // Clearing the field here is what allows reloadInterstitial to load again after
                // the delay.
                mInterstitialAd = null;
                admobCallback(ADMOB_AD_INTERSTITIAL, ADMOB_RESULT_LOAD_FAILED);

                // load next interstitial ad after 10secs
                new Handler(Looper.getMainLooper()).postDelayed(() -> reloadInterstitial(), 10000);
            }

            private static void reloadInterstitial() {
                // Skips the reload if a load that succeeded in the meantime has already set an ad.
                if(mInterstitialAd == null) {
                    loadInterstitialAd();
                }
            }
        });
    }

    /**
     * Runs on the UI thread. If no ad is stored, it only logs and sends no callback, so the game
     * gets no result for that request.
     */
    public static void showInterstitialAd() {
        ((Activity) Cocos2dxActivity.getContext()).runOnUiThread( () -> {
            if (mInterstitialAd != null) {
                mInterstitialAd.e((Activity) Cocos2dxActivity.getContext());
            } else {
                  Log.d(TAG, "The interstitial ad wasn't ready yet.");
            }
        });
    }

    private static void loadRewardedAd() {
        AdRequest adRequest = new AdRequest.Builder().c();
        // Same load, callback and retry pattern as loadInterstitialAd, but it stores into
        // mRewardedAd and reports with ADMOB_AD_REWARDED.
        c_2.b(Cocos2dxActivity.getContext(), "YOUR_REWARDED_AD_UNIT_ID", adRequest, new RewardedAdLoadCallback() {
            @Override
            public void b(Object ad) {
                onRewardedLoaded((c_2) ad);
            }

            public void onRewardedLoaded(c_2 rewardedAd) {
                Log.d(TAG, "Rewarded ad was loaded.");
                mRewardedAd = rewardedAd;
                mRewardedAd.c(new e1.j_2() {
                    @Override
                    public void a() {
                      // Called when a click is recorded for an ad.
                      Log.d(TAG, "Ad was clicked.");
                      admobCallback(ADMOB_AD_REWARDED, ADMOB_RESULT_CLICK_EVENT);
                    }

                    @Override
                    public void b() {
                      // Called when ad is dismissed.
                      // Set the ad reference to null so you don't show the ad a second time.
                      Log.d(TAG, "Ad dismissed fullscreen content.");
                      // Clears the ad so it cannot be shown twice; then a new load and the close
                      // event follow in that order.
                      mRewardedAd = null;

                      // load next rewarded ad
                      loadRewardedAd();

                      admobCallback(ADMOB_AD_REWARDED, ADMOB_RESULT_CLOSE_EVENT);
                    }

                    @Override
                    public void c(e1.a_2 adError) {
                      // Called when ad fails to show.
                      Log.e(TAG, "Ad failed to show fullscreen content.");
                      mRewardedAd = null;

                      // load next rewarded ad
                      loadRewardedAd();

                      admobCallback(ADMOB_AD_REWARDED, ADMOB_RESULT_SHOW_FAILED);
                    }

                    @Override
                    public void d() {
                      // Called when an impression is recorded for an ad.
                      Log.d(TAG, "Ad recorded an impression.");
                      admobCallback(ADMOB_AD_REWARDED, ADMOB_RESULT_IMPRESSION_EVENT);
                    }

                    @Override
                    public void e() {
                      // Called when ad is shown.
                      Log.d(TAG, "Ad showed fullscreen content.");
                      admobCallback(ADMOB_AD_REWARDED, ADMOB_RESULT_SHOW_EVENT);
                    }
                });

                admobCallback(ADMOB_AD_REWARDED, ADMOB_RESULT_LOADED);
            }

            @Override
                    public void a(e1.k_2 error) {
                    Log.i(TAG, "Rewarded ad load failed: " + error);
                    // Clearing the field lets reloadRewarded start a new load after the 10 second
                    // delay.
                    mRewardedAd = null;
                    admobCallback(ADMOB_AD_REWARDED, ADMOB_RESULT_LOAD_FAILED);

                    // load next rewarded ad after 10secs
                    new Handler(Looper.getMainLooper()).postDelayed(() -> reloadRewarded(), 10000);
                }

            private static void reloadRewarded() {
                // Skips the reload if a rewarded ad is already stored.
                if(mRewardedAd == null) {
                    loadRewardedAd();
                }
            }
        });
    }

    /**
     * The reward is reported from the listener passed to the show call, not from the full-screen
     * callbacks. It can come before the close event that the dismiss callback sends.
     */
    public static void showRewardedAd() {
        ((Activity) Cocos2dxActivity.getContext()).runOnUiThread( () -> {
            if (mRewardedAd != null) {
                mRewardedAd.d((Activity) Cocos2dxActivity.getContext(), new o_2() {
                    @Override
                    public void a(v1.b_2 rewardItem) {
                        // Handle the reward.
                        Log.d(TAG, "The user earned the reward: " + rewardItem.getType() + " amount: " + rewardItem.a());
                        admobCallback(ADMOB_AD_REWARDED, ADMOB_RESULT_REWARDED_EVENT);
                    }
                });
            } else {
                Log.d(TAG, "The rewarded ad wasn't ready yet.");
            }
        });
    }

    // Unity adsロード
    private static void loadUnityInterstitialAd() {
        // Calls made before initialization finishes are dropped and not queued.
        // onInitializationComplete makes the first loads itself.
        if (!mUnityAdsInit) {
            return;
        }
        Log.d(TAG, "loadUnityInterstitialAd");
        UnityAds.load("video", unityAdsLoadListener);
    }

    private static void loadUnityRewardedAd() {
        if (!mUnityAdsInit) {
            return;
        }
        Log.d(TAG, "loadUnityRewardedAd");
        UnityAds.load("rewardedVideo", unityAdsLoadListener);
    }

    // Unity adsを表示
    public static void showUnityInterstitialAd() {
        ((Activity) Cocos2dxActivity.getContext()).runOnUiThread( () -> {
            // Shows without checking whether a load finished. A show that fails comes back through
            // onUnityAdsShowFailure as ADMOB_RESULT_SHOW_FAILED and starts a reload.
            UnityAds.show((Activity) Cocos2dxActivity.getContext(), "video", new UnityAdsShowOptions(), unityAdsShowListener);
        });
    }

    public static void showUnityRewardedAd() {
        ((Activity) Cocos2dxActivity.getContext()).runOnUiThread( () -> {
            UnityAds.show((Activity) Cocos2dxActivity.getContext(), "rewardedVideo", new UnityAdsShowOptions(), unityAdsShowListener);
        });
    }

    /**
     * Gives an adaptive banner size for the full window width in dp. For example, a window 1080 px
     * wide at density 2.75 gives adWidth (int)(1080 / 2.75) = 392.
     */
    private static f_2 getAdSize() {
        // 幅決定
        Activity activity = (Activity) Cocos2dxActivity.getContext();

        // Determine the screen width (less decorations) to use for the ad width.
        Rect bounds = b0.b_2.a().a(activity).a();
        float density = activity.getResources().getDisplayMetrics().density;
        // The cast to int truncates, so the width is rounded down, never up.
        int adWidth = (int) (bounds.width() / density);

        // Get Adaptive ad size and return for setting on the ad view.
        return f_2.a(activity, adWidth);
    }

    public static int getAdHeight() {
        Activity activity = (Activity) Cocos2dxActivity.getContext();
        float density = activity.getResources().getDisplayMetrics().density;
        // Converts the adaptive height back to pixels. For example, a height of 61 at density 2.75
        // gives (int)167.75 = 167 px. It builds a new size each call, so it follows the current
        // window width.
        return (int) (getAdSize().b() * density);
    }

    /**
     * The check happens on the calling thread and the removal on the UI thread. If mAdView is
     * already null, the flag is still cleared, so a later showBanner can attach the next view.
     */
    public static void hideBanner() {
        // 既に外されてる
        if(!mAdAttached) {
            return;
        }

        ((Activity) Cocos2dxActivity.getContext()).runOnUiThread( () -> {
            try {
                // バナーがロードされていれば外す
                if(mAdView != null) {
                    Activity activity = (Activity) Cocos2dxActivity.getContext();
                    // Exceptions from the window manager are caught, printed and recorded to
                    // Crashlytics instead of stopping the UI thread.
                    activity.getWindowManager().removeView(mAdView);
                }
                mAdAttached = false;
            }
            catch(Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        });
    }

    /**
     * Returns at once if the banner is attached. If no view exists yet, nothing is shown and
     * mAdAttached stays false, so a later call can try again.
     */
    public static void showBanner() {
        // 既に設置してる
        if(mAdAttached) {
            return;
        }

        ((Activity) Cocos2dxActivity.getContext()).runOnUiThread( () -> {
            try {
                // ロードされるまで表示しない
                if(mAdView == null) {
                    return;
                }

                Activity activity = (Activity) Cocos2dxActivity.getContext();
                // The banner is its own window at the bottom, the full width and as high as its
                // content. FLAG_NOT_FOCUSABLE keeps key focus with the game window.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                params.gravity = Gravity.BOTTOM;

                activity.getWindowManager().addView(mAdView, params);
                // Set only after addView succeeds. If addView throws, the flag stays false.
                mAdAttached = true;
            }
            catch(Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        });
    }

    // Play Game
    public static void playGameSignIn() {
        // A failure here is only logged, and no callback reaches native code. Only a successful
        // task whose result reports true through a() goes on to playGameAuthenticate.
        Activity activity = (Activity) Cocos2dxActivity.getContext();

        o2.k_2.b(activity).a()
                .addOnFailureListener(e -> {
                    Log.e(TAG, "Error while signing Google Play Game in.", e);
                })
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful() && task.getResult().a()) {
                        playGameAuthenticate();
                    }
                });
    }

    /**
     * After a successful check it starts three independent tasks: the player query, the snapshot
     * size query and the snapshot load. Their callbacks can reach native code in any order. A
     * failed check sends PLAYGAME_RESULT_ERROR with "FAIL".
     */
    private static void playGameAuthenticate() {
        Activity activity = (Activity) Cocos2dxActivity.getContext();

        o2.k_2.b(activity).b().addOnCompleteListener(task -> {
                boolean isAuthenticated = (task.isSuccessful() && task.getResult().a());
                if(isAuthenticated) {
                    // PLAYGAME_RESULT_OK is sent whether or not the player query succeeds. The two
                    // player info strings come first, and only when B0() is true.
                    o2.k_2.c(activity).a().addOnCompleteListener(playerTask -> {
                            if(playerTask.isSuccessful()) {
                                if(playerTask.getResult().B0()) {
                                    // プレイヤー情報
                                    playGameCallback(PLAYGAME_RESULT_PLAYER_INFO_1, playerTask.getResult().J1());
                                    playGameCallback(PLAYGAME_RESULT_PLAYER_INFO_2, playerTask.getResult().t());
                                }
                            }

                            // ログインしてるだけ
                            playGameCallback(PLAYGAME_RESULT_OK, "OK");
                    });

                    // セーブデータ最大サイズを取得しておく
                    o2.k_2.d(activity).a()
                            .addOnCompleteListener(sizeTask -> {
                                // A failed size query leaves the previous limit in place, which is
                                // the starting value at first launch.
                                if(sizeTask.isSuccessful()) {
                                    mSnapshotMaxSize = sizeTask.getResult();
                                    Log.d(TAG, "Snapshot max size: " + mSnapshotMaxSize);
                                }
                        });

                    // セーブデータをロードする
                    Task<byte[]> loadTask = o2.k_2.d(activity)
                                                .c("no2g", true, 3)
                                                .addOnFailureListener(e -> {
                                                      // Failed to open the snapshot.
                                                      Log.e(TAG, "Error while opening Snapshot.", e);
                                                      // Open failures are reported here as LOAD_OPEN_ERROR
                                                      // with the exception message.
                                                      playGameCallback(PLAYGAME_RESULT_LOAD_OPEN_ERROR, e.getMessage());
                                                  })
                                                .continueWith(snapshotTask -> {
                                                        // Read the byte content of the saved game.
                                                        w2.a_2 snapshot = (w2.a_2) snapshotTask.getResult().a();
                                                        try {
                                                            // The snapshot bytes become the continuation's
                                                            // result, which the completion listener below turns
                                                            // into a string.
                                                            return snapshot.Q1().H0();
                                                        }
                                                        catch(Exception e) {
                                                            // Failed to read data.
                                                            Log.e(TAG, "Error while reading Snapshot.", e);
                                                            playGameCallback(PLAYGAME_RESULT_LOAD_READ_ERROR, e.getMessage());
                                                        }
                                                        // After a read error this returns null, and the next
                                                        // step reports nothing more.
                                                        return null;
                                                });

                    // Decodes the loaded bytes as UTF-8, the same charset playGameSaveData encodes
                    // with, so stored text comes back unchanged.
                    loadTask.addOnCompleteListener(dataTask -> {
                                    try {
                                        // Three cases: non-empty bytes send the decoded text, an
                                        // empty array sends an empty string, and null sends
                                        // nothing. Exceptions in this listener are reported as
                                        // LOAD_CONVERT_ERROR.
                                        if(dataTask.getResult() != null && dataTask.getResult().length > 0) {
                                            // 取得できた
                                             String data = new String(dataTask.getResult(), StandardCharsets.UTF_8);
                                             Log.d(TAG, "Play Game Snapshot: " + data);
                                             playGameCallback(PLAYGAME_RESULT_LOAD_OK, data);
                                        }
                                        else if(dataTask.getResult() != null) {
                                            // データなし
                                            Log.d(TAG, "Play Game Snapshot: null or empty");
                                            // An empty snapshot is reported as a successful
                                            // load with an empty string.
                                            playGameCallback(PLAYGAME_RESULT_LOAD_OK, "");
                                        }
                                    }
                                    catch (Exception e) {
                                         Log.e(TAG, "Error while convert to UTF 8 string", e);
                                         playGameCallback(PLAYGAME_RESULT_LOAD_CONVERT_ERROR, e.getMessage());
                                    }
                            });
                }
                else{
                    // プレイゲーム　ログイン失敗
                    playGameCallback(PLAYGAME_RESULT_ERROR, "FAIL");
                }
        });
    }

    /**
     * The size is checked before any snapshot work. For example, a string of 1,000,000 three-byte
     * UTF-8 characters encodes to 3,000,000 bytes, which passes the 3145728 start limit, while
     * 1,100,000 such characters (3,300,000 bytes) is rejected with SIZE_EXCEEDED.
     */
    public static void playGameSaveData(String data) {
         // The byte length, not the character count, is what gets compared with mSnapshotMaxSize.
         ByteBuffer buffer = StandardCharsets.UTF_8.encode(data);
         if(buffer.limit() > mSnapshotMaxSize) {
             Log.e(TAG, "Save data size exceeded. size:" + buffer.limit() + " max: " + mSnapshotMaxSize);
             playGameCallback(PLAYGAME_RESULT_SIZE_EXCEEDED, "SIZE_EXCEEDED");
             return;
         }

         Activity activity = (Activity) Cocos2dxActivity.getContext();
         t_2 snapshotsClient = o2.k_2.d(activity);

         // Opens the snapshot with the same name and arguments as the load in
         // playGameAuthenticate, so a save replaces what the next start loads.
         Task<w2.a_2> task = snapshotsClient.c("no2g", true,3)
                                 .addOnFailureListener(e -> {
                                     Log.e(TAG, "Error while opening Snapshot.", e);
                                     playGameCallback(PLAYGAME_RESULT_SAVE_OPEN_ERROR, e.getMessage());
                                 })
                                 .continueWith(snapshotTask -> {
                                         w2.a_2 snapshot = (w2.a_2) snapshotTask.getResult().a();
                                         try {
                                             // The backing array can be longer than limit():
                                             // only the bytes up to limit() are the encoded data.
                                             snapshot.Q1().o1(Arrays.copyOf(buffer.array(), buffer.limit()));
                                             // A write that throws returns null. The completion
                                             // listener below treats that null as a failed save.
                                             snapshotsClient.b(snapshot, w2.g_2.m);
                                             return snapshot;
                                         } catch(Exception e) {
                                             Log.e(TAG, "Error while writing Snapshot.", e);
                                             playGameCallback(PLAYGAME_RESULT_SAVE_WRITE_ERROR, e.getMessage());
                                         }

                                         return null;
                                  });

         // This completion listener runs after an open or write error too, so SAVE_OK is sent only
         // when the write went through.
         task.addOnCompleteListener(completedTask -> {
                      // isSuccessful alone would be true after a caught write error, because the
                      // continuation then returns null without throwing. The null check is what
                      // rules that case out.
                      if(completedTask.isSuccessful() && completedTask.getResult() != null) {
                          playGameCallback(PLAYGAME_RESULT_SAVE_OK, "OK");
                      }
              });
    }

    /**
     * Logs and then sets the achievement's steps on the UI thread. No result is sent back to
     * native code.
     */
    public static void achievementsSetSteps(String id, int numSteps) {
        Log.v(TAG, "achievementsSetSteps id: " + id + " numSteps: " + numSteps);
        ((Activity) Cocos2dxActivity.getContext()).runOnUiThread( () -> {
            Activity activity = (Activity) Cocos2dxActivity.getContext();
            o2.k_2.a(activity).b(id, numSteps);
        });
    }

    /**
     * Opens the intent given by the success listener with request code 0. A failure is ignored,
     * and nothing reaches native code.
     */
    public static void showAchievements() {
        ((Activity) Cocos2dxActivity.getContext()).runOnUiThread( () -> {
            Activity activity = (Activity) Cocos2dxActivity.getContext();
            o2.k_2.a(activity).a().addOnSuccessListener(intent -> activity.startActivityForResult(intent, 0));
        });
    }

    /**
     * Looks up the product with a linear search of the list saved by the last successful product
     * query. The first match wins, and an unknown id is reported with the id as the message.
     */
    public static void purchase(String productId) {
        Log.d(TAG, "Start purchase flow: " + productId);
        e_2 productDetails = null;
        for(e_2 pd: mProductDetailsList) {
            if(pd.d().equals(productId)) {
                productDetails = pd;
                break;
            }
        }

        if(productDetails == null) {
            Log.e(TAG, "Cannot found product id: " + productId);
            playBillingCallback(BILLING_RESULT_PRODUCT_NOT_FOUND, productId);
            return;
        }

        // The launch parameters carry a single entry for the chosen product.
        List<com.android.billingclient.api.c_2.b_2> productDetailsParamsList = new ArrayList<>();
        productDetailsParamsList.add(com.android.billingclient.api.c_2.b_2.a()
                        .b(productDetails)
                        .a());

        // Start the purchase flow
        com.android.billingclient.api.c_2 billingFlow = com.android.billingclient.api.c_2.a()
                .b(productDetailsParamsList)
                .a();

        // Only the launch result is checked here. The result of the purchase itself arrives later
        // through the purchases listener set up in onCreate.
        d_2 result = mBillingClient.b((Activity) Cocos2dxActivity.getContext(), billingFlow);
        if(result.b() != BILLING_RESPONSE_OK) {
            playBillingCallback(BILLING_RESULT_LAUNCH_FAILED, result.a());
        }
    }

    /**
     * Queries the fixed in-app product set and sends native code one JSON message holding the
     * product details and the purchased items from the given purchases. On failure it retries
     * after 5 seconds until retryCount is used up.
     */
    private void queryProductDetails(List<Purchase> purchases, int retryCount) {
        // Get product details
        List<com.android.billingclient.api.f_2.b_2> productList = new ArrayList<>();

        // Only these ids are queried. purchase can only find an id that the query result returned.
        final String[] productIds = {
                "pkg_animals_1",
                "pkg_animals_2",
                "pkg_foods_1",
                "pkg_foods_2",
                "pkg_life_1",
                "pkg_life_2",
                "pkg_rpg_1",
                "pkg_rpg_2",
                "remove_ads"
        };
        for (String productId : productIds) {
            productList.add(
                    com.android.billingclient.api.f_2.b_2.a()
                            .b(productId)
                            .c("inapp")
                            .a());
        }

        com.android.billingclient.api.f_2 queryProductDetailsParams =
                com.android.billingclient.api.f_2.a()
                        .b(productList)
                        .a();

        mBillingClient.d(queryProductDetailsParams,
                (billingResult, productDetailsList) -> {
                    // With retryCount 3 there can be up to four attempts, 5 seconds apart.
                    // QUERY_PRODUCTS_FAILED is sent only after the last one fails, and
                    // mProductDetailsList keeps its old value.
                    if (billingResult.b() != BILLING_RESPONSE_OK) {
                        Log.d(TAG, "queryProductDetails " + billingResult + (retryCount > 0 ? " retry..." : ""));
                        if(retryCount > 0) {
                            // The delay runs on the main looper, and the retry is then posted to
                            // the activity's UI thread, which starts a fresh query with one fewer
                            // retry.
                            new Handler(Looper.getMainLooper()).postDelayed(() -> ((Activity)Cocos2dxActivity.getContext()).runOnUiThread(() -> queryProductDetails(purchases, retryCount - 1)), 5000);
                        }
                        else {
                            playBillingCallback(BILLING_RESULT_QUERY_PRODUCTS_FAILED, billingResult.a());
                        }
                        return;
                    }
                    // Stored before the JSON is built, so purchase can use the new list even if
                    // building the message fails part way.
                    mProductDetailsList = productDetailsList;

                    // The message shape is
                    // {"productDetails":[{productId,name,description,formattedPrice}],"purchases":[{productId,purchaseToken}]}.
                    // Fields that fail to be added are left out, and the rest of the object is
                    // kept.
                    JSONObject data = new JSONObject();
                    JSONArray products = new JSONArray();
                    // Process the result
                    for(e_2 pd: productDetailsList) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("productId", pd.d());
                            json.put("name", pd.b());
                            json.put("description", pd.a());
                            json.put("formattedPrice", pd.c().a());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        products.put(json);
                    }

                    // 購入済一覧
                    JSONArray purchasedItems = new JSONArray();
                    // Only purchases in the purchased state are listed. A purchase that covers
                    // several products adds one entry per product id, all with the same token.
                    for(Purchase purchase: purchases) {
                        if (purchase.c() == PURCHASE_STATE_PURCHASED) {
                            for(String purchaseProductId: purchase.b()) {
                                JSONObject json = new JSONObject();
                                try {
                                    json.put("productId", purchaseProductId);
                                    json.put("purchaseToken", purchase.d());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                purchasedItems.put(json);
                            }
                        }
                    }

                    try {
                        data.put("productDetails", products);
                        data.put("purchases", purchasedItems);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    playBillingCallback(BILLING_RESULT_QUERY_OK, data.toString());
                });
    }

    /**
     * Queries the owned in-app purchases and then always goes on to queryProductDetails with its
     * own 3 retries, so the product list is fetched even when the purchase query fails for good.
     */
    private void queryPurchases(int retryCount) {
        // Query purchases that have been made
        mBillingClient.e(
                i_2.a().b("inapp").a(),
                (billingResult, purchases) -> {
                    if (billingResult.b() == BILLING_RESPONSE_OK) {
                        // 購入済一覧 & 商品一覧の取得
                        queryProductDetails(purchases, 3);
                    } else {
                        Log.d(TAG, "queryPurchases " + billingResult + (retryCount > 0 ? " retry..." : ""));
                        if(retryCount > 0) {
                            new Handler(Looper.getMainLooper()).postDelayed(() -> ((Activity)Cocos2dxActivity.getContext()).runOnUiThread(() -> queryPurchases(retryCount - 1)), 5000);
                        }
                        else {
                            playBillingCallback(BILLING_RESULT_QUERY_PURCHASES_FAILED, billingResult.a());
                            // After the final failure, QUERY_PURCHASES_FAILED is sent first, and
                            // then the product query runs with an empty purchase list, so native
                            // code still receives a QUERY_OK message with no purchases.
                            queryProductDetails(new ArrayList<>(), 3);
                        }
                    }
                });
    }

    /**
     * Starts the connection. Setup success sends CONNECTED and begins the query chain. Setup
     * failure sends CONNECT_FAILED and does not retry.
     */
    private void connectBillingClient() {
        mBillingClient.f(new o0.d_2() {
            //BillingClient の初期化完了時に呼び出されます。
            @Override
            public void a(d_2 billingResult) {
                // The billing client is ready. You can query purchases here.
                Log.d(TAG, "onBillingSetupFinished " + billingResult);
                if(billingResult.b() == BILLING_RESPONSE_OK) {
                    playBillingCallback(BILLING_RESULT_CONNECTED, "OK");
                    queryPurchases(3);
                }
                else {
                    playBillingCallback(BILLING_RESULT_CONNECT_FAILED, billingResult.a());
                }
            }

            //BillingClient との接続が切れた時に呼び出されます。
            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect is not reported to native code. After 5 seconds
                // connectBillingClient runs again on the UI thread, and a successful reconnect
                // sends CONNECTED and runs the queries again.
                Log.d(TAG, "onBillingServiceDisconnected");
                // Try to restart the connection after a delay.
                  new Handler(Looper.getMainLooper()).postDelayed(() -> reconnectOnUiThread(), 5000);
            }

            private void reconnectOnUiThread() {
                Activity activity = (Activity)Cocos2dxActivity.getContext();
                activity.runOnUiThread(() -> reconnect());
            }

            private void reconnect() {
                connectBillingClient();
            }
        });
    }

    public static void setUrlScheme(String url) {
        Log.d(TAG, "setUrlScheme = " + url);
        // A null URL is stored as an empty string, which keeps getUrlScheme from returning null.
        mIntentUrl = url != null ? url: "";
    }

    public static String getUrlScheme() {
        // Both branches give the stored string, so an empty value comes back as "".
        return (mIntentUrl.isEmpty()) ? "": mIntentUrl;
    }

    public static void setRenderMode(long mode) {
        Log.d(TAG, "setRenderMode = " + mode);
        // Only mode 1 switches the loop thread to queuing nativeMainLoop on the GL thread. Every
        // other value, 0 included, goes back to calling requestRender.
        mRenderWhenDirty = mode == 1;
    }

    public static void logScreenView(String screenName) {
        Bundle params = new Bundle();
        params.putString("screen_name", screenName);
        // Logs a "screen_view" event with only the screen name in it.
        mFirebaseAnalytics.a("screen_view", params);
    }

    public static void logLevelEnd(String levelName, int clearTime, int puzzleSize, String lang, boolean isPad) {
        Bundle params = new Bundle();
        params.putString("level_name", levelName);
        params.putInt("puzzle_size", puzzleSize);
        params.putInt("clear_time", clearTime);
        params.putString("lang", lang);
        // The boolean is sent as an int, 1 or 0, since the event carries it as a number.
        params.putInt("pad", isPad ? 1: 0);
        mFirebaseAnalytics.a("level_end", params);
    }

    public static void logEvent(String eventName, Bundle params) {
        // Passes the caller's bundle to mFirebaseAnalytics unchanged, so the caller sets the
        // parameter names.
        mFirebaseAnalytics.a(eventName, params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.setEnableVirtualButton(false);
        super.onCreate(savedInstanceState);

        // タスクのルートでなければ何もしない
        if (! isTaskRoot()) {
          // An instance that is not the root of its task returns here. It skips every setup below,
          // and the static state from the root instance stays as it is.
          return;
        }

        // Make the Layout borderless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Set properties for borderless Layout.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Lets the layout extend into display cutout areas on the short edges. The API check
            // is needed because this mode exists only from Android P.
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(params);
        }

        // Firebase analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Admob
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            // The empty listener means the ad loads below do not wait for initialization to
            // finish.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Load ads
        loadInterstitialAd();
        // All three AdMob loads start here, so they are ready before the game first asks to show
        // an ad.
        loadRewardedAd();
        loadBanner();

        // Initialize Play Billing Library
        mBillingClient = a_2.c(this)
                .c(new h_2() {
                    // Receives purchase updates from the flow that purchase launches. A successful
                    // result hands each purchase to handlePurchase. Cancel and other errors are
                    // reported with the billing result's message.
                    @Override
                    public void a(d_2 billingResult, List<Purchase> purchases) {
                        // A successful result with a null list falls through to the else branch
                        // and is reported as PURCHASE_ERROR.
                        if(billingResult.b() == BILLING_RESPONSE_OK && purchases != null) {
                            for(Purchase purchase: purchases) {
                                handlePurchase(purchase);
                            }
                        }
                        else if(billingResult.b() == BILLING_RESPONSE_USER_CANCELED) {
                            // Handle an error caused by a user cancelling the purchase flow.
                            Log.i(TAG, billingResult.a());
                            playBillingCallback(BILLING_RESULT_USER_CANCELED, billingResult.a());
                        }
                        else {
                            // Handle any other error codes.
                            Log.e(TAG, billingResult.a());
                            playBillingCallback(BILLING_RESULT_PURCHASE_ERROR, billingResult.a());
                        }
                    }
                })
                .b()
                .a();

        // connect to billing client
        connectBillingClient();

        // initialize Play Games
        l_2.a(this);

        // for play game sign in
        playGameAuthenticate();

        // URLで起動された場合はそのURLを保持する
        Intent intent = getIntent();
        // A URL in the launch intent replaces any stored value, and a launch without data leaves
        // it unchanged.
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                Log.d(TAG, "open url: " + uri);
                mIntentUrl = uri.toString();
            }
        }

        UnityAds.initialize(this, "YOUR_UNITY_GAME_ID", false, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                // The flag is set before the two loads, because both load methods return early
                // while it is false.
                mUnityAdsInit = true;
                loadUnityInterstitialAd();
                loadUnityRewardedAd();
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                // After a failed initialization the flag stays false, so every later Unity load is
                // skipped. Shows are still attempted and then fail through the show listener.
                Log.e(TAG, "UnityAds onInitializationFailed " + error + " " + message);
            }
        });

        Utils.isUpdateAvailable();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Interrupting the thread ends its loop, either at the next check or by ending the sleep.
        // The field is cleared so onResume can start a fresh one.
        if(mMainLoopThread != null) {
            mMainLoopThread.interrupt();
            mMainLoopThread = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new thread is made on each resume, because a thread that has ended cannot be started
        // again.
        mMainLoopThread = new MainLoopThread();
        mMainLoopThread.start();
    }

    /**
     * Static, so setRenderMode can change it without an instance. The loop thread reads it on
     * every pass.
     */
    static boolean mRenderWhenDirty = false;
    MainLoopThread mMainLoopThread = null;
    /**
     * An inner class, so run can reach the activity's getApplicationInfo and getGLSurfaceView.
     */
    class MainLoopThread extends Thread {
        /**
         * Wrapper queued onto the GL thread. An exception thrown by the native loop is printed and
         * does not reach the GL thread.
         */
        private static void runNativeMainLoop() {
            try {
                nativeMainLoop();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public void run() {
            // Computed once per thread start and used only for the exit log below.
            boolean isDebug = (
                    getApplicationInfo().flags &
                            ApplicationInfo.FLAG_DEBUGGABLE
            ) != 0;
            try {
                // Thread.interrupted() clears the interrupt flag as it reads it. An interrupt
                // during the sleep throws InterruptedException instead, and either way the loop
                // ends.
                while(!Thread.interrupted()) {
                    GLSurfaceView surface = getGLSurfaceView();
                    if(surface != null) {
                        // In the default mode the surface is asked to render each pass. In dirty
                        // mode nativeMainLoop is queued on the GL thread instead, about every 16
                        // ms.
                        if(!mRenderWhenDirty) {
                            surface.requestRender();
                        }
                        else {
                            //  run mainloop on GL Thread
                            surface.queueEvent(MainLoopThread::runNativeMainLoop);
                        }
                    }

                    // Prevent high cpu usage on wait dirty
                    Thread.sleep(16);
                }
            }
            catch (InterruptedException e) {
            }

            if(isDebug) {
                Log.d(TAG, "Main loop thread ended.");
            }
        }
    }

    /**
     * Only purchased items that have not been acknowledged (f() is false) are acknowledged.
     * Already acknowledged or pending purchases send nothing.
     */
    void handlePurchase(Purchase purchase) {
        Log.d(TAG, "Handle purchase: " + purchase);
        if (purchase.c() == PURCHASE_STATE_PURCHASED) {
            if (!purchase.f()) {
                // Acknowledge purchase and grant the item to the user.
                o0.a_2 params = o0.a_2.b()
                        .b(purchase.d())
                        .a();

                // The acknowledge request carries purchase.d(), the value queryProductDetails
                // reports as purchaseToken. Success sends PURCHASED with that token, and failure
                // sends ACKNOWLEDGE_FAILED with the billing message.
                mBillingClient.a(params, billingResult -> {
                        if(billingResult.b() == BILLING_RESPONSE_OK) {
                            Log.d(TAG, "onAcknowledgePurchaseResponse: " + billingResult.a());
                            playBillingCallback(BILLING_RESULT_PURCHASED, purchase.d());
                        }
                        else {
                            Log.e(TAG, "onAcknowledgePurchaseResponse: " + billingResult.a());
                            playBillingCallback(BILLING_RESULT_ACKNOWLEDGE_FAILED, billingResult.a());
                        }
                    });
            }
        }
    }
}
