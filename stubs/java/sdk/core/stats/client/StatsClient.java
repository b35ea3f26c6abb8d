/* Stand-in for the maker's stats client: it logs each stat it is given. */
package sdk.core.stats.client;

import android.content.Context;
import android.util.Log;

public class StatsClient {
    public static void send(Context context, String path, Object params, String version, Object extra) {
        Log.i("StandIn", "StatsClient.send " + path + " " + version);
    }

    public static void send(Context context, String path, String version) {
        send(context, path, null, version, null);
    }
}
