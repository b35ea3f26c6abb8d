package com.dravorio.match.farmstory;

import android.text.TextUtils;

import com.dravorio.match.farmstory.protocol.TextMessage;
import com.dravorio.match.farmstory.service.RemoteConfigRequest;

class ConfigRefreshTask extends b.c.d.f.g_2<Void, Void, TextMessage> {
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
    protected TextMessage a(Void... params) {
        return (new RemoteConfigRequest(this.activity)).request("upg", this.upgrade, "lvl", this.level, "dad", this.dailyAd, "adf", this.adFrequency, "adi", this.adInterval, "acp", this.activityPoints, "ack", this.achievement, "pmt", this.payment, "pct", this.percent, "lpl", this.lastPlayedLevel);
    }

    @Override
    protected void b(TextMessage message) {
        super.b(message);
        if (message != null) {
            try {
                if (!TextUtils.isEmpty(message.getText())) {
                    h.a.c.e_2 json = new h.a.c.e_2(message.getText());
                    this.activity.mLoadingConfig = false;
                    int result = json.c("result");
                    if (result == 1) {
                        json.e("expired");
                        h.a.c.e_2 config = json.d("config");
                        this.activity.mConfigString = config.toString();
                    }
                }
            } catch (h.a.c.c_2 e) {
                e.printStackTrace();
            }
        }

    }
}
