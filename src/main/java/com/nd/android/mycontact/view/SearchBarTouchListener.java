/*
 * Touch listener for SearchBarWidget that switches the bar to state 2 when the cancel layout
 * exists and is not visible.
 */
package com.nd.android.mycontact.view;

import android.view.MotionEvent;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class SearchBarTouchListener implements View.OnTouchListener
{
    SearchBarTouchListener(SearchBarWidget searchBar)
    {
        super();
        this.searchBar = searchBar;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent)
    {
        if (searchBar.mSearchCancelLayout != null && searchBar.mSearchCancelLayout.getVisibility() != View.VISIBLE)
        {
            searchBar.setSearchBarState(2);

            // Returns false on every path, so the touch is never consumed and the touched view
            // still gets its normal handling.
            return false;
        }

        return false;
    }

    private final SearchBarWidget searchBar;
}
