/*
 * Keeps the search fragment's app bar in step with query focus: gaining focus expands it animated,
 * losing focus collapses it instantly.
 */
package com.nd.module_im.search_v2.fragment;

import android.view.View;

class AppBarFocusChangeListener implements View.OnFocusChangeListener {
    final SearchFragment fragment;

AppBarFocusChangeListener(SearchFragment fragment) {
        this.fragment = fragment;
        }

@Override
public void onFocusChange(View v, boolean hasFocus) {
        fragment.appBar.setExpanded(hasFocus, hasFocus);
        }
        }
