/*
 * Callback handed to AppInfo.sendOnlineLog by SyncService; when that send completes, it calls
 * StatReporter.reportActive with the context it was built with.
 */
package com.dravorio.match.farmstory.service;

import android.content.Context;

import lib.sdk.util.device.AppInfo;

import com.dravorio.match.farmstory.analytics.StatReporter;

final class SyncCompleteListener implements AppInfo.CompleteCallback {
    final Context context;

    SyncCompleteListener(Context context) {
        this.context = context;
    }

    @Override
    public void onComplete() {
        StatReporter.reportActive(context);
    }
}
