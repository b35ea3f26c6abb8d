/*
 * Background task that checks a gift code through CdKeyVerify and reports the outcome to the Unity
 * object GameMaster(Clone)/GiftMaster.
 */
package com.dravorio.match.farmstory;

import com.dravorio.match.farmstory.service.CdKeyVerify;
import com.unity3d.player.UnityPlayer;

import base.common.core.util.BackgroundTask;

import org.json.JSONObject;

class GiftCodeVerifyTask extends BackgroundTask<Void, Void, JSONObject> {
    final UnityPlayerActivity activity;
    final String giftCode;

    GiftCodeVerifyTask(UnityPlayerActivity activity, String giftCode) {
        super();
        this.activity = activity;
        this.giftCode = giftCode;
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        return (new CdKeyVerify(this.activity)).fetch(this.giftCode);
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        // A non-null JSON result is sent whole, as a string, to the verification callback. A null
        // result is the only failure signal here, and it calls the error method with an empty
        // message.
        if (result != null) {
            UnityPlayer.UnitySendMessage("GameMaster(Clone)/GiftMaster", "OnGiftCodeVerificationCallback", result.toString());
        } else {
            UnityPlayer.UnitySendMessage("GameMaster(Clone)/GiftMaster", "OnGiftCodeVerificationError", "");
        }

    }
}
