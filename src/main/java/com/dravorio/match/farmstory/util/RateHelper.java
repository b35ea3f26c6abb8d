package com.dravorio.match.farmstory.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class RateHelper {
    /**
     * Opens the game's page in the store app.
     */
    public static void rateUs(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
