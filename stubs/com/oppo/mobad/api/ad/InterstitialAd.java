// Stand-in for the OPPO ad SDK's interstitial ad (ad service, not rebuilt here). No ad network can
// be reached, so each load fails at once, posted on the main looper; showAd shows nothing.
package com.oppo.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.oppo.mobad.api.listener.IInterstitialAdListener;

public class InterstitialAd {
    public final String posId;
    public IInterstitialAdListener listener;
    public boolean shown;

    public InterstitialAd(Activity activity, String posId) {
        this.posId = posId;
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailed("no ad network"));
    }

    public void showAd() {
        shown = true;
    }
}
