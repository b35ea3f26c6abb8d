/* Stand-in for Firebase Analytics: it logs each event and user property it is given. */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    public static class Param {
        public static final String CURRENCY = "currency";
        public static final String PRICE = "price";
    }

    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Nothing is uploaded here, whereas Firebase Analytics sends its events to Firebase.
     */
    public void logEvent(String name, Bundle params) {
        Log.i("StandIn", "FirebaseAnalytics.logEvent " + name + " " + params);
    }

    public void setUserProperty(String name, String value) {
        Log.i("StandIn", "FirebaseAnalytics.setUserProperty " + name + "=" + value);
    }
}
