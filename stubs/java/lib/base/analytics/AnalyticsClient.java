/*
 * Stand-in for the maker's analytics client. It sends nothing: its recorder logs every event it
 * is given, with the client's app id, server and user groups.
 */
package lib.base.analytics;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;

public class AnalyticsClient {
    private final EventRecorder recorder = new EventRecorder(this);
    final String appId;
    final String server;
    JSONArray userGroup;
    boolean enabled = true;

    private AnalyticsClient(String appId, String server) {
        this.appId = appId;
        this.server = server;
    }

    public static AnalyticsClient create(Context context, String appId, String server, Object options) {
        return new AnalyticsClient(appId, server);
    }

    public EventRecorder getRecorder() {
        return recorder;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void start() {
        enabled = true;
        Log.i("StandIn", "AnalyticsClient.start " + appId + " " + server);
    }

    public void setUserGroup(JSONArray userGroup) {
        this.userGroup = userGroup;
    }
}
