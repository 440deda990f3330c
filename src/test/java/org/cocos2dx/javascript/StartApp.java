/*
 * Has no assertions: it replays a full start and prints it to standard output. The splash screen
 * is launched and its fetch is left to time out. The game screen is then built from the intent the
 * splash started, and each ad kind goes through init, load, availability check and present.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Starts the app as the launcher does, in Robolectric, and plays the game's script on the bridge,
 * printing each step: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkMoPub.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Logs written while the application started, before this test ran, are printed first;
        // once the stream is set, later log lines print as they happen.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        ShadowLog.stream = System.out;

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.talvavia.blade.nearme.gamecenter", LandActivity.class.getName());
        LandActivity splash = Robolectric.buildActivity(LandActivity.class, launcher).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        System.out.println("screen: LandActivity showing " + content.getChildAt(0));

        // 3000 ms lets the splash fetch time out, so the splash has started the game screen by the
        // next line.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("next: " + next.getComponent().getClassName() + ", splash finishing: " + splash.isFinishing());
        Robolectric.buildActivity(AppActivity.class, next).setup();
        System.out.println("screen: " + AppActivity.getInstance());

        System.out.println("script: initSdkMoPub");
        ShadowSdkMoPub.script("initSdkMoPub", "");
        // Each row holds the method-name part for init, load and present, the part used by the
        // availability check, and the unit id.
        String[][] kinds = {
                {"RewardedVideoAd", "Ad", "video-1"},
                {"InterstitialAd", "InterstitialAd", "interstitial-1"},
                {"NativeAd", "NativeAd", "native-1"}};
        for (String[] kind : kinds) {
            for (String method : new String[] {"init" + kind[0] + "WithAdUnitID", "load" + kind[0] + "WithAdUnitID",
                    "has" + kind[1] + "AvailableForAdUnitID", "present" + kind[0] + "ForAdUnitID"}) {
                System.out.println("script: " + method + "(" + kind[2] + ") -> " + ShadowSdkMoPub.script(method, kind[2]));
                // Idling after each call lets posted load failures and fetch timeouts answer
                // before the next step prints.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
            }
        }
    }
}
