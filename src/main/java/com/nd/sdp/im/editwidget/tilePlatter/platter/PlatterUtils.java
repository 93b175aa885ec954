package com.nd.sdp.im.editwidget.tilePlatter.platter;

import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for the tiles of a platter.
 */
public final class PlatterUtils {

    private PlatterUtils() {
    }

    /** The tiles that are instances of the given class, in platter order. */
    public static List<BaseTile> getExistedTiles(List<BaseTile> tiles, Class<?> tileClass) {
        // Always a new list, empty for null input, so callers may change it.
        List<BaseTile> result = new ArrayList<>();
        if (tiles == null || tileClass == null) {
            return result;
        }
        for (BaseTile tile : tiles) {
            // isInstance also matches subclasses and never matches a null tile.
            if (tileClass.isInstance(tile)) {
                result.add(tile);
            }
        }
        return result;
    }
}
