// Stand-in for the OPPO ad SDK's rewarded video ad (ad service, not rebuilt here). No ad network
// can be reached, so each load fails once its fetch timeout has passed; showAd shows nothing;
// destroyAd drops that failure while it is pending.
package com.oppo.mobad.api.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.oppo.mobad.api.listener.IRewardVideoAdListener;
import com.oppo.mobad.api.params.RewardVideoAdParams;

public class RewardVideoAd {
    public final String posId;
    public final IRewardVideoAdListener listener;
    public boolean shown;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd(RewardVideoAdParams params) {
        handler.postDelayed(() -> listener.onAdFailed("no ad network"), params.fetchTimeout);
    }

    public void showAd() {
        shown = true;
    }

    public void destroyAd() {
        handler.removeCallbacksAndMessages(null);
    }
}
