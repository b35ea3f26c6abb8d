/*
 * Stand-in for androidx.multidex: the app runs on Android 5.0 and later, where the runtime loads
 * every dex file itself, so there is nothing to install.
 */
package androidx.multidex;

import android.content.Context;

public final class MultiDex {
    public static void install(Context context) {
    }
}
