/* Stand-in for androidx's window metrics calculator (not served here). */
package b0;

import android.app.Activity;
import android.graphics.Rect;

public class b_2 {
    public static b_2 a() {
        return new b_2();
    }

    /** The activity window's current metrics. */
    public WindowMetrics a(Activity activity) {
        // The bounds are read from the platform's getCurrentWindowMetrics, which needs API 30;
        // androidx's calculator also serves older versions.
        return new WindowMetrics(activity.getWindowManager().getCurrentWindowMetrics().getBounds());
    }

    public static class WindowMetrics {
        private final Rect mBounds;

        WindowMetrics(Rect bounds) {
            mBounds = bounds;
        }

        /** Bounds. */
        public Rect a() {
            return mBounds;
        }
    }
}
