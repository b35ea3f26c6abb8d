/*
 * Requests level content for one level number and keeps a per-level version id in preferences.
 * request parses the level from params[0] and stores it in a field that parse later reads. It
 * sends the stored version id, or "0" once that id is over a year old. parse decodes the reply and
 * requires a non-empty "vid" inside "data". It then saves the new version id and time, caches the
 * data as a TextPayload for a year, and notifies the Unity object "GameMaster(Clone)". readCache
 * reads a TextPayload from the given DataSource.
 */
package com.dravorio.match.farmstory.service;

import android.content.Context;
import android.text.TextUtils;

import com.dravorio.match.farmstory.analytics.AnalyticsHelper;
import com.dravorio.match.farmstory.protocol.TextPayload;
import com.dravorio.match.farmstory.util.PrefsHelper;
import com.unity3d.player.UnityPlayer;

import lib.sdk.util.codec.Base64Codec;
import lib.sdk.util.codec.CryptoUtil;
import lib.sdk.net.ApiUrls;
import lib.sdk.net.RemoteQuery;
import lib.sdk.net.RequestBuilder;
import kit.core.cache.CacheStore;
import kit.core.cache.DataSource;
import kit.core.json.JsonObjectWrapper;
import kit.core.net.http.HttpRequest;
import kit.core.net.http.HttpResponse;
import kit.core.net.http.ResponseParser;

public class LevelInfoQuery extends RemoteQuery<TextPayload> {
    public static final String API_PATH = Base64Codec.decode("bGV2L2xldmNvbnQ=", "utf8");

    public LevelInfoQuery(Context context) {
        super(context, API_PATH);
    }

    @Override
    protected TextPayload readCache(DataSource dataSource, String apiKey, String... params) {
        return dataSource.read(TextPayload.class);
    }

    /**
     * Shared between request and parse, so parse uses the level set by the most recent request on
     * this instance.
     */
    private int level = 1;

    @Override
    protected HttpResponse request(String apiKey, String path, String... params) {
        try {
            // A missing or non-numeric params[0] falls back to level 1.
            level = Integer.parseInt(params[0]);
        } catch (Exception e) {
            level = 1;
        }

        AnalyticsHelper.sendEvents("NLevelSegment", String.valueOf(level), "android_query_data");

        HttpRequest httpRequest = RequestBuilder.create(context, ApiUrls.getHost());
        httpRequest.setParser(new ResponseParser());
        httpRequest.addHeader(Base64Codec.decode("WC1Qb3dlci1CeQ==", "utf8"), DeviceInfoUtil.buildDeviceInfo(context));
        // Keys carry the level as a suffix; level 7 uses "lvl_version_id7" and
        // "lvl_version_time7".
        String version = PrefsHelper.getString(context, "lvl_version_id" + level);
        // a cached version older than a year is not sent
        if (System.currentTimeMillis() - PrefsHelper.getLong(context, "lvl_version_time" + level) > 365 * 24 * 3600 * 1000L) {
            version = "0";
        }
        httpRequest.setPath(path);
        httpRequest.addParam("vid", version);
        httpRequest.addParam("lev", level);
        return httpRequest.execute();
    }

    @Override
    protected TextPayload parse(HttpResponse httpResponse, String apiKey, String... params) {
        try {
            if (httpResponse != null && httpResponse.getResult() != null) {
                String cipherResult = (String) httpResponse.getResult();
                if (!TextUtils.isEmpty(cipherResult)) {
                    String plainResult = CryptoUtil.transform(cipherResult, -15);
                    JsonObjectWrapper root = new JsonObjectWrapper(plainResult);
                    // If "data" is missing or "vid" is empty, preferences, cache and Unity are
                    // left untouched and null is returned.
                    JsonObjectWrapper data = root.optObject("data");
                    if (data != null) {
                        String vid = data.optString("vid");
                        if (TextUtils.isEmpty(vid)) {
                            return null;
                        }
                        AnalyticsHelper.sendEvents("NLevelSegment", String.valueOf(level), "android_received_data");
                        // Saving the vid and time here makes the next request for this level send
                        // this vid.
                        PrefsHelper.setString(context, "lvl_version_id" + level, vid);
                        PrefsHelper.setLong(context, "lvl_version_time" + level, System.currentTimeMillis());
                        TextPayload textMessage = new TextPayload();
                        textMessage.setText(data.toString());
                        // Cached under apiKey and the original params with a one-year lifetime.
                        CacheStore.save("temp", 365 * 24 * 3600 * 1000L, textMessage, apiKey, params);
                        // The level number goes to Unity as a string argument.
                        UnityPlayer.UnitySendMessage("GameMaster(Clone)", "OnLevelInfoUpdate", String.valueOf(level));
                        return textMessage;
                    }
                }
            }
        } catch (Exception e) {
        }

        return null;
    }
}
