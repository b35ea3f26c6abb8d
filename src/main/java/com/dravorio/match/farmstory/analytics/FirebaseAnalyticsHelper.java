/*
 * Static wrappers around Firebase Analytics event logging. The Firebase instance is stored in a
 * static field by the private constructor, so every `sendEvent` variant and the ad and purchase
 * helpers do nothing until `getInstance` has run once. `formatBundle` turns a flat JSON string
 * into event parameters.
 */
package com.dravorio.match.farmstory.analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import kit.core.json.JsonObjectWrapper;

import org.json.JSONException;

import java.util.Iterator;

public class FirebaseAnalyticsHelper {
    private static FirebaseAnalyticsHelper sInstance;
    private Context mContext;

    private static FirebaseAnalytics mFirebaseAnalytics;
    /*私有构造方法，保证别的类不能实例化它*/
    private FirebaseAnalyticsHelper(Context context) {
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /*
     * 原始json数据，转成Bundle，firebase格式化数据对象
     * */
    private static Bundle formatBundle(String jsonString) {
        // An empty string, or any parse or conversion failure, returns null, so the event is then
        // logged without parameters.
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper(jsonString);
                Iterator<String> keys = jsonObjectWrapper.keys();
                Bundle bundle = new Bundle();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Every value except "value" is stored as its string form, so nested objects
                    // become JSON text.
                    String strVal = jsonObjectWrapper.get(key).toString();
                    if (key.equals("value")){
                        // "value" is stored as an int. A value that cannot be read as an int
                        // throws, so the whole bundle is discarded and null is returned.
                        bundle.putInt(key, jsonObjectWrapper.getInt(key));
                    }
                    else{
                        bundle.putString(key, strVal);
                    }
                }

                return bundle;
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e){}
        }
        return null;
    }

    /*firebase对象获取*/
    public static FirebaseAnalyticsHelper getInstance(Context context) {
        // Not synchronized, and later calls ignore their context.
        if (sInstance == null) {

            sInstance = new FirebaseAnalyticsHelper(context);
            sInstance.mContext = context.getApplicationContext();
        }
        return sInstance;
    }

    /*事件上报*/
    public static void sendEvent(String eventName, String paramsJson) {
        // Unlike the Bundle overloads, this one also skips empty event names.
        if (mFirebaseAnalytics != null && !TextUtils.isEmpty(eventName)) {
            Bundle bundle = formatBundle(paramsJson);

            mFirebaseAnalytics.logEvent(eventName, bundle);
        }
    }

    /*事件上报*/
    public static void sendEvent(String eventName, Bundle params) {
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent(eventName, params);
        }
    }

    public static void sendEvent(String eventName, Bundle params, String name, String value) {
        if (mFirebaseAnalytics != null) {
            // The user property is set before the event, so it applies to this event.
            mFirebaseAnalytics.setUserProperty(name, value);
            mFirebaseAnalytics.logEvent(eventName, params);
        }
    }

    public static void sendAdClickEvent(int adType) {}

    public static void sendBPAdImpEvent(int adType, String pkgName) {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            // Packs both values into one string, for example "com.example.game@3".
            bundle.putString("info", pkgName + "@" + adType);
            mFirebaseAnalytics.logEvent("bp_ad_imp", bundle);
        }
    }

    public static void sendPurchaseSuccessEvent(String price) {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            // Currency is always reported as USD, whatever the price string holds.
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
            bundle.putString(FirebaseAnalytics.Param.PRICE, price);                //购买价格
            mFirebaseAnalytics.logEvent("purchase_verification", bundle);
        }
    }

}
