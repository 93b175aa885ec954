/*
 * Click handler for SearchBarWidget buttons, dispatched by view id. The clear button empties the
 * text field. Any other view ends a search: it leaves the cancel state, hides the soft keyboard
 * and passes the current text to the search listener.
 */
package com.nd.android.mycontact.view;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nd.android.mycontact.R;
import com.nd.sdp.imapp.fix.Hack;

class SearchBarClickListener implements View.OnClickListener
{
    SearchBarClickListener(SearchBarWidget searchBar)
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
    public void onClick(View view)
    {
        if (view.getId() == R.id.btn_clear_input)
        {
            searchBar.mSearchEditText.setText("");
        }
        else
        {
            // State 1 is set only while the cancel layout exists and is visible, so a click in any
            // other state leaves the bar's state as it is.
            if (searchBar.mSearchCancelLayout != null && searchBar.mSearchCancelLayout.getVisibility() == View.VISIBLE)
            {
                searchBar.setSearchBarState(1);
            }

            if (searchBar.imm != null && searchBar.mSearchEditText.getWindowToken() != null)
            {
                searchBar.imm.hideSoftInputFromWindow(searchBar.mSearchEditText.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
            }

            if (searchBar.mOnSearchListener != null)
            {
                searchBar.mOnSearchListener.onSearch(searchBar.mSearchEditText.getText().toString());
            }
        }
    }

    private final SearchBarWidget searchBar;
}
