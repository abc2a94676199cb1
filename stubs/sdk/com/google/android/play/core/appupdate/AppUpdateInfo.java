/* Stand-in for the store's in-app update service (the store can't be had here): what it found. */
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdateInfo {
    private final int mUpdateAvailability;
    private final long mAvailableVersionCode;

    AppUpdateInfo(int updateAvailability, long availableVersionCode) {
        mUpdateAvailability = updateAvailability;
        mAvailableVersionCode = availableVersionCode;
    }

    public int updateAvailability() {
        return mUpdateAvailability;
    }

    public long availableVersionCode() {
        return mAvailableVersionCode;
    }

    public boolean isUpdateTypeAllowed(int appUpdateType) {
        // Ignores the update type asked for; Play Core's answer depends on that type.
        return mUpdateAvailability == UpdateAvailability.UPDATE_AVAILABLE;
    }
}
