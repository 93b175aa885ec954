/*
 * Reacts to each query string by switching the activity's result fragment only when the query
 * moves between empty and non-empty. The Boolean at index 0 of flags remembers which side the
 * query was last on.
 */
package com.nd.sdp.android.common.search_widget;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Action1;

class InstantSearchAction implements Action1 {

    final SearchActivity activity;
    final List flags;

    InstantSearchAction(SearchActivity activity, List flags) {
        this.activity = activity;
        this.flags = flags;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        String query = (String) o;
        updateInstantSearch(query);
    }

    public void updateInstantSearch(String query) {
        // Example: flag true, "a" switches and sets false; "ab" then does nothing; "" switches and
        // sets true. Both blocks cannot run in one call, since each needs the opposite emptiness.
        if ((Boolean) flags.get(0) && !TextUtils.isEmpty(query)) {
            activity.switchFragment(activity.providers, activity.portalCode, query,
                    activity.extraParams, activity.isFirstSwitch);
            flags.set(0, false);
            activity.isFirstSwitch = false;
        }
        if (!(Boolean) flags.get(0) && TextUtils.isEmpty(query)) {
            activity.switchFragment(activity.providers, activity.portalCode, query,
                    activity.extraParams, activity.isFirstSwitch);
            flags.set(0, true);
            activity.isFirstSwitch = false;
        }
    }
}
