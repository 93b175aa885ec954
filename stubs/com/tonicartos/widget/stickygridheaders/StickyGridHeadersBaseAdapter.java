// Stand-in for the StickyGridHeaders library (com.tonicartos.widget.stickygridheaders), not the original library.
package com.tonicartos.widget.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Adapter of a grid whose items are grouped under headers: the grid asks for the number of
 * headers, the number of items under each header and the view of each header, and takes the items
 * from the ListAdapter methods in order.
 */
public interface StickyGridHeadersBaseAdapter extends ListAdapter {

    /**
     * @return the number of items under the header at the given index
     */
    int getCountForHeader(int header);

    int getNumHeaders();

    View getHeaderView(int position, View convertView, ViewGroup parent);
}
