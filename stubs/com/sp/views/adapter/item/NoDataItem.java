// Stand-in for the com.sp.views adapter-item library, not the original library.
package com.sp.views.adapter.item;

import android.view.View;

/**
 * One kind of list row: its layout, the lookup of its views once, and the filling of the views
 * for each model it shows.
 */
public interface NoDataItem<T> {

    int getLayoutResId();

    void onBindViews(View root);

    void onSetViews();

    void onUpdateViews(T model, int position);
}
