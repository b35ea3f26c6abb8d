/*
 * Handler callback that, for a verify-timeout message while a listener is set, calls onTimeout
 * with the message's obj cast to a String purchase token. Returning false lets the Handler's own
 * handleMessage run as well.
 */
package com.dravorio.match.farmstory;

import android.os.Handler;
import android.os.Message;

class VerifyMessageHandler implements Handler.Callback {
    final UnityPlayerActivity activity;

    VerifyMessageHandler(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == UnityPlayerActivity.MSG_VERIFY_IAP_TIMEOUT && this.activity.mVerifyListener != null) {
            this.activity.mVerifyListener.onTimeout((String) message.obj);
        }

        return false;
    }
}
