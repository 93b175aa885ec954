/*
 * TextWatcher for SearchBarWidget that acts only in onTextChanged. It shows the clear-input button
 * when the text is non-empty and hides it with GONE when empty. It then forwards every new text,
 * including an empty one, to the search listener if one is set.
 */
package com.nd.android.mycontact.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class SearchBarTextWatcher implements TextWatcher
{
    SearchBarTextWatcher(SearchBarWidget searchBar)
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
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        String str = s.toString();
        // Empty text, such as after the clear button sets "", hides the button so it takes no
        // layout space.
        if (str != null && str.length() > 0)
        {
            searchBar.clearinput.setVisibility(View.VISIBLE);
        }
        else
        {
            searchBar.clearinput.setVisibility(View.GONE);
        }
        if (searchBar.mOnSearchListener != null)
        {
            searchBar.mOnSearchListener.onSearch(str);
        }
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }

    private final SearchBarWidget searchBar;
}
