/*
 * Connects a script layer to rewarded-video, interstitial and native ads from the ad SDK, through
 * static methods and static state that all of them share. Each load or show request hops onto the
 * UI thread of AppActivity's instance. Each result goes back through the native onJSCallback,
 * posted to the Cocos2d-x GL thread, as a category (0 startup, 1 rewarded video, 2 interstitial, 3
 * native), an event code and a payload that is usually the unit id. The order for each ad kind is
 * load, then wait for a callback or poll the matching availability method, then present. The flags
 * and ad objects set by the load callbacks decide what present and the availability checks see.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.util.Log;

import com.oppo.mobad.api.ad.InterstitialAd;
import com.oppo.mobad.api.ad.NativeAd;
import com.oppo.mobad.api.ad.RewardVideoAd;
import com.oppo.mobad.api.listener.IInterstitialAdListener;
import com.oppo.mobad.api.listener.INativeAdListener;
import com.oppo.mobad.api.listener.IRewardVideoAdListener;
import com.oppo.mobad.api.params.INativeAdData;
import com.oppo.mobad.api.params.INativeAdFile;
import com.oppo.mobad.api.params.NativeAdError;
import com.oppo.mobad.api.params.RewardVideoAdParams;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;

public class SdkMoPub {
    private static final String TAG = "SdkMoPub.oppo";

    /**
     * Created once in the static initializer; all state lives in static fields, so the instance
     * itself carries none.
     */
    private static final SdkMoPub instance;
    /**
     * Set true by the rewarded video onAdSuccess and false when a load starts or fails; nothing
     * else resets it, so it stays true after a video is shown until the next load.
     */
    private static boolean isVideoReady;
    /**
     * Set true by onAdReady and false when a load starts or fails, so it stays true after the ad
     * is shown or closed.
     */
    private static boolean isInterstitialReady;
    /**
     * The native loader currently held; each native load destroys it and creates a new one.
     */
    private static NativeAd mNativeAd;
    /**
     * First usable entry from the latest native load, or null while loading or when no entry
     * qualified. The availability check tests it, and the present and click methods act on it.
     */
    private static INativeAdData mNativeRes;

    private static final String VIDEO_ID = "29872";

    /**
     * Current rewarded video, replaced on every load. Present shows whatever this holds without
     * checking isVideoReady, so callers check availability first.
     */
    private static RewardVideoAd mVideoAd;
    /**
     * Created on the first interstitial load with that call's unit id and reused afterwards. Later
     * loads only replace its listener, so callbacks report the newer unit id while the ad object
     * keeps the first one.
     */
    private static InterstitialAd mInterstitialAd;

    static {
        instance = new SdkMoPub();
    }

    private SdkMoPub() {
    }

    public static SdkMoPub getInstance() {
        return instance;
    }

    /**
     * Does not touch the ad SDK. It only reports category 0, code 0 with an empty payload after
     * hopping to the UI thread and from there to the GL thread, so the script side receives it
     * asynchronously like every other event.
     */
    private static void initSdkMoPub(final String unit_id) {
        Log.d(TAG, "initSdkMoPub: " + unit_id);
        // AppActivity.getInstance() must already return a live activity, since each request is
        // posted through its runOnUiThread.
        final Activity activity = AppActivity.getInstance();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxHelper.runOnGLThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                onJSCallback(0, 0, "");
                            }
                        }
                );
            }
        });

    }

    // rewarded video
    private static void initRewardedVideoAdWithAdUnitID(final String unit_id) {
        // Only logs; rewarded video setup happens entirely in loadRewardedVideoAdWithAdUnitID.
        Log.d(TAG, "initRewardedVideoAdWithAdUnitID: " + unit_id);
    }

    private static boolean hasAdAvailableForAdUnitID(String unit_id) {
        Log.d(TAG, "hasAdAvailableForAdUnitID: " + unit_id + "," + isVideoReady);
        // The unit id is only logged: one flag serves every unit id and reflects the most recent
        // rewarded video load.
        return isVideoReady;
    }

    private static void loadRewardedVideoAdWithAdUnitID(final String unit_id) {
        Log.d(TAG, "loadRewardedVideoAdWithAdUnitID: " + unit_id);
        final Activity activity = AppActivity.getInstance();
        // Ad objects are created and loaded on the UI thread, and the listener callbacks then post
        // their results to the GL thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cleared before the old ad is destroyed, so an availability check made during the
                // new load reports false.
                isVideoReady = false;
                // Every load destroys the previous RewardVideoAd and creates a new one. The
                // listener captures this call's unit_id for every callback payload.
                if (mVideoAd != null) {
                    mVideoAd.destroyAd();
                }
                // Turns SDK events into category 1 callbacks: 1 on load success, 2 on load
                // failure, 4 when playback starts, and 9 then 6 on reward. Clicks, completion,
                // play errors, mid-play closes and landing page events are only logged.
                mVideoAd = new RewardVideoAd(AppActivity.getContext(), unit_id, new IRewardVideoAdListener() {
                    @Override
                    public void onAdSuccess() {//回调成功，广告并不一定展示了，可以在此回调成功之后展示广告
                        Log.d("IRewardVideoAdListener", "loadRewardedVideoAdWithAdUnitID.onAdSuccess");
                        // Set before the code 1 callback is posted, so an availability check made
                        // in response to that callback returns true.
                        isVideoReady = true;
                        Cocos2dxHelper.runOnGLThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        onJSCallback(1, 1, unit_id);
                                    }
                                }
                        );
                    }

                    @Override
                    public void onAdFailed(String msg) {//回调失败
                        Log.d("IRewardVideoAdListener", "loadRewardedVideoAdWithAdUnitID.onAdFailed: " + msg);
                        isVideoReady = false;
                        Cocos2dxHelper.runOnGLThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        onJSCallback(1, 2, unit_id);
                                    }
                                }
                        );
                    }

                    @Override
                    public void onAdClick(long position) {//广告被点击回调
                        Log.d("IRewardVideoAdListener", "loadRewardedVideoAdWithAdUnitID.onAdClick: " + position);
                    }

                    @Override
                    public void onVideoPlayStart() {//广告播放开始回调
                        Log.d("IRewardVideoAdListener", "loadRewardedVideoAdWithAdUnitID.onVideoPlayStart");
                        Cocos2dxHelper.runOnGLThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        onJSCallback(1, 4, unit_id);
                                    }
                                }
                        );
                    }

                    @Override
                    public void onVideoPlayComplete() {//广告播放完成回调
                        Log.d("IRewardVideoAdListener", "loadRewardedVideoAdWithAdUnitID.onVideoPlayComplete");
                    }

                    @Override
                    public void onReward(Object... objects) {//触发了广告反馈(激活), 如果广告内容为下载类型，则该回调认为广告下载后点击了开始下载按钮
                        Log.d("IRewardVideoAdListener", "loadRewardedVideoAdWithAdUnitID.onReward");
                        Cocos2dxHelper.runOnGLThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // Both events go out in one GL-thread task, code 9 first
                                        // and then code 6.
                                        onJSCallback(1, 9, unit_id);
                                        onJSCallback(1, 6, unit_id);
                                    }
                                }
                        );
                    }

                    @Override
                    public void onVideoPlayError(String msg) {//广告播放出错
                        Log.d("IRewardVideoAdListener", "loadRewardedVideoAdWithAdUnitID.onVideoPlayError: " + msg);
                    }

                    @Override
                    public void onVideoPlayClose(long position) {//广告播放中途关闭
                        Log.d("IRewardVideoAdListener", "loadRewardedVideoAdWithAdUnitID.onVideoPlayClose: " + position);
                    }

                    @Override
                    public void onLandingPageOpen() {//落地页打开
                        Log.d("IRewardVideoAdListener", "loadRewardedVideoAdWithAdUnitID.onLandingPageOpen");
                    }

                    @Override
                    public void onLandingPageClose() {//落地页关闭
                        Log.d("IRewardVideoAdListener", "loadRewardedVideoAdWithAdUnitID.onLandingPageClose");
                    }
                });

                // Fetch timeout in milliseconds, the same 3000 that the splash screen uses.
                RewardVideoAdParams rewardVideoAdParams = new RewardVideoAdParams.Builder().setFetchTimeout(3000).build();
                mVideoAd.loadAd(rewardVideoAdParams);
            }
        });
    }

    private static void presentRewardedVideoAdForAdUnitID(String unit_id) {
        Log.d(TAG, "presentRewardedVideoAdForAdUnitID: " + unit_id);
        final Activity activity = AppActivity.getInstance();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Null only before the first load.
                if (mVideoAd != null) {
                    mVideoAd.showAd();
                }
            }
        });

    }

    // interstitial
    private static void initInterstitialAdWithAdUnitID(String unit_id) {
        // Only logs; the interstitial object is created lazily by the first load.
        Log.d(TAG, "initInterstitialAdWithAdUnitID: " + unit_id);
    }

    private static boolean hasInterstitialAdAvailableForAdUnitID(String unit_id) {
        Log.d(TAG, "hasInterstitialAdAvailableForAdUnitID: " + unit_id + "," + isInterstitialReady);
        return isInterstitialReady;
    }

    private static void loadInterstitialAdWithAdUnitID(final String unit_id) {
        Log.d(TAG, "loadInterstitialAdWithAdUnitID: " + unit_id);
        // Cleared on the calling thread before the UI-thread work is posted, so an availability
        // check made right after this call already reports false.
        isInterstitialReady = false;
        final Activity activity = AppActivity.getInstance();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the first load's unit id reaches the ad object; later unit ids reach only
                // the listener payloads.
                if (mInterstitialAd == null) {
                    mInterstitialAd = new InterstitialAd(AppActivity.getInstance(), unit_id);
                }
                // A fresh listener replaces the old one on every load, so callbacks carry this
                // call's unit id. It sends category 2 with code 5 when shown, 2 on failure, 1 when
                // ready and 7 on close; clicks are only logged.
                mInterstitialAd.setAdListener(new IInterstitialAdListener() {
                    @Override
                    public void onAdShow() {
                        Log.d("IInterstitialAdListener", "onAdShow");
                        Cocos2dxHelper.runOnGLThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        onJSCallback(2, 5, unit_id);
                                    }
                                }
                        );
                    }

                    @Override
                    public void onAdFailed(String errMsg) {
                        //当抓取广告失败时触发该方法
                        Log.d("IInterstitialAdListener", "onAdFailed:errMsg=" + (null == errMsg ? "" : errMsg));
                        isInterstitialReady = false;
                        Cocos2dxHelper.runOnGLThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        onJSCallback(2, 2, unit_id);
                                    }
                                }
                        );
                    }

                    @Override
                    public void onAdReady() {
                        //当插屏广告缓存成功后回调该方法，需要在这个方法回调之后再进行广告展示
                        Log.d("IInterstitialAdListener", "onAdReady");
                        // Set before the code 1 callback is posted, so an availability check made
                        // in response to it returns true.
                        isInterstitialReady = true;
                        Cocos2dxHelper.runOnGLThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        onJSCallback(2, 1, unit_id);
                                    }
                                }
                        );
                    }

                    @Override
                    public void onAdClick() {
                        Log.d("IInterstitialAdListener", "onAdClick");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d("IInterstitialAdListener", "onAdClose");
                        Cocos2dxHelper.runOnGLThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        onJSCallback(2, 7, unit_id);
                                    }
                                }
                        );
                    }
                });
                mInterstitialAd.loadAd();
            }
        });

    }

    private static void presentInterstitialAdForAdUnitID(String unit_id) {
        Log.d(TAG, "presentInterstitialAdForAdUnitID: " + unit_id);
        final Activity activity = AppActivity.getInstance();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Before the first load mInterstitialAd is null and nothing is shown.
                if (mInterstitialAd != null) {
                    mInterstitialAd.showAd();
                }
            }
        });
    }


    // native
    private static void initNativeAdWithAdUnitID(String unit_id) {
        // Only logs; the native loader is created by each load.
        Log.d(TAG, "initNativeAdWithAdUnitID: " + unit_id);
    }

    private static boolean hasNativeAdAvailableForAdUnitID(String unit_id) {
        Log.d(TAG, "hasNativeAdAvailableForAdUnitID: " + unit_id);
        // True once a load has picked a qualifying entry; the unit id is not compared.
        return mNativeRes != null;
    }

    private static void loadNativeAdWithAdUnitID(final String unit_id) {
        Log.d(TAG, "loadNativeAdWithAdUnitID: " + unit_id);
        final Activity activity = AppActivity.getInstance();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cleared first so an availability check during the load reports false and a
                // failed load leaves nothing to present.
                mNativeRes = null;

                // The previous loader is destroyed before its replacement is created, so only one
                // loader is held at a time.
                if (mNativeAd != null) {
                    mNativeAd.destroyAd();
                    mNativeAd = null;
                }

                mNativeAd = new NativeAd(AppActivity.getInstance(), unit_id, new INativeAdListener() {
                    @Override
                    public void onAdSuccess(List<INativeAdData> nativeResponses) {
                        Log.d("INativeAdListener", "onAdSuccess: " + unit_id + "," + (nativeResponses != null ? nativeResponses.size() : 0));
                        // Keeps the first entry that is valid and has a non-empty title and
                        // description, then stops. Example: for entries [invalid, valid with empty
                        // desc, valid with both texts] the first two are skipped and the third is
                        // kept. A null or empty list leaves mNativeRes null.
                        for (int i = 0; nativeResponses != null && i < nativeResponses.size(); i++) {
                            // 本轮迭代广告响应
                            INativeAdData nr = nativeResponses.get(i);
                            // 判断广告是否有效，无效丢弃
                            if (!nr.isAdValid()) {
                                continue;
                            }

                            String ad_title = nr.getTitle();
                            String ad_desc = nr.getDesc();

                            if (ad_title.equals("") || ad_desc.equals("")) {
                                continue;
                            }

                            mNativeRes = nr;
                            break;
                        }

                        if (mNativeRes != null) {
                            // The payload is a JSON object with icon_url (the URL of the first
                            // icon file, or an empty string when there is none) plus title and
                            // desc. If filling it throws, the partly filled object is still sent.
                            final JSONObject ad_json = new JSONObject();
                            try {
                                String icon_url = "";
                                if (mNativeRes.getIconFiles() != null && mNativeRes.getIconFiles().size() > 0) {
                                    icon_url = mNativeRes.getIconFiles().get(0).getUrl();
                                }
                                ad_json.put("icon_url", icon_url);
                                ad_json.put("title", mNativeRes.getTitle());
                                ad_json.put("desc", mNativeRes.getDesc());

                            } catch (Exception e) {
                            }
                            Cocos2dxHelper.runOnGLThread(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            // Success sends code 1 with the JSON string as the
                                            // payload instead of the unit id.
                                            onJSCallback(3, 1, ad_json.toString());
                                        }
                                    }
                            );
                        } else {
                            // When no entry qualified, code 2 goes out with the unit id, the same
                            // as in onAdFailed.
                            Cocos2dxHelper.runOnGLThread(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            onJSCallback(3, 2, unit_id);
                                        }
                                    }
                            );
                        }
                    }

                    @Override
                    public void onAdFailed(NativeAdError nativeAdError) {
                        Log.d("INativeAdListener", "onAdFailed: " + (nativeAdError != null ? nativeAdError.getMsg() : ""));
                        Cocos2dxHelper.runOnGLThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        onJSCallback(3, 2, unit_id);
                                    }
                                }
                        );
                    }

                    // Only logged; mNativeRes keeps the chosen entry and nothing reaches the
                    // script side.
                    @Override
                    public void onAdError(NativeAdError nativeAdError, INativeAdData iNativeAdData) {
                        //广告对应数据渲染异常后进行回调，开发者根据自身业务情况隐藏group内渲染后的信息展示
                        Log.d("INativeAdListener", "onAdError: " + (nativeAdError != null ? nativeAdError.getMsg() : ""));
                    }
                });
                mNativeAd.loadAd();
            }
        });
    }

    private static void presentNativeAdForAdUnitID(String unit_id) {
        Log.d(TAG, "presentNativeAdForAdUnitID: " + unit_id);
        // Reports an exposure of the chosen entry against the activity's whole decor view. Nothing
        // is sent to the script side, and nothing happens if no entry was chosen.
        if (mNativeAd != null && mNativeRes != null) {
            mNativeRes.onAdShow(AppActivity.getInstance().getWindow().getDecorView());
        }
    }

    private static void clickNativeAdForAdUnitID(String unit_id) {
        Log.d(TAG, "clickNativeAdForAdUnitID: " + unit_id);
        // Forwards a click on the chosen entry to the ad SDK and then sends category 3, code 3.
        // Unlike the listener callbacks, this one calls onJSCallback directly on the calling
        // thread instead of posting to the GL thread.
        if (mNativeAd != null && mNativeRes != null) {
            mNativeRes.onAdClick(AppActivity.getInstance().getWindow().getDecorView());
            onJSCallback(3, 3, unit_id);
        }
    }

    private static void closeNativeAdForAdUnitID(String unit_id) {
        // Only logs; the chosen entry and the loader stay held until the next native load replaces
        // them.
        Log.d(TAG, "closeNativeAdForAdUnitID: " + unit_id);
    }

    // Reports an ad event to the script side: ad category, event code, payload
    private static native void onJSCallback(int category, int code, String message);
}
