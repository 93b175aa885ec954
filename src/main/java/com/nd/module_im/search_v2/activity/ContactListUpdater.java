/*
 * Receives a loaded contact list as an untyped Object, puts it into the multi-select activity's
 * recent-contacts adapter, and then tells the adapter to redraw.
 */
package com.nd.module_im.search_v2.activity;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Action1;

class ContactListUpdater implements Action1<Object> {

    final MultiSelectContactActivity activity;

    ContactListUpdater(MultiSelectContactActivity activity) {
        super();
        this.activity = activity;
        // Never executed; keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        // The raw cast expects a List: a value of any other type fails here with a
        // ClassCastException before the adapter is touched.
        activity.recentContactsAdapter.setContacts((List) o);
        activity.recentContactsAdapter.notifyDataSetChanged();
    }
}
