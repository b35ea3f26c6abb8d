package com.dravorio.match.farmstory;

import com.dravorio.match.farmstory.remote.ServerTimeRequest;
import com.unity3d.player.UnityPlayer;

final class ServerTimestampListener implements ServerTimeRequest.ResultCallback {
    ServerTimestampListener() {
    }

    @Override
    public void onResult(long serverTimestampInSec) {
        UnityPlayerActivity.serverTimestampInSec = serverTimestampInSec;
        UnityPlayer.UnitySendMessage("SyncData(Clone)", "OnTimestampSynced", String.valueOf(serverTimestampInSec));
    }
}
