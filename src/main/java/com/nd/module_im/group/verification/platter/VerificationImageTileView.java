/*
 * The view that TileViewFactory builds for VerificationImageTile; apart from its constructor it
 * adds nothing, so all image display comes from BaseIMImageTileView.
 */
package com.nd.module_im.group.verification.platter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.BaseIMImageTileView;
import com.nd.sdp.imapp.fix.Hack;

public class VerificationImageTileView extends BaseIMImageTileView {

    public VerificationImageTileView(@NonNull Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
