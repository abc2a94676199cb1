/*
 * Connects the cocos2d-x ads plugin interface to the Mobile Ads SDK for three ad kinds: a banner
 * placed in its own window, an interstitial and a rewarded video. configDeveloperInfo stores the
 * unit IDs. If a FullScreenID is given, it also creates and preloads the interstitial and rewarded
 * video on the main thread. showAds and hideAds parse the AdmobType entry and dispatch on it,
 * posting all view and SDK work to the main thread through PluginWrapper. Two listener classes
 * turn SDK events into AdsWrapper.onAdsResult calls on the static mAdapter, which is the last
 * constructed instance.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.plugin.AdsWrapper;
import org.cocos2dx.plugin.InterfaceAds;
import org.cocos2dx.plugin.PluginWrapper;

public class GooglePlayAds implements InterfaceAds {
	// Admob ad size and ad type codes
	private static final int ADMOB_SIZE_BANNER = 1;
	/**
	 * Size codes 1 to 5 arrive as the AdmobSizeEnum entry and are mapped to AdSize values in
	 * showBannerAd; any other code keeps SMART_BANNER.
	 */
	private static final int ADMOB_SIZE_IABMRect = 2;
	private static final int ADMOB_SIZE_IABBanner = 3;
	private static final int ADMOB_SIZE_IABLeaderboard = 4;
	private static final int ADMOB_SIZE_Skyscraper   = 5;
	/**
	 * Type codes arrive as the AdmobType entry; the same number, as text, is the message sent with
	 * shown, dismissed, received and clicked results so the caller can tell ad kinds apart.
	 */
	private static final int ADMOB_TYPE_BANNER		 = 1;
	private static final int ADMOB_TYPE_FULLSCREEN   = 2;
	private static final int ADMOB_TYPE_REWARDED	 = 3;
	
	// log tag
	private static final String LOG_TAG = "GooglePlayAds";
	// result code
	public static final int RESULT_CODE_AdsClicked           = 1000;
	
    /**
     * Shared by every instance; each constructor call overwrites it with its own context.
     */
    private static Activity mContext = null;
    private static boolean bDebug = false;
    
    /**
     * Instance passed with every AdsWrapper result; null until the constructor has run once.
     */
    private static GooglePlayAds mAdapter = null;
    /**
     * Created only when a non-empty FullScreenID is configured; destroy sets it back to null.
     */
    private RewardedVideoAd mRewardedVideoAd;
    // Admob ad view
    private AdView adView = null;
    /**
     * Banner unit ID from the AdmobID entry; Hashtable.get gives null when that entry is absent.
     */
    private String mPublishID = "";
    private InterstitialAd fullScreenAd = null;
    private String mFullScreenPublishID = "";
    /**
     * Stays null until addTestDevice is first called; its IDs are added only to banner requests.
     */
    private Set<String> mTestDevices = null;
    /**
     * Window manager the banner was added to; when non-null, removal of the banner also removes it
     * from this window manager.
     */
    private WindowManager mWm = null;
    /**
     * Counts BadTokenException retries of showBannerAd; reset to 0 after a successful add.
     */
    private int mBannerRetryCount = 0;
    
	public GooglePlayAds(Context context) {
		// Throws ClassCastException if the context is not an Activity.
		mContext = (Activity)context;
		mAdapter = this;
	}

	/**
	 * Logs and prints the stack trace whether or not debug mode is on, unlike LogD.
	 */
	protected static void LogE(String msg, Exception e) {
		Log.e(GooglePlayAds.LOG_TAG, msg, e);
		e.printStackTrace();
	}

	protected static void LogD(String msg) {
		if (GooglePlayAds.bDebug) {
			Log.d(GooglePlayAds.LOG_TAG, msg);
		}
	}
	public static GooglePlayAds getAdapter() {
		return mAdapter;
	}
	@Override
	public void setDebugMode(boolean debug) {
		GooglePlayAds.bDebug = debug;
	}
        
	@Override
	public String getSDKVersion() {
		return "11.0.4";
	}
	@Override
	public void configDeveloperInfo(Hashtable<String, String> devInfo) {
		try {
			// A null devInfo throws here and ends in the catch below, so nothing is created.
			mPublishID = devInfo.get("AdmobID");
			mFullScreenPublishID = devInfo.get("FullScreenID");
			LogD("init AppInfo ID: " + mPublishID + " FullScreen: " + mFullScreenPublishID);
			// The rewarded video is tied to the interstitial: without a FullScreenID neither is
			// created, and later show requests for either only log or do nothing.
			if (mFullScreenPublishID != null && mFullScreenPublishID.length() > 0) {
				PluginWrapper.runOnMainThread(new Runnable() {
					
					@Override
					public void run() {
						// The rewarded video is preloaded before any show request so that showAds
						// can find it already loaded.
						mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(PluginWrapper.getContext());
		                mRewardedVideoAd.setRewardedVideoAdListener(new MyRewardedVideoAdListener(PluginWrapper.getContext()));
		                loadRewardedVideoAd();
						fullScreenAd = new InterstitialAd(mContext);
						fullScreenAd.setAdUnitId(mFullScreenPublishID);
						fullScreenAd.setAdListener(new AdmobAdsListener(ADMOB_TYPE_FULLSCREEN, null));
						try {
							// Only exceptions thrown synchronously land here and are printed; load
							// failures reported by the SDK reach
							// AdmobAdsListener.onAdFailedToLoad.
							fullScreenAd.loadAd(new AdRequest.Builder().build());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		} catch(Exception e) {
			LogE("initAppInfo, The format of appInfo is wrong", e);
		}
	}
	/**
	 * Requests the next rewarded video; called at setup and again after each close. Precondition:
	 * mRewardedVideoAd is non-null.
	 */
	private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build());
    }
	/*内部类，实现RewardedVideoAd监听器*/
	private class MyRewardedVideoAdListener implements RewardedVideoAdListener{
		//声明当前上下文环境
		private Context mContext = null;
		/*构造方法获得上下文*/
		public MyRewardedVideoAdListener(Context context){
			this.mContext = context;
		}

		@Override
		public void onRewarded(RewardItem reward) {
			// The type code 3 is sent as both result code and message; the reward's own type and
			// amount are only logged.
			AdsWrapper.onAdsResult(mAdapter, ADMOB_TYPE_REWARDED, ADMOB_TYPE_REWARDED+"");
			LogD("onRewarded! currency: " + reward.getType() + "  amount: " +
					reward.getAmount());
		}

		@Override
		public void onRewardedVideoAdLeftApplication() {
			LogD("onRewardedVideoAdLeftApplication");
			// Leaving the app is reported as a click, and the engine is then told on the main
			// thread that it is entering the background.
			AdsWrapper.onAdsResult(mAdapter, RESULT_CODE_AdsClicked, ADMOB_TYPE_REWARDED+"");
			PluginWrapper.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					Cocos2dxHelper.onEnterBackground();
				}
			});
		}

		@Override
		public void onRewardedVideoAdClosed() {
			LogD("onRewardedVideoAdClosed");
			AdsWrapper.onAdsResult(mAdapter, AdsWrapper.RESULT_CODE_AdsDismissed, ADMOB_TYPE_REWARDED+"");
			// Reloads right after closing so the next showAds can find a loaded video.
			loadRewardedVideoAd();
		}

		@Override
		public void onRewardedVideoAdFailedToLoad(int errorCode) {
			// Defaults cover unlisted codes. NO_FILL changes only the message and keeps
			// UnknownError, so only invalid-request and network errors report NetworkError.
			int errorNo = AdsWrapper.RESULT_CODE_UnknownError;
			String errorMsg = "Unknow error";
			switch(errorCode) {
			case AdRequest.ERROR_CODE_INVALID_REQUEST:
				errorNo = AdsWrapper.RESULT_CODE_NetworkError;
				errorMsg = "The ad request is invalid";
				break;
			case AdRequest.ERROR_CODE_NETWORK_ERROR:
				errorNo = AdsWrapper.RESULT_CODE_NetworkError;
				errorMsg = "Network error";
				break;
			case AdRequest.ERROR_CODE_NO_FILL:
				errorMsg = "The ad request is successful, but no ad was returned due " +
						"to lack of ad inventory.";
				break;
			}
			LogD("failed to receive ad : " + errorNo + " , " + errorMsg);
			// Unlike the other callbacks, the message here is error text rather than the type
			// code.
			AdsWrapper.onAdsResult(mAdapter, errorNo, errorMsg);
		}

		@Override
		public void onRewardedVideoAdLoaded() {
			LogD("onRewardedVideoAdLoaded");
			AdsWrapper.onAdsResult(mAdapter, AdsWrapper.RESULT_CODE_AdsReceived, ADMOB_TYPE_REWARDED+"");
		}

		@Override
		public void onRewardedVideoAdOpened() {
			LogD("onRewardedVideoAdOpened");
			AdsWrapper.onAdsResult(mAdapter, AdsWrapper.RESULT_CODE_AdsShown, ADMOB_TYPE_REWARDED+"");
		}

		@Override
		public void onRewardedVideoStarted() {
			// Only logged; the shown result was already sent by onRewardedVideoAdOpened.
			LogD("onRewardedVideoStarted");
		}
	}
	
	@Override
	public void showAds(Hashtable<String, String> info, int pos) {
		try {
			String strType = info.get("AdmobType");
			// A missing or non-numeric AdmobType throws here and is caught below, so nothing is
			// shown.
			final int adsType = Integer.parseInt(strType);
			LogD("GooglePlayAds.showAds(adsType=" + adsType + ")");
			switch(adsType) {
			case ADMOB_TYPE_BANNER:
				String strSize = info.get("AdmobSizeEnum");
				// Banner requests also need AdmobSizeEnum; pos is passed on to addAdView to choose
				// the gravity.
				int sizeEnum = Integer.parseInt(strSize);
				showBannerAd(sizeEnum, pos);
				break;
			// Fullscreen falls through to the rewarded case, and both share one main-thread task
			// that branches on adsType.
			case ADMOB_TYPE_FULLSCREEN:
				// Display the full screen ad on UI thread
			case ADMOB_TYPE_REWARDED:
				PluginWrapper.runOnMainThread(new Runnable() {
					@Override
					public void run() {
						if (adsType == ADMOB_TYPE_FULLSCREEN) {
							// If the interstitial is not loaded yet, the request is dropped and no
							// result is reported to the caller.
							if (fullScreenAd != null && fullScreenAd.isLoaded()) {
								Cocos2dxHelper.preventPauseBgmOnce();
								fullScreenAd.show();
							}
						}else {
							if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
								Cocos2dxHelper.preventPauseBgmOnce();
								mRewardedVideoAd.show();
							} else if (mRewardedVideoAd != null && !mRewardedVideoAd.isLoaded()) {
								LogD("mRewardedVideoAd not loaded");
							} else {
								LogD("mRewardedVideoAd is null");
							}
						}
					}
				});
				break;
			default:
				break;
			}
			// Try to load next full screen ad
			if (adsType == ADMOB_TYPE_BANNER) {
				// Each banner request also retries loading an interstitial that is not yet loaded,
				// for example after an earlier load failure.
				PluginWrapper.runOnMainThread(new Runnable() {
					@Override
					public void run() {
						if (fullScreenAd != null && !fullScreenAd.isLoaded()) {
							LogD("retry load full screen ad");
							fullScreenAd.loadAd(new AdRequest.Builder().build());
						}
					}
				});
			}
		} catch (Exception e) {
			LogE("Error when show Ads ( " + info.toString() + " )", e);
		}
	}	
	
	/**
	 * Forwards pause to the banner and the rewarded video when they exist; resume below does the
	 * same.
	 */
	public void pause() {
		if (adView != null) {
			adView.pause();
		}
		if (mRewardedVideoAd != null) {
			mRewardedVideoAd.pause(PluginWrapper.getContext());
		}
	}
	
	public void resume() {
		if (adView != null) {
			adView.resume();
		}
		if (mRewardedVideoAd != null) {
            mRewardedVideoAd.resume(PluginWrapper.getContext());
        }
	}
	
	public void destroy() {
		LogD("adView: " + adView + " / mWm: " + mWm);
		if (adView != null) {
			try {
				// removeViewImmediate detaches the window before the view is destroyed. On any
				// exception the finally block still clears both fields, so a later showBannerAd
				// builds a fresh banner.
				if(mWm != null) {
					mWm.removeViewImmediate(adView);
				}
				adView.destroy();
			} catch (Exception e) {
				LogE("remove admob view", e);
			} finally {
				adView = null;
				mWm = null;
			}
		}
		// The interstitial is not released here.
		if (mRewardedVideoAd != null) {
            mRewardedVideoAd.destroy(PluginWrapper.getContext());
            mRewardedVideoAd = null;
        }
	}

	@Override
	public void hideAds(Hashtable<String, String> info) {
		try {
			String strType = info.get("AdmobType");
			int adsType = Integer.parseInt(strType);
			LogD("GooglePlayAds.hideAds(adsType=" + adsType + ")");
			switch(adsType) {
			case ADMOB_TYPE_BANNER:
				hideBannerAd();
				break;
			case ADMOB_TYPE_FULLSCREEN:
			// Fullscreen and rewarded ads close only from their own UI, so this only logs.
			case ADMOB_TYPE_REWARDED:
				LogD("Cannot hide the fullscreen ad manually");
				break;
			default:
				break;
			}
		} catch (Exception e) {
			LogE("Error when hide Ads ( " + info.toString() + " )", e);
		}
	}
	
	@Override
	public void spendPoints(int points) {
		// TODO : admob not support
	}
	
	/**
	 * Adds the banner as a separate panel window, full width and content height, flagged
	 * non-focusable so it never takes key focus from the game window.
	 */
	private static void addAdView(WindowManager mWm, View adView, final int pos) {
	    WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
	    mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
	    mLayoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
	    mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
	    mLayoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // pos 0 to 6 selects center, top, top-left, top-right, bottom, bottom-left or
        // bottom-right; any other value leaves the default gravity.
        switch(pos) {
        case 0:
            mLayoutParams.gravity = Gravity.CENTER;
            break;
        case 1:
            mLayoutParams.gravity = Gravity.TOP;
            break;
        case 2:
            mLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            break;
        case 3:
            mLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
            break;
        case 4:
            mLayoutParams.gravity = Gravity.BOTTOM;
            break;
        case 5:
            mLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
            break;
        case 6:
            mLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            break;
        }
	    // Throws BadTokenException when the window cannot be attached; showBannerAd catches it.
	    mWm.addView(adView, mLayoutParams);
	}
	
	private void showBannerAd(final int size, final int pos) {
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				DisplayMetrics displayMetrics = PluginWrapper.getContext().getResources().getDisplayMetrics();
				// Example: 1080 px at density 3.0 gives 360 dp, which is at most 400, so a size-1
				// banner is 32 dp tall; 1920 px at density 3.0 gives 640 dp and 50 dp.
				float dpHeight = displayMetrics.heightPixels / displayMetrics.density;
				int bannerHeight = 50;
				if (dpHeight <= 400) {
					bannerHeight = 32;
				}
				LogD("dpHeight " + dpHeight + " -> bannerHeight: " + bannerHeight);
				
				// An existing banner is only made visible again; its size and position stay as
				// first built.
				if (adView == null) {
					AdSize adSize = AdSize.SMART_BANNER;
					switch(size) {
					case ADMOB_SIZE_BANNER:
						adSize = new AdSize(AdSize.FULL_WIDTH, bannerHeight);
						break;
					case ADMOB_SIZE_IABMRect:
						adSize = AdSize.MEDIUM_RECTANGLE;
						break;
					case ADMOB_SIZE_IABBanner:
						adSize = AdSize.FULL_BANNER;
						break;
					case ADMOB_SIZE_IABLeaderboard:
						adSize = AdSize.LEADERBOARD;
						break;
					case ADMOB_SIZE_Skyscraper:
						adSize = AdSize.WIDE_SKYSCRAPER;
						break;
					default:
						break;
					}
					try {
						adView = new AdView(PluginWrapper.getContext());
						adView.setAdSize(adSize);
						adView.setAdUnitId(mPublishID);
						AdRequest.Builder reqBuiler = new AdRequest.Builder();
						try {
							if (mTestDevices != null) {
								Iterator<String> ir = mTestDevices.iterator();
								while (ir.hasNext()) {
									String device = ir.next();
									reqBuiler.addTestDevice(device);
								}
							}
						} catch (Exception e) {
							LogE("Error during add test device", e);
						}
						AdRequest req = reqBuiler.build();
						adView.loadAd(req);
						// The listener receives this view so onAdLoaded can toggle its visibility.
						adView.setAdListener(new AdmobAdsListener(ADMOB_TYPE_BANNER, adView));
						
						// Fetched once and kept, so hideBannerAd and destroy can remove the window
						// later.
						if (mWm == null) {
						    mWm = (WindowManager)PluginWrapper.getContext().
						    		getSystemService(Context.WINDOW_SERVICE);
						}
                        try {
                            addAdView(mWm, adView, pos);
                            mBannerRetryCount = 0;
                        } catch (WindowManager.BadTokenException e) {
                            Log.w(LOG_TAG, e);

                            // If we were unable to add the ad view, then likely this is because the cocos view
                            // hasn't been added to the window manager yet. Let's destroy the ad view and retry again later.
                            adView.destroy();
                            adView = null;

                            // Post-increment: counts 0, 1 and 2 schedule a retry, so there are at
                            // most three retries, one second apart. After that the count stays
                            // above 3 and no retry is scheduled until a successful add resets it.
                            if (mBannerRetryCount++ < 3) {
                                // This code runs on the main thread, so the Handler binds to its
                                // looper and the retry runs there too.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showBannerAd(size, pos);
                                    }
                                }, 1000);
                            }
                        }
					} catch (Exception e) {
						// Any other failure leaves no banner, so the next showAds starts from
						// scratch.
						e.printStackTrace();
						adView = null;
					}
				}
				else {
					adView.setVisibility(View.VISIBLE);
				}
			}
		});	
	}

	/**
	 * Hiding destroys the banner instead of keeping it, so the next showAds builds and loads a new
	 * one.
	 */
	private void hideBannerAd() {
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (adView != null) {
					adView.setVisibility(View.INVISIBLE);
					adView.setVisibility(View.GONE);
					if (mWm != null) {
						// mWm is kept, so the next showBannerAd reuses it.
						mWm.removeView(adView);
					}
					adView.destroy();
					adView = null;
				}
			}
		});		
	}
	
	@Override
	public String getPluginVersion() {
		return "0.3.0";
	}
	
	/**
	 * Serves both the interstitial (view null) and each banner (its own view); mType tags every
	 * result with the ad kind.
	 */
	private class AdmobAdsListener extends AdListener {
		private int mType = -1;
		private View mAdView = null;
		public AdmobAdsListener(int type, View adView) {
			mType = type;
			mAdView = adView;
		}
	    @Override
	    public void onAdClosed() {
	    	LogD("onDismissScreen invoked type: " + mType);
	    	AdsWrapper.onAdsResult(mAdapter, AdsWrapper.RESULT_CODE_AdsDismissed, mType + "");
	    	PluginWrapper.runOnMainThread(new Runnable() {
				@Override
				public void run() {
		        	// Load next full screen ad
					try {
    			        // Runs after every closed ad of either kind and reloads the interstitial
    			        // for the next show; if no interstitial exists, the exception is caught
    			        // and printed.
    			        fullScreenAd.loadAd(new AdRequest.Builder().build());
    			    } catch (Exception e) {
    			    	e.printStackTrace();
    			    }
				}
			});
	    }
	
	    @Override
	    public void onAdFailedToLoad(int errorCode) {
	    	// Same mapping as the rewarded listener: NO_FILL keeps UnknownError and changes only
	    	// the message.
	    	int errorNo = AdsWrapper.RESULT_CODE_UnknownError;
	    	String errorMsg = "Unknow error";
	    	switch(errorCode) {
	    	case AdRequest.ERROR_CODE_INVALID_REQUEST:
	    		errorNo = AdsWrapper.RESULT_CODE_NetworkError;
	    		errorMsg = "The ad request is invalid";
	    		break;
	    	case AdRequest.ERROR_CODE_NETWORK_ERROR:
	    		errorNo = AdsWrapper.RESULT_CODE_NetworkError;
	    		errorMsg = "Network error";
	    		break;
	    	case AdRequest.ERROR_CODE_NO_FILL:
	    		errorMsg = "The ad request is successful, but no ad was returned due " +
	    				"to lack of ad inventory.";
	    		break;
	    	}
	    	LogD("failed to receive ad : " + errorNo + " , " + errorMsg);
	    	AdsWrapper.onAdsResult(mAdapter, errorNo, errorMsg);
	    }
	
	    @Override
	    public void onAdLeftApplication() {
	    	LogD("onAdLeftApplication invoked");
	    	AdsWrapper.onAdsResult(mAdapter, RESULT_CODE_AdsClicked, mType + "");
	    	PluginWrapper.runOnMainThread(new Runnable() {
				@Override
				public void run() {
			        Cocos2dxHelper.onEnterBackground();
				}
			});
	    }
	
	    @Override
	    public void onAdOpened() {
	    	LogD("onAdOpened invoked type: " + mType);
	    	AdsWrapper.onAdsResult(mAdapter, AdsWrapper.RESULT_CODE_AdsShown, mType + "");
	    }
	    
	    @Override
	    public void onAdLoaded() {
	    	LogD("onAdLoaded invoked type: " + mType);
	    	AdsWrapper.onAdsResult(mAdapter, AdsWrapper.RESULT_CODE_AdsReceived, mType + "");
	    	// Toggling GONE then VISIBLE makes the banner lay out again now that its content has
	    	// arrived.
	    	if (mType == ADMOB_TYPE_BANNER && mAdView != null) {
	    		PluginWrapper.runOnMainThread(new Runnable(){
		    		@Override
		    		public void run() {
			    		mAdView.setVisibility(View.GONE);
			    		mAdView.setVisibility(View.VISIBLE);
		    		}
		    	});
	    	}
	    }
	}

	public void addTestDevice(String deviceID) {
		LogD("addTestDevice invoked : " + deviceID);
		// The set is created lazily and ignores duplicate IDs; it affects only banners built after
		// this call.
		if (mTestDevices == null) {
			mTestDevices = new HashSet<String>();
		}
		mTestDevices.add(deviceID);
	}

	@Override
	public void queryPoints() {
		// TODO : admob do not support points query. 
		LogD("Admob not support query points!");
	}
}
