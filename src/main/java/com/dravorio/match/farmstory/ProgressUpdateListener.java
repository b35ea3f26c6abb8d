/*
 * Animator listener that copies each integer animated value into the activity's progress bar and
 * percent label, e.g. 42 becomes "42%"; the value is cast to Integer, so the animator must be an
 * int one.
 */
package com.dravorio.match.farmstory;

import android.animation.ValueAnimator;

class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final UnityPlayerActivity activity;

    ProgressUpdateListener(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        this.activity.progressbar.setProgress((Integer) animator.getAnimatedValue());
        this.activity.progressText.setText(String.format("%d%%", (Integer) animator.getAnimatedValue()));
    }
}
