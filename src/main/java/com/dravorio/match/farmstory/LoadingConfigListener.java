package com.dravorio.match.farmstory;

import com.dravorio.match.farmstory.remote.TestConfigLoader;

final class LoadingConfigListener implements TestConfigLoader.TaskCallback {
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
