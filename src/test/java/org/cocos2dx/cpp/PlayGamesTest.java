/*
 * Robolectric tests of AppActivity's Play Games calls against the games stub: sign-in, the cloud
 * save under a fixed name, the save size limit, and achievements. Most tests sign in after launch
 * and then read the playGameCallback messages recorded for the C++ side. last() idles first and
 * returns the newest of these messages.
 */
package org.cocos2dx.cpp;

import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.ShadowAppActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayGamesTest extends GameTestBase {
    private static final String SIGNED_IN = "playGameCallback 0x00010001 OK";
    private static final String SAVED = "playGameCallback 0x00040001 OK";
    private static final String SIZE_EXCEEDED = "playGameCallback 0x00040004 SIZE_EXCEEDED";

    private static String loaded(String data) {
        return "playGameCallback 0x00030001 " + data;
    }

    @Test
    public void signInSendsThePlayerThenTheCloudSave() {
        // Preloads the save that AppActivity reads under the name no2g.
        o2.k_2.saves.put("no2g", "stage=3".getBytes(StandardCharsets.UTF_8));
        launch();

        AppActivity.playGameSignIn();

        // The player id and name come first, then the sign-in result, then the loaded save.
        assertEquals(List.of("playGameCallback 0x00020001 g0000000001",
                "playGameCallback 0x00020002 Player", SIGNED_IN, loaded("stage=3")), callbacks());
    }

    @Test
    public void aFailedSignInSendsNothing() {
        o2.k_2.signInFails = true;
        launch();

        AppActivity.playGameSignIn();

        // A failed sign-in is only logged; no callback goes to the C++ side.
        assertEquals(List.of(), callbacks());
        assertTrue(ShadowLog.getLogsForTag("cocos2d-x").stream()
                .anyMatch(log -> log.msg.equals("Error while signing Google Play Game in.")));
    }

    @Test
    public void whatWasSavedLoadsBackUnchanged() {
        launch();
        AppActivity.playGameSignIn();
        // With no save yet, a load reports empty data.
        assertEquals(loaded(""), last());

        // The Japanese text checks that non-ASCII text survives the UTF-8 round trip.
        for (String text : List.of("0123456789", "ステージ3 clear")) {
            ShadowAppActivity.callbacks.clear();
            AppActivity.playGameSaveData(text);
            assertEquals(List.of(SAVED), callbacks());

            AppActivity.playGameSignIn();
            assertEquals(loaded(text), last());
        }
    }

    @Test
    public void aSaveOverTheServiceLimitInUtf8BytesIsRefused() {
        o2.k_2.maxDataSize = 8;
        launch();
        AppActivity.playGameSignIn();
        idle();
        ShadowAppActivity.callbacks.clear();

        // The limit is 8 bytes and each of these characters takes 3 bytes in UTF-8. The first
        // string needs 9 bytes and is refused; the second needs 6 bytes and is saved.
        AppActivity.playGameSaveData("日本語");
        AppActivity.playGameSaveData("日本");

        assertEquals(List.of(SIZE_EXCEEDED, SAVED), callbacks());
        assertEquals("日本", new String(o2.k_2.saves.get("no2g"), StandardCharsets.UTF_8));
    }

    @Test
    public void aFailedLoadOrSaveReportsOnlyItsError() {
        launch();
        AppActivity.playGameSaveData("stage=3");
        // Saving before sign-in fails at once with its own code.
        assertEquals(List.of("playGameCallback 0x00040002 Sign-in required"), callbacks());

        ShadowAppActivity.callbacks.clear();
        o2.k_2.readFails = true;
        AppActivity.playGameSignIn();
        // When the read fails, sign-in still runs, but the last callback is the load error.
        assertEquals("playGameCallback 0x00030003 Contents unreadable", last());
    }

    @Test
    public void achievementsSetStepsAndOpenTheirScreen() {
        launch();
        AppActivity.playGameSignIn();

        AppActivity.achievementsSetSteps("achievement_clear_10", 4);
        AppActivity.showAchievements();
        idle();

        assertEquals(Map.of("achievement_clear_10", 4), o2.k_2.achievementSteps);
        Intent shown = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", shown.getAction());
    }

    /**
     * Throws when no callback has arrived.
     */
    private static String last() {
        List<String> callbacks = callbacks();
        return callbacks.get(callbacks.size() - 1);
    }
}
