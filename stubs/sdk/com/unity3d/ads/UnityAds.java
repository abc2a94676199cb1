/*
 * Stand-in for the Unity Ads SDK (the ads service is not rebuilt here). Initializing and loading
 * answer later on the main looper: a load before initialization fails, and so does every load
 * while a test's own call has set no fill. Showing a loaded placement reports start then
 * complete (skipped when a test's own call says so); showing one not loaded reports a failure.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public final class UnityAds {
    public enum UnityAdsInitializationError { INTERNAL_ERROR }

    public enum UnityAdsLoadError { INITIALIZE_FAILED, NO_FILL }

    public enum UnityAdsShowError { NOT_READY }

    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    /** Set only by a test's own call: no placement has an ad to load. */
    public static boolean noFill = false;
    /** Set only by a test's own call: the player skips the ads shown. */
    public static boolean skipShows = false;

    /** The placements with an ad loaded and not yet shown. */
    public static final Set<String> loadedPlacements = new HashSet<>();

    private static boolean sInitialized = false;

    private UnityAds() {
    }

    /**
     * Ignores the game id and test mode and never reports onInitializationFailed, which Unity Ads
     * can.
     */
    public static void initialize(Context context, String gameId, boolean testMode,
                                  IUnityAdsInitializationListener listener) {
        post(() -> {
            sInitialized = true;
            listener.onInitializationComplete();
        });
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        post(() -> {
            if (!sInitialized) {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, "Unity Ads is not initialized");
            } else if (noFill) {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, "No fill for " + placementId);
            } else {
                loadedPlacements.add(placementId);
                listener.onUnityAdsAdLoaded(placementId);
            }
        });
    }

    public static void show(Activity activity, String placementId, UnityAdsShowOptions options,
                            IUnityAdsShowListener listener) {
        // Answers at once on the caller's thread, before show returns, and opens no ad screen or
        // activity; Unity Ads reports these events later, while its ad plays.
        if (!loadedPlacements.remove(placementId)) {
            listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, placementId + " is not loaded");
            return;
        }
        listener.onUnityAdsShowStart(placementId);
        listener.onUnityAdsShowComplete(placementId,
                skipShows ? UnityAdsShowCompletionState.SKIPPED : UnityAdsShowCompletionState.COMPLETED);
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
