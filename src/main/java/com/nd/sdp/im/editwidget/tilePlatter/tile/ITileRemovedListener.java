package com.nd.sdp.im.editwidget.tilePlatter.tile;

import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;

/**
 * Told when a tile has been taken off its platter.
 */
public interface ITileRemovedListener {
    /**
     * Called once the tile is no longer on its platter.
     */
    void onTileRemoved(BaseTile removedTile);
}
