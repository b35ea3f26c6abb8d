/*
 * Asks the path given by ApiUrls.getTimePath() for the server time and returns it as a Long.
 * request builds a bare request on the shared host with no header or params. parse converts the
 * result to text, applies CryptoUtil.transform with -15, and reads "ts". readCache returns null.
 */
package com.dravorio.match.farmstory.service;

import android.content.Context;

import lib.sdk.util.codec.CryptoUtil;
import lib.sdk.net.ApiUrls;
import lib.sdk.net.RemoteQuery;
import lib.sdk.net.RequestBuilder;
import kit.core.cache.DataSource;
import kit.core.net.http.HttpRequest;
import kit.core.net.http.HttpResponse;
import kit.core.net.http.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerTimeQuery extends RemoteQuery<Long> {

    public ServerTimeQuery(Context context) {
        super(context, ApiUrls.getTimePath());
    }

    @Override
    protected HttpResponse request(String apiKey, String path, String... params) {
        HttpRequest httpRequest = RequestBuilder.create(context, ApiUrls.getHost(), ApiUrls.Host.BASE_IF);
        httpRequest.setParser(new ResponseParser());
        httpRequest.setPath(path);
        return httpRequest.execute();
    }

    @Override
    protected Long parse(HttpResponse httpResponse, String apiKey, String... params) {
        if (null != httpResponse) {
            Object value = httpResponse.getResult();
            if (null != value) {
                String result = value.toString();
                String json = CryptoUtil.transform(result, -15);
                try {
                    JSONObject object = new JSONObject(json);
                    // A missing or non-numeric "ts" gives -1.
                    return object.optLong("ts", -1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // -1 is returned when there is no response or no result, or when the JSON fails to parse.
        return -1L;
    }

    @Override
    protected Long readCache(DataSource dataSource, String apiKey, String... params){
        return null;
    }
}
