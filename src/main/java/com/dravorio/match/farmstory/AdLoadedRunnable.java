/*
 * Runnable posted by MyApplication that passes the a field of a loaded-ad event to
 * UnityAdBridge.onAdLoaded on whichever thread runs it.
 */
package com.dravorio.match.farmstory;

import com.dravorio.match.farmstory.adbridge.UnityAdBridge;

class AdLoadedRunnable implements Runnable {
    final MyApplication application;
    final b.c.a.a.d_2 event;

    AdLoadedRunnable(MyApplication application, b.c.a.a.d_2 event) {
        this.application = application;
        this.event = event;
    }

    @Override
    public void run() {
        UnityAdBridge.onAdLoaded(this.event.a);
    }
}
