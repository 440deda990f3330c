/*
 * Drives LandActivity through its lifecycle under Robolectric and checks when it hands over to
 * AppActivity. LandSplashAd posts its failure on the main looper once the fetch timeout has
 * passed, so the tests move that looper's clock to reach or avoid it. They read the hand-over from
 * the shadow's queue of started activities.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.oppo.mobad.api.ad.LandSplashAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LandActivityTest {

    /**
     * Only builds the controller, so each test picks how far through the lifecycle to drive it;
     * the dismissal cases depend on this.
     */
    private static ActivityController<LandActivity> launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.talvavia.blade.nearme.gamecenter", LandActivity.class.getName());
        return Robolectric.buildActivity(LandActivity.class, launcher);
    }

    private static void assertLeftForGame(LandActivity activity) {
        // getNextStartedActivity also takes the intent off the shadow's queue, so a second check
        // on the same activity would find null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static void assertStays(LandActivity activity) {
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void splashOpensFullScreenAndLeavesForTheGameWhenTheFetchTimesOut() {
        long start = SystemClock.uptimeMillis();
        LandActivity activity = launch().setup().get();

        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        // Masking keeps only the three flags under test, so other visibility bits do not matter,
        // but all three must be set.
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, flags & (View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
        FrameLayout content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        // Reads the private field by name, so renaming it in LandActivity breaks this line; the
        // position id is compared as a literal.
        LandSplashAd ad = ReflectionHelpers.getField(activity, "mLandSplashAd");
        assertEquals("48858", ad.posId);

        // Setting up the screen moves the clock on: wait out the rest of the 3000 ms fetch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 2999 - SystemClock.uptimeMillis()));
        assertStays(activity);
        // One more millisecond reaches start + 3000. For example, if setup used 5 ms, the previous
        // idle was 2994 ms. At this point the test expects the failed fetch to send the screen on
        // to the game.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertLeftForGame(activity);
    }

    @Test
    public void dismissalLeavesOnlyWithAResume() {
        // Dismissed before the first resume: the resume leaves.
        ActivityController<LandActivity> beforeResume = launch().create();
        // create() has run onCreate only, so the activity has never been resumed when the
        // dismissal arrives.
        beforeResume.get().onAdDismissed();
        assertStays(beforeResume.get());
        beforeResume.start().resume();
        assertLeftForGame(beforeResume.get());

        // Dismissed while resumed: leaves at once.
        LandActivity resumed = launch().setup().get();
        resumed.onAdDismissed();
        assertLeftForGame(resumed);

        // Dismissed while paused: waits for the next resume.
        ActivityController<LandActivity> paused = launch().setup().pause();
        paused.get().onAdDismissed();
        assertStays(paused.get());
        paused.resume();
        assertLeftForGame(paused.get());
    }

    @Test
    public void backAndHomeKeysAreConsumed() {
        LandActivity activity = launch().setup().get();

        // True means the key is consumed, so back and home cannot leave the splash; any other key,
        // such as A, must fall through with false.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
    }

    @Test
    public void destroyReleasesTheAd() {
        ActivityController<LandActivity> controller = launch().setup();
        controller.pause().stop().destroy();

        // 3000 ms covers the splash fetch timeout. No start afterwards means destroy removed the
        // pending failure, which is what LandSplashAd.destroyAd does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
