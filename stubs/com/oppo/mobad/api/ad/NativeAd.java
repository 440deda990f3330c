// Stand-in for the OPPO ad SDK's native ad (ad service, not rebuilt here). No ad network can be
// reached, so each load fails at once, posted on the main looper; destroyAd drops that failure
// while it is pending.
package com.oppo.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.oppo.mobad.api.listener.INativeAdListener;
import com.oppo.mobad.api.params.NativeAdError;

public class NativeAd {
    public final INativeAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable failure;

    public NativeAd(Activity activity, String posId, INativeAdListener listener) {
        this.listener = listener;
        failure = () -> listener.onAdFailed(new NativeAdError("no ad network"));
    }

    public void loadAd() {
        handler.post(failure);
    }

    public void destroyAd() {
        handler.removeCallbacks(failure);
    }
}
