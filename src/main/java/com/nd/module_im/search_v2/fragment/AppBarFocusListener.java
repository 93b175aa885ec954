/*
 * Focus listener that expands the fragment's app bar with animation when the query gains focus and
 * collapses it without animation when focus is lost.
 */
package com.nd.module_im.search_v2.fragment;

import android.view.View;

class AppBarFocusListener implements View.OnFocusChangeListener {
    final SearchFragment fragment;

AppBarFocusListener(SearchFragment fragment) {
        this.fragment = fragment;
        }

@Override
public void onFocusChange(View v, boolean hasFocus) {
        fragment.appBar.setExpanded(hasFocus, hasFocus);
        }
        }
