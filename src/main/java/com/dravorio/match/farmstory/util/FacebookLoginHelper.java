/*
 * Holds static hooks for Facebook login results. Whether a token is present decides if the profile
 * callback succeeds or fails. A login that fails without being cancelled shows a short toast.
 */
package com.dravorio.match.farmstory.util;

import android.app.Activity;
import android.widget.Toast;

import com.dravorio.match.farmstory.UnityPlayerActivity;
import com.facebook.AccessToken;
import com.facebook.login.widget.LoginButton;

/**
 * What the Facebook login button's callback does. Nothing shows the button yet.
 */
public class FacebookLoginHelper {
    public static void requestUserProfile(Activity activity, AccessToken token, LoginButton button,
                                          UnityPlayerActivity.FbInfoCallback callback) {
        // Only a null check is made on the token, so any non-null token reports success.
        if (token == null) {
            callback.onFailure();
        } else {
            callback.onSuccess();
        }
    }

    public static void fetchFriends(Activity activity, AccessToken token) {
    }

    public static void showLoginFailure(Activity activity, LoginButton button, boolean cancelled) {
        // A cancelled login stays silent.
        if (!cancelled) {
            Toast.makeText(activity, "Facebook login failed", Toast.LENGTH_SHORT).show();
        }
    }
}
