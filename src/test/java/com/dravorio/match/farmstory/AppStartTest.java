package com.dravorio.match.farmstory;

import static com.dravorio.match.farmstory.UnityPlayerActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravorio.match.farmstory.analytics.AnalyticsHelper;
import com.dravorio.match.farmstory.analytics.FirebaseAnalyticsHelper;
import com.dravorio.match.farmstory.analytics.StatReporter;
import com.dravorio.match.farmstory.analytics.TestGroup;
import com.dravorio.match.farmstory.config.RemoteConfigHelper;
import com.dravorio.match.farmstory.service.SyncService;
import com.dravorio.match.farmstory.service.SyncServiceJbS;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import lib.sdk.util.device.AppInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTest {
    /**
     * Creates, starts and resumes a new activity through Robolectric.
     */
    static UnityPlayerActivity start() {
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    /**
     * Advances the paused main looper by ms, running every task that falls due in that span.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static long logs(String part) {
        return ShadowLog.getLogsForTag("StandIn").stream().filter(l -> l.msg.contains(part)).count();
    }

    static String text(UnityPlayerActivity a) {
        return ((TextView) a.findViewById(R.id.progress_text)).getText().toString();
    }

    static boolean gone(UnityPlayerActivity a) {
        return a.findViewById(R.id.splash).getVisibility() == View.GONE;
    }

    @Test
    public void launchRunsSplashStatsBillingAndSyncJob() throws Exception {
        // isSentLogin is static and an earlier launch may have set it, so it is reset by
        // reflection so that this launch sends login stats once.
        Field f = BaseLoginActivity.class.getDeclaredField("isSentLogin");
        f.setAccessible(true);
        f.set(null, false);
        UnityPlayerActivity a = start();
        idle(1300);
        int p = ((ProgressBar) a.findViewById(R.id.progress_loading)).getProgress();
        // After 1.3 s the progress is between 50 and 80 percent, and the text shows the same
        // number.
        assertTrue(p >= 50 && p < 80);
        assertEquals(p + "%", text(a));
        // hideAndroidSplash lets the splash finish. Within a second it is gone and both the bar
        // and the text read 100.
        hideAndroidSplash();
        idle(1000);
        assertTrue(gone(a));
        assertEquals("100%", text(a));
        assertEquals(100, ((ProgressBar) a.findViewById(R.id.progress_loading)).getProgress());
        assertEquals(1, logs("StatsClient.send " + StatReporter.loginPath));
        assertEquals(1, logs("recordBasic login"));
        assertEquals(1, logs("FirebaseAnalytics.logEvent login"));
        // The billing client reports setup code 0, which is BillingResponse.OK.
        assertEquals(0, a.getBillingManager().getBillingClientResponseCode());
        JobScheduler js = (JobScheduler) a.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The sync job is pending under id 8888 and runs SyncServiceJbS.
        assertEquals(SyncServiceJbS.class.getName(), js.getPendingJob(8888).getService().getClassName());
    }

    @Test
    public void splashShowsOnceAndFallsBackAfterTenSeconds() {
        // t0 is read before start, so the ten-second fallback is timed from launch.
        long t0 = SystemClock.uptimeMillis();
        UnityPlayerActivity a = start();
        String t = text(a);
        // A second onShowSplash changes nothing, and the text is the same 300 ms later.
        a.onShowSplash();
        idle(300);
        assertEquals(t, text(a));
        // Up to 9.9 s after t0 the splash is still shown. Another 1.5 s passes the 10 s mark, and
        // it hides at 100%.
        idle(t0 + 9900 - SystemClock.uptimeMillis());
        assertFalse(gone(a));
        idle(1500);
        assertTrue(gone(a));
        assertEquals("100%", text(a));

        a = start();
        hideAndroidSplash();
        idle(1000);
        assertTrue(gone(a));
        // Hiding early leaves nothing scheduled on the looper, so the fallback timer does not
        // remain queued.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void syncJobSendsOnlineLogStatsAndFetch() {
        // One job start with null params runs one full sync: an online log, active stats and a
        // remote config fetch with a 3600 s cache time.
        Robolectric.buildService(SyncServiceJbS.class).create().get().onStartJob(null);
        assertEquals(1, logs("AppInfo.sendOnlineLog"));
        assertEquals(1, logs("StatsClient.send " + StatReporter.activePath));
        assertEquals(1, logs("recordBasic reach"));
        assertEquals(1, logs("FirebaseRemoteConfig.fetch 3600"));
    }

    @Test
    public void onlineLogAtMostEveryTenMinutes() {
        Context c = MyApplication.instance;
        // These are the minutes since the last online log: 0 right after the first sync, then 9
        // and 11 written to the cash prefs. Only 11 is over the 10-minute limit, so only then are
        // the online log and active stats sent. The fetch happens on every sync.
        long[] agoMin = {0, 9, 11};
        SyncService.syncAll(c);
        for (long ago : agoMin) {
            if (ago > 0) c.getSharedPreferences("cash", 0).edit().putLong("ONLINE_LOG_LAST_TIME", System.currentTimeMillis() - ago * 60000).commit();
            ShadowLog.clear();
            SyncService.syncAll(c);
            assertEquals(ago > 10 ? 1 : 0, logs("AppInfo.sendOnlineLog"));
            assertEquals(ago > 10 ? 1 : 0, logs(StatReporter.activePath));
            assertEquals(1, logs("FirebaseRemoteConfig.fetch"));
        }
    }

    @Test
    public void remoteConfigReadsDefaults() {
        RemoteConfigHelper.init();
        // The defaults give an ad limit of 20 and turn user behaviour logging on.
        assertEquals(20, RemoteConfigHelper.getAdLimitCount());
        assertTrue(isUserBehaviorLogEnable());
    }

    @Test
    public void referrerKeywordReachesGame() {
        // The referrer comes from this system property, and the finally block clears it so other
        // tests see none.
        System.setProperty("install.referrer", "utm_source=x&utm_term=farm");
        try {
            start();
            requeryRf();
            // The utm_term value reaches the game's BridgeChecker and is also returned by
            // getUserKeyword.
            assertEquals("farm", sent("GameMaster(Clone)/BridgeChecker", "OnReferKeyword"));
            assertEquals("farm", getUserKeyword());
        } finally {
            System.clearProperty("install.referrer");
        }
    }

    @Test
    public void analyticsCallsReachStandIns() {
        start();
        // Each helper call is checked through its log line, and bundles appear as Bundle.toString
        // prints them.
        logEvent("lv_win");
        logEvent("lv_end", "level", "3");
        purchaseSuccess("1.99", "gems");
        AnalyticsHelper.sendEvents("lb", "ac", "va");
        Bundle b = new Bundle();
        b.putString("k", "v");
        FirebaseAnalyticsHelper.sendEvent("fe", b);
        assertEquals(1, logs("AppEventsLogger.logEvent lv_win"));
        assertEquals(1, logs("AppEventsLogger.logEvent lv_end Bundle[{level=3}]"));
        assertEquals(1, logs("AppEventsLogger.logPurchase 1.99 USD Bundle[{fb_content_type=gems}]"));
        assertEquals(1, logs("recordEvent lb ac va"));
        assertEquals(1, logs("FirebaseAnalytics.logEvent fe Bundle[{k=v}]"));
    }

    @Test
    public void realTimeAndUserGroupRules() throws Exception {
        // AB_TEST_MAP is private and static, so it is reached by reflection and changed in place.
        Field f = AnalyticsHelper.class.getDeclaredField("AB_TEST_MAP");
        f.setAccessible(true);
        Map<String, List<Integer>> ab = (Map<String, List<Integer>>) f.get(null);
        TestGroup g = new TestGroup();
        g.group = "B";
        g.realtime = 1;
        try {
            ab.put("t1", Arrays.asList(107, 108));
            ab.put("t2", Collections.singletonList(107));
            AnalyticsHelper.REAL_TIME_MAP.put("t3", 0);
            // With only t3 at 0 real time is off, and adding t4 at 1 turns it on.
            assertFalse(AnalyticsHelper.checkRealTime());
            AnalyticsHelper.REAL_TIME_MAP.put("t4", 1);
            assertTrue(AnalyticsHelper.checkRealTime());
            AnalyticsHelper.GROUP_MAP.put("t1", g);
            AnalyticsHelper.GROUP_MAP.put("t2", g);
            AnalyticsHelper.GROUP_MAP.put("t5", null);
            // t1 and t2 share group g, yet only t1 gives B, and updateUserGroup returns a
            // two-entry array.
            assertEquals("B", AnalyticsHelper.getTestUserGroup("t1"));
            assertNull(AnalyticsHelper.getTestUserGroup("t2"));
            assertEquals(2, AnalyticsHelper.updateUserGroup().length());
            AnalyticsHelper.sendEvents("lb", "ac", "va");
            assertEquals(1, logs("recordEvent lb ac va realtime groups=[{"));
            assertEquals(1, logs("\"testid\":\"t1\",\"group\":\"B\",\"realtime\":1"));
            // Removing t1's A/B entry turns real time off although t4 is still 1. With t1 and t2
            // gone from GROUP_MAP, updateUserGroup returns null.
            ab.remove("t1");
            assertFalse(AnalyticsHelper.checkRealTime());
            AnalyticsHelper.GROUP_MAP.remove("t1");
            AnalyticsHelper.GROUP_MAP.remove("t2");
            assertNull(AnalyticsHelper.updateUserGroup());
        } finally {
            // The maps are static, so they are emptied and the state derived from them is
            // recomputed for later tests.
            ab.clear();
            AnalyticsHelper.REAL_TIME_MAP.clear();
            AnalyticsHelper.GROUP_MAP.clear();
            AnalyticsHelper.checkRealTime();
            AnalyticsHelper.updateUserGroup();
        }
    }

    @Test
    public void firebaseBundleKeepsOnlyNumericValue() {
        start();
        FirebaseAnalyticsHelper.sendEvent("ev", "{\"value\":\"7\",\"k\":3}");
        FirebaseAnalyticsHelper.sendEvent("ew", "{\"value\":\"x\",\"k\":\"v\"}");
        // A numeric value 7 keeps the whole bundle, and both key orders are accepted because the
        // printed order is not fixed.
        assertEquals(1, logs("logEvent ev Bundle[{value=7, k=3}]") + logs("logEvent ev Bundle[{k=3, value=7}]"));
        // A value that is not numeric, x, sends the event with a null bundle.
        assertEquals(1, logs("logEvent ew null"));
    }

    @Test
    public void smallCallsReachTheSystem() {
        UnityPlayerActivity a = start();
        shareApp();
        // shareApp starts a chooser, and the share intent inside it carries the app name and the
        // package.
        Intent in = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String s = in.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(s.contains(a.getString(R.string.app_name)) && s.contains(a.getPackageName()));
        sendFeedback();
        // The feedback subject ends with brand, model, Android release, version 1.0.0 and the
        // feedback tag, in parentheses.
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra(Intent.EXTRA_SUBJECT).endsWith("(" + Build.BRAND + " "
                + Build.MODEL + "_" + Build.VERSION.RELEASE + "_1.0.0_" + AppInfo.getFeedbackTag(a) + ")"));
        rateUs();
        assertEquals("market://details?id=" + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
        vibrate(50);
        assertEquals(50, shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        showToast("hi");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        // The UUID reads as the text null in this environment.
        assertEquals("null", getAndroidUuid());
        assertEquals("1.0.0", getVersionName());
    }
}
