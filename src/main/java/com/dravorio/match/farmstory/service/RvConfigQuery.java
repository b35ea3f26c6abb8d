/*
 * Fetches a config block from "cfg/tve" and records it in preferences along with fetch and expiry
 * times. request sends a plain call with no device-info header. parse decodes the reply with
 * CryptoUtil.transform using -15 and reads "expired" and the "config" object. It writes them, plus
 * the current time, under "key_rv_cfg", "rv_last_time" and "rv_expire_time", then returns a fresh
 * wrapper of the whole decoded text. readCache always returns null.
 */
package com.dravorio.match.farmstory.service;

import android.content.Context;
import android.text.TextUtils;

import com.dravorio.match.farmstory.MyApplication;
import com.dravorio.match.farmstory.util.PrefsHelper;

import lib.sdk.util.codec.CryptoUtil;
import lib.sdk.net.RemoteQuery;
import lib.sdk.net.RequestBuilder;
import kit.core.cache.DataSource;
import kit.core.json.JsonObjectWrapper;
import kit.core.net.http.HttpRequest;
import kit.core.net.http.HttpResponse;
import kit.core.net.http.ResponseParser;

public class RvConfigQuery extends RemoteQuery<JsonObjectWrapper> {

    public RvConfigQuery(Context context) {
        super(context, "cfg/tve");
    }

    @Override
    protected HttpResponse request(String apiKey, String path, String... params) {
        HttpRequest httpRequest = RequestBuilder.create(context, true, "");
        httpRequest.setParser(new ResponseParser());
        httpRequest.setPath(path);
        return httpRequest.execute();
    }

    @Override
    protected JsonObjectWrapper parse(HttpResponse httpResponse, String apiKey, String... params) {
        try {
            if (httpResponse != null && httpResponse.getResult() != null) {
                String cipherResult = (String) httpResponse.getResult();
                if (!TextUtils.isEmpty(cipherResult)) {
                    String plainResult = CryptoUtil.transform(cipherResult, -15);
                    JsonObjectWrapper root = new JsonObjectWrapper(plainResult);
                    long expire = root.optLong("expired");
                    JsonObjectWrapper content = root.optObject("config");
                    // Preferences are written through MyApplication.instance, not the query's
                    // context; an exception at any step here skips the remaining writes and parse
                    // returns null.
                    PrefsHelper.setString(MyApplication.instance, "key_rv_cfg", content.toString());
                    PrefsHelper.setLong(MyApplication.instance, "rv_last_time", System.currentTimeMillis());
                    PrefsHelper.setLong(MyApplication.instance, "rv_expire_time", expire);
                    // Parses plainResult again, so the caller gets a new object separate from
                    // root.
                    return new JsonObjectWrapper(plainResult);
                }
            }
        } catch (Exception e) {
        }

        return null;
    }

    @Override
    protected JsonObjectWrapper readCache(DataSource dataSource, String apiKey, String... params){
        return null;
    }
}
