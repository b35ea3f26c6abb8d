/*
 * Runnable that calls the activity's playSound, so the call can be posted to a thread or handler.
 */
package com.dravorio.match.farmstory;

class SoundTask implements Runnable {
    final UnityPlayerActivity activity;
    SoundTask(UnityPlayerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.playSound();
    }
}
