/*
 * Runs on its own thread to send one ad impression record. It turns the record into a one-element
 * JSON array and sends it through `AdLogRequest`, so the network call happens off the caller's
 * thread.
 */
package com.dravorio.match.farmstory.ads;

import android.content.Context;
import android.text.TextUtils;

import sdk.core.ads.data.AdImpressionData;
import lib.sdk.util.device.SdkInfo;

import kit.core.json.JsonObjectWrapper;

import org.json.JSONArray;
import org.json.JSONException;

final class LogSender extends Thread {
	final AdImpressionData logData;
	final Context context;

	LogSender(Context context, AdImpressionData logData) {
		this.context = context;
		this.logData = logData;
	}

	@Override
	public void run() {
		// The source string comes from the SDK's device info for this context.
		String source = SdkInfo.getInstance(context).getSourceString();
		JSONArray postData = new JSONArray();
		try {
			JsonObjectWrapper request = new JsonObjectWrapper();
			request.putInt("logType", 1);
			request.put("placement", logData.placement);
			request.put("source", source);
			request.putInt("adType", logData.adType);
			request.putInt("count", 1);
			request.put("callToAction", logData.callToAction);

			if (!TextUtils.isEmpty(logData.cacheUsage)) {
				request.put("cache_usage", logData.cacheUsage);
			}

			// Builds "unitId-position", with "-subIndex" appended only when `subIndex` is
			// non-negative. For example, unit 5, position 2 and subIndex 1 give "5-2-1", while
			// subIndex -1 gives "5-2".
			String slotId = logData.unitId + "-" + logData.position;
			if (logData.subIndex >= 0) {
				slotId += "-" + logData.subIndex;
			}
			request.put("slotId", slotId);
			postData.put(request);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Runs even after a `JSONException`, in which case the array is still empty, because the
		// record is appended only when every put succeeds.
		new AdLogRequest(context, postData).fetch();
	}

}
