/*
 * Runnable that writes its message to the Android error log under the tag zf_bug when run.
 */
package com.dravorio.match.farmstory.adbridge;

import android.util.Log;

final class LogTask implements Runnable {
    final String message;

    LogTask(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        Log.e("zf_bug", message);
    }
}
