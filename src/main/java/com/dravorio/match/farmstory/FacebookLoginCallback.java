/*
 * Receives the Facebook login result for UnityPlayerActivity. A success with a login button
 * present requests the user's profile and friends list with the new access token. A cancel, an
 * error or a missing button shows a login failure instead.
 */
package com.dravorio.match.farmstory;

import com.dravorio.match.farmstory.util.FacebookLoginHelper;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    final UnityPlayerActivity activity;

    FacebookLoginCallback(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult result) {
        if (this.activity.loginButton != null) {
            FacebookLoginHelper.requestUserProfile(this.activity, result.getAccessToken(), this.activity.loginButton, this.activity.gotFbInfoCallback);
            FacebookLoginHelper.fetchFriends(this.activity, result.getAccessToken());
        } else {
            // loginButton is null on this path and is passed as is; the last argument is false
            // here and in onError, and true only from onCancel.
            FacebookLoginHelper.showLoginFailure(this.activity, this.activity.loginButton, false);
        }

    }

    @Override
    public void onCancel() {
        FacebookLoginHelper.showLoginFailure(this.activity, this.activity.loginButton, true);
    }

    @Override
    public void onError(FacebookException error) {
        error.printStackTrace();
        FacebookLoginHelper.showLoginFailure(this.activity, this.activity.loginButton, false);
    }
}
