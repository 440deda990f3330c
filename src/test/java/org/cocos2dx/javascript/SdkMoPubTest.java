/*
 * Tests SdkMoPub by calling its private static bridge methods through ShadowSdkMoPub.script, as
 * the script would, and then firing the listeners the ad objects keep, as the ad network would.
 * Each answer the bridge sends lands in the shadow's callbacks list as "category,code,message". In
 * the expected lists the first field is 1 for rewarded-video calls, 2 for interstitial and 3 for
 * native. The bridge keeps its state in static fields, so each test first resets them by name and
 * starts a fresh AppActivity.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.ShadowSdkMoPub.callbacks;
import static org.cocos2dx.javascript.ShadowSdkMoPub.script;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.oppo.mobad.api.ad.InterstitialAd;
import com.oppo.mobad.api.ad.NativeAd;
import com.oppo.mobad.api.ad.RewardVideoAd;
import com.oppo.mobad.api.params.INativeAdData;
import com.oppo.mobad.api.params.INativeAdFile;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkMoPub.class)
public class SdkMoPubTest {
    private AppActivity game;

    /** A native ad entry as the ad network hands it over. */
    private static class Entry implements INativeAdData {
        final boolean valid;
        final String title;
        final String desc;
        final List<INativeAdFile> icons;
        /**
         * Record the view passed to onAdShow and onAdClick; they stay null until the bridge calls
         * those methods.
         */
        View shownOn;
        View clickedOn;

        /**
         * Each icon URL becomes an INativeAdFile, in order, so the first URL is the first icon
         * file; with no URLs, getIconFiles gives an empty list.
         */
        Entry(boolean valid, String title, String desc, String... iconUrls) {
            this.valid = valid;
            this.title = title;
            this.desc = desc;
            icons = new ArrayList<>();
            for (String url : iconUrls) {
                icons.add(() -> url);
            }
        }

        public boolean isAdValid() { return valid; }
        public List<INativeAdFile> getIconFiles() { return icons; }
        public String getTitle() { return title; }
        public String getDesc() { return desc; }
        public void onAdShow(View view) { shownOn = view; }
        public void onAdClick(View view) { clickedOn = view; }
    }

    @Before
    public void startGame() {
        // SdkMoPub's state is static and outlives a test in the sandbox: each test starts afresh.
        for (String field : new String[] {"mNativeAd", "mNativeRes", "mVideoAd", "mInterstitialAd"}) {
            // Fields are reset by name, so renaming one in SdkMoPub makes setStaticField fail
            // here.
            ReflectionHelpers.setStaticField(SdkMoPub.class, field, null);
        }
        ReflectionHelpers.setStaticField(SdkMoPub.class, "isVideoReady", false);
        ReflectionHelpers.setStaticField(SdkMoPub.class, "isInterstitialReady", false);
        callbacks.clear();
        // setup() runs the activity from onCreate to resumed, the state the game screen is in when
        // its script calls the bridge.
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /**
     * The result is cast to whatever type the caller assigns it to, so a wrong type fails at that
     * assignment with ClassCastException.
     */
    private static <T> T ad(String field) {
        return ReflectionHelpers.getStaticField(SdkMoPub.class, field);
    }

    /**
     * Moves the main looper's clock on by millis and runs every task due by then; idle(0) runs
     * only tasks already due, such as a failure posted by loadAd.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void initAnswersTheScript() throws Exception {
        script("initSdkMoPub", "any");

        // A single answer with an empty message, hence the trailing comma.
        assertEquals(Arrays.asList("0,0,"), callbacks);
    }

    @Test
    public void rewardedVideoLoadsPlaysAndRewards() throws Exception {
        script("initRewardedVideoAdWithAdUnitID", "r1");
        script("loadRewardedVideoAdWithAdUnitID", "r1");
        RewardVideoAd video = ad("mVideoAd");
        assertEquals("r1", video.posId);
        // The unit is not available until the listener reports success, even though load has been
        // called.
        assertEquals(false, script("hasAdAvailableForAdUnitID", "r1"));

        video.listener.onAdSuccess();
        assertEquals(true, script("hasAdAvailableForAdUnitID", "r1"));
        script("presentRewardedVideoAdForAdUnitID", "r1");
        assertTrue(video.shown);
        video.listener.onVideoPlayStart();
        video.listener.onReward();

        // The whole list is compared, so any extra, missing or reordered answer fails the test.
        assertEquals(Arrays.asList("1,1,r1", "1,4,r1", "1,9,r1", "1,6,r1"), callbacks);
    }

    @Test
    public void rewardedVideoFetchTimesOutAndReloadClearsReady() throws Exception {
        script("presentRewardedVideoAdForAdUnitID", "r0"); // nothing loaded: shows nothing
        script("loadRewardedVideoAdWithAdUnitID", "r1");
        // RewardVideoAd posts its failure after the fetch timeout, and the test expects that
        // timeout to be 3000 ms: nothing at 2999, the failure at 3000.
        idle(2999);
        assertTrue(callbacks.isEmpty());
        idle(1);
        assertEquals(Arrays.asList("1,2,r1"), callbacks);
        assertEquals(false, script("hasAdAvailableForAdUnitID", "r1"));

        RewardVideoAd first = ad("mVideoAd");
        first.listener.onAdSuccess();
        // A new load after a success must clear readiness and replace the ad object with one for
        // r2.
        script("loadRewardedVideoAdWithAdUnitID", "r2");
        assertEquals(false, script("hasAdAvailableForAdUnitID", "r2"));
        assertEquals("r2", ((RewardVideoAd) ad("mVideoAd")).posId);
    }

    @Test
    public void interstitialLoadsShowsAndCloses() throws Exception {
        script("initInterstitialAdWithAdUnitID", "i1");
        script("loadInterstitialAdWithAdUnitID", "i1");
        InterstitialAd interstitial = ad("mInterstitialAd");
        assertEquals(false, script("hasInterstitialAdAvailableForAdUnitID", "i1"));

        interstitial.listener.onAdReady();
        assertEquals(true, script("hasInterstitialAdAvailableForAdUnitID", "i1"));
        script("presentInterstitialAdForAdUnitID", "i1");
        assertTrue(interstitial.shown);
        interstitial.listener.onAdShow();
        interstitial.listener.onAdClose();

        assertEquals(Arrays.asList("2,1,i1", "2,5,i1", "2,7,i1"), callbacks);
    }

    @Test
    public void interstitialIsMadeOnceAndPayloadsCarryTheLatestUnit() throws Exception {
        script("presentInterstitialAdForAdUnitID", "i0"); // nothing loaded: shows nothing
        script("loadInterstitialAdWithAdUnitID", "i1");
        // Runs the failure that InterstitialAd.loadAd posted on the main looper.
        idle(0);
        assertEquals(Arrays.asList("2,2,i1"), callbacks);
        InterstitialAd interstitial = ad("mInterstitialAd");
        interstitial.listener.onAdReady();

        // The second load reuses the first ad object, which keeps posId i1. Later answers still
        // carry i2, so the message comes from the latest unit id, not from the object.
        script("loadInterstitialAdWithAdUnitID", "i2");
        assertEquals(false, script("hasInterstitialAdAvailableForAdUnitID", "i2"));
        assertSame(interstitial, ad("mInterstitialAd"));
        assertEquals("i1", interstitial.posId);
        interstitial.listener.onAdReady();
        interstitial.listener.onAdFailed(null);

        assertEquals(Arrays.asList("2,2,i1", "2,1,i1", "2,1,i2", "2,2,i2"), callbacks);
        // After the failure the interstitial is unavailable again, even though onAdReady came
        // first.
        assertEquals(false, script("hasInterstitialAdAvailableForAdUnitID", "i2"));
    }

    @Test
    public void nativeLoadsPresentsAndClicks() throws Exception {
        script("initNativeAdWithAdUnitID", "n1");
        script("loadNativeAdWithAdUnitID", "n1");
        NativeAd nativeAd = ad("mNativeAd");
        Entry entry = new Entry(true, "T", "D", "https://cdn/icon.png", "https://cdn/other.png");
        // Hands over one usable entry; the bridge answers with a JSON payload after the "3,1,"
        // prefix, and icon_url takes only the first icon file's URL.
        nativeAd.listener.onAdSuccess(Collections.singletonList(entry));

        JSONObject payload = new JSONObject(callbacks.get(0).substring("3,1,".length()));
        assertEquals("https://cdn/icon.png", payload.getString("icon_url"));
        assertEquals("T", payload.getString("title"));
        assertEquals("D", payload.getString("desc"));
        assertEquals(true, script("hasNativeAdAvailableForAdUnitID", "n1"));

        View decor = game.getWindow().getDecorView();
        script("presentNativeAdForAdUnitID", "n1");
        assertSame(decor, entry.shownOn);
        script("clickNativeAdForAdUnitID", "n1");
        assertSame(decor, entry.clickedOn);
        script("closeNativeAdForAdUnitID", "n1");
        // Only close is answered: present and click add no callbacks, and the ad stays available
        // after close.
        assertEquals(2, callbacks.size());
        assertEquals("3,3,n1", callbacks.get(1));
        assertEquals(true, script("hasNativeAdAvailableForAdUnitID", "n1"));
    }

    @Test
    public void nativeKeepsTheFirstUsableEntry() throws Exception {
        script("loadNativeAdWithAdUnitID", "n1");
        NativeAd nativeAd = ad("mNativeAd");
        Entry usable = new Entry(true, "T2", "D2");
        // Skipped in turn are an invalid entry, one with an empty title and one with an empty
        // description. The fourth is the first usable entry and is kept, so the fifth is never
        // used.
        nativeAd.listener.onAdSuccess(Arrays.asList(new Entry(false, "T", "D"), new Entry(true, "", "D"),
                new Entry(true, "T", ""), usable, new Entry(true, "T3", "D3")));

        JSONObject payload = new JSONObject(callbacks.get(0).substring("3,1,".length()));
        // The kept entry has no icon files, which gives an empty icon_url rather than a missing
        // key; getString would throw on a missing key.
        assertEquals("", payload.getString("icon_url"));
        assertEquals("T2", payload.getString("title"));
        assertEquals("D2", payload.getString("desc"));
    }

    @Test
    public void nativeWithoutUsableEntryOrAfterFailureSendsNone() throws Exception {
        script("clickNativeAdForAdUnitID", "n0"); // no ad: nothing reported
        script("loadNativeAdWithAdUnitID", "n1");
        ((NativeAd) ad("mNativeAd")).listener.onAdSuccess(Collections.singletonList(new Entry(true, "T", "D")));
        // A new load clears the earlier success, so n2 is not yet available.
        script("loadNativeAdWithAdUnitID", "n2");
        assertEquals(false, script("hasNativeAdAvailableForAdUnitID", "n2"));

        NativeAd nativeAd = ad("mNativeAd");
        // A null list, an empty list and a list holding only an invalid entry each count as a
        // failure.
        nativeAd.listener.onAdSuccess(null);
        nativeAd.listener.onAdSuccess(Collections.emptyList());
        nativeAd.listener.onAdSuccess(Collections.singletonList(new Entry(false, "T", "D")));
        idle(0); // the second load's fetch fails; the first's was dropped with its ad

        // subList skips the n1 success payload at index 0; the four failures all carry n2.
        assertEquals(Arrays.asList("3,2,n2", "3,2,n2", "3,2,n2", "3,2,n2"), callbacks.subList(1, callbacks.size()));
        assertEquals(false, script("hasNativeAdAvailableForAdUnitID", "n2"));
    }
}
