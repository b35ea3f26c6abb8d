/*
 * Stand-in for the maker SDK's query base. fetch asks the server and parses the answer; when that
 * gives nothing, the stored copy for the same api key and params is read instead. find reads only
 * the stored copy.
 */
package lib.sdk.net;

import android.content.Context;

import kit.core.cache.CacheStore;
import kit.core.cache.DataSource;
import kit.core.net.http.HttpResponse;

public abstract class RemoteQuery<T> {
    protected final Context context;
    private final String apiKey;

    protected RemoteQuery(Context context, String apiKey) {
        this.context = context;
        this.apiKey = apiKey;
    }

    public T fetch(String... params) {
        T result = parse(request(apiKey, apiKey, params), apiKey, params);
        return result != null ? result : find(params);
    }

    public T find(String... params) {
        return readCache(CacheStore.open(apiKey, params), apiKey, params);
    }

    protected abstract HttpResponse request(String apiKey, String path, String... params);

    protected abstract T parse(HttpResponse response, String apiKey, String... params);

    protected abstract T readCache(DataSource dataSource, String apiKey, String... params);
}
