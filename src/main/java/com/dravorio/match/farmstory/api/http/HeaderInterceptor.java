/*
 * OkHttp interceptor that attaches one header carrying an encoded device profile to every request
 * it sees. buildDeviceParams gathers OS version, model, user and device ids, channel, app version,
 * network type, install and update times, a device flag, install version, locale and referrer into
 * a JSON object. It then passes that object through DeviceUtils.pack, CryptoUtil.transform and
 * Base64Codec. The static time and id helpers read SdkInfo and also feed that object.
 */
package com.dravorio.match.farmstory.api.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.yz.common.re.ReferrerUtil;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.Locale;

import lib.sdk.util.channel.ChannelUtil;
import lib.sdk.util.codec.Base64Codec;
import lib.sdk.util.codec.CryptoUtil;
import lib.sdk.util.device.AppInfo;
import lib.sdk.util.device.DeviceUtils;
import lib.sdk.util.device.SdkInfo;

import org.json.JSONObject;

public class HeaderInterceptor implements Interceptor {

    Context context;

    public HeaderInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // The existing headers are copied into the new request unchanged. addHeader then appends,
        // so a header already present under the same name is kept alongside the new one.
        Headers.Builder header = request.headers().newBuilder();
        Request.Builder newRequest = request.newBuilder();
        newRequest.headers(header.build());
        newRequest.addHeader(Base64Codec.decode("WC1Qb3dlci1CeQ==", "utf8"),
                buildDeviceParams(context));
        return chain.proceed(newRequest.build());
    }

    /**
     * 第一次安装时间
     */
    public static long getInstallTime(Context context) {
        SdkInfo sdkInfo = SdkInfo.getInstance(context);
        return sdkInfo.getInstallTimestamp();
    }

    /**
     * 最新安装或更新时间
     */
    public static long getLastUpdateTime(Context context) {
        SdkInfo sdkInfo = SdkInfo.getInstance(context);
        return sdkInfo.getLastUpdateTime();
    }


    public static String getDeviceId(Context context) {
        SdkInfo sdkInfo = SdkInfo.getInstance(context);
        // Serves as the ss value when deviceIds[0] is empty.
        return sdkInfo.getSourceString();
    }

    private static String buildDeviceParams(Context context) {
        try {
            String[] deviceIds = DeviceUtils.getDeviceIds(context);

            // This flag is true when deviceIds[0] is empty. In that case gd and ss switch from
            // deviceIds[0] and deviceIds[1] to AppInfo.getDeviceId and getDeviceId.
            boolean isGoogleAvailable = TextUtils.isEmpty(deviceIds[0]);

            JSONObject object = new JSONObject();

            String uniqueDeviceId = AppInfo.getUserId(context);
            object.put("sv", Build.VERSION.SDK_INT);//系统大版本号
            object.put("de", Build.MODEL);//系统型号
            object.put("ud", uniqueDeviceId);//设备号
            object.put("cn", ChannelUtil.getChannel(context));//渠道号
            object.put("cv", AppInfo.getVersionName(context));
            object.put("ad", "");
            object.put("gd", isGoogleAvailable ? AppInfo.getDeviceId(context) : deviceIds[0]);
            object.put("nt", AppInfo.getNetworkType(context));//网络类型
            object.put("it", getInstallTime(context));//安装时间
            object.put("li", getLastUpdateTime(context));//最近更新时间
            object.put("hf", DeviceUtils.isFlagged(context) ? 1 : 0);//设备是否root判定
            object.put("iv", SdkInfo.getInstance(context).getInstallVersion());//安装版本
            //hl 设备语言
            object.put("hl", Locale.getDefault().toString());

            // rs and ss are always present, and each holds an empty string when no value is found.
            String rs = ReferrerUtil.getReferrer(context);
            if (!TextUtils.isEmpty(rs)) {
                object.put("rs", rs);
            } else {
                object.put("rs", "");
            }

            String deviceId = isGoogleAvailable ? getDeviceId(context) : deviceIds[1];
            if (!TextUtils.isEmpty(deviceId)) {
                object.put("ss", deviceId);
            } else {
                object.put("ss", "");
            }

            // getBytes uses the platform default charset before the Base64 step.
            return Base64Codec.encode(CryptoUtil.transform(DeviceUtils.pack(object.toString()),15).getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure yields the literal string "null" as the header value, so the request
            // still proceeds.
            return "null";
        }
    }

}
