/*
 * Maps tiles on the tile platter to their views. createView picks a view class from the tile's
 * runtime type, and resolveViewType asks TileViewType.fromTile for the type code. This keeps the
 * code the list reports and the view it builds in step: image tiles get code 0 and add tiles get
 * code 1. getViewTypeCount is the number of TileViewType constants, two here, so every code must
 * stay below that count.
 */
package com.nd.module_im.group.verification.platter;

import android.content.Context;
import android.view.View;

import com.nd.sdp.im.editwidget.tilePlatter.platter.IViewFactory;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseAddTile;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.DefaultAddTileView;
import com.nd.sdp.imapp.fix.Hack;

public class TileViewFactory implements IViewFactory {

    public TileViewFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View getViewByType(Object type, Context context) {
        // The platter passes its tile objects as Object; anything that is not a BaseTile throws
        // ClassCastException at this cast.
        return createView((BaseTile) type, context);
    }

    @Override
    public int getViewType(Object type) {
        return resolveViewType((BaseTile) type);
    }

    @Override
    public int getViewTypeCount() {
        return TileViewType.values().length;
    }

    public View createView(BaseTile tile, Context context) {
        // Stays null for a tile that is neither a VerificationImageTile nor a BaseAddTile; the
        // image check comes first, so it wins for any tile that passes both checks.
        View view = null;
        if (tile instanceof VerificationImageTile) {
            view = new VerificationImageTileView(context);
        } else if (tile instanceof BaseAddTile) {
            view = new DefaultAddTileView(context);
        }
        return view;
    }

    public int resolveViewType(BaseTile tile) {
        // fromTile tries Image, then Add, and falls back to Image, so a tile of any other type
        // still gets code 0.
        return TileViewType.fromTile(tile).getCode();
    }

}
