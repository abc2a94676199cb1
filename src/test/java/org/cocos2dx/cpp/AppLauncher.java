/*
 * A manual runner rather than a check. It builds AppActivity under Robolectric with a main intent,
 * or with a view intent when -Durl is given. It then runs the main looper for one second of fake
 * time so the stubs' posted answers arrive, prints the kept URL scheme, and tears the activity
 * down. Setting ShadowLog.stream sends every log line to standard out.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game as Android would, here under Robolectric, and prints its log:
 * mvn test -Dtest=AppLauncher [-Durl=cocos2dxgame://...]. Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void launch() {
        ShadowLog.stream = System.out;
        // An empty default selects the main intent.
        String url = System.getProperty("url", "");
        Intent intent = url.isEmpty() ? new Intent(Intent.ACTION_MAIN)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class, intent).setup();
        // This advances Robolectric's fake clock; it does not wait in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("URL scheme kept: \"" + AppActivity.getUrlScheme() + "\"");

        controller.pause().stop().destroy();
    }
}
