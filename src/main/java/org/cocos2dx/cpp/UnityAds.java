/*
 * Connects the cocos2d-x ads plugin interface to the Unity Ads SDK. configDeveloperInfo stores the
 * GameID and initializes the SDK on the UI thread with a listener that turns SDK events into
 * AdsWrapper.onAdsResult calls on the static mAdapter, mostly using the placement ID as the
 * message. showAds shows a given or the default placement; hiding and points are unsupported and
 * only log.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.unity3d.ads.IUnityAdsListener;

import java.util.Hashtable;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.plugin.AdsWrapper;
import org.cocos2dx.plugin.InterfaceAds;

public class UnityAds implements InterfaceAds {
	// log tag
	private static final String LOG_TAG = "UnityAds";

	/* plugin instance */
    private static Activity mContext = null;
    private static boolean bDebug = false;
    /**
     * Last constructed instance; it is passed with every result.
     */
    private static UnityAds mAdapter = null;
    
    private String mGameId = "";
    
	public UnityAds(Context context) {
		mContext = (Activity)context;
		mAdapter = this;
	}

	protected static void LogE(String msg, Exception e) {
		Log.e(UnityAds.LOG_TAG, msg, e);
		e.printStackTrace();
	}

	protected static void LogD(String msg) {
		if (UnityAds.bDebug) {
			Log.d(UnityAds.LOG_TAG, msg);
		}
	}
	
	@Override
	public void setDebugMode(boolean debug) {
		UnityAds.bDebug = debug;
	}
	
	@Override
	public String getSDKVersion() {
		return com.unity3d.ads.UnityAds.getVersion();
	}

	@Override
	public void configDeveloperInfo(Hashtable<String, String> devInfo) {
		this.mGameId = devInfo.get("GameID");
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				boolean testMode = false;
				// Test mode is fixed to false here.
				com.unity3d.ads.UnityAds.initialize(mContext, mGameId, new UnityAdsListener(), testMode);
			}
		});		
	}
	
	@Override
	public void showAds(Hashtable<String, String> info, final int pos) {
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxHelper.preventPauseBgmOnce(); // prevent background sound or game background music stop on ad pop-up
				// Without a PlacementID entry, the SDK's default placement is shown.
				if (info.containsKey("PlacementID")) {
					com.unity3d.ads.UnityAds.show(mContext, info.get("PlacementID"));
				} else {
					com.unity3d.ads.UnityAds.show(mContext);
				}
			}
		});	
	}

	@Override
	public void hideAds(Hashtable<String, String> arg0) {
		// Logs as an error, creating an exception only to carry a stack trace; no result is
		// reported.
		UnityAds.LogE("cannot hide UnityAds", new Exception());	
	}

	@Override
	public String getPluginVersion() {
		return "1.0.0";
	}

	@Override
	public void spendPoints(int arg0) {
		UnityAds.LogD("UnityAds does not support spend points!");
	}

	@Override
	public void queryPoints() {
		UnityAds.LogD("UnityAds does not support query points!");
	}
	
	private class UnityAdsListener implements IUnityAdsListener {
		@Override
		public void onUnityAdsReady (String placementId) {
			UnityAds.LogD("onUnityAdsReady for placement: " + placementId);
			AdsWrapper.onAdsResult(mAdapter, AdsWrapper.RESULT_CODE_AdsReceived, placementId);
		}

		@Override
		public void onUnityAdsStart (String placementId) {
			UnityAds.LogD("onUnityAdsStart for placement: " + placementId);
			AdsWrapper.onAdsResult(mAdapter, AdsWrapper.RESULT_CODE_AdsShown, placementId);
		}

		@Override
		public void onUnityAdsFinish (String placementId, com.unity3d.ads.UnityAds.FinishState result) {
			UnityAds.LogD("onUnityAdsFinish with FinishState: " + result.name() + " for placement: " + placementId);
			// For placement p finishing with state COMPLETED, the message is "COMPLETED:p".
			AdsWrapper.onAdsResult(mAdapter, AdsWrapper.RESULT_CODE_AdsDismissed, result.name() + ":" + placementId);
		}

		@Override
		public void onUnityAdsError (com.unity3d.ads.UnityAds.UnityAdsError error, String message) {
			UnityAds.LogE("onUnityAdsError with message: " + message, new Exception(error.name()));
			// Reported as UnknownError with the error's enum name; the message text is only
			// logged.
			AdsWrapper.onAdsResult(mAdapter, AdsWrapper.RESULT_CODE_UnknownError , error.name());
		}
	}
}
