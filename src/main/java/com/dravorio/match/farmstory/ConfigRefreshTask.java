/*
 * Background task that sends ten game-progress values to ParamTextQuery and parses the returned
 * text as JSON. When result is 1, the config object is turned back into a string and stored in the
 * activity's mConfigString; any other result leaves it unchanged. The activity's mLoadingConfig
 * flag is cleared only after a non-empty body has been parsed into a JSONObject.
 */
package com.dravorio.match.farmstory;

import android.text.TextUtils;

import com.dravorio.match.farmstory.protocol.TextMessage;
import com.dravorio.match.farmstory.service.ParamTextQuery;

import base.common.core.util.BackgroundTask;

import org.json.JSONException;
import org.json.JSONObject;

class ConfigRefreshTask extends BackgroundTask<Void, Void, TextMessage> {
    final UnityPlayerActivity activity;
    final String upgrade;
    final String level;
    final String dailyAd;
    final String adFrequency;
    final String adInterval;
    final String activityPoints;
    final String achievement;
    final String payment;
    final String percent;
    final String lastPlayedLevel;

    ConfigRefreshTask(UnityPlayerActivity activity, String upgrade, String level, String dailyAd, String adFrequency, String adInterval, String activityPoints, String achievement, String payment, String percent, String lastPlayedLevel) {
        super();
        this.activity = activity;
        this.upgrade = upgrade;
        this.level = level;
        this.dailyAd = dailyAd;
        this.adFrequency = adFrequency;
        this.adInterval = adInterval;
        this.activityPoints = activityPoints;
        this.achievement = achievement;
        this.payment = payment;
        this.percent = percent;
        this.lastPlayedLevel = lastPlayedLevel;
    }

    @Override
    protected TextMessage doInBackground(Void... params) {
        // Arguments go in key/value pairs in the order shown, each short key followed by its
        // field; for example, "upg" is followed by upgrade and "lvl" by level.
        return (new ParamTextQuery(this.activity)).fetch("upg", this.upgrade, "lvl", this.level, "dad", this.dailyAd, "adf", this.adFrequency, "adi", this.adInterval, "acp", this.activityPoints, "ack", this.achievement, "pmt", this.payment, "pct", this.percent, "lpl", this.lastPlayedLevel);
    }

    @Override
    protected void onPostExecute(TextMessage message) {
        super.onPostExecute(message);
        if (message != null) {
            try {
                // A null message or empty text skips parsing entirely, so mLoadingConfig keeps its
                // current value.
                if (!TextUtils.isEmpty(message.getText())) {
                    JSONObject json = new JSONObject(message.getText());
                    this.activity.mLoadingConfig = false;
                    // getInt throws if "result" is absent or not a number, so control lands in the
                    // catch with mLoadingConfig already cleared.
                    int result = json.getInt("result");
                    if (result == 1) {
                        // The value is discarded, but getLong throws JSONException when "expired"
                        // is missing or not a number, which stops the config from being stored.
                        json.getLong("expired");
                        JSONObject config = json.getJSONObject("config");
                        this.activity.mConfigString = config.toString();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
