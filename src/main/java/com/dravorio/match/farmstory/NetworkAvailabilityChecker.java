/*
 * Cache condition that returns true only when the system reports an active network that is
 * available; it reads the connectivity service through MyApplication.instance, so onCreate must
 * already have run.
 */
package com.dravorio.match.farmstory;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dravorio.match.farmstory.api.http.CacheClientBuilder;

final class NetworkAvailabilityChecker implements CacheClientBuilder.CacheCondition {
    NetworkAvailabilityChecker() {
    }

    @Override
    public boolean shouldUseCache() {
        NetworkInfo networkInfo = ((ConnectivityManager) MyApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isAvailable();
    }
}
