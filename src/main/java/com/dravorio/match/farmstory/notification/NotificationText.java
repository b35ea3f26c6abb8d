/*
 * Picks localized titles and bodies for coin, energy and wakeup reminders by a small index, and
 * posts a notification that reopens UnityPlayerActivity. In this document showNtfOfType picks the
 * index at random, reads a title and body with the same index, and passes them to postNotification
 * with a category number. That number also serves as the notification id and as the PendingIntent
 * request code.
 */
package com.dravorio.match.farmstory.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.dravorio.match.farmstory.R;
import com.dravorio.match.farmstory.UnityPlayerActivity;

public class NotificationText {
    public static String getCoinContent(Context context, int index) {
        // Only index 1 picks the second variant; 0 and any other value fall back to the first, so
        // index 2 gives nt_coin_content1.
        if(index != 0) {
            return (index != 1 ? context.getString(R.string.nt_coin_content1) : context.getString(R.string.nt_coin_content2));
        }

        return context.getString(R.string.nt_coin_content1);
    }

    public static String getCoinTitle(Context context, int index) {
        if(index != 0) {
            // Same mapping as the body, so a title and body read with one index stay paired.
            return (index != 1 ? context.getString(R.string.nt_coin_title1) : context.getString(R.string.nt_coin_title2));
        }

        return context.getString(R.string.nt_coin_title1);
    }

    public static String getEnergyContent(Context context, int index) {
        if(index != 0) {
            return (index != 1 ? context.getString(R.string.nt_egy_content1) : context.getString(R.string.nt_egy_content2));
        }

        return context.getString(R.string.nt_egy_content1);
    }

    public static String getEnergyTitle(Context context, int index) {
        if(index != 0) {
            return (index != 1 ? context.getString(R.string.nt_egy_title1) : context.getString(R.string.nt_egy_title2));
        }

        return context.getString(R.string.nt_egy_title1);
    }

    public static String getWakeupContent(Context context, int index) {
        if(index != 0) {
            return context.getString(R.string.notify_wakeup_content1);
        }

        return context.getString(R.string.notify_wakeup_content1);
    }

    public static String getWakeupTitle(Context context, int index) {
        if(index != 0) {
            return context.getString(R.string.notify_wakeup_title1);
        }

        return context.getString(R.string.notify_wakeup_title1);
    }

    /**
     * Posts under the type as its id, so a newer notification of a type replaces the older one.
     * Tapping it opens the game with the type as the notification category.
     */
    public static void postNotification(Context context, int type, String title, String content) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Notification channels exist from API 26 (Android O); creating an existing channel id
        // again does not add a second channel, so creating it on every post is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("reminder", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "reminder");
        } else {
            builder = new Notification.Builder(context);
        }
        // The type is the request code, so each type keeps its own PendingIntent;
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing one, and FLAG_IMMUTABLE keeps
        // the receiver from changing the intent.
        PendingIntent intent = PendingIntent.getActivity(context, type, UnityPlayerActivity.createIntentFromNtf(context, type, 0),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Auto-cancel removes the notification once it is tapped.
        builder.setSmallIcon(R.drawable.ic_notification).setContentTitle(title).setContentText(content)
                .setContentIntent(intent).setAutoCancel(true);
        manager.notify(type, builder.build());
    }
}
