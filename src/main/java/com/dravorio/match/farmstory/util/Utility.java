/*
 * Holds static helpers that open a mail composer and read the installed version name.
 */
package com.dravorio.match.farmstory.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class Utility {
    /**
     * Opens a mail app with the subject filled in; the user picks the recipient.
     */
    public static void sendEmailToOfficial(Activity activity, String subject) {
        // A bare mailto URI limits the handlers to mail apps and leaves the recipient empty. If no
        // app handles it, startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        activity.startActivity(intent);
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives an empty name instead of an exception.
            return "";
        }
    }
}
