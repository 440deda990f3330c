// Stand-in for the OPPO ad SDK's manager (ad service, not rebuilt here): init keeps its arguments.
package com.oppo.mobad.api;

import android.content.Context;

public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();

    public Context context;
    public String appId;
    public InitParams initParams;

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams initParams) {
        this.context = context;
        this.appId = appId;
        this.initParams = initParams;
    }

    public String getSdkVerName() {
        return "stand-in 1.0";
    }
}
