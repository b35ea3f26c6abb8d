/*
 * FbInfoCallback whose success and failure handlers both do nothing, for callers that need a
 * callback but no reaction.
 */
package com.dravorio.match.farmstory;

class EmptyActivityListener implements UnityPlayerActivity.FbInfoCallback {
    final UnityPlayerActivity activity;

    EmptyActivityListener(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }
}
