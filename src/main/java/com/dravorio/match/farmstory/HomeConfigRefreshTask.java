package com.dravorio.match.farmstory;

import com.dravorio.match.farmstory.service.HomeConfigRequest;
import com.unity3d.player.UnityPlayer;

class HomeConfigRefreshTask extends b.c.d.f.g_2<Void, Void, h.a.c.e_2> {
    final UnityPlayerActivity activity;

    HomeConfigRefreshTask(UnityPlayerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected h.a.c.e_2 a(Void... params) {
        return new HomeConfigRequest(this.activity).query();
    }

    @Override
    protected void b(h.a.c.e_2 result) {
        this.activity.mLoadingHomeConfig = false;
        super.b(result);
        if (result != null) {
            try {
                h.a.c.e_2 data = result.d("data");
                if (data != null) {
                    UnityPlayer.UnitySendMessage("GameMaster(Clone)/BridgeChecker", "OnHomeConfigRefresh", data.toString());
                }
            } catch (h.a.c.c_2 e) {
                e.printStackTrace();
            }
        }

    }
}
