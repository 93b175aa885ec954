/*
 * Pairs each invitation tile class with its view class and a view-type index, so a view factory
 * can classify tiles. fromTile finds a tile's type by its runtime class, and getIndex gives the
 * number used as the view type.
 */
package com.nd.module_im.group.invitation.platter;

import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 卡片类型
 */
public enum  InvitationTileType {
    Image(0, InvitationImageTile.class, InvitationImageTileView.class),
    Video(1, InvitationVideoTile.class, InvitationVideoTileView.class),
    ;
    private int index;
    private Class tileClass;
    private Class viewClass;
    private InvitationTileType(int index, Class tileClass, Class viewClass){
        this.index = index;
        this.tileClass = tileClass;
        this.viewClass = viewClass;
        // 仅引用 Hack 类，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getIndex() {
        return index;
    }

    public static InvitationTileType fromTile(BaseTile baseTile){
        for (InvitationTileType type :
                InvitationTileType.values()) {
            // The tile's exact class must match: a subclass of a listed tile class fails here, and
            // a null tile throws at getClass.
            if(type.tileClass.equals(baseTile.getClass())){
                return type;
            }
        }
        // A tile that matches no constant falls back to Image, index 0.
        return InvitationTileType.Image;
    }

    public Class getTileClass() {
        return tileClass;
    }
}
