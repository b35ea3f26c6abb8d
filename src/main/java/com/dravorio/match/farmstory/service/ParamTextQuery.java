/*
 * Sends caller-supplied key/value parameters to the path held in API_PATH and keeps the decoded
 * reply text. request turns params into a map for RequestBuilder and adds the device-info header.
 * parse applies CryptoUtil.transform with -15 and checks that the text is a JSON object. It then
 * stores the text as a TextMessage in CacheStore for a year. readCache reads a TextMessage from
 * the DataSource.
 */
package com.dravorio.match.farmstory.service;

import android.content.Context;
import android.text.TextUtils;

import lib.sdk.util.codec.Base64Codec;
import lib.sdk.util.codec.CryptoUtil;
import lib.sdk.net.RemoteQuery;
import lib.sdk.net.RequestBuilder;
import com.dravorio.match.farmstory.protocol.TextMessage;
import kit.core.cache.CacheStore;
import kit.core.cache.DataSource;
import kit.core.json.JsonObjectWrapper;
import kit.core.net.http.HttpRequest;
import kit.core.net.http.HttpResponse;
import kit.core.net.http.ResponseParser;

import java.util.HashMap;
import java.util.Map;

public class ParamTextQuery extends RemoteQuery<TextMessage> {
    public static final String API_PATH = Base64Codec.decode("Y29uZmlnL2dpcHM=", "utf8");

    public ParamTextQuery(Context context) {
        super(context, API_PATH);
    }

    @Override
    protected TextMessage readCache(DataSource dataSource, String apiKey, String... params) {
        return dataSource.read(TextMessage.class);
    }

    @Override
    protected HttpResponse request(String apiKey, String path, String... params) {
        // params come as key/value pairs
        Map<String, String> extParams = new HashMap<>();
        // With an odd count the last element has no partner and is skipped, so ["a","1","b"]
        // yields only a=1; a repeated key keeps its last value.
        for (int i = 0; i + 1 < params.length; i+=2) {
            extParams.put(params[i], params[i + 1]);
        }
        HttpRequest httpRequest = RequestBuilder.create(context, extParams);
        httpRequest.setParser(new ResponseParser());
        httpRequest.addHeader(Base64Codec.decode("WC1Qb3dlci1CeQ==", "utf8"), DeviceInfoUtil.buildDeviceInfo(context));
        httpRequest.setPath(path);
        return httpRequest.execute();
    }

    @Override
    protected TextMessage parse(HttpResponse httpResponse, String apiKey, String... params) {
        try {
            if (httpResponse != null && httpResponse.getResult() != null) {
                String cipherResult = (String) httpResponse.getResult();
                if (!TextUtils.isEmpty(cipherResult)) {
                    String plainResult = CryptoUtil.transform(cipherResult, -15);
                    // rejects a result that is not valid JSON
                    new JsonObjectWrapper(plainResult);
                    TextMessage textMessage = new TextMessage();
                    textMessage.setText(plainResult);
                    // The cache params passed are a single empty string rather than the request's
                    // pairs, unlike LevelInfoQuery, which passes its own params.
                    CacheStore.save("temp", 365 * 24 * 3600 * 1000L, textMessage, apiKey, "");
                    return textMessage;
                }
            }
        } catch (Exception e) {
        }

        return null;
    }
}
