package org.cocos2dx.javascript;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the engine's script side of the bridge: receives SdkMoPub's native onJSCallback, and calls
 * the bridge's private static methods by reflection, as the engine does.
 */
@Implements(SdkMoPub.class)
public class ShadowSdkMoPub {
    public static final List<String> callbacks = new ArrayList<>();

    @Implementation
    protected static void onJSCallback(int category, int code, String message) {
        Log.d("onJSCallback", category + "," + code + "," + message);
        callbacks.add(category + "," + code + "," + message);
    }

    public static Object script(String method, String unitId) throws Exception {
        Method bridge = SdkMoPub.class.getDeclaredMethod(method, String.class);
        bridge.setAccessible(true);
        return bridge.invoke(null, unitId);
    }
}
