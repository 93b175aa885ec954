/*
 * Runnable for a SearchBarWidget that calls showInputStatus on the bar when run, but only if it
 * was built with showInput set to true.
 */
package com.nd.android.mycontact.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.nd.sdp.imapp.fix.Hack;

class SearchBarFocusRunnable implements Runnable
{
    SearchBarFocusRunnable(SearchBarWidget searchBar, boolean showInput)
    {
        super();
        this.searchBar = searchBar;
        this.showInput = showInput;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run()
    {
        InputMethodManager inputManager = (InputMethodManager)searchBar.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // With showInput false, running this has no effect on the bar.
        if (showInput)
        {
            searchBar.showInputStatus();
        }
    }

    private final SearchBarWidget searchBar;
    private final boolean showInput;
}
