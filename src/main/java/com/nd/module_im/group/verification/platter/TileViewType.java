package com.nd.module_im.group.verification.platter;

import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseAddTile;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.DefaultAddTileView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * View-type codes must be unique and contiguous from 0, because the adapter uses them as indexes.
 */
public enum TileViewType {
    Image(0, VerificationImageTile.class, VerificationImageTileView.class),
    Add(1, BaseAddTile.class, DefaultAddTileView.class);

    private int typeCode;
    private Class viewClass;
    private Class tileClass;

    private TileViewType(int typeCode, Class tileClass, Class viewClass) {
        this.typeCode = typeCode;
        this.tileClass = tileClass;
        this.viewClass = viewClass;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCode() {
        return typeCode;
    }

    /**
     * Matches the tile class or any subclass of it. For example, a subclass of
     * BaseAddTile maps to Add, matching the add view that createView makes for it.
     */
    public static TileViewType fromTile(BaseTile tile) {
        TileViewType[] types = values();
        int length = types.length;

        for(int i = 0; i < length; ++i) {
            TileViewType tileViewType = types[i];
            if(tileViewType.tileClass.isInstance(tile)) {
                return tileViewType;
            }
        }

        return Image;
    }

}
