/*
 * Puts a loaded list, received as an Object, into the select-contact activity's adapter and
 * refreshes the adapter.
 */
package com.nd.module_im.search_v2.activity;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Action1;

class SelectContactListUpdater implements Action1<Object> {

    final SelectContactActivity activity;

    SelectContactListUpdater(SelectContactActivity activity) {
        super();
        this.activity = activity;
        // Never executed; keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        // Raw cast to List. The list is handed to setItems before the adapter is told that its
        // whole data set changed.
        activity.adapter.setItems((List) o);
        activity.adapter.notifyDataSetChanged();
    }
}
