/*
 * Adapts invitation tiles to the tile platter's view factory contract. Tiles come in as Object and
 * are cast to BaseTile, so other objects throw ClassCastException. Each tile then either gets a
 * new image or video tile view, or is mapped to a view-type index through InvitationTileType.
 */
package com.nd.module_im.group.invitation.platter;

import android.content.Context;
import android.view.View;

import com.nd.sdp.im.editwidget.tilePlatter.platter.IViewFactory;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 圈邀请的view factory
 */
public class InvitationViewFactory implements IViewFactory {
    public InvitationViewFactory() {
        // 仅引用 Hack 类，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View getViewByType(Object o, Context context) {
        return createView((BaseTile)o, context);
    }

    @Override
    public int getViewType(Object o) {
        return resolveViewType((BaseTile)o);
    }

    @Override
    public int getViewTypeCount() {
        // The count equals the number of tile types, so every index that resolveViewType can
        // return (0 or 1) stays below it.
        return InvitationTileType.values().length;
    }

    /**
     * 创建View
     */
    public View createView(BaseTile tile, Context context){
        // Unlike the exact class match in InvitationTileType.fromTile, instanceof here also
        // accepts subclasses.
        if(tile instanceof  InvitationImageTile){
            return new InvitationImageTileView(context);
        }else if(tile instanceof InvitationVideoTile){
            return new InvitationVideoTileView(context);
        }else {
            // Any tile that is neither an image nor a video tile gets null instead of a view.
            return null;
        }
    }

    /**
     * 返回view type
     */
    public int resolveViewType(BaseTile tile){
        return InvitationTileType.fromTile(tile).getIndex();
    }
}
