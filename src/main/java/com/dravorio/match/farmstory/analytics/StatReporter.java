/*
 * Reports "active" and "login" stats through `StatsClient`. The paths are Base64-decoded once at
 * class load, and every call sends a fixed "1.0.8" string.
 */
package com.dravorio.match.farmstory.analytics;

import android.content.Context;

import sdk.core.stats.client.StatsClient;
import lib.sdk.util.codec.Base64Codec;

public class StatReporter {

	public static final String activePath = Base64Codec.decode("c3RhdC9hY3RpdmU=",
            "utf8");
	
	public static final String loginPath = Base64Codec.decode("c3RhdC9sb2dpbg==",
            "utf8");
	
	public static void reportActive(Context context) {
        // The three-argument `report` uses a different `StatsClient.send` overload than these two
        // methods, which pass nulls for the unused arguments.
        StatsClient.send(context, activePath, null, "1.0.8", null);
    }

    public static void reportLogin(Context context) {
        StatsClient.send(context, loginPath, null, "1.0.8", null);
    }

    public static void report(Context context, String path) {
        StatsClient.send(context, path, "1.0.8");
    }

}
