/* Stand-in for Facebook's app events: it logs each event it is given. */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Events only reach logcat here, whereas Facebook's logger uploads them to Facebook.
 */
public class AppEventsLogger {
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        Log.i("StandIn", "AppEventsLogger.logEvent " + eventName);
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i("StandIn", "AppEventsLogger.logEvent " + eventName + " " + parameters);
    }

    public void logPurchase(BigDecimal amount, Currency currency, Bundle parameters) {
        Log.i("StandIn", "AppEventsLogger.logPurchase " + amount + " " + currency + " " + parameters);
    }
}
