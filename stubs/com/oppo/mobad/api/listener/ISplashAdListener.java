// Stand-in for the OPPO ad SDK's splash ad listener.
package com.oppo.mobad.api.listener;

public interface ISplashAdListener {
    void onAdShow();

    void onAdFailed(String msg);

    void onAdClick();

    void onAdDismissed();
}
