/*
 * Stand-in for the maker SDK's install facts: install and update times from the package manager,
 * the version first seen, a launch count that grows once a process, and the installer as source.
 */
package lib.sdk.util.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

public class SdkInfo {
    private static SdkInfo instance;

    private final Context context;
    private final long launchIndex;

    private SdkInfo(Context context) {
        this.context = context.getApplicationContext();
        SharedPreferences prefs = AppInfo.prefs(this.context);
        launchIndex = prefs.getLong("launch_index", 0L) + 1;
        SharedPreferences.Editor editor = prefs.edit().putLong("launch_index", launchIndex);
        if (!prefs.contains("install_version")) {
            editor.putString("install_version", AppInfo.getVersionName(this.context));
        }
        editor.apply();
    }

    public static synchronized SdkInfo getInstance(Context context) {
        if (instance == null) {
            instance = new SdkInfo(context);
        }
        return instance;
    }

    private PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return new PackageInfo();
        }
    }

    public long getInstallTimestamp() {
        return packageInfo().firstInstallTime;
    }

    public long getLastUpdateTime() {
        return packageInfo().lastUpdateTime;
    }

    public long getLaunchIndex() {
        return launchIndex;
    }

    public String getInstallVersion() {
        return AppInfo.prefs(context).getString("install_version", "");
    }

    public String getSourceString() {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer == null ? "" : installer;
    }
}
