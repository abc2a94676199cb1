/*
 * Stand-in for AdMob's ad request (the ads service is not rebuilt here): a request is answered
 * later on the main looper, with an ad unless a test's own call has set no fill.
 */
package e1;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class AdRequest {
    /** Set only by a test's own call: the service then has no ad for any request. */
    public static boolean noFill = false;

    public void answer(Runnable loaded, Consumer<k_2> failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (noFill) {
                failed.accept(new k_2(3, "No fill."));
            } else {
                loaded.run();
            }
        });
    }

    public static class Builder {
        public AdRequest c() {
            return new AdRequest();
        }
    }
}
