/*
 * Application entry point that, on create, sets up crash reporting, the static instance, the cache
 * store, analytics, background sync, notifications and referrer tracking; it also builds the
 * shared HTTP client. It registers itself on the default EventBus. Each of its three
 * onEventMainThread handlers posts a runnable that forwards an ad event to UnityAdBridge. Other
 * code reaches it through the static instance field, which is null until onCreate runs.
 */
package com.dravorio.match.farmstory;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;

import com.dravorio.match.farmstory.analytics.AnalyticsHelper;
import com.dravorio.match.farmstory.api.http.CacheClientBuilder;
import com.dravorio.match.farmstory.api.http.HeaderInterceptor;
import com.dravorio.match.farmstory.notification.UserNotificationManager;
import com.dravorio.match.farmstory.service.SyncService;
import com.dravorio.match.farmstory.service.SyncServiceJbS;
import com.dravorio.match.farmstory.util.AnalyticsInitializer;

import androidx.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.yz.common.re.ReferrerUtil;

import de.greenrobot.event.EventBus;

import io.fabric.sdk.android.Fabric;

import kit.core.cache.CacheStore;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class MyApplication extends Application {
    private static final Interceptor timingInterceptor = new TimingInterceptor();
    public static MyApplication instance;

    /**
     * Needs instance to be set, because the cache directory and the header interceptor's context
     * both come from it; calling this before onCreate throws NullPointerException.
     */
    public static OkHttpClient createHttpClient() {
        CacheClientBuilder cacheBuilder = CacheClientBuilder.create(new OkHttpClient.Builder());
        // CacheClientBuilder gets a 30-minute max age, with NetworkAvailabilityChecker as its
        // condition.
        cacheBuilder.setMaxAge(30L, TimeUnit.MINUTES);
        cacheBuilder.setCondition(new NetworkAvailabilityChecker());
        OkHttpClient.Builder builder = cacheBuilder.build();
        File cacheDir = new File(instance.getCacheDir(), ".cache");
        // 10485760 bytes is 10 MiB of disk cache, kept in the .cache subfolder of the app's cache
        // directory.
        Cache cache = new Cache(cacheDir, 10485760L);
        // Reads time out after 10 s and connection attempts after 5 s.
        builder.readTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(5000L, TimeUnit.MILLISECONDS);
        builder.addInterceptor(new HeaderInterceptor(instance.getApplicationContext()));
        builder.cache(cache);
        return builder.build();
    }

    private void initUtilities() {
        AnalyticsInitializer initializer = new AnalyticsInitializer(this);
        initializer.initAnalytics();
    }

    private void startSyncService() {
        // Android O and later restrict background services, so a job is scheduled instead
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SyncServiceJbS.scheduleSync(this);
        } else {
            startService(new Intent(this, SyncService.class));
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so that classes in secondary dex
        // files can be loaded.
        MultiDex.install(this);
    }

    public SharedPreferences getPlayerPrefs() {
        // The prefs file name is the package name followed by ".v2.playerprefs", opened in private
        // mode.
        String name = this.getPackageName() + ".v2.playerprefs";
        return this.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        instance = this;
        CacheStore.init(this.getApplicationContext());
        this.initUtilities();
        this.startSyncService();
        AnalyticsHelper.getInstance(this);
        // Registration makes EventBus call the onEventMainThread handlers below on the main
        // thread.
        EventBus.getDefault().register(this);
        UserNotificationManager.Init();
        ReferrerUtil.init(getApplicationContext(), false);
    }

    /**
     * new Handler() binds to the calling thread's looper, here the main one, so the bridge call
     * runs in a later loop pass rather than inside event delivery.
     */
    public void onEventMainThread(b.c.a.a.c_2 event) {
        (new Handler()).post(new AdClosedRunnable(this, event));
    }

    public void onEventMainThread(b.c.a.a.d_2 event) {
        (new Handler()).post(new AdLoadedRunnable(this, event));
    }

    public void onEventMainThread(b.c.a.a.e_2 event) {
        (new Handler()).post(new AdRewardedRunnable(this, event));
    }
}
