/*
 * Runs the activity's onHideSplash as a task and discards any Exception it throws, so the failure
 * never reaches the thread running the task.
 */
package com.dravorio.match.farmstory;

class HideSplashTask implements Runnable {
    final UnityPlayerActivity activity;

    HideSplashTask(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.onHideSplash();
        } catch (Exception e) {
        }
    }
}
