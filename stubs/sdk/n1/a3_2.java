/* Stand-in for an androidx window helper (not served here): sets the cut-out mode. */
package n1;

import android.view.WindowManager;

public class a3_2 {
    public static void a(WindowManager.LayoutParams params, int mode) {
        params.layoutInDisplayCutoutMode = mode;
    }
}
