package com.dravorio.match.farmstory;

import com.dravorio.match.farmstory.service.CdKeyVerify;
import com.unity3d.player.UnityPlayer;

class GiftCodeVerifyTask extends b.c.d.f.g_2<Void, Void, h.a.c.e_2> {
    final UnityPlayerActivity activity;
    final String giftCode;

    GiftCodeVerifyTask(UnityPlayerActivity activity, String giftCode) {
        super();
        this.activity = activity;
        this.giftCode = giftCode;
    }

    @Override
    protected h.a.c.e_2 a(Void... params) {
        return (new CdKeyVerify(this.activity)).verify(this.giftCode);
    }

    @Override
    protected void b(h.a.c.e_2 result) {
        super.b(result);
        if (result != null) {
            UnityPlayer.UnitySendMessage("GameMaster(Clone)/GiftMaster", "OnGiftCodeVerificationCallback", result.toString());
        } else {
            UnityPlayer.UnitySendMessage("GameMaster(Clone)/GiftMaster", "OnGiftCodeVerificationError", "");
        }

    }
}
