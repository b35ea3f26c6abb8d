/*
 * Runnable that calls getHomeContent on the current activity singleton.
 */
package com.dravorio.match.farmstory;

final class HomeContentRunnable implements Runnable {
    HomeContentRunnable() {
    }

    @Override
    public void run() {
        UnityPlayerActivity.sPlayerActivity.getHomeContent();
    }
}
