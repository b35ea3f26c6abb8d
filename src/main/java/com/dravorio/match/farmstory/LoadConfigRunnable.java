package com.dravorio.match.farmstory;

/**
 * Posted by getConfigString so that the config load starts on the UI thread. The ten parameters
 * are handed to getGips in the order they were given.
 */
class LoadConfigRunnable implements Runnable {
    final String[] params;

    LoadConfigRunnable(String... params) {
        this.params = params;
    }

    @Override
    public void run() {
        UnityPlayerActivity.sPlayerActivity.getGips(params[0], params[1], params[2], params[3], params[4],
                params[5], params[6], params[7], params[8], params[9]);
    }
}
