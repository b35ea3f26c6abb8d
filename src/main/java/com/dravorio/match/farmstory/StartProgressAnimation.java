/*
 * Runnable that animates an int from the activity's firstPoint up to 140 over 800 ms, with
 * SplashProgressListener handling each update.
 */
package com.dravorio.match.farmstory;

import android.animation.ValueAnimator;

class StartProgressAnimation implements Runnable {
    final UnityPlayerActivity activity;

    StartProgressAnimation(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ValueAnimator animator = ValueAnimator.ofInt(this.activity.firstPoint, 140);
        animator.setDuration(800L);
        animator.addUpdateListener(new SplashProgressListener(this));
        animator.start();
    }
}
