package com.nd.sdp.im.editwidget.tilePlatter.tileView;

import android.support.annotation.NonNull;

import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;

/**
 * The view of a tile.
 */
public interface ITileView {

    /** Binds the tile to this view and shows it. */
    void setData(@NonNull BaseTile tile);

    /** Fills the view from its tile. */
    void initData();

    /** Shows or hides the editing controls (the delete button). */
    void setEditable(boolean isEditable);

    /**
     * Called when the view is no longer needed for its tile.
     */
    void destory();
}
