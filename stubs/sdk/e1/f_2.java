/*
 * Stand-in for AdMob's ad size (the ads service is not rebuilt here): an adaptive banner as wide
 * as asked, 50, 60 or 90 dp high by its width.
 */
package e1;

import android.content.Context;

public class f_2 {
    private final int mHeight;

    private f_2(int height) {
        mHeight = height;
    }

    public static f_2 a(Context context, int width) {
        // Fixed widths decide the height; AdMob's adaptive size also depends on the device.
        return new f_2(width < 468 ? 50 : width < 728 ? 60 : 90);
    }

    /** Height in dp. */
    public int b() {
        return mHeight;
    }
}
