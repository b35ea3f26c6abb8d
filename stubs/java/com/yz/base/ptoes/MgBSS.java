/*
 * Stand-in for the maker's referrer keyword lookup: the keyword is the referrer's utm_term, posted
 * on EventBus as a ReferKeywordEvent.
 */
package com.yz.base.ptoes;

import android.content.Context;
import android.net.Uri;

import com.yz.common.re.ReferrerUtil;

import de.greenrobot.event.EventBus;

import sdk.core.refer.event.ReferKeywordEvent;

public class MgBSS {
    public static void requery(Context context, boolean force) {
        String keyword = Uri.parse("?" + ReferrerUtil.getReferrer(context)).getQueryParameter("utm_term");
        if (keyword != null && !keyword.isEmpty()) {
            EventBus.getDefault().post(new ReferKeywordEvent(keyword));
        }
    }
}
