/*
 * Task callback that sets the static mLoadingTestConfig flag when its task starts and clears it
 * when the task completes.
 */
package com.dravorio.match.farmstory;

import com.dravorio.match.farmstory.task.ServiceTask;

final class LoadingConfigListener implements ServiceTask.TaskCallback {
    LoadingConfigListener() {
    }

    @Override
    public void onStart() {
        UnityPlayerActivity.mLoadingTestConfig = true;
    }

    @Override
    public void onComplete() {
        UnityPlayerActivity.mLoadingTestConfig = false;
    }
}
