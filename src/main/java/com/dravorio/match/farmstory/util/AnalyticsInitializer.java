package com.dravorio.match.farmstory.util;

import android.app.Application;

import com.dravorio.match.farmstory.analytics.AnalyticsHelper;

/**
 * Starts the game's own analytics when the application starts.
 */
public class AnalyticsInitializer {
    private final Application application;

    public AnalyticsInitializer(Application application) {
        this.application = application;
    }

    public void initAnalytics() {
        AnalyticsHelper.getInstance(application).init();
    }
}
