/*
 * Static entry points for ad impression logging. `onImpression` fills an impression record and
 * hands it to a background `LogSender`, which posts it to the log server. `sendImpressionLog` logs
 * to logcat under the tag "imp" and forwards the same fields to `EventReporter`.
 */
package com.dravorio.match.farmstory.ads;

import android.content.Context;
import android.util.Log;

import sdk.core.ads.data.AdImpressionData;
import sdk.core.report.event.EventReporter;

import com.dravorio.match.farmstory.MyApplication;

public class AdLogUtils {
    public static void onImpression(String placement, int unitId, int position) {
        AdImpressionData data = new AdImpressionData();
        data.placement = placement;
        data.unitId = unitId;
        data.position = position;

        // Uses the application singleton as context, so `MyApplication.instance` must be set
        // before the first impression.
        sendLog(MyApplication.instance, data);
    }

    public static void sendLog(Context context, AdImpressionData logData) {
        // Each call starts a new thread, and the method returns before the log is sent.
        new LogSender(context, logData).start();
    }

    public static void sendImpressionLog(String pkgName, String label, int adType) {
        Log.d("imp", pkgName + "," + label + "," + adType);
        EventReporter.send(MyApplication.instance, pkgName, "imp", label, adType, "");
    }

}
