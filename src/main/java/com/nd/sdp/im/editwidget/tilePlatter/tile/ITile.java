package com.nd.sdp.im.editwidget.tilePlatter.tile;

import com.nd.sdp.im.editwidget.tilePlatter.tileView.ITileView;

/**
 * An item on a platter (an image, a video, the add button ...): its data, shown by an ITileView, following
 * the life cycle of the screen it is on.
 */
public interface ITile {

    void setEditable(boolean editable);

    boolean isEditable();

    ITileView getView();

    void initData();

    /**
     * These are called from the matching callbacks of the screen the tile is on.
     */
    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestory();
}
