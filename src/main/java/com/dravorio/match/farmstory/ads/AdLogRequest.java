package com.dravorio.match.farmstory.ads;

import android.content.Context;

import sdk.core.net.ApiUrls;
import sdk.core.net.RemoteQuery;
import sdk.core.net.RequestBuilder;
import sdk.core.net.RequestHeaders;
import sdk.core.util.codec.Base64Codec;

import com.dravorio.match.farmstory.service.DeviceInfoUtil;
import com.dravorio.match.farmstory.util.AnalyticsConfigKeys;

import lib.base.data.DataSource;
import lib.base.http.request.HttpRequest;
import lib.base.http.request.HttpRequestBuilder;
import lib.base.json.JsonArrayWrapper;
import lib.base.json.JsonException;
import lib.base.json.JsonObjectWrapper;

public class AdLogRequest extends RemoteQuery<Void> {

	/**
	 * Passed as the URL argument to RequestBuilder.create in buildRequest.
	 */
	public static final String LOG_URL = AnalyticsConfigKeys.sourceTag;
	
	private JsonObjectWrapper payload;

	/**
	 * Wraps the array as {"data": [...]}. If the put throws, the trace is printed and the request
	 * is built anyway.
	 */
	public AdLogRequest(Context context, JsonArrayWrapper data) {
		super(context, "log/foobar");
		try {
			payload = new JsonObjectWrapper();
			payload.put("data", data);
		} catch (JsonException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	protected HttpRequest buildRequest(String method, String path, String... params) {
		HttpRequestBuilder builder = RequestBuilder.create(context, LOG_URL, ApiUrls.Host.BASE_IF);
		builder.setHeaders(new RequestHeaders());
		// The header name is decoded on every build. Its value is the device description from
		// DeviceInfoUtil.
		builder.addHeader(Base64Codec.decode("WC1Qb3dlci1CeQ==", "utf8"), DeviceInfoUtil.buildDeviceInfo(context));
		builder.setPath(path);
		// Same "207" id that AnalyticsHelper passes to AnalyticsClient.create.
		builder.addParam("appid", "207");
		builder.put("data", payload);
		return builder.build();
	}

	@Override
	protected Void parseResponse(HttpRequest response, String method,
                                 String... params) {
		try {
			// Only strips "data" from a JSON body. Any exception is swallowed, and the result is
			// always null.
			if (response != null && response.getBody() != null){
			    JsonObjectWrapper jo = (JsonObjectWrapper) response.getBody();
				if (jo != null) {
					jo.remove("data");
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Failures end here with a null result, and this override never reports them to the caller.
	 */
	@Override
	protected Void onError(DataSource exception, String method,
			String... params) {
		
		return null;
	}

}
