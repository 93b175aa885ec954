package com.nd.sdp.im.editwidget.tilePlatter.platter;

import android.content.Context;
import android.view.View;

/**
 * Makes the views of a platter's tiles; tiles of one view type share recycled views.
 */
public interface IViewFactory {

    /** A new view for the tile. */
    View getViewByType(Object tile, Context context);

    /** The view type of the tile, from 0 to getViewTypeCount() - 1. */
    int getViewType(Object tile);

    /**
     * The number of view types; views are recycled only between tiles of the same type.
     */
    int getViewTypeCount();
}
