package com.nd.sdp.im.editwidget.tilePlatter.tile;

import android.view.View;

/**
 * A tile that reacts to a click on its view.
 */
public interface ITileClickable {
    /**
     * GridPlatter calls it with the clicked grid item's view.
     */
    void onClick(View view);
}
