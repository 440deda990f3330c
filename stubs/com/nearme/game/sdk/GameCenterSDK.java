// Stand-in for the OPPO game-center SDK (sign-in and payment service, not rebuilt here): init
// keeps its arguments.
package com.nearme.game.sdk;

import android.content.Context;

public class GameCenterSDK {
    public static String appSecret;
    public static Context context;

    public static void init(String appSecret, Context context) {
        GameCenterSDK.appSecret = appSecret;
        GameCenterSDK.context = context;
    }
}
