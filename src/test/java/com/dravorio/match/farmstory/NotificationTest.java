/*
 * Tests the notification rules in NotificationUtil and UserNotificationManager, which are imported
 * statically. It checks the texts posted for each type, when shouldShowNotification allows a new
 * notification, which type the recorded game status selects, the on/off switch, a launch from a
 * tapped notification, the decay of the show probability and the mission states. Most state passes
 * through the player prefs, so helpers write keys there directly and call Init() where the code
 * must reload them. Posted notifications are read back from Robolectric's shadow
 * NotificationManager, keyed by their type number.
 */
package com.dravorio.match.farmstory;

import static com.dravorio.match.farmstory.notification.NotificationUtil.*;
import static com.dravorio.match.farmstory.notification.UserNotificationManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest extends AppTest {
    static SharedPreferences prefs() {
        return MyApplication.instance.getPlayerPrefs();
    }

    static Notification posted(int id) {
        Context c = MyApplication.instance;
        return shadowOf((NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    static String shown(int id) {
        Notification n = posted(id);
        // Builds "title|text" from the posted extras, in the same form as pair().
        return n.extras.getCharSequence(Notification.EXTRA_TITLE) + "|" + n.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    static String pair(int title, int text) {
        return MyApplication.instance.getString(title) + "|" + MyApplication.instance.getString(text);
    }

    static void lastShown(long hoursAgo) {
        // The extra minute puts the elapsed time just past the whole hours. For example,
        // lastShown(3) stores now minus 10,860,000 ms, so a 3-hour limit counts as passed.
        prefs().edit().putLong(PREF_KEY_NOTIFICATION_LAST_SHOW_TIME, System.currentTimeMillis() - hoursAgo * 3600000 - 60000).commit();
    }

    @Test
    public void showNtfOfTypePostsItsTexts() {
        // The notification id equals the type. Types 2 and 3 may show either of two text pairs, so
        // both are accepted, while type 7 has one fixed pair.
        showNtfOfType(2);
        showNtfOfType(3);
        showNtfOfType(7);
        assertTrue(Arrays.asList(pair(R.string.nt_egy_title1, R.string.nt_egy_content1),
                pair(R.string.nt_egy_title2, R.string.nt_egy_content2)).contains(shown(2)));
        assertTrue(Arrays.asList(pair(R.string.nt_coin_title1, R.string.nt_coin_content1),
                pair(R.string.nt_coin_title2, R.string.nt_coin_content2)).contains(shown(3)));
        assertEquals(pair(R.string.notify_wakeup_title1, R.string.notify_wakeup_content1), shown(7));
    }

    @Test
    public void shouldShowNotificationWaitsForPauseAndCooldown() {
        Context c = MyApplication.instance;
        ActivityController<UnityPlayerActivity> ac = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        lastShown(3);
        // With the activity resumed, the check fails even 3 hours after the last notification.
        assertFalse(shouldShowNotification(c, 10, 2, 4));
        ac.pause();
        // Even after the pause, showing a notification leaves the check failing until the
        // last-show time is moved back 2 hours.
        showNtfOfType(1);
        assertFalse(shouldShowNotification(c, 10, 2, 4));
        lastShown(2);
        assertTrue(shouldShowNotification(c, 10, 2, 4));
    }

    @Test
    public void cooldownHoursFollowLevel() {
        Context c = MyApplication.instance;
        // This clears the running flag directly instead of pausing an activity.
        UnityPlayerActivity.mIsRunning = false;
        prefs().edit().putInt("notif_cur_level", 10).commit();
        // Init() reloads state from the prefs, which is how the stored level 10 becomes the
        // current level.
        Init();
        assertEquals(10, getCurrentLevel());
        lastShown(3);
        // With current level 10 at 3 h, level 11 passes while 10 and 0 fail. At 4 h, level 10
        // passes with a last argument of 4 but not 0, and at 12 h it passes with 0.
        assertFalse(shouldShowNotification(c, 10, 2, 4));
        assertTrue(shouldShowNotification(c, 11, 2, 4));
        assertFalse(shouldShowNotification(c, 0, 2, 4));
        lastShown(4);
        assertTrue(shouldShowNotification(c, 10, 2, 4));
        assertFalse(shouldShowNotification(c, 10, 2, 0));
        lastShown(12);
        assertTrue(shouldShowNotification(c, 10, 2, 0));
    }

    @Test
    public void fullEnergyGivesEnergyType() {
        recordCurrentStatus(3, 10, 99999, 5, 5, 99999);
        // Equal fourth and fifth arguments, with nothing else triggered, select
        // NTF_CATEGORY_LIVE_FULL.
        assertEquals(NTF_CATEGORY_LIVE_FULL, getNtfType());
    }

    @Test
    public void coinBeatsEnergyBeatsWakeup() {
        // Type 3 wins when the first two arguments match or the third is 0, even when the fourth
        // and fifth are equal. Type 2 follows when only the sixth is 0, and type 1 is given
        // otherwise.
        recordCurrentStatus(10, 10, 99999, 5, 5, 99999);
        assertEquals(3, getNtfType());
        recordCurrentStatus(3, 10, 0, 1, 5, 99999);
        assertEquals(3, getNtfType());
        recordCurrentStatus(3, 10, 99999, 1, 5, 0);
        assertEquals(2, getNtfType());
        recordCurrentStatus(3, 10, 99999, 1, 5, 99999);
        assertEquals(1, getNtfType());
    }

    @Test
    public void setIsNotificationOnSwitches() {
        setIsNotificationOn(0);
        assertFalse(isNotificationOn());
        setIsNotificationOn(1);
        assertTrue(isNotificationOn());
    }

    @Test
    public void tapOnNotificationLaunchesFromIt() {
        showNtfOfType(2);
        // The saved intent is the one the notification's PendingIntent wraps, and launching with
        // it stands for the tap.
        Intent i = shadowOf(posted(2).contentIntent).getSavedIntent();
        assertFalse(isFromNotification());
        Robolectric.buildActivity(UnityPlayerActivity.class, i).setup();
        assertTrue(isFromNotification());
        assertTrue(ShadowLog.getLogsForTag("StandIn").stream().anyMatch(l -> l.msg.contains("recordEvent ws_ntf 2 click")));
    }

    @Test
    public void chanceDropsBySevenTenthsToFloor() {
        // Starting from 1, each ignored notification multiplies the chance by 0.7 until it reaches
        // the 0.1 floor. The step after 0.117649 would give 0.0823, so it is held at 0.1.
        float[] want = {0.7f, 0.49f, 0.343f, 0.2401f, 0.16807f, 0.117649f, 0.1f, 0.1f};
        for (float w : want) {
            ignoreNotification();
            assertEquals(w, prefs().getFloat("notif_probability", 0), 1e-4);
        }
        prefs().edit().putFloat("notif_probability", 0.5f).commit();
        // Init() is needed so that the 0.5 written to the prefs is the value reduceProbability
        // starts from: 0.5 × 0.7 = 0.35.
        Init();
        reduceProbability();
        assertEquals(0.35f, prefs().getFloat("notif_probability", 0), 1e-4);
    }

    static void mission(int level, int progress, boolean started, boolean inProgress, boolean finished) {
        prefs().edit().putInt(PREF_KEY_MAX_PASSED_LEVEL, level).putInt(PREF_KEY_MISSION_PROGRESS, progress)
                .putInt(PREF_KEY_MISSION_GOALS, 5).commit();
        assertEquals(started, isMissionStarted());
        assertEquals(inProgress, isMissionProgress());
        assertEquals(finished, isMissionFinished());
    }

    @Test
    public void missionStateNeedsLevelAndProgress() {
        // Level 19 gives no mission state at any progress. At level 20, progress 0 means started,
        // 3 means in progress and 5 means finished, and only one state holds at a time.
        mission(19, 0, false, false, false);
        mission(19, 5, false, false, false);
        mission(20, 0, true, false, false);
        mission(20, 3, false, true, false);
        mission(20, 5, false, false, true);
    }
}
