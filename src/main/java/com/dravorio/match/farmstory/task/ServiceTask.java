/*
 * Runs an RvConfigQuery fetch as a BackgroundTask and reports the start and end of the work to an
 * optional callback.
 */
package com.dravorio.match.farmstory.task;

import android.content.Context;

import base.common.core.util.BackgroundTask;

import com.dravorio.match.farmstory.service.RvConfigQuery;

import kit.core.json.JsonObjectWrapper;

/**
 * Runs RvConfigQuery off the caller. The callback gets start and completion signals but never the
 * JsonObjectWrapper.
 */
public class ServiceTask extends BackgroundTask<Void, Void, JsonObjectWrapper> {

    public interface TaskCallback {
        void onStart();
        void onComplete();
    }

    private Context context;
    private TaskCallback callback;

    public ServiceTask(Context context, TaskCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected JsonObjectWrapper doInBackground(Void[] params) {

        // onStart fires inside doInBackground, just before the query, not in a separate
        // pre-execute step.
        if (this.callback != null) {
            this.callback.onStart();
        }

        return new RvConfigQuery(this.context).fetch();
    }

    @Override
    protected void onPostExecute(JsonObjectWrapper result) {

        // onComplete fires whether the query returned data or null.
        if (this.callback != null) {
            this.callback.onComplete();
        }
    }

}
