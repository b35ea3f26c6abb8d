/*
 * Requests content from "cont/ulct" on the shared host, with the device-info header and no other
 * params, and returns the decoded reply as JSON. parse applies CryptoUtil.transform with -15 and
 * wraps the text. Unlike the sibling queries, it prints the stack trace of a failure before
 * returning null. readCache returns null, so no stored value is offered.
 */
package com.dravorio.match.farmstory.service;

import android.content.Context;
import android.text.TextUtils;

import lib.sdk.util.codec.Base64Codec;
import lib.sdk.util.codec.CryptoUtil;
import lib.sdk.net.ApiUrls;
import lib.sdk.net.RemoteQuery;
import lib.sdk.net.RequestBuilder;
import kit.core.cache.DataSource;
import kit.core.json.JsonObjectWrapper;
import kit.core.net.http.HttpRequest;
import kit.core.net.http.HttpResponse;
import kit.core.net.http.ResponseParser;

public class UlctContentQuery extends RemoteQuery<JsonObjectWrapper> {

    public UlctContentQuery(Context context) {
        super(context, "cont/ulct");
    }

    @Override
    protected HttpResponse request(String apiKey, String path, String... params) {
        String registerHost = ApiUrls.getHost();
        HttpRequest httpRequest = RequestBuilder.create(context, registerHost, ApiUrls.Host.BASE_IF);
        httpRequest.setParser(new ResponseParser());
        httpRequest.addHeader(Base64Codec.decode("WC1Qb3dlci1CeQ==", "utf8"), DeviceInfoUtil.buildDeviceInfo(context));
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
                    // An empty or missing result skips this step and falls through to return null.
                    return new JsonObjectWrapper(plainResult);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected JsonObjectWrapper readCache(DataSource dataSource, String apiKey, String... params){
        return null;
    }
}
