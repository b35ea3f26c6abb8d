/*
 * Runnable that plays a virtual-key haptic tap on the activity's hiddenView, with flags that
 * ignore the view and global haptic settings. It skips the tap when the activity or view is null
 * and swallows any exception thrown.
 */
package com.dravorio.match.farmstory;

import android.view.HapticFeedbackConstants;

final class HapticFeedbackRunnable implements Runnable {
    HapticFeedbackRunnable() {
    }

    @Override
    public void run() {
        try {
            if (UnityPlayerActivity.sPlayerActivity != null && UnityPlayerActivity.sPlayerActivity.hiddenView != null) {
                UnityPlayerActivity.sPlayerActivity.hiddenView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            }
        } catch (Exception e) {
        }

    }
}
