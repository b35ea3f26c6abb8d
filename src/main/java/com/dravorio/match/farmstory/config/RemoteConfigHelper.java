/*
 * Wraps one shared FirebaseRemoteConfig instance. init gives it developer mode off and defaults
 * from an XML resource. fetchConfig sets it up lazily and starts a fetch that
 * FetchCompleteListener finishes. Each getter checks the instance for null and returns a fixed
 * fallback, so getters can be called before any fetch. Integer values are read with getLong and
 * narrowed to int.
 */
package com.dravorio.match.farmstory.config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.dravorio.match.farmstory.R;

public class RemoteConfigHelper {

    /**
     * Package-visible so FetchCompleteListener can activate fetched values on it; null until init
     * runs.
     */
    static FirebaseRemoteConfig mFirebaseRemoteConfig;

    public static void fetchConfig() {

        if (mFirebaseRemoteConfig == null) {
            init();
        }

        // Second check, so a still-null instance skips the fetch instead of throwing.
        if (mFirebaseRemoteConfig == null) {
            return;
        }

        // The cache window is itself a config value, so before any fetch it comes from the XML
        // defaults; developer mode forces zero so the fetch ignores the cache.
        long cacheExpiration = mFirebaseRemoteConfig.getLong("cache_expiration");
        if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0L;
        }

        mFirebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(new FetchCompleteListener());
    }

    public static int getAdLimitCount() {
        if (mFirebaseRemoteConfig != null) {
            return (int) mFirebaseRemoteConfig.getLong("adv_cnt");
        }

        return 0;
    }

    public static int getAdLimitTime() {
        if (mFirebaseRemoteConfig != null) {
            return (int) mFirebaseRemoteConfig.getLong("adlmt_time");
        }

        return 0;
    }

    /**
     * The three test-type getters fall back to 1 rather than 0 when uninitialised.
     */
    public static int getAdTestType() {
        if (mFirebaseRemoteConfig != null) {
            return (int) mFirebaseRemoteConfig.getLong("almt_test_type");
        }

        return 1;
    }

    public static int getIapGuideTestType() {
        if (mFirebaseRemoteConfig != null) {
            return (int) mFirebaseRemoteConfig.getLong("ipso_test_mode");
        }

        return 1;
    }

    public static int getPurchasedGuideTestType() {
        if (mFirebaseRemoteConfig != null) {
            return (int) mFirebaseRemoteConfig.getLong("pchd_guide_type");
        }

        return 1;
    }

    public static String getStringByKey(String key) {
        if (mFirebaseRemoteConfig != null) {
            return mFirebaseRemoteConfig.getString(key);
        }

        return "";
    }

    public static int getValueByKey(String key) {
        return getValueByKey(key, 0);
    }

    /**
     * The fallback applies only while the instance is null; once initialised, whatever getLong
     * returns is used, even for a key absent from the config.
     */
    public static int getValueByKey(String key, int defaultValue) {
        if (mFirebaseRemoteConfig != null) {
            return (int) mFirebaseRemoteConfig.getLong(key);
        }

        return defaultValue;
    }

    public static void init() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(false).build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
    }

    public static boolean isKeyEnable(String key) {
        if (mFirebaseRemoteConfig != null) {
            return mFirebaseRemoteConfig.getBoolean(key);
        }

        return false;
    }

    public static boolean isUserBehaviorLogEnable() {
        if (mFirebaseRemoteConfig != null) {
            return mFirebaseRemoteConfig.getBoolean("user_behavior_log_enable");
        }

        return false;
    }

    /**
     * Runs after every fetch attempt; it assumes a non-null instance, which holds because
     * fetchConfig only fetches after its null check.
     */
    static void updateLevelConfig() {
        mFirebaseRemoteConfig.getBoolean("user_behavior_log_enable");
        mFirebaseRemoteConfig.getString("evt_rvc_on");
        mFirebaseRemoteConfig.getString("evt_maps");
        mFirebaseRemoteConfig.getString("evt_pur_rule");
        mFirebaseRemoteConfig.getString("evt_lfp_rule");
    }
}
