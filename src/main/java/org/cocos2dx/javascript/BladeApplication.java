/*
 * Starts the game-center SDK with an app secret and the mobile ad SDK with an app id and debug
 * mode off when the application process is created, then logs the ad SDK version.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.util.Log;

import com.nearme.game.sdk.GameCenterSDK;
import com.oppo.mobad.api.InitParams;
import com.oppo.mobad.api.MobAdManager;

public class BladeApplication extends Application {

    public void onCreate() {
        super.onCreate();
        final String appSecret = "YOUR_APP_SECRET";//申请提供的app_secret
        GameCenterSDK.init(appSecret, this);

        //oppo
        MobAdManager adManager = MobAdManager.getInstance();
        InitParams initParams = new InitParams.Builder().setDebug(false).build();
        adManager.init(this, "YOUR_APP_ID", initParams);
        Log.d("Blade.io", "oppo version: " + adManager.getSdkVerName());
    }
}
