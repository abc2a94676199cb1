/* Stand-in for the Play Games SDK's initializer (the sign-in service is not rebuilt here). */
package o2;

import android.content.Context;
import android.util.Log;

public class l_2 {
    public static void a(Context context) {
        // Only logs; nothing is set up.
        Log.d("PlayGames", "Play Games SDK initialized for " + context.getPackageName());
    }
}
