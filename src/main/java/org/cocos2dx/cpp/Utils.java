/*
 * Asks Play's in-app update service whether the store has a newer version that allows an immediate
 * update, and if so starts that update flow over the current cocos2d-x activity. The answer
 * arrives later through task listeners, so a static flag carries it from one call to the next.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * In-app update: asks the store whether a newer version of this app is available and, when one
 * is, starts the store's update flow for it.
 */
public class Utils {
    private static String TAG = "cocos2d-x";
    /**
     * Request code passed with the immediate flow, so the activity can tell its result apart in
     * onActivityResult.
     */
    private final static int UPDATE_REQUEST_CODE = 0x00000100;

    /**
     * Written only by the success listener; a failed check leaves the previous value.
     */
    private static boolean mUpdateAvailable = false;

    /** Starts the check; returns what the last answer found. */
    public static boolean isUpdateAvailable() {
        Activity activity = (Activity) Cocos2dxActivity.getContext();
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(activity);

        appUpdateManager.getAppUpdateInfo()
                .addOnFailureListener(e -> Log.e(TAG, "Error while checking for an update.", e))
                .addOnSuccessListener(info -> {
                    // Both tests must hold: an update that allows only the flexible type counts as
                    // unavailable.
                    mUpdateAvailable = info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                            && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE);
                    Log.d(TAG, "Update available: " + mUpdateAvailable
                            + " version: " + info.availableVersionCode());
                    if (mUpdateAvailable) {
                        appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, UPDATE_REQUEST_CODE);
                    }
                });
        // Returns before the listener runs, so this is the previous check's answer;
        // AppActivityTest sees true only on the call after the flow started.
        return mUpdateAvailable;
    }
}
