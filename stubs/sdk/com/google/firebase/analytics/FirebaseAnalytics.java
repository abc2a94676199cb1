/* Stand-in for Firebase Analytics (the analytics service is not rebuilt here): events are logged. */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static FirebaseAnalytics sInstance;

    /**
     * The context is ignored.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    /** Logs an event. */
    public void a(String name, Bundle params) {
        Log.i("FA", "Logging event: " + name + " " + params);
    }
}
