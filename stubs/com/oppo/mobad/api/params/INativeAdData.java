// Stand-in for the OPPO ad SDK's native ad entry.
package com.oppo.mobad.api.params;

import android.view.View;

import java.util.List;

public interface INativeAdData {
    boolean isAdValid();

    List<INativeAdFile> getIconFiles();

    String getTitle();

    String getDesc();

    void onAdShow(View view);

    void onAdClick(View view);
}
