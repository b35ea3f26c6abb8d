/*
 * Runs the sync work as an IntentService, where each intent calls syncAll. syncAll sends the
 * online log at most once every 10 minutes, then sends reach analytics and fetches remote config.
 * Both methods are static, so SyncServiceJbS runs the same steps without this service.
 */
package com.dravorio.match.farmstory.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dravorio.match.farmstory.analytics.AnalyticsHelper;
import com.dravorio.match.farmstory.analytics.StatReporter;
import com.dravorio.match.farmstory.config.RemoteConfigHelper;
import lib.sdk.util.device.AppInfo;

public class SyncService extends IntentService {
    public SyncService() {
        super("SyncService");
    }

    public static void syncOnlineLog(Context context) {
        SharedPreferences sp = context.getSharedPreferences("cash", 0);
        // The time is kept in the "cash" preferences and reads as 0 when it was never set, so the
        // first call always sends.
        long lastTime = sp.getLong("ONLINE_LOG_LAST_TIME", 0L);
        // 10 分钟更新一次
        if (System.currentTimeMillis() - lastTime > 10 * 60 * 1000) {
            // The time is saved before sending, so a send that fails still waits the full 600,000
            // ms before the next try.
            sp.edit().putLong("ONLINE_LOG_LAST_TIME", System.currentTimeMillis()).apply();
            AppInfo.sendOnlineLog(context, new SyncCompleteListener(context));
        }
        // StatReporter.report runs on every call, whether or not the log was throttled.
        StatReporter.report(context, null);
    }

    public static void syncAll(Context context) {
        syncOnlineLog(context);

        AnalyticsHelper.getInstance(context.getApplicationContext()).sendReachAnalytics();
        RemoteConfigHelper.fetchConfig();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        syncAll(this);
    }
}
