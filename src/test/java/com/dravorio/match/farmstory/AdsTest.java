/*
 * Runs Robolectric tests of the ad bridge the game calls. They cover rewarded and interstitial
 * loading, showing and use, the 30-second load throttle kept in player prefs, how ad types map
 * onto the two slots, the banner's unit and layout, and impression logs posted to GameServer. Each
 * test starts with launch and drives every step through run, so the looper and background work
 * settle before anything is asserted. Messages to the game are read with sent on the bridge
 * object.
 */
package com.dravorio.match.farmstory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import com.dravorio.match.farmstory.adbridge.UnityAdBridge;
import com.dravorio.match.farmstory.ads.AdLogUtils;
import com.dravorio.match.farmstory.start.GameServer;
import com.google.android.gms.ads.AdView;
import com.unity3d.player.UnityPlayer;

import java.net.URLDecoder;

import lib.sdk.ads.base.AdCache;
import lib.sdk.ads.pool.AdPool;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import sdk.core.ads.data.AdImpressionData;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends AppTest {
    /**
     * The game object that every bridge message in these tests is addressed to.
     */
    static final String BRIDGE = "AndroidAdBridge(Clone)";

    /** Launches with no ad ready (the SDK's caches outlive a test). */
    static UnityPlayerActivity launch() throws Exception {
        AdPool.take(2);
        AdCache.getInstance().take(1001);
        UnityPlayerActivity a = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        settle();
        // Messages sent during startup are dropped, so the assertions see only those the test
        // itself causes.
        UnityPlayer.messages.clear();
        return a;
    }

    static void run(Runnable r) throws Exception {
        r.run();
        settle();
    }

    /**
     * Counts log lines under any tag whose message contains the text.
     */
    static long logs(String text) {
        return ShadowLog.getLogs().stream().filter(l -> l.msg.contains(text)).count();
    }

    /** The one entry logged for the placement, once LogSender's POST is done. */
    static JSONObject logged(String placement) throws Exception {
        // Settling first lets LogSender's POST reach GameServer.requests before they are searched.
        settle();
        for (RecordedRequest r : GameServer.requests) {
            // The body is cloned before it is read, so the recorded request can be read again by
            // later calls.
            for (String pair : r.getBody().clone().readUtf8().split("&")) {
                // Only the data field of POSTs to /log/foobar is decoded. The entry is matched on
                // the first element of its data array, and that array must hold exactly one
                // element.
                if (r.getPath().equals("/log/foobar") && pair.startsWith("data=")) {
                    JSONArray d = new JSONObject(URLDecoder.decode(pair.substring(5), "UTF-8")).getJSONArray("data");
                    if (d.getJSONObject(0).optString("placement").equals(placement)) {
                        assertEquals(1, d.length());
                        return d.getJSONObject(0);
                    }
                }
            }
        }
        throw new AssertionError("no log for " + placement);
    }

    @Test
    public void rewardedAdLoadsShowsRewardsAndIsUsedUp() throws Exception {
        launch();
        run(() -> UnityAdBridge.loadAd(2));
        // Type 2 reports loaded by both checks, and the game gets OnAdLoaded with message 2.
        assertTrue(UnityAdBridge.isAdLoaded(2));
        assertTrue(UnityAdBridge.isAdLoadedWhenShow(2));
        assertEquals("2", sent(BRIDGE, "OnAdLoaded"));
        run(() -> UnityAdBridge.showAd(2));
        assertEquals("2", sent(BRIDGE, "OnAdRewarded"));
        assertEquals("2", sent(BRIDGE, "OnAdClosed"));
        // Showing used the ad up, and the bridge now asks for a reload when the video closes.
        assertFalse(UnityAdBridge.isAdLoaded(2));
        assertTrue(UnityAdBridge.isLoadAdOnVideoClose(2));

        UnityPlayer.messages.clear();
        // A second show with nothing loaded sends nothing to the game.
        run(() -> UnityAdBridge.showAd(2));
        assertTrue(UnityPlayer.messages.isEmpty());
        run(() -> UnityAdBridge.logMsg("hello"));
        assertEquals(1, logs("hello"));
    }

    @Test
    public void interstitialLoadsOncePer30sAndShows() throws Exception {
        launch();
        run(() -> UnityAdBridge.loadAd(1));
        assertEquals("1", sent(BRIDGE, "OnAdLoaded"));
        UnityPlayer.messages.clear();
        // A second load inside the 30-second window sends no OnAdLoaded and logs no second
        // InterstitialAdLoader.load.
        run(() -> UnityAdBridge.loadAd(1));
        assertNull(sent(BRIDGE, "OnAdLoaded"));
        assertEquals(1, logs("InterstitialAdLoader.load"));
        run(() -> UnityAdBridge.showAd(1));
        assertEquals("1", sent(BRIDGE, "OnAdClosed"));
        UnityPlayer.messages.clear();
        run(() -> UnityAdBridge.showAd(1));
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void throttleUsesStoredLoadTime() throws Exception {
        launch();
        long now = System.currentTimeMillis();
        // A stored time 10 s in the past is inside the 30 s window, so nothing loads. At 31 s the
        // load runs and stores a new time that is not earlier than now.
        MyApplication.instance.getPlayerPrefs().edit().putLong("last_ad_load_time", now - 10_000).apply();
        run(() -> UnityAdBridge.loadAd(1));
        assertFalse(UnityAdBridge.isAdLoaded(1));
        MyApplication.instance.getPlayerPrefs().edit().putLong("last_ad_load_time", now - 31_000).apply();
        run(() -> UnityAdBridge.loadAd(1));
        assertTrue(UnityAdBridge.isAdLoaded(1));
        assertTrue(MyApplication.instance.getPlayerPrefs().getLong("last_ad_load_time", 0) >= now);
    }

    @Test
    public void nonRewardTypesShareTheInterstitial() throws Exception {
        launch();
        // Loading type 2 fills only the rewarded slot, so type 5 is still empty. Loading type 3
        // then fills the interstitial that types 1, 7 and 9 also read.
        run(() -> UnityAdBridge.loadAd(2));
        assertFalse(UnityAdBridge.isAdLoaded(5));
        run(() -> UnityAdBridge.loadAd(3));
        assertTrue(UnityAdBridge.isAdLoaded(1));
        assertTrue(UnityAdBridge.isAdLoadedWhenShow(7));
        run(() -> UnityAdBridge.showAd(9));
        assertEquals("9", sent(BRIDGE, "OnAdClosed"));
        // The show through type 9 used up the shared interstitial, so type 3 reads as empty while
        // the rewarded ad from type 2 stays.
        assertFalse(UnityAdBridge.isAdLoaded(3));
        assertTrue(UnityAdBridge.isAdLoaded(2));
    }

    @Test
    public void bannerShowsConfiguredPlacementAndHides() throws Exception {
        UnityPlayerActivity a = launch();
        run(UnityPlayerActivity::showBanner);
        LinearLayout box = a.findViewById(R.id.banner_container);
        assertEquals(View.VISIBLE, box.getVisibility());
        // The banner AdView is the container's first child and carries the unit id farm-banner.
        assertEquals("farm-banner", ((AdView) box.getChildAt(0)).getAdUnitId());
        run(UnityPlayerActivity::hideAndroidSplash);
        View root = a.getWindow().getDecorView();
        // Laying the window out at 720 by 1280 px makes it possible to check the banner's 50 dp
        // height and that it sits at the bottom of the game view.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        View game = a.findViewById(R.id.unity_player_layout);
        float dp = a.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(50 * dp), box.getHeight());
        assertEquals(game.getBottom(), box.getBottom());
        assertTrue(box.getTop() > game.getTop());
        run(UnityPlayerActivity::hideBanner);
        assertEquals(View.GONE, box.getVisibility());
    }

    @Test
    public void impressionIsLoggedToServer() throws Exception {
        // A unique placement keeps this entry apart from logs left by other tests.
        String p = "p" + System.nanoTime();
        AdLogUtils.onImpression(p, 12, 3);
        // Unit 12 and position 3 give slotId 12-3 when there is no sub index.
        assertEquals("12-3", logged(p).getString("slotId"));
        AdLogUtils.sendImpressionLog("pkg", "lbl", 5);
        assertEquals(1, logs("EventReporter.send pkg imp lbl 5"));
    }

    @Test
    public void slotIdAppendsNonNegativeSubIndex() throws Exception {
        AdImpressionData d = new AdImpressionData();
        d.placement = "q" + System.nanoTime();
        d.unitId = 12;
        d.position = 3;
        // A sub index of 0 is not negative, so it is appended, giving 12-3-0.
        d.subIndex = 0;
        AdLogUtils.sendLog(MyApplication.instance, d);
        assertEquals("12-3-0", logged(d.placement).getString("slotId"));
    }
}
