package com.nd.sdp.im.editwidget.tilePlatter.tile;

import android.view.View;

/**
 * Told when the add tile is clicked, to let the user pick what to add.
 */
public interface ITileAddListener {
    /**
     * The view is the add tile's view that was clicked.
     */
    void onAddNewTile(View view);
}
