/*
 * Checks a purchase with the server by overriding RemoteQuery's hooks. request builds a form
 * request from three positional params and runs it. parse turns the text answer into a JSON
 * wrapper after a transform step. readCache never supplies a stored answer.
 */
package com.dravorio.match.farmstory.billing;

import android.content.Context;
import android.text.TextUtils;

import com.dravorio.match.farmstory.service.DeviceInfoUtil;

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

/**
 * Asks the server whether a purchase is genuine. params are the mode, the product id and the
 * purchase token; the answer's data holds consumptionState (mode 1) or paymentState (mode 2).
 */
public class PurchaseVerifyRequest extends RemoteQuery<JsonObjectWrapper> {
    public static final String API_PATH = "iap/verify";

    public PurchaseVerifyRequest(Context context) {
        super(context, API_PATH);
    }

    @Override
    protected HttpResponse request(String apiKey, String path, String... params) {
        HttpRequest httpRequest = RequestBuilder.create(context, ApiUrls.getHost(), ApiUrls.Host.BASE_IF);
        httpRequest.setParser(new ResponseParser());
        // The header name is kept encoded and decoded on each call, and its value is built from
        // the context by DeviceInfoUtil.
        httpRequest.addHeader(Base64Codec.decode("WC1Qb3dlci1CeQ==", "utf8"), DeviceInfoUtil.buildDeviceInfo(context));
        httpRequest.setPath(path);
        // params must hold at least three entries, ordered as mode, product id and token. Fewer
        // entries throw ArrayIndexOutOfBoundsException.
        httpRequest.addParam("mode", params[0]);
        httpRequest.addParam("productId", params[1]);
        httpRequest.addParam("token", params[2]);
        return httpRequest.execute();
    }

    @Override
    protected JsonObjectWrapper parse(HttpResponse httpResponse, String apiKey, String... params) {
        // Any exception while transforming or parsing is swallowed, so a null result covers a
        // missing answer, an empty one and one that cannot be read.
        try {
            if (httpResponse != null && httpResponse.getResult() != null) {
                String cipherResult = (String) httpResponse.getResult();
                if (!TextUtils.isEmpty(cipherResult)) {
                    // The answer text goes through CryptoUtil.transform with the fixed argument
                    // -15 before it is parsed as JSON.
                    return new JsonObjectWrapper(CryptoUtil.transform(cipherResult, -15));
                }
            }
        } catch (Exception e) {
        }

        return null;
    }

    @Override
    protected JsonObjectWrapper readCache(DataSource dataSource, String apiKey, String... params) {
        // Returning null means a cached verification is never offered.
        return null;
    }
}
