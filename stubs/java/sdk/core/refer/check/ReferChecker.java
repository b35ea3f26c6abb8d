/*
 * Stand-in for the maker's referrer check: a requery is worth it once an install referrer is known.
 */
package sdk.core.refer.check;

import android.content.Context;

import com.yz.common.re.ReferrerUtil;

public class ReferChecker {
    public static boolean shouldRequery(Context context, int type, boolean force) {
        ReferrerUtil.init(context, force);
        return !ReferrerUtil.getReferrer(context).isEmpty();
    }
}
