/* Stand-in for AdMob's initialization status (the ads service is not rebuilt here). */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
