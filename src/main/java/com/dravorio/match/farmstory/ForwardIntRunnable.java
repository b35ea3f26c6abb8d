/*
 * Runnable that calls VibrationHelper.vibrate with the activity singleton and the stored int code
 * when it runs.
 */
package com.dravorio.match.farmstory;

import com.dravorio.match.farmstory.util.VibrationHelper;

final class ForwardIntRunnable implements Runnable {
    final int code;

    ForwardIntRunnable(int code) {
        this.code = code;
    }

    @Override
    public void run() {
        VibrationHelper.vibrate(UnityPlayerActivity.sPlayerActivity, this.code);
    }
}
