/*
 * Stand-in for the Play Games service (the sign-in service is not rebuilt here): the player is
 * signed out at start, and a sign-in signs the stand-in's player in unless a test's own call
 * makes it fail. Saved games are kept in memory by name; achievement steps likewise.
 */
package o2;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public final class k_2 {
    /** Set only by a test's own call: sign-ins fail. */
    public static boolean signInFails = false;
    /** Set only by a test's own call: reading a save's contents fails. */
    public static boolean readFails = false;
    /** The largest save the service takes, in bytes. */
    public static int maxDataSize = 3 * 1024 * 1024;
    public static final Map<String, Integer> achievementSteps = new HashMap<>();

    public static boolean signedIn = false;
    public static final Map<String, byte[]> saves = new HashMap<>();

    private k_2() {
    }

    /**
     * All four getters ignore the activity.
     */
    public static AchievementsClient a(Activity activity) {
        return new AchievementsClient();
    }

    public static GamesSignInClient b(Activity activity) {
        return new GamesSignInClient();
    }

    public static PlayersClient c(Activity activity) {
        return new PlayersClient();
    }

    public static t_2 d(Activity activity) {
        return new t_2();
    }

    /** The task of a call that needs a signed-in player. */
    static <T> Task<T> whenSignedIn(T result) {
        return signedIn ? Tasks.forResult(result)
                : Tasks.forException(new IllegalStateException("Sign-in required"));
    }

    public static class GamesSignInClient {
        /** Signs in. */
        public Task<b_2> a() {
            if (signInFails) {
                return Tasks.forException(new IllegalStateException("Sign-in failed"));
            }
            signedIn = true;
            return Tasks.forResult(new b_2(true));
        }

        /** Is authenticated. */
        public Task<b_2> b() {
            return Tasks.forResult(new b_2(signedIn));
        }
    }

    public static class PlayersClient {
        /** The current player. */
        public Task<m_2> a() {
            // Always the same fixed player once signed in.
            return whenSignedIn(new m_2("g0000000001", "Player"));
        }
    }

    public static class AchievementsClient {
        /** The achievements screen's intent. */
        public Task<Intent> a() {
            return whenSignedIn(new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS"));
        }

        /** Sets the steps of an incremental achievement; steps never go down. */
        public void b(String id, int numSteps) {
            if (signedIn) {
                achievementSteps.merge(id, numSteps, Math::max);
            }
        }
    }
}
