/*
 * On each search text change, collapses or widens the select-contact activity's close button, then
 * passes the text to its search fragment. The button is collapsed for empty text and widened
 * otherwise.
 */
package com.nd.module_im.search_v2.activity;

import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.nd.sdp.imapp.fix.Hack;

class SelectContactQueryListener implements SearchView.OnQueryTextListener {

    final SelectContactActivity activity;

    SelectContactQueryListener(SelectContactActivity activity) {
        super();
        this.activity = activity;
        // Never executed; keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Empty text sets width 0 so the button takes no space, and any text gives wrap-content;
        // typing "a" widens it, and deleting back to "" collapses it again.
        if (TextUtils.isEmpty(newText)){
            activity.closeButton.getLayoutParams().width = 0;
        }
        else {
            activity.closeButton.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        // A layout is requested because changing the layout params in place does not trigger one.
        activity.searchView.requestLayout();
        activity.searchFragment.search(newText);
        // Returning false leaves the SearchView's default change handling in place.
        return false;
    }
}
