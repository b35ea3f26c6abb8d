/*
 * Builds the device-info string that the query classes attach as a request header. buildDeviceInfo
 * gathers the OS level, model, user and device ids, channel, version, network type, install and
 * launch data, locale, referrer and source into a JSONObject, and adds the analytics user-group
 * tags when present. The JSON is then packed with DeviceUtils.pack, transformed with CryptoUtil
 * using 15, and Base64-encoded. The three small getters read from the SdkInfo singleton, and any
 * exception yields the literal string "null" instead of throwing.
 */
package com.dravorio.match.farmstory.service;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import lib.sdk.util.codec.Base64Codec;
import lib.sdk.util.codec.CryptoUtil;
import lib.sdk.util.channel.ChannelUtil;
import lib.sdk.util.device.AppInfo;
import lib.sdk.util.device.DeviceUtils;
import lib.sdk.util.device.SdkInfo;

import com.dravorio.match.farmstory.analytics.AnalyticsHelper;
import com.yz.common.re.ReferrerUtil;

import java.util.Locale;

import org.json.JSONObject;

public class DeviceInfoUtil {
    public static long getInstallTimestamp(Context context) {
        return SdkInfo.getInstance(context).getInstallTimestamp();
    }

    public static long getLaunchIndex(Context context) {
        return SdkInfo.getInstance(context).getLaunchIndex();
    }

    public static String getSourceString(Context context) {
        return SdkInfo.getInstance(context).getSourceString();
    }

    public static String buildDeviceInfo(Context context) {
        try {
            // At least two entries are needed, since indexes 0 and 1 are both read below.
            String[] deviceIds = DeviceUtils.getDeviceIds(context);
            String gd = deviceIds[0];
            if (TextUtils.isEmpty(gd)) {
                gd = AppInfo.getDeviceId(context);
            }

            JSONObject json = new JSONObject();
            String ud = AppInfo.getUserId(context);
            json.put("sv", Build.VERSION.SDK_INT);
            json.put("de", Build.MODEL);
            json.put("ud", ud);
            json.put("cn", ChannelUtil.getChannel(context));
            json.put("cv", AppInfo.getVersionName(context));
            // The Android id is sent only when gd is still empty after the AppInfo fallback;
            // otherwise "ad" holds an empty string.
            json.put("ad", TextUtils.isEmpty(gd) ? AppInfo.getAndroidId(context) : "");
            json.put("gd", gd);
            json.put("nt", AppInfo.getNetworkType(context));
            json.put("it", getInstallTimestamp(context));
            json.put("li", getLaunchIndex(context));
            json.put("hf", DeviceUtils.isFlagged(context) ? 1 : 0);
            json.put("iv", SdkInfo.getInstance(context).getInstallVersion());
            json.put("hl", Locale.getDefault().toString());

            String rs = ReferrerUtil.getReferrer(context);
            // Both "rs" and "ss" are written in every case, as empty strings when no value exists,
            // so the keys always appear in the JSON.
            if (!TextUtils.isEmpty(rs)) {
                json.put("rs", rs);
            } else {
                json.put("rs", "");
            }

            // without a first device id the stored source is used instead of the second one
            String ss = TextUtils.isEmpty(deviceIds[0]) ? getSourceString(context) : deviceIds[1];
            if (!TextUtils.isEmpty(ss)) {
                json.put("ss", ss);
            } else {
                json.put("ss", "");
            }
            // mUserGroupJson is a shared static field read in place; "tags" is left out when it is
            // null or empty.
            if (null != AnalyticsHelper.mUserGroupJson && AnalyticsHelper.mUserGroupJson.length() > 0) {
                json.put("tags", AnalyticsHelper.mUserGroupJson);
            }

            // The steps run as pack, then transform with 15, then Base64 of the default-charset
            // bytes; the query parsers apply transform with -15 to the replies.
            String encrypted = CryptoUtil.transform(DeviceUtils.pack(json.toString()), 15);
            return Base64Codec.encode(encrypted.getBytes());
        } catch (Exception ex) {
            ex.printStackTrace();
            // The header value on failure is the four-character string "null", not a Java null.
            return "null";
        }
    }
}
