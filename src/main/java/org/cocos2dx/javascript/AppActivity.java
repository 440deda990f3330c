package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's screen, started by the splash screen. Keeps its running instance for the ad bridge.
 */
public class AppActivity extends Cocos2dxActivity {
    private static AppActivity sInstance;

    public static AppActivity getInstance() {
        return sInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = this;
    }
}
