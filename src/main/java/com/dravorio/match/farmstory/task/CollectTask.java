/*
 * Fetches a time value through ServerTimeQuery as a BackgroundTask and passes it to an optional
 * callback, using -1 when the query returned null.
 */
package com.dravorio.match.farmstory.task;

import android.content.Context;

import base.common.core.util.BackgroundTask;

import com.dravorio.match.farmstory.service.ServerTimeQuery;

public class CollectTask extends BackgroundTask<Void, Void, Long> {

    public interface ResultCallback {
        void onResult(long arg) ;
    }

    private Context context;
    private ResultCallback callback;

    public CollectTask(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected Long doInBackground(Void[] params) {
        return new ServerTimeQuery(this.context).fetch();
    }

    @Override
    protected void onPostExecute(Long result) {

        if (this.callback != null) {
            // Turns a null result into -1 so the callback always gets a plain long; with no
            // callback the result is dropped.
            this.callback.onResult(result == null ? -1L : result);
        }
    }
}
