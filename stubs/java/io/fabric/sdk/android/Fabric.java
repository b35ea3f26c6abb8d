/*
 * Stand-in for Fabric, the crash-report kit host. It only notes which kits the app starts.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    public static void with(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.i("StandIn", "Fabric.with " + kit.getClass().getSimpleName());
        }
    }
}
