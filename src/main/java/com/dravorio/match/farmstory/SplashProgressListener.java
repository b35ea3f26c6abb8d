/*
 * Update listener for the splash animation. It shows the animated value, capped at 100, on the
 * progress bar and label. Once the value reaches 140, it stops the sound and hides the splash
 * view.
 */
package com.dravorio.match.farmstory;

import android.animation.ValueAnimator;
import android.view.View;

class SplashProgressListener implements ValueAnimator.AnimatorUpdateListener {
    final StartProgressAnimation owner;

    SplashProgressListener(StartProgressAnimation animation) {
        this.owner = animation;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        int animatedValue = (Integer) animator.getAnimatedValue();
        int progress = animatedValue;
        if (progress > 100) {
            progress = 100;
        }

        this.owner.activity.progressbar.setProgress(progress);
        this.owner.activity.progressText.setText(String.format("%d%%", progress));
        // The animation runs past 100 so the splash stays visible a moment longer before it is removed
        if (animatedValue >= 140 && this.owner.activity.spView != null) {
            this.owner.activity.stopSound();
            this.owner.activity.spView.setVisibility(View.GONE);
            // Setting spView to null makes the hide step run only once, since later updates fail
            // the null check.
            this.owner.activity.spView = null;
        }

    }
}
