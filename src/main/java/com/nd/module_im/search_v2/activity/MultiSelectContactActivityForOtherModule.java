/*
 * A subclass of the multi-select screen with a static helper that builds its launching intent and
 * starts it for a result. The helper fills in the keys the parent reads: tab, preset picks, title
 * and limit. It also adds two keys of its own, the extra tabs and the show_vorg flag, which this
 * class writes but never reads.
 */
package com.nd.module_im.search_v2.activity;

import android.app.Activity;
import android.content.Intent;

import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.module_im.search_v2.tab.ContactSearchTab;
import com.nd.module_im.search_v2.tab.SearchTab;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks contacts for another component (its page asked for them); the result goes back to the
 * calling screen.
 */
public class MultiSelectContactActivityForOtherModule extends MultiSelectContactActivity {

    public static final String KEY_EXTRA_TABS = "extra_tabs";
    public static final String KEY_SHOW_VORG = "show_vorg";

    public MultiSelectContactActivityForOtherModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Activity activity, ContactSearchTab tab, List<SearchTab> extraTabs,
                             ArrayList<SearchItem> selected, String title, int limit, boolean showVorg, int requestCode) {
        Intent intent = new Intent(activity, MultiSelectContactActivityForOtherModule.class);
        intent.putExtra(KEY_SEARCH_TAB, tab);
        // Null lists become empty lists, so readers of these extras never get null. The extra tabs
        // are put into an ArrayList so they can be stored as a Serializable extra.
        intent.putExtra(KEY_EXTRA_TABS, extraTabs == null ? new ArrayList<SearchTab>() : new ArrayList<>(extraTabs));
        intent.putExtra(KEY_SELECTED, selected == null ? new ArrayList<SearchItem>() : selected);
        intent.putExtra(KEY_TITLE, title);
        // The parent treats a limit of zero or less as no cap.
        intent.putExtra(KEY_LIMIT, limit);
        intent.putExtra(KEY_SHOW_VORG, showVorg);
        // The picks return to the given activity's onActivityResult under RESULT_SELECTED, with
        // this request code.
        activity.startActivityForResult(intent, requestCode);
    }
}
