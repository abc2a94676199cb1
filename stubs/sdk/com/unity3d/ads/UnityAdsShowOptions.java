/* Stand-in for Unity Ads' show options (the ads service is not rebuilt here). */
package com.unity3d.ads;

public class UnityAdsShowOptions {
}
