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

import e.I;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class MyApplication extends Application {
    private static final e.E timingInterceptor = new TimingInterceptor();
    public static MyApplication instance;

    public static I createHttpClient() {
        CacheClientBuilder cacheBuilder = CacheClientBuilder.create(new I.a_2());
        cacheBuilder.setMaxAge(30L, TimeUnit.MINUTES);
        cacheBuilder.setCondition(new NetworkAvailabilityChecker());
        I.a_2 builder = cacheBuilder.build();
        File cacheDir = new File(instance.getCacheDir(), ".cache");
        e.f_2 cache = new e.f_2(cacheDir, 10485760L);
        builder.b(10000L, TimeUnit.MILLISECONDS);
        builder.a(5000L, TimeUnit.MILLISECONDS);
        builder.a(new HeaderInterceptor(instance.getApplicationContext()));
        builder.a(cache);
        I client = builder.a();
        return client;
    }

    private void initUtilities() {
        AnalyticsInitializer initializer = new AnalyticsInitializer(this);
        initializer.initAnalytics();
    }

    private void startSyncService() {
        // Android O and later restrict background services, so a job is scheduled instead
        if (Build.VERSION.SDK_INT >= 26) {
            SyncServiceJbS.schedule(this);
        } else {
            startService(new Intent(this, SyncService.class));
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        a.n.a_2.a(this);
    }

    public SharedPreferences getPlayerPrefs() {
        String name = this.getPackageName() + ".v2.playerprefs";
        return this.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        d.a.a.a.f_2.a(this, new com.crashlytics.android.a_2());
        instance = this;
        b.c.d.f.k.f(this.getApplicationContext());
        this.initUtilities();
        this.startSyncService();
        AnalyticsHelper.getInstance(this);
        c.a.a.e_2.a().c(this);
        UserNotificationManager.Init();
        com.yz.common.re.c_2.b(getApplicationContext(), false);
    }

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
