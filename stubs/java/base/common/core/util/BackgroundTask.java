/*
 * Stand-in for the maker SDK's background task: an AsyncTask that runs on the shared pool.
 */
package base.common.core.util;

import android.os.AsyncTask;

public abstract class BackgroundTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    @SafeVarargs
    public final BackgroundTask<Params, Progress, Result> executeTask(Params... params) {
        executeOnExecutor(THREAD_POOL_EXECUTOR, params);
        return this;
    }
}
