package com.dravorio.match.farmstory;

import com.dravorio.match.farmstory.util.FacebookLoginHelper;

class FacebookLoginCallback implements com.facebook.q<com.facebook.login.E> {
    final UnityPlayerActivity activity;

    FacebookLoginCallback(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(com.facebook.login.E result) {
        if (this.activity.loginButton != null) {
            FacebookLoginHelper.requestUserProfile(this.activity, result.a(), this.activity.loginButton, this.activity.gotFbInfoCallback);
            FacebookLoginHelper.fetchFriends(this.activity, result.a());
        } else {
            FacebookLoginHelper.showLoginFailure(this.activity, this.activity.loginButton, false);
        }

    }

    @Override
    public void onCancel() {
        FacebookLoginHelper.showLoginFailure(this.activity, this.activity.loginButton, true);
    }

    @Override
    public void onError(com.facebook.u error) {
        error.printStackTrace();
        FacebookLoginHelper.showLoginFailure(this.activity, this.activity.loginButton, false);
    }
}
