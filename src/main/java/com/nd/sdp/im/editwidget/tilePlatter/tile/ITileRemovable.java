package com.nd.sdp.im.editwidget.tilePlatter.tile;

import android.view.View;

/**
 * A tile that its view's delete button takes off the platter.
 */
public interface ITileRemovable {
    /**
     * The view is the delete button that was clicked.
     */
    void onRemoved(View view);
}
