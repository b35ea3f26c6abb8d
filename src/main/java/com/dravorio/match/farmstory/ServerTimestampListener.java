/*
 * Stores a server timestamp result in UnityPlayerActivity and forwards it, as a string, to the
 * Unity SyncData object.
 */
package com.dravorio.match.farmstory;

import android.os.SystemClock;

import com.dravorio.match.farmstory.task.CollectTask;
import com.unity3d.player.UnityPlayer;

final class ServerTimestampListener implements CollectTask.ResultCallback {
    ServerTimestampListener() {
    }

    @Override
    public void onResult(long serverTimestampInSec) {
        UnityPlayerActivity.serverTimestampInSec = serverTimestampInSec;
        // -1 marks a failed fetch: the raw value is still stored and sent, but the previous sync
        // pair is kept. Otherwise seconds become milliseconds, e.g. 1000 becomes 1000000, paired
        // with the elapsedRealtime reading taken right after.
        if (serverTimestampInSec != -1) {
            UnityPlayerActivity.serverTimestampAtSync = serverTimestampInSec * 1000;
            UnityPlayerActivity.elapsedRealtimeAtSync = SystemClock.elapsedRealtime();
        }
        UnityPlayer.UnitySendMessage("SyncData(Clone)", "OnTimestampSynced", String.valueOf(serverTimestampInSec));
    }
}
