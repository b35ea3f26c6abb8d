/*
 * Background task that fetches home content through UlctContentQuery. It stores the reply's data
 * object as a string in mHomeConfig and sends the same string to the Unity BridgeChecker object.
 */
package com.dravorio.match.farmstory;

import com.dravorio.match.farmstory.service.UlctContentQuery;
import com.unity3d.player.UnityPlayer;

import base.common.core.util.BackgroundTask;

import org.json.JSONException;
import org.json.JSONObject;

class HomeConfigRefreshTask extends BackgroundTask<Void, Void, JSONObject> {
    final UnityPlayerActivity activity;

    HomeConfigRefreshTask(UnityPlayerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        return new UlctContentQuery(this.activity).fetch();
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        // The flag is cleared first, before any parsing, so it resets even when the result is null
        // or malformed.
        this.activity.mLoadingHomeConfig = false;
        super.onPostExecute(result);
        if (result != null) {
            try {
                // getJSONObject throws when "data" is missing, which goes to the catch and skips
                // both the store and the Unity message.
                JSONObject data = result.getJSONObject("data");
                if (data != null) {
                    this.activity.mHomeConfig = data.toString();
                    UnityPlayer.UnitySendMessage("GameMaster(Clone)/BridgeChecker", "OnHomeConfigRefresh", data.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
