/*
 * Stand-in for the game's C++ half: under Robolectric the native methods of AppActivity arrive
 * here. Each callback is logged (codes in hex) and kept for tests; main-loop calls are counted.
 */
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.cocos2dx.cpp.AppActivity;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(AppActivity.class)
public class ShadowAppActivity extends ShadowActivity {
    private static final String TAG = "cpp";
    /** Each callback as "name 0x... message-or-0x...", in the order they arrived. */
    public static final List<String> callbacks = Collections.synchronizedList(new ArrayList<>());
    public static final AtomicInteger mainLoopCalls = new AtomicInteger();

    @Implementation
    protected static void nativeMainLoop() {
        mainLoopCalls.incrementAndGet();
    }

    @Implementation
    protected static void playBillingCallback(int result, String message) {
        receive(String.format("playBillingCallback 0x%08x %s", result, message));
    }

    @Implementation
    protected static void playGameCallback(int result, String message) {
        receive(String.format("playGameCallback 0x%08x %s", result, message));
    }

    @Implementation
    protected static void admobCallback(int type, int result) {
        receive(String.format("admobCallback 0x%08x 0x%08x", type, result));
    }

    @Implementation
    protected static void unityAdsCallback(int type, int result) {
        receive(String.format("unityAdsCallback 0x%08x 0x%08x", type, result));
    }

    private static void receive(String callback) {
        Log.i(TAG, callback);
        callbacks.add(callback);
    }

    public static void reset() {
        callbacks.clear();
        mainLoopCalls.set(0);
    }
}
