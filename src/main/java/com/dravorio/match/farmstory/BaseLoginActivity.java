/*
 * Base activity that reports a login at most once per process: on creation, if the activity is the
 * root of its task and the static flag is still false, it sends a login stat and a login analytics
 * event.
 */
package com.dravorio.match.farmstory;

import android.app.Activity;
import android.os.Bundle;

import com.dravorio.match.farmstory.analytics.AnalyticsHelper;
import com.dravorio.match.farmstory.analytics.StatReporter;

public abstract class BaseLoginActivity extends Activity {
    private static boolean isSentLogin = false;

    private void sendLoginLog() {
        if (this.isTaskRoot() && !isSentLogin) {
            isSentLogin = true;
            StatReporter.reportLogin(this);
            AnalyticsHelper.getInstance(this).sendLoginAnalytics();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.sendLoginLog();
    }
}
