/*
 * Stand-in for the maker SDK's device helpers.
 */
package lib.sdk.util.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DeviceUtils {
    /**
     * The advertising id and its source; both empty without Google Play services.
     */
    public static String[] getDeviceIds(Context context) {
        return new String[]{"", ""};
    }

    /** True when an su binary is on the device. */
    public static boolean isFlagged(Context context) {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    /** Packs text into URL-encoded UTF-8, so the character shift sees plain ASCII only. */
    public static String pack(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static long getInstallTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0L;
        }
    }

    public static void handlePause(Context context) {
        Log.i("StandIn", "DeviceUtils.handlePause");
    }
}
