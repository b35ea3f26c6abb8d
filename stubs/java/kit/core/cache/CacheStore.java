/*
 * Stand-in for the maker SDK's message cache: each message's bytes are kept in the app's private
 * preferences under its api key and params, with the time it expires.
 */
package kit.core.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.protobuf.micro.MessageMicro;

public class CacheStore {
    private static SharedPreferences store;

    public static void init(Context context) {
        store = context.getSharedPreferences("kit_cache", Context.MODE_PRIVATE);
    }

    static String key(String apiKey, String... params) {
        StringBuilder key = new StringBuilder(apiKey);
        for (String param : params) {
            key.append('\n').append(param);
        }
        return key.toString();
    }

    /**
     * Keeps the message for lifetimeMs from now. group names the caller's kind of entry; every
     * group shares the one store.
     */
    public static void save(String group, long lifetimeMs, MessageMicro message, String apiKey, String... params) {
        String value = (System.currentTimeMillis() + lifetimeMs) + ":"
                + Base64.encodeToString(message.toByteArray(), Base64.NO_WRAP);
        store.edit().putString(key(apiKey, params), value).apply();
    }

    public static DataSource open(String apiKey, String... params) {
        return new DataSource(store == null ? null : store.getString(key(apiKey, params), null));
    }
}
