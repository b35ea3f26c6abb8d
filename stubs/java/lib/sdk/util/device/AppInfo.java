/*
 * Stand-in for the maker SDK's app and device facts. The user id is made once and kept; there is
 * no Google Play services here, so the advertising id is empty; the online log is only logged.
 */
package lib.sdk.util.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Log;

import java.util.UUID;

public class AppInfo {
    public interface CompleteCallback {
        void onComplete();
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("sdk_info", Context.MODE_PRIVATE);
    }

    public static synchronized String getUserId(Context context) {
        String id = prefs(context).getString("user_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs(context).edit().putString("user_id", id).apply();
        }
        return id;
    }

    /** The advertising id; empty without Google Play services. */
    public static String getDeviceId(Context context) {
        return "";
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? "none" : info.getTypeName();
    }

    public static String getFeedbackSubjectArg(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getFeedbackTag(Context context) {
        return getUserId(context).substring(0, 8);
    }

    public static void sendOnlineLog(Context context, CompleteCallback callback) {
        Log.i("StandIn", "AppInfo.sendOnlineLog " + getUserId(context));
        if (callback != null) {
            callback.onComplete();
        }
    }

    public static boolean canRequestAds(Context context) {
        return true;
    }
}
