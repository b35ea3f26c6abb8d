/* Stand-in for the maker's analytics recorder: it logs each event while its client is enabled. */
package lib.base.analytics;

import android.util.Log;

public class EventRecorder {
    private final AnalyticsClient client;

    EventRecorder(AnalyticsClient client) {
        this.client = client;
    }

    private void log(String text) {
        if (client.enabled) {
            Log.i("StandIn", "EventRecorder." + text + (client.userGroup == null ? "" : " groups=" + client.userGroup));
        }
    }

    public void recordBasic(String event) {
        log("recordBasic " + event);
    }

    public void recordEvent(String label, String action, String value, boolean realTime) {
        log("recordEvent " + label + " " + action + " " + value + (realTime ? " realtime" : ""));
    }

    public void recordView(String viewName) {
        log("recordView " + viewName);
    }
}
