/*
 * Runnable posted by MyApplication that passes the a field of a closed-ad event to
 * UnityAdBridge.onAdClosed on whichever thread runs it.
 */
package com.dravorio.match.farmstory;

import com.dravorio.match.farmstory.adbridge.UnityAdBridge;

class AdClosedRunnable implements Runnable {
    final MyApplication application;
    final b.c.a.a.c_2 event;

    AdClosedRunnable(MyApplication application, b.c.a.a.c_2 event) {
        this.application = application;
        this.event = event;
    }

    @Override
    public void run() {
        UnityAdBridge.onAdClosed(this.event.a);
    }
}
