/*
 * Wraps a lazily created `AnalyticsClient` singleton for basic, view and event recording, plus A/B
 * test state held in static maps. Events carry the current user-group array from
 * `updateUserGroup`, and they are sent as real-time when `checkRealTime` has found a qualifying
 * test or the caller asks for it. Login reporting adds a "reach" event at most once per ten
 * minutes or once per calendar day. The client starts disabled, and `init` must be called to start
 * it.
 */
package com.dravorio.match.farmstory.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.dravorio.match.farmstory.util.AnalyticsConfigKeys;

import lib.base.analytics.AnalyticsClient;
import lib.base.analytics.EventRecorder;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsHelper {

    /**
     * Maps a test id to its group, read by `getTestUserGroup` and `updateUserGroup`.
     */
    public static final HashMap<String, TestGroup> GROUP_MAP = new HashMap<String, TestGroup>();
    /**
     * `checkRealTime` only asks whether any value equals 1.
     */
    public static final HashMap<String, Integer> REAL_TIME_MAP = new HashMap<String, Integer>();
    /*私有构造方法，保证别的类不能实例化它*/
    private AnalyticsHelper(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context cannot be null");
        }
        // Fails fast on a null context before any client is created.
        mSelfAnalytics = AnalyticsClient.create(context, "207", AnalyticsConfigKeys.logServerUrl, null);
        mRecorder = mSelfAnalytics.getRecorder();
        // The client is created disabled.
        mSelfAnalytics.setEnabled(false);
    }

    private static AnalyticsHelper sInstance;
    private Context mContext;
    private EventRecorder mRecorder;

    private AnalyticsClient mSelfAnalytics;

    /**
     * Maps a test id to a list of integers. A test qualifies in `checkRealTime` and
     * `getTestUserGroup` only when its list contains 108.
     */
    private static final HashMap<String, List<Integer>> AB_TEST_MAP = new HashMap<String, List<Integer>>();
    /**
     * The static initializer runs after the maps above exist. They are empty then, so this starts
     * as false until `checkRealTime` is called again.
     */
    public static boolean mRealTimeReport = checkRealTime();
    /**
     * Sets the cached flag as well as returning it, so it must be re-run after either map changes
     * for events to pick up the new value.
     */
    public static boolean checkRealTime() {
        if (AB_TEST_MAP.size() > 0) {
            for (Map.Entry<String, List<Integer>> entry : AB_TEST_MAP.entrySet()) {
                List<Integer> value = entry.getValue();
                if (value != null) {
                    if (value.size() > 0) {
                        if (value.contains(108) &&
                                REAL_TIME_MAP.containsValue(1)) {
                            mRealTimeReport = true;
                            return true;
                        }
                    }
                }
            }
        }
        mRealTimeReport = false;
        return false;
    }

    /*静态工厂方法*/
    public static AnalyticsHelper getInstance(Context context) {
        // Locks on `AnalyticsClient.class`, so only one helper is ever built. Later calls ignore
        // their context.
        synchronized (AnalyticsClient.class) {
            if (sInstance == null){
            	sInstance = new AnalyticsHelper(context);
                // Keeps the application context rather than the caller's, so an Activity passed in
                // is not held.
                sInstance.mContext = context.getApplicationContext();
            }
            return sInstance;
        }
    }

    /**
     * Returns null for an empty id, for a test not in `AB_TEST_MAP`, for a list without 108, or
     * for a missing or null `GROUP_MAP` entry.
     */
    public static String getTestUserGroup(String testid) {
        if (TextUtils.isEmpty(testid)) return null;

    	if (AB_TEST_MAP.size() > 0) {
    		if (AB_TEST_MAP.containsKey(testid)) {
                List<Integer> value = AB_TEST_MAP.get(testid);
                if (value != null) {
                    if (value.size() > 0) {
                        if (value.contains(108) &&
                                GROUP_MAP.containsKey(testid)) {
                            TestGroup mTest = GROUP_MAP.get(testid);
                            if (mTest != null) {
                                return mTest.group;
                            }
                        }
                    }
                }
    		}
    	}
    	return null;
    }

    /**
     * Compares year and day-of-year in the default time zone's calendar. For example, 23:59 and
     * 00:01 the next day give false, even two minutes apart.
     */
    public static boolean isSameDay(long lastTime, long currentTime) {
        try {
            Calendar lastDay = Calendar.getInstance();
            lastDay.setTime(new Date(lastTime));

            Calendar currentDay = Calendar.getInstance();
            currentDay.setTime(new Date(currentTime));
            return (lastDay.get(Calendar.YEAR) == currentDay.get(Calendar.YEAR))
                    && (lastDay.get(Calendar.DAY_OF_YEAR) == currentDay
                    .get(Calendar.DAY_OF_YEAR));
        } catch (Exception e) {
        }
        return false;
    }

    public void init() {
        if (mSelfAnalytics == null) {
            return;
        }
        mSelfAnalytics.start();
    }

    public void sendBasicAnalytics(String event) {
        if (mRecorder == null) {
            return;
        }
        mRecorder.recordBasic(event);
    }

    public void sendEvent(String label, String action, String value) {
        sendEvent(label, action, value, false);
    }

    private void sendEvent(String label, String action, String value, boolean realTime) {
        if (mRecorder == null) {
            return;
        }
        // Attaches the current static user-group array, which may be null, before every event.
        mSelfAnalytics.setUserGroup(mUserGroupJson);
        // Sent real-time if either the global flag or the caller's flag is set.
        mRecorder.recordEvent(label, action, value, mRealTimeReport || realTime);
    }

    public void sendLoginAnalytics() {
        if (mustSendActiveAnalytic()) {
            // Reach is checked before login, so the reach timestamp is set before the login event
            // is recorded.
            sendReachAnalytics();
        }
        sendBasicAnalytics("login");
    }

    public void sendReachAnalytics() {
        sendBasicAnalytics("reach");
        send_reach_analytics_lasttime = System.currentTimeMillis();
    }

    /**
     * Static and starting at 0, so the first login after launch always also sends "reach".
     */
    public static long send_reach_analytics_lasttime = 0L;

    private static boolean mustSendActiveAnalytic() {
        long time = System.currentTimeMillis();
        long latest = send_reach_analytics_lasttime;

        // True when more than 600,000 ms (ten minutes) have passed or the day has changed. For
        // example, a reach at 10:00 followed by a login at 10:05 sends no reach, while a login at
        // 10:11 does.
        return ((time - latest) > (10 * 60 * 1000))
                || !isSameDay(time, latest);
    }

    /**
     * `GROUP_MAP` is empty at class load, so this starts as null.
     */
    public static JSONArray mUserGroupJson = updateUserGroup();

    /**
     * Builds one {"testid","group","realtime"} object per non-null entry and caches the result in
     * `mUserGroupJson`. If no entry qualifies, the cache is set to null.
     */
    public static JSONArray updateUserGroup() {
        if (GROUP_MAP.size() > 0) {
            JSONArray mUserGroup = new JSONArray();
            for (HashMap.Entry<String, TestGroup> entry : GROUP_MAP.entrySet()) {
                JSONObject mJson = new JSONObject();
                TestGroup mTest = entry.getValue();
                if (mTest != null) {
                    try {
                        mJson.put("testid", entry.getKey());
                        mJson.put("group", mTest.group);
                        mJson.put("realtime", mTest.realtime);
                    } catch (JSONException e) {
                    }
                    mUserGroup.put(mJson);
                }
            }
            if (mUserGroup.length() > 0) {
                mUserGroupJson = mUserGroup;
                return mUserGroupJson;
            }
        }
        mUserGroupJson = null;
        return null;
    }

    /**
     * Both static senders do nothing until `getInstance` has created the singleton.
     */
    public static void sendRealTimeEvents(String label, String action, String value) {
        if (sInstance != null) {
            sInstance.sendEvent(label, action, value, true);
        }
    }

    public static void sendEvents(String label, String action, String value) {
        if (sInstance != null) {
            sInstance.sendEvent(label, action, value);
        }
    }

    public static void sendNotificationShowAnalytics(final Context context,
                                                     final String action, final String value) {
        if (context == null) return;
        try {
            // May create the singleton on first use, and any failure is swallowed.
            getInstance(context).sendEvent("notification_show", action, value);
        } catch (Exception e) {
        }
    }

    public void sendView(String viewName) {
        if (mRecorder == null) {
            return;
        }
        mRecorder.recordView(viewName);
    }
}
