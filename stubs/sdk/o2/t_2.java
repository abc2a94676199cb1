/*
 * Stand-in for Play Games' saved games client (the sign-in service is not rebuilt here): saves
 * are kept in memory by name; a commit stores what was written to the opened save.
 */
package o2;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class t_2 {
    /** The largest save, in bytes. */
    public Task<Integer> a() {
        return k_2.whenSignedIn(k_2.maxDataSize);
    }

    /** Opens a save by name, made empty when missing and asked for. */
    public Task<a_2> c(String name, boolean createIfNotFound, int conflictPolicy) {
        byte[] data = k_2.saves.get(name);
        if (data == null && !createIfNotFound) {
            return Tasks.forException(new IllegalStateException("Snapshot not found: " + name));
        }
        return k_2.whenSignedIn(new a_2(new w2.a_2(name, data == null ? new byte[0] : data)));
    }

    /** Commits and closes. */
    public Task<w2.a_2> b(w2.a_2 snapshot, w2.g_2 change) {
        Task<w2.a_2> commit = k_2.whenSignedIn(snapshot);
        if (commit.isSuccessful()) {
            k_2.saves.put(snapshot.name(), snapshot.Q1().H0());
        }
        return commit;
    }

    /** The opened save, or a conflict. */
    public static class a_2 {
        private final w2.a_2 mSnapshot;

        a_2(w2.a_2 snapshot) {
            mSnapshot = snapshot;
        }

        /** The save. */
        public Object a() {
            return mSnapshot;
        }
    }
}
