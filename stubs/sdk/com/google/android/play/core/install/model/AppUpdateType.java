/* Stand-in for the store's in-app update service (the store can't be had here). */
package com.google.android.play.core.install.model;

public final class AppUpdateType {
    /**
     * Play Core also defines FLEXIBLE.
     */
    public static final int IMMEDIATE = 1;
}
