package com.nd.sdp.im.editwidget.tilePlatter.platter;

import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;

import java.util.List;

import rx.Observable;

/**
 * A surface that holds tiles (images, videos, files and the add button) for an editor.
 */
public interface IPlatter {

    /**
     * Puts the tile on the platter after the existing ones.
     */
    void addTile(BaseTile tile);

    void removeTile(BaseTile tile);

    /**
     * Whether the tile is on this platter.
     */
    boolean contains(BaseTile tile);

    /** The tiles in platter order. */
    List<BaseTile> getAllTiles();

    /** The tiles that are instances of the given class. */
    List<BaseTile> getExistedTiles(Class<?> tileClass);

    void clearAllTiles();

    /** Shows or hides the editing controls of every tile. */
    void setEditable(boolean editable);

    /** Remembers the current tiles, so isChanged can tell whether they were changed since. */
    void backUpTiles();

    /** Whether the tiles differ from the ones remembered by backUpTiles. */
    boolean isChanged();

    /**
     * Uploads every tile file (and thumbnail) that still needs uploading, one after another, emitting their
     * progress; completes when all are uploaded and fails on the first failure.
     */
    Observable<UploadProgress> getUploadTileCompletedObservable();

    /**
     * Called when the hosting screen pauses, to pause the tiles.
     */
    void onPause();

}
