/*
 * Sends ad log records to the log server over HTTP and never returns a parsed value. The
 * constructor wraps the given JSON array in a payload object, and `request` posts that payload
 * with a device-info header and a fixed app id. `parse` and `readCache` both return null, so
 * callers such as `LogSender` call `fetch` only for its side effect.
 */
package com.dravorio.match.farmstory.ads;

import android.content.Context;

import lib.sdk.net.ApiUrls;
import lib.sdk.net.RemoteQuery;
import lib.sdk.net.RequestBuilder;
import lib.sdk.util.codec.Base64Codec;

import com.dravorio.match.farmstory.service.DeviceInfoUtil;
import com.dravorio.match.farmstory.util.AnalyticsConfigKeys;

import kit.core.cache.DataSource;
import kit.core.json.JsonObjectWrapper;
import kit.core.net.http.HttpRequest;
import kit.core.net.http.HttpResponse;
import kit.core.net.http.ResponseParser;

import org.json.JSONArray;
import org.json.JSONException;

public class AdLogRequest extends RemoteQuery<Void> {

	/**
	 * Passed as the URL argument to RequestBuilder.create in request.
	 */
	public static final String LOG_URL = AnalyticsConfigKeys.logServerUrl;
	
	/**
	 * Built once in the constructor as {"data": <array>} and sent unchanged on every request.
	 */
	private JsonObjectWrapper payload;

	public AdLogRequest(Context context, JSONArray data) {
		super(context, "log/foobar");
		try {
			// If `put` throws, the exception is only printed, and `payload` stays as an object
			// without a "data" key.
			payload = new JsonObjectWrapper();
			payload.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	protected HttpResponse request(String method, String path, String... params) {
		// The target is `LOG_URL` with host `BASE_IF`, whatever path the caller's query supplies.
		HttpRequest builder = RequestBuilder.create(context, LOG_URL, ApiUrls.Host.BASE_IF);
		builder.setParser(new ResponseParser());
		// The header name is decoded from a Base64 literal at call time, and its value is built
		// from the device's info on every request.
		builder.addHeader(Base64Codec.decode("WC1Qb3dlci1CeQ==", "utf8"), DeviceInfoUtil.buildDeviceInfo(context));
		builder.setPath(path);
		// "207" is the same app id that `AnalyticsHelper` passes to `AnalyticsClient.create`.
		builder.addParam("appid", "207");
		builder.addParam("data", payload);
		return builder.execute();
	}

	@Override
	protected Void parse(HttpResponse response, String method,
                                 String... params) {
		try {
			if (response != null && response.getResult() != null){
			    JsonObjectWrapper jo = (JsonObjectWrapper) response.getResult();
				if (jo != null) {
					// Strips the echoed "data" field from the server result, and any exception
					// here is swallowed.
					jo.remove("data");
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	protected Void readCache(DataSource dataSource, String method,
			String... params) {
		
		// Returning null means no cached result is ever used.
		return null;
	}

}
