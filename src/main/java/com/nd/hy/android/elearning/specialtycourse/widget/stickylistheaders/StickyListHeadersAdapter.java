package com.nd.hy.android.elearning.specialtycourse.widget.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Adapter that also supplies a header view and header id for each item position, so the list can
 * group and pin headers.
 */
public interface StickyListHeadersAdapter extends ListAdapter {

    /**
     * {@see android.widget.Adapter getItemId(int position)}
     * 
     * @param position The position of the item within the adapter's data set whose row id we want.
     * @return The id of the item at the specified position.
     */
    long getHeaderId(int position);

    /**
     * Get a View that displays the data for the specified position in the data set. You can either create a View
     * manually or inflate it from an XML layout file.
     * 
     * @param position
     *            The position of the item within the adapter's data set.
     * @param convertView
     *            The old view to reuse, if possible. Note: You should check that this view is non-null and of an appropriate type
     *            before using. If it is not possible to convert this view to display the correct data, this method can
     *            create a new view. Heterogeneous lists can specify their number of view types, so that this View is
     *            always of the right type.
     * @param parent
     *            The parent that this view will eventually be attached to.
     * @return A HeaderView corresponding to the data at the specified position.
     */
    View getHeaderView(int position, View convertView, ViewGroup parent);

}
