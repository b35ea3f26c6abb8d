/* Stand-in for the maker's event reporter: it logs each event it is given. */
package sdk.core.report.event;

import android.content.Context;
import android.util.Log;

public class EventReporter {
    public static void send(Context context, String pkgName, String action, String label, int adType, String extra) {
        Log.i("StandIn", "EventReporter.send " + pkgName + " " + action + " " + label + " " + adType + " " + extra);
    }
}
