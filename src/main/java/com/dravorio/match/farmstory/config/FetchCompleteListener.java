/*
 * Activates freshly fetched remote config values when the fetch succeeds, then runs
 * RemoteConfigHelper.updateLevelConfig whether or not it succeeded.
 */
package com.dravorio.match.farmstory.config;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class FetchCompleteListener implements OnCompleteListener<Void> {

    @Override  // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task<Void> task) {

        if (task.isSuccessful()) {
            RemoteConfigHelper.mFirebaseRemoteConfig.activateFetched();
        }

        RemoteConfigHelper.updateLevelConfig();
    }
}
