/* Stand-in for the store's in-app update service (the store can't be had here). */
package com.google.android.play.core.appupdate;

import android.content.Context;

public class AppUpdateManagerFactory {
    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager(context);
    }
}
