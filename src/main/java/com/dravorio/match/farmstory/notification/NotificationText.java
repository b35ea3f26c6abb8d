package com.dravorio.match.farmstory.notification;

import android.content.Context;

import com.dravorio.match.farmstory.R;

/**
 * Maps a random index to title and content strings. Index 1 selects the second variant. 0 and any
 * other value select the first.
 */
public class NotificationText {
    public static String getCoinContent(Context context, int index) {
        if(index != 0) {
            return (index != 1 ? context.getString(R.string.nt_coin_content1) : context.getString(R.string.nt_coin_content2));
        }

        return context.getString(R.string.nt_coin_content1);
    }

    public static String getCoinTitle(Context context, int index) {
        if(index != 0) {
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
        // Every index yields the same wakeup string.
        if(index != 0) {
            return context.getString(R.string.notify_wakeup_content1);
        }

        return context.getString(R.string.notify_wakeup_content1);
    }

    public static String getWakeupTitle(Context context, int index) {
        // Every index yields the same wakeup title.
        if(index != 0) {
            return context.getString(R.string.notify_wakeup_title1);
        }

        return context.getString(R.string.notify_wakeup_title1);
    }

    public static void postNotification(Context context, int type, String title, String content) {}
}
