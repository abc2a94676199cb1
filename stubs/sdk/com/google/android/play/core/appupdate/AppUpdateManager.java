/*
 * Stand-in for the store's in-app update service (the store can't be had here): the store has no newer
 * version of this app unless a test's own call publishes one. The update flow opens the app's
 * store page.
 */
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdateManager {
    /** Set only by a test's own call: the version code that the store has; 0 is none. */
    public static long storeVersionCode = 0;

    private final Context mContext;

    AppUpdateManager(Context context) {
        mContext = context;
    }

    /**
     * The task is already complete when returned; Play Core's answers only after asking the store.
     */
    public Task<AppUpdateInfo> getAppUpdateInfo() {
        try {
            long installed = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), 0).getLongVersionCode();
            int availability = storeVersionCode > installed
                    ? UpdateAvailability.UPDATE_AVAILABLE : UpdateAvailability.UPDATE_NOT_AVAILABLE;
            return Tasks.forResult(new AppUpdateInfo(availability, storeVersionCode));
        } catch (PackageManager.NameNotFoundException e) {
            return Tasks.forException(e);
        }
    }

    public boolean startUpdateFlowForResult(AppUpdateInfo info, int appUpdateType, Activity activity,
                                            int requestCode) {
        if (!info.isUpdateTypeAllowed(appUpdateType)) {
            return false;
        }
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())), requestCode);
        return true;
    }
}
