// Stand-in for the OPPO ad SDK's landscape splash ad (ad service, not rebuilt here). No ad network
// can be reached, so the fetch that the constructor starts fails once its timeout has passed.
package com.oppo.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.oppo.mobad.api.listener.ISplashAdListener;
import com.oppo.mobad.api.params.SplashAdParams;

public class LandSplashAd {
    public final String posId;
    public final ISplashAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable failure;

    public LandSplashAd(Activity activity, String posId, ISplashAdListener listener, SplashAdParams params) {
        this.posId = posId;
        this.listener = listener;
        failure = () -> listener.onAdFailed("no ad network");
        handler.postDelayed(failure, params.fetchTimeout);
    }

    public void destroyAd() {
        handler.removeCallbacks(failure);
    }
}
