/*
 * Checks what starting the application leaves behind: Robolectric creates the application before
 * the test runs, so the test only reads the game-center and ad SDK state stored during that start
 * and looks for the logged ad SDK version.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nearme.game.sdk.GameCenterSDK;
import com.oppo.mobad.api.MobAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BladeApplicationTest {

    @Test
    public void startInitialisesTheSdksAndLogsTheAdSdkVersion() {
        // The cast fails unless the test manifest names BladeApplication as the application class.
        BladeApplication app = (BladeApplication) RuntimeEnvironment.getApplication();
        MobAdManager adManager = MobAdManager.getInstance();

        assertEquals("YOUR_APP_SECRET", GameCenterSDK.appSecret);
        assertSame(app, GameCenterSDK.context);
        assertEquals("YOUR_APP_ID", adManager.appId);
        assertSame(app, adManager.context);
        assertTrue(ShadowLog.getLogsForTag("Blade.io").stream()
                .anyMatch(log -> log.msg.equals("oppo version: " + adManager.getSdkVerName())));
    }
}
